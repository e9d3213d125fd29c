/*
 * Login screen supporting phone/password login through a LoginClient and third-party login through
 * ThirdLoginManager callbacks. Both paths end in loginToServer, which edits the user on the
 * server, fetches profile data, stores it in preferences and UserCache, then signals
 * loginResultHandler. onCreate must run before any click handler does real work, because it
 * creates the login client, the manager, the service and the loading animation. Results arriving
 * off the main thread reach the UI through the two Handlers built in the constructor or through
 * runOnUiThread. The phone, password and needVerifyCode fields are written by one callback and
 * read by another.
 */
package com.tortemex.hystyle.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sharesdk.framework.Platform;

import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.login.api.UserApi;
import com.tortemex.hystyle.login.model.UserEditObject;
import com.tortemex.hystyle.own.model.own.OwnResultData;
import com.tortemex.hystyle.own.model.own.OwnResultObject;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.loginsharesdk.login.api.LoginClient;
import com.tortemex.loginsharesdk.login.third.ThirdLoginManager;
import com.tortemex.loginsharesdk.login.third.ThirdPartyLogin;
import com.tortemex.loginsharesdk.login.third.UserInfo;
import com.tortemex.loginsharesdk.login.third.LoginCallback;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 登录页
 * </p>
 */
public class LoginActivity extends BaseStyleActivity implements LoginCallback {

    @Bind(R.id.edit_login_phone)
    EditText mEditPhone;
    @Bind(R.id.edit_login_password)
    EditText mEditPassword;
    @Bind(R.id.image_login_phone_clear)
    ImageView mImagePhoneClear;
    @Bind(R.id.image_login_password_clear)
    ImageView mImagePasswordClear;
    @Bind(R.id.text_login_forget_password)
    TextView mTextForgetPassword;
    @Bind(R.id.edit_login_verify_code)
    EditText mEditVerifyCode;
    @Bind(R.id.image_login_verify_code)
    ImageView mImageVerifyCode;
    @Bind(R.id.linear_verify_code_container)
    LinearLayout mLinearVerifyCode;
    @Bind(R.id.linear_login_loading_container)
    LinearLayout mLinearLoginLoadingContainer;
    @Bind(R.id.image_login_loading)
    ImageView mImageLoginLoading;

    /**
     * Receives what==0 messages with an optional captcha Bitmap under the key "bitmap"; it shows
     * the verify-code container and sets the image.
     */
    private Handler verifyCodeHandler;
    /**
     * The single client for account login and captcha refresh, created in onCreate. Its listener
     * is the only place needVerifyCode changes.
     */
    private LoginClient verifyCodeRequest;
    /**
     * Message codes: 0 is success and finishes the screen, 1 is failure, 2 is cancel. All three
     * hide the spinner.
     */
    private Handler loginResultHandler;

    private ThirdLoginManager thirdPartyLoginManager;
    private Context appContext;
    private final String deviceAppId = "30";
    private final String loginSource = "sz";
    /**
     * Set true only by login flag 3, and back to false by flags 0 and 1. While true, loginIfeng
     * refuses to submit without a code.
     */
    private boolean needVerifyCode = false; // 是否需要验证码登录

    /**
     * Written by loginIfeng. onCompleted persists phone and password only when both are non-empty.
     */
    private String phone;
    private String password;
    /**
     * Read from the "location" preferences in onCreate and sent with editUser. Each defaults to ""
     * when no value is stored.
     */
    private String province;
    private String city;
    private String street;
    /**
     * The "from" extra, or 0 when absent. Only the value 303 is copied into the success broadcast.
     */
    int fromSource;
    private UserApi loginService;
    /**
     * The editUser chain started by loginToServer, kept so onDestroy can cancel it.
     */
    private Subscription subscription;

    /**
     * Request code that onActivityResult matches against RegisterActivity's result.
     */
    private static int REQUEST_REGISTER = 1;

    private boolean loginInProgress = false;
    /**
     * Built in onCreate. showLoading and hideLoading start and stop it together with the
     * container's visibility.
     */
    private AnimationDrawable loadingAnimation;

    @OnClick(R.id.image_login_phone_clear)
    public void clearPhone(View view) {
        mEditPhone.setText("");
    }

    @OnClick(R.id.image_login_password_clear)
    public void clearPassword(View view) {
        mEditPassword.setText("");
    }

