/*
 * Thin wrapper around one LoginClient. setCallback forwards the callback to that client, so call
 * it before login or refreshVerifyCode so their results have a receiver.
 */
package com.tortemex.account.login;

import com.tortemex.loginsharesdk.login.api.LoginCallback;
import com.tortemex.loginsharesdk.login.api.LoginClient;

/**
 * Password login against the account server; results go to the callback on a worker thread.
 */
public class AccountManager {
    private LoginClient client = new LoginClient();

    public void setCallback(LoginCallback callback) {
        client.setListener(callback);
    }

    public void login(String userName, String password, String authCode) {
        client.login(userName, password, authCode, "30");
    }

    public void refreshVerifyCode() {
        client.refreshVerifyCode();
    }
}
