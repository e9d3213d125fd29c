/*
 * Receives each LoginResult from LoginClient, called on LoginClient's worker thread rather than on
 * the caller's thread.
 */
package com.tortemex.loginsharesdk.login.api;

public interface LoginCallback {

	public void onResult(LoginResult result);
}