    @OnClick(R.id.image_login_close)
    public void close(View view) {
        // finish runs 300 ms after the tap. The Handler is created on the click's thread, so the
        // Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    @OnClick(R.id.text_login_forget_password)
    public void forgetPassword(View view) {
        // Passes title, path and h5Type 5 as bundle extras to WebViewActivity through
        // openActivity.
        Bundle bundle = new Bundle();
        bundle.putString("title", "忘记密码");
        bundle.putString("path", "https://id.account.example/muser/findpass?id=4");
        bundle.putInt("h5Type", 5);
        openActivity(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.ll_login_register)
    public void register(View view) {
        // Started for a result so onActivityResult can close this screen when registration reports
        // RESULT_CODE_REGISTER.
        startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
    }

    @OnClick(R.id.image_login_verify_code)
    public void changeVerifyCode(View view) {
        // Does nothing until onCreate has created the client.
        if (verifyCodeRequest != null) {
            verifyCodeRequest.refreshVerifyCode();
        }
    }

    @OnTextChanged(R.id.edit_login_phone)
    public void phoneChange(CharSequence s, int start, int before, int count) {
        // The clear icon is shown only while the field holds at least one character. For example,
        // typing "a" shows it, and clearPhone's setText("") hides it again through this same
        // callback.
        if (s == null || "".equals(s) || s.length() <= 0) {
            mImagePhoneClear.setVisibility(View.GONE);
        } else {
            mImagePhoneClear.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.edit_login_password)
    public void passwordChange(CharSequence s, int start, int before, int count) {
        // Same rule as the phone field, applied to the password clear icon.
        if (s == null || "".equals(s) || s.length() <= 0) {
            mImagePasswordClear.setVisibility(View.GONE);
        } else {
            mImagePasswordClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示loading动画
     */
    private void showLoading() {
        // Returns early when the inherited isActive flag is false, so an inactive screen never
        // shows the spinner.
        if (!isActive)
            return;

        if (mLinearLoginLoadingContainer != null) {
            mLinearLoginLoadingContainer.setVisibility(View.VISIBLE);
        }
        // The running check keeps start from being repeated on an animation already in progress.
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    /**
     * 隐藏loading动画
     */
    private void hideLoading() {
        // Unlike showLoading, this path has no isActive or null guard on the container.
        mLinearLoginLoadingContainer.setVisibility(View.GONE);
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    @OnClick(R.id.btn_login_login)
    public void loginIfeng(View view) {
        // The phone is trimmed but the password is not, so leading or trailing spaces in a
        // password are sent as typed.
        phone = mEditPhone.getText().toString().trim();
        password = mEditPassword.getText().toString();

        // Stays "" unless a previous result demanded a code, so ordinary logins send an empty
        // code.
        String verifyCode = "";

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入账号!");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码!");
            return;
        }

        // The code field is read only after flag 3 has set needVerifyCode. Until then the field
        // can be hidden or null.
        if (needVerifyCode) {
            verifyCode = mEditVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("请输入验证码!");
                return;
            }
        }

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // 网络是否给力
        if (!NetworkUtils.isConnected(this)) {
            showToast("网络不给力，待会试试吧");
            return;
        }

        // The spinner stays up until the listener reports flag 0 or 3, or until loginToServer
        // signals loginResultHandler after flag 1.
        showLoading();
        if (verifyCodeRequest != null) {
            verifyCodeRequest.login(phone, password, verifyCode, deviceAppId);
        }
    }

    @OnClick(R.id.image_login_wechat)
    public void loginWechat(View view) {
        if (NetworkUtils.isConnected(this)) {
            if (thirdPartyLoginManager != null) {
                // Registers this activity as the platform's LoginCallback, so the outcome arrives
                // in onComplete, onError or onCancel.
                thirdPartyLoginManager.getWechatLogin(this).setCallback(this);
            }
        } else {
            showToast("网络不给力，待会试试吧");
            return;
        }
    }

    @OnClick(R.id.image_login_sina)
    public void loginSina(View view) {
        if (NetworkUtils.isConnected(this)) {
            if (thirdPartyLoginManager != null) {
                // Same flow for the Weibo login object. The log line runs whether or not the
                // network is available.
                thirdPartyLoginManager.getWeiboLogin(this).setCallback(this);
            }
        } else {
            showToast("网络不给力，待会试试吧");
        }
        Logger.info("LoginActivity", "loginSina=loginFlag1212=");
    }

    @OnClick(R.id.image_login_qq)
    public void login(View view) {
        if (NetworkUtils.isConnected(this)) {
            if (thirdPartyLoginManager != null) {
                // Same flow for the QQ login object.
                thirdPartyLoginManager.getQQLogin(this).setCallback(this);
            }
        } else {
            showToast("网络不给力，待会试试吧");
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (thirdPartyLoginManager != null) {
            // Every login object the manager holds is released on each pause, not only the one
            // that was last used.
            ArrayList<ThirdPartyLogin> listLogin = thirdPartyLoginManager.getLoginList();
            if (listLogin != null) {
                for (int i = 0; i < listLogin.size(); i++) {
                    listLogin.get(i).release();
                }
            }
        }
    }

    /**
     * 验证码和登录结果的handler
     */
    public LoginActivity() {
        // Handlers built in the constructor take the looper of the constructing thread. That is
        // the main thread for activities the framework creates, so messages sent from network
        // threads are handled on the UI thread.
        verifyCodeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The container is shown even when the bundle carries no bitmap; only the image
                // update is skipped.
                if (msg.what == 0) {
                    mLinearVerifyCode.setVisibility(View.VISIBLE);
                    Bundle data = msg.getData();
                    if (data != null) {
                        Bitmap bitmap = (Bitmap) data.getParcelable("bitmap");
                        if (bitmap != null) {
                            mImageVerifyCode.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        };

        loginResultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Success hides the spinner, broadcasts the login change, sets a result where
                // needed and finishes the screen.
                if (msg.what == 0) {
                    hideLoading();
                    showToast("登录成功√");

                    // 发送登录成功的消息
                    Intent intent = new Intent("LOGIN_STATUS_CHANGE_ACTION");
                    intent.putExtra("flag", 1);
                    // Example: a screen opened with from=303 broadcasts flag=1 and from=303; any
                    // other source broadcasts only flag=1.
                    if (303 == fromSource) {
                        intent.putExtra("from", fromSource);
                    }

                    // When the screen was opened with extras, setLoginResult has already chosen
                    // the result code in onNext, which runs before onCompleted sends this message.
                    // Only a launch without extras needs RESULT_OK here.
                    if (getIntent() == null || getIntent().getExtras() == null) {
                        setResult(RESULT_OK);
                    }

                    sendBroadcast(intent);

                    finish();
                } else if (msg.what == 1) {
                    hideLoading();
                    showToast("登录失败!");
                } else if(msg.what == 2) {
                    hideLoading();
                    showToast("登录取消!");
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is added only on API 19 and above, before the base onCreate
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);

        // The application context from GlobalConfig is used for all preference reads and writes
        // keyed by appContext.
        if (appContext == null) {
            appContext = GlobalConfig.getContext();
        }

        // The login service is created lazily; loginToServer repeats the same check.
        if (loginService == null) {
            loginService = ApiClient.createService(UserApi.class);
        }

        Intent intent = getIntent();
        if(intent != null) {
            fromSource = intent.getIntExtra("from", 0);
        }

        // The stored user is loaded before the location values are read for later use by editUser.
        UserCache.loadUserFromStorage();
        province = String.valueOf(PreferenceUtils.get(appContext, "location", "province", ""));
        city = String.valueOf(PreferenceUtils.get(appContext, "location", "city", ""));
        street = String.valueOf(PreferenceUtils.get(appContext, "location", "street", ""));

        // The drawable must be an AnimationDrawable, or the cast throws.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ptrclass_loadmore_footer);
        mImageLoginLoading.setImageDrawable(loadingAnimation);

        // Reset on every create; nothing shown here reads it.
        loginInProgress = false;

        thirdPartyLoginManager = new ThirdLoginManager();

        verifyCodeRequest = new LoginClient();
        // The callback may arrive off the main thread, so each UI change is posted with
        // runOnUiThread or through verifyCodeHandler.
        verifyCodeRequest.setLoginListener(new com.tortemex.loginsharesdk.login.api.LoginResultListener() {
            @Override
            public void onResult(final com.tortemex.loginsharesdk.login.api.LoginResult result) {
                // Handled flags: 0 is failure, 1 is success, 3 is failure requiring a captcha, 4
                // shows a captcha. Any other flag does nothing, and the spinner stays up.
                switch (result.getLoginFlag()) {
                    case 0: // 登录失败
                        needVerifyCode = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();

                                // Message code "8003" gets a fixed wrong-credentials text; any
                                // other code shows the server's own message.
                                if ("8003".equals(result.getLoginMsgCode())) {
                                    showToast("账号或密码错误，再试一次吧。");
                                } else {
                                    showToast(result.getLoginMessage());
                                }
                            }
                        });
                        return;
                    case 1: // 登录成功
                        needVerifyCode = false;
                        // Token and guid from this result become sid and uid for loginToServer.
                        String sid = result.getLoginToken();
                        String uid = result.getLoginGuid();

                        // Account login passes the typed phone and the platform name "shizhuang",
                        // with empty nick, sex and avatar.
                        loginToServer(sid, uid, "", "", "", phone, "shizhuang");
                        break;
                    case 3:
                        // The next loginIfeng call must now include a verify code.
                        needVerifyCode = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();

                                // "8003" means wrong credentials and "4009" means a wrong captcha.
                                // Other codes show the server message.
                                switch (result.getLoginMsgCode()) {
                                    case "8003": // 密码输入错误
                                        showToast("账号或密码错误，再试一次吧。");
                                        break;
                                    case "4009": // 验证码错误
                                        showToast("验证码输入错误，再试一次吧。");
                                        break;
                                    default:
                                        showToast(result.getLoginMessage());
                                }
                            }
                        });
                        // Sends the captcha bitmap from this result to verifyCodeHandler, which
                        // reveals the code input.
                        Message codeMessage = new Message();
                        codeMessage.what = 0;
                        Bundle codeBundle = new Bundle();
                        codeBundle.putParcelable("bitmap", result.getBitmap());
                        codeMessage.setData(codeBundle);
                        verifyCodeHandler.sendMessage(codeMessage);
                    // Flag 4 only displays the captcha image; it shows no toast and leaves the
                    // spinner unchanged.
                    case 4: // 显示验证码
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bitmap", result.getBitmap());
                        message.setData(bundle);
                        verifyCodeHandler.sendMessage(message);
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onComplete(UserInfo userInfo, Platform platform, HashMap<String, Object> errorMap) {
        Logger.debug("LoginActivity", "loginSuccess");
        // The spinner is shown here because the third-party flow never passed through loginIfeng.
        showLoading();
        String pName = platform.getName();
        String source = "";
        // Maps the platform's name to the source string the login client expects. An unrecognised
        // name leaves source as "".
        if ("QQ".equals(pName)) {
            source = "qzone";
        } else if ("SinaWeibo".equals(pName)) {
            source = "sina";
        } else if ("Wechat".equals(pName)) {
            source = "weixin";
        }

        // Captured as final so the listener below can hand them to loginToServer.
        final String avatar = userInfo.getAvatar(); // 用户头像
        final String nick = userInfo.getNick(); // 用户昵称
        final String sex = userInfo.getSex();// 性别
        Logger.debug("LoginActivity", "sex=" + sex);
        final String platformName = pName;
        String openId = userInfo.getOpenId();

        // A fresh client per third-party login keeps these results away from verifyCodeRequest's
        // listener, so needVerifyCode is untouched.
        LoginClient thirdLoginClient = new LoginClient();
        thirdLoginClient.loginByThirdParty(source, openId, "sz", "30");
        thirdLoginClient.setLoginListener(new com.tortemex.loginsharesdk.login.api.LoginResultListener() {
            @Override
            public void onResult(com.tortemex.loginsharesdk.login.api.LoginResult result) {
                String msgcode = result.getCode();

                // Only codes "0" and "1" count as success. Any other code, including null, sends
                // failure message 1.
                if (!"0".equals(msgcode) && !"1".equals(msgcode)) {
                    loginResultHandler.sendEmptyMessage(1);
                } else {
                    Logger.debug("LoginActivity", "loginIfengSuccess===");
                    Logger.debug("LoginActivity", "loginIfengSuccess==guid=" + result.getGuid());
                    Logger.debug("LoginActivity", "loginIfengSuccess==token=***");
                    String sid = result.getToken();
                    String uid = result.getGuid();
                    // Third-party logins pass an empty phone number along with the platform's
                    // nick, sex and avatar.
                    loginToServer(sid, uid, nick, sex, avatar, "", platformName);
                }
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.debug("LoginActivity", "loginError");
        // Any platform error is reported through the same failure path as a server failure.
        loginResultHandler.sendEmptyMessage(1);
    }

    @Override
    public void onCancel(Platform platform) {
        Logger.debug("LoginActivity", "loginCancel");
        // A cancel uses message 2, which hides the spinner and shows the cancel toast.
        loginResultHandler.sendEmptyMessage(2);
    }

    /**
     * 获取登录数据，并保存到本地
     */
    private void loginToServer(final String sid, final String uid, final String nick, final String sex, final String avatar, final String phoneNumber, final String platformName) {
        // The sid is written before any network call and again in onCompleted.
        PreferenceUtils.put(appContext, "user", "sid", sid);
        String deviceId = DeviceInfo.getDeviceId(appContext);
        String deviceUuid = DeviceUtils.getDeviceUuid(appContext);
        String m_sex = null;

        // Normalises sex: "男", "男性" or "m" become "M", and "女", "女性" or "f" become "F". Anything
        // else passes unchanged; for example the "" from account login stays "".
        if ("男".equals(sex) || "男性".equals(sex) || "m".equals(sex)) {
            m_sex = "M";
        } else if ("女".equals(sex) || "女性".equals(sex) || "f".equals(sex)) {
            m_sex = "F";
        } else {
            m_sex = sex;
        }

        if (loginService == null) {
            loginService = ApiClient.createService(UserApi.class);
        }

        // The chain runs in order: editUser on the io scheduler, a response code check, then
        // getUserData with the same sid and uid, another code check, and finally the d payload is
        // emitted. Results are observed on the main thread.
        subscription = loginService.editUser(sid, uid, nick, nick, avatar, "", phoneNumber, m_sex, "", province, city, street, "0", deviceId, deviceUuid).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<UserEditObject, Boolean>() {
                    @Override
                    public Boolean call(UserEditObject userObj) {
                        Logger.info("LoginActivity", "onError=====" + userObj.getC().toString());
                        // Throwing instead of returning false sends a non-"0" code to onError,
                        // which reports failure. Returning false would let the stream complete
                        // empty, so onCompleted would report success.
                        if (!"0".equals(userObj.getC().toString().trim())) {
                            throw new IllegalStateException("editUser code " + userObj.getC());
                        }
                        return true;
                    }
                }).doOnNext(new Action1<UserEditObject>() {
                    @Override
                    public void call(UserEditObject userEditObject) {
                    }
                }).flatMap(new Func1<UserEditObject, Observable<OwnResultObject>>() {

                    @Override
                    public Observable<OwnResultObject> call(UserEditObject userEditObject) {
                        // Runs only after editUser succeeded, using the same sid and uid.
                        return loginService.getUserData(sid, uid).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io());
                    }
                }).filter(new Func1<OwnResultObject, Boolean>() {

                    @Override
                    public Boolean call(OwnResultObject ownResultObject) {
                        Logger.info("LoginActivity", "onError=====" + ownResultObject.getC().toString());
                        // Same rule for the profile fetch: any code other than "0" ends in
                        // onError.
                        if (!"0".equals(ownResultObject.getC().toString().trim())) {
                            throw new IllegalStateException("getUserData code " + ownResultObject.getC());
                        }
                        return true;
                    }
                }).flatMap(new Func1<OwnResultObject, Observable<OwnResultData>>() {
                    @Override
                    public Observable<OwnResultData> call(OwnResultObject ownResultObject) {
                        // Unwraps the profile payload so onNext receives OwnResultData directly.
                        return Observable.just(ownResultObject.getD());
                    }
                }).subscribe(new Observer<OwnResultData>() {
                    @Override
                    public void onCompleted() {
                        // 本地保存用户信息
                        PreferenceUtils.put(appContext, "user", "sid", sid);
                        PreferenceUtils.put(appContext, "user", "uid", uid);
                        PreferenceUtils.put(appContext, "user", "thirdPlatformName", platformName);
                        // The credentials are persisted only when both phone and password are
                        // non-empty.
                        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                            PreferenceUtils.put(appContext, "user", "mPhone", phone);
                            PreferenceUtils.put(appContext, "user", "mPassword", password);
                        }

                        // 更新user缓存对象信息
                        UserCache.setSid(sid);
                        UserCache.setUid(uid);
                        UserCache.setPlatform(platformName);
                        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                            UserCache.setMobile(phone);
                            UserCache.setPassword(password);
                        }
                        // Success is signalled only while the screen is active, so an inactive
                        // screen does not broadcast or finish through this path.
                        if (isActive) {
                            loginResultHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors on an inactive screen are dropped without a toast.
                        if (isActive) {
                            Logger.error("LoginActivity", "onError===", e);
                            e.printStackTrace();
                            loginResultHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onNext(OwnResultData data) {
                        // Runs on the main thread because of observeOn. It is called once per
                        // emitted payload, before onCompleted.
                        saveOwnData(data);
                    }

                    /**
                     * 保存个人中心数据
                     */
                    public void saveOwnData(OwnResultData data) {
                        Logger.debug("LoginActivity", "head==login=" + data.getHead());
                        PreferenceUtils.put(LoginActivity.this, "user", "id", data.getTid());
                        PreferenceUtils.put(LoginActivity.this, "user", "nick", data.getNick());
                        PreferenceUtils.put(LoginActivity.this, "user", "defaultNick", data.getDefaultNick());
                        PreferenceUtils.put(LoginActivity.this, "user", "sex", data.getSex());
                        PreferenceUtils.put(LoginActivity.this, "user", "head", data.getHead());
                        PreferenceUtils.put(LoginActivity.this, "user", "constelltion", data.getConstelltion());
                        PreferenceUtils.put(LoginActivity.this, "user", "messageCount", data.getMessageCount());
                        PreferenceUtils.put(LoginActivity.this, "user", "followCount", data.getFollowCount());
                        PreferenceUtils.put(LoginActivity.this, "user", "topicCount", data.getTopicCount());
                        PreferenceUtils.put(LoginActivity.this, "user", "favorCount", data.getFavorCount());
                        PreferenceUtils.put(LoginActivity.this, "user", "commentCount", data.getCommentCount());
                        PreferenceUtils.put(LoginActivity.this, "user", "country", data.getCountry());
                        PreferenceUtils.put(LoginActivity.this, "user", "province", data.getProvince());
                        PreferenceUtils.put(LoginActivity.this, "user", "city", data.getCity());
                        PreferenceUtils.put(LoginActivity.this, "user", "street", data.getStreet());
                        PreferenceUtils.put(LoginActivity.this, "user", "status", data.getStatus());
                        PreferenceUtils.put(LoginActivity.this, "user", "level", data.getLevel());
                        PreferenceUtils.put(LoginActivity.this, "user", "nospeak", data.getNospeak());
                        PreferenceUtils.put(LoginActivity.this, "user", "isEditer", data.getIsEditer());
                        PreferenceUtils.put(LoginActivity.this, "user", "hasNick", data.getHasNick());

                        // 更新user缓存对象信息
                        UserCache.setUserData(data);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("sid", sid);
                        bundle.putString("uid", uid);
                        intent.putExtras(bundle);
                        setLoginResult(intent);
                    }

                });
    }

    /**
     * @param intent 设置登录页结果
     */
    private void setLoginResult(Intent intent) {
        // Maps the launch extra "flag" to a result code. 0 gives 201 and 10 gives 216, both with
        // the sid/uid intent; 100 gives 101 and 300 gives 301, both without data; anything else
        // gives RESULT_OK. With no extras nothing is set here. getInt returns 0 for a missing key,
        // so extras without "flag" yield 201.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            switch (bundle.getInt("flag")) {
                case 0:
                    setResult(201, intent);
                    break;
                case 10:
                    setResult(216, intent);
                    break;
                case 100:
                    setResult(101);
                    break;
                case 300:
                    setResult(301);
                    break;
                default:
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the chain stops its callbacks from running after the activity is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("hahay", "requestCode = " + requestCode + ",resultCode = " + resultCode);
        // A registration that returns RESULT_CODE_REGISTER also closes this screen; any other
        // result leaves it open.
        if (requestCode == REQUEST_REGISTER && resultCode == RegisterActivity.RESULT_CODE_REGISTER) {
            finish();
        }
    }
}
