/*
 * On success it sets RegisterActivity.RESULT_CODE_REGISTER before finishing, because a result set
 * after finish would not reach the caller. On failure the screen stays open and shows a timeout
 * toast.
 */
package com.tortemex.hystyle.activity;

import com.tortemex.hystyle.login.activity.RegisterActivity;
import com.tortemex.hystyle.util.LegacyReporter;

/**
 * Outcome of CompleteUserInfoActivity's profile update: saved closes the screen with the result
 * that closes the register screen too.
 */
class UserInfoSubmitCallback implements LegacyReporter.UpdateCallback {
    private final CompleteUserInfoActivity activity;

    UserInfoSubmitCallback(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            activity.setResult(RegisterActivity.RESULT_CODE_REGISTER);
            activity.finish();
        } else {
            activity.showToast("网络超时，先试试其他的吧。");
        }
    }
}
