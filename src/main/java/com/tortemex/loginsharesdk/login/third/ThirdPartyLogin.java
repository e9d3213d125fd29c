/*
 * Runs one ShareSDK login for a named platform and turns the SDK's listener events into
 * LoginCallback calls on the main thread. login stores the application context, drops any
 * still-valid authorisation, registers a listener and asks for the user profile. The listener only
 * reacts to the user-info action and posts a message whose what code is 1 for cancel, 2 for error
 * and 3 for success. handleMessage decodes those codes, builds a UserInfo from the platform's
 * stored data on success, and shows a toast instead of calling back when the needed client app is
 * missing. The platform name must be set before login, and the callback is read only when each
 * message is handled.
 */
package com.tortemex.loginsharesdk.login.third;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.utils.R;

import java.util.HashMap;

public class ThirdPartyLogin implements Handler.Callback {
    private String platformName;
    private LoginCallback callback;
    private Handler handler;
    private Context context;
    private Toast toast;
    /**
     * The handler is bound to the main looper, so SDK events raised on any thread reach
     * handleMessage on the UI thread, where both toasts and callbacks run.
     */
    public ThirdPartyLogin() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Reuses one toast so quick repeated messages replace its text instead of stacking; it needs
     * context, which only login sets.
     */
    public void showToast(String str) {
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void release() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void login(Context c) {
        context = c.getApplicationContext();
        if (platformName == null) {
            return;
        }
        Platform pf = ShareSDK.getPlatform(platformName);
        if (pf == null) {
            return;
        }

        // 如果已授权，先移除账号，再重新登录
        if (pf != null && pf.isAuthValid()) {
            pf.removeAccount(true);
        }
        pf.SSOSetting(false);
        pf.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Events for any other action are ignored, so only the profile request started by
                // showUser reaches the callback.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg2 = action;
                    // Platform and raw response travel together in an Object array; case 3 unpacks
                    // them in that order.
                    msg.obj = new Object[] { platform, res };
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg2 = action;
                    msg.obj = t;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg2 = action;
                    msg.obj = platform;
                    handler.sendMessage(msg);
                }
            }
        });

        // 执行登录，登录后在回调里面获取用户资料
        pf.showUser(null);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                // 取消
                Platform pf = (Platform) msg.obj;
                if (callback != null) {
                    callback.onCancel(pf);
                }
            } break;
            case 2: {
                // 失败
                String className = msg.obj.getClass().getSimpleName();
                // Errors are matched by simple class name, so any exception whose class bears one
                // of these names takes the toast path, and in that path the callback's onError is
                // not called.
                if ("WechatClientNotExistException".equals(className)
                        || "WechatTimelineNotSupportedException".equals(className)
                        || "WechatFavoriteNotSupportedException".equals(className)) {
                    int resId = R.getStringRes(context , "wechat_client_inavailable");
                    // A resource id of zero or less is treated as missing, and then nothing is
                    // shown at all.
                    if (resId > 0) {
                        showToast(context.getString(resId));
                    }
                } else if ("QQClientNotExistException".equals(className)) {
                    int resId = R.getStringRes(context, "qq_client_inavailable");
                    if (resId > 0) {
                        showToast(context.getString(resId));
                    }
                } else {
                    Throwable t = (Throwable) msg.obj;
                    if (callback != null) {
                        callback.onError(t);
                    }
                }
            } break;
            case 3: {
                // 成功
                Object[] objs = (Object[]) msg.obj;
                Platform pf = (Platform) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];

                // 创建用户信息的对象
                UserInfo info = new UserInfo();
                // 从平台数据库读取用户资料
                PlatformDb db = pf.getDb();

                info.setUserId(db.getUserId());
                info.setUserName(db.getUserName());
                info.setUserIcon(db.getUserIcon());

                info.setUserGender(db.getUserGender());
                info.setToken(db.getToken());

                if (callback != null) {
                    callback.onComplete(info, pf, res);
                }

            } break;
        }
        // Returning false tells the Handler the message was not consumed, so the Handler's own
        // handleMessage still runs after this one.
        return false;
    }

}
