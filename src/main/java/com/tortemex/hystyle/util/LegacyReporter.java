/*
 * Sends a profile edit for the older screens and reports the outcome through UpdateCallback.
 * updateUserInfo builds the editUser call from its arguments plus the device id and the app
 * version name, runs it on the io scheduler and delivers the single result on the main thread. The
 * callback is the only output: false on any error, otherwise true or false depending on the
 * response code.
 */
package com.tortemex.hystyle.util;

import android.content.Context;

import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.login.api.UserApi;
import com.tortemex.hystyle.login.model.UserEditObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Profile updates of the older screens, sent through UserApi.editUser.
 */
public class LegacyReporter {

    public interface UpdateCallback {
        /**
         * Called on the main thread; success means the server answered c == "0".
         */
        void onResult(boolean success);
    }

    /**
     * The birthday has no field on the server and is not sent.
     */
    public static void updateUserInfo(Context context, String sid, int uid, String nick, String birthday,
                                      String constellation, String phone, String sex, String country,
                                      String province, String city, String street, int edit,
                                      final UpdateCallback callback) {
        // uid and edit are sent as decimal strings, so uid 42 becomes "42". The device id and
        // version name are read from context on every call. Because observeOn switches to the main
        // thread, the callback runs there.
        ApiClient.createService(UserApi.class)
                .editUser(sid, String.valueOf(uid), nick, nick, "", constellation, phone, sex, country, province,
                        city, street, String.valueOf(edit), DeviceInfo.getDeviceId(context),
                        DeviceUtils.getVersionName(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserEditObject>() {
                    // There is nothing to do on completion, because the callback has already run
                    // in onNext or onError. A stream that completes with no item never calls it.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call reports false, and the Throwable is dropped.
                        callback.onResult(false);
                    }

                    @Override
                    public void onNext(UserEditObject userEditObject) {
                        // String.valueOf turns the code into text before the comparison, so only
                        // exactly "0" counts as success; for example, "00" or " 0" report false.
                        callback.onResult("0".equals(String.valueOf(userEditObject.getC())));
                    }
                });
    }
}
