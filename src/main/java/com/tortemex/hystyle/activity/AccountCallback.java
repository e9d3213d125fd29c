/*
 * The login SDK calls onResult with a LoginResult. Only a login flag of 1 writes anything: the
 * token goes under "sid" and the guid under "uid" in the "user" file. Any other flag leaves the
 * stored session as it was.
 */
package com.tortemex.hystyle.activity;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.loginsharesdk.login.api.LoginCallback;
import com.tortemex.loginsharesdk.login.api.LoginResult;

/**
 * Result of the password login BaseActivity.logout repeats for phone accounts: a success keeps the
 * new session in the "user" preferences.
 */
class AccountCallback implements LoginCallback {
    private final BaseActivity activity;

    AccountCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LoginResult result) {
        if (result.getLoginFlag() == 1) {
            PreferenceUtils.put(activity, "user", "sid", result.getLoginToken());
            PreferenceUtils.put(activity, "user", "uid", result.getLoginGuid());
        }
    }
}
