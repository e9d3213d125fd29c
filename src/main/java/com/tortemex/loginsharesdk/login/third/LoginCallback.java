/*
 * Receives a third-party login's outcome: cancel with platform, error, or completion with user
 * info.
 */
package com.tortemex.loginsharesdk.login.third;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface LoginCallback {

    void onCancel(Platform pf);

    void onError(Throwable t);

    void onComplete(UserInfo info, Platform pf, HashMap<String, Object> res);
}
