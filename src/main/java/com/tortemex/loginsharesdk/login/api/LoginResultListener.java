package com.tortemex.loginsharesdk.login.api;

/**
 * LoginCallback under the name LoginClient.setLoginListener's callers use.
 */
public interface LoginResultListener extends LoginCallback {
}
