/*
 * Login screen: onCreate prepares a hidden GIF loading overlay, hides the verify-code row and
 * creates the account manager, the third-party session helper and the login callbacks, each given
 * a callback object that wraps this activity. The login button checks phone, password and, when
 * verifyCodeRequired is set, the verify code, then shows the overlay and calls loginApi.login; the
 * QQ, WeChat and Sina icons call the session helper instead. Results reach the activity through
 * those callback objects and the three handlers, while saveUserInfo and onLoginResult hand work on
 * through posted runnables.
 */
package com.tortemex.hystyle.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tortemex.account.login.AccountManager;
import com.tortemex.account.login.LoginCallbacks;
import com.tortemex.account.login.SessionUtil;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.videoplayer.util.PreferenceUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoginActivity extends BaseActivity {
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
    @Bind(R.id.layout_cover)
    LinearLayout mLinearCover;

    @Bind(R.id.gif_imageview)
    GifImageView mGifImageView;
    @Bind(R.id.linear_loading_gif)
    LinearLayout mLinearLoadingGif;
    @Bind(R.id.text_loading_gif)
    TextView mTextLoadingGif;

    private String phone;
    private String password;
    private GifDrawable loadingDrawable;
    /**
     * The activity itself, used as the context for the PreferenceUtils writes in saveUserInfo.
     */
    private Context context = this;

    /**
     * When true, login refuses an empty verify code; onCreate resets it to false and the
     * verify-code row starts hidden.
     */
    boolean verifyCodeRequired = false;
    boolean loginInProgress = false;

    private SessionUtil thirdPartyLogin;
    private LoginCallbacks loginCallbacks;
    private AccountManager loginApi;

    /**
     * Package-private, so these can be reached by classes in the same package.
     */
    String uid;
    String sid;
    String avatarUrl;
    Bitmap verifyBitmap;

    /**
     * Each handler is built at construction with a reference to this activity, so all three exist
     * before onCreate runs.
     */
    public Handler loginHandler = new LoginHandler(this);
    public Handler userInfoHandler = new UserInfoHandler(this);
    public Handler thirdPartyHandler = new ThirdPartyLoginHandler(this);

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
        // The Handler is created on the UI thread that delivers the click, so CloseRunnable runs
        // there about 300 ms after the tap.
        new Handler().postDelayed(new CloseRunnable(this), 300);
    }

    @OnClick(R.id.text_login_forget_password)
    public void forgetPassword(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "忘记密码");
        bundle.putString("path", "https://id.portal.example/muser/findpass?id=4");
        // Opens the in-app web view with a title and the password-recovery page as its path.
        openActivity(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.text_login_register)
    public void register(View view) {
        openActivity(RegisterActivity.class, null);
        // Finishing here removes the login screen from the back stack, so leaving registration
        // does not return to it.
        finish();
    }

    /**
     * Shows the cover and the GIF box and starts the animation; depends on loadingDrawable having
     * been created in onCreate.
     */
    final void showLoading() {
        mLinearCover.setVisibility(View.VISIBLE);
        mLinearLoadingGif.setVisibility(View.VISIBLE);
        loadingDrawable.start();
    }

    final void hideLoading() {
        mLinearCover.setVisibility(View.GONE);
        mLinearLoadingGif.setVisibility(View.GONE);
        loadingDrawable.stop();
    }

    @OnClick(R.id.btn_login_login)
    public void login(View view) {
        // Only the phone is trimmed, e.g. " 138 " becomes "138"; the password is taken exactly as
        // typed, spaces included.
        phone = mEditPhone.getText().toString().trim();
        password = mEditPassword.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入账号!");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码!");
            return;
        }

        // Stays empty when no verify code is required, so login is then called with an empty code.
        String vcode = "";
        if (verifyCodeRequired) {
            vcode = mEditVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(vcode)) {
                showToast("请输入验证码!");
                return;
            }
        }

        // Does nothing until onCreate has created loginApi; with no network only a toast appears
        // and the overlay is not shown.
        if (loginApi != null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                showLoading();
                loginApi.login(phone, password, vcode);
            } else {
                showToast("网络不给力，待会试试吧");
            }
        }
    }

    @OnClick(R.id.image_login_qq)
    public void loginQQ(View view) {
        // Each social login needs the session helper and a network; the helper is given this
        // activity, and with no network only a toast appears.
        if (thirdPartyLogin != null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                thirdPartyLogin.loginQQ(this);
            } else {
                showToast("网络不给力，待会试试吧");
            }
        }
    }

    @OnClick(R.id.image_login_wechat)
    public void loginWechat(View view) {
        if (thirdPartyLogin != null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                thirdPartyLogin.loginWechat(this);
            } else {
                showToast("网络不给力，待会试试吧");
            }
        }
    }

    @OnClick(R.id.image_login_sina)
    public void loginSina(View view) {
        if (thirdPartyLogin != null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                thirdPartyLogin.loginSina(this);
            } else {
                showToast("网络不给力，待会试试吧");
            }

            Logger.info("LoginActivity", "loginSina=loginFlag1212=");
        }
    }

    @OnClick(R.id.image_login_verify_code)
    public void changeVerifyCode(View view) {
        // Does nothing until onCreate has created loginApi.
        if (loginApi != null) {
            loginApi.refreshVerifyCode();
        }
    }

    @OnTextChanged(R.id.edit_login_phone)
    public void phoneChange(CharSequence text, int start, int before, int count) {
        // The clear icon shows only while the box holds at least one character: typing "1" shows
        // it and deleting that character hides it again.
        if (text != null && !"".equals(text) && text.length() > 0) {
            mImagePhoneClear.setVisibility(View.VISIBLE);
        } else {
            mImagePhoneClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.edit_login_password)
    public void passwordChange(CharSequence text, int start, int before, int count) {
        if (text != null && !"".equals(text) && text.length() > 0) {
            mImagePasswordClear.setVisibility(View.VISIBLE);
        } else {
            mImagePasswordClear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paint.setFlags replaces the paint's existing flags with just the underline flag.
        mTextForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        verifyCodeRequired = false;

        mTextLoadingGif.setText("努力加载中···");

        // If the GIF cannot be decoded, the IOException is only printed and loadingDrawable is
        // left unset.
        try {
            loadingDrawable = new GifDrawable(getResources(), R.drawable.loading_more);
            mGifImageView.setImageDrawable(loadingDrawable);
            // Stopped right away so the animation runs only while showLoading has the overlay up.
            loadingDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mLinearVerifyCode.setVisibility(View.GONE);

        // 初始化设置
        thirdPartyLogin = new SessionUtil();
        loginCallbacks = new LoginCallbacks();
        loginApi = new AccountManager();

        // 设置回调
        loginApi.setCallback(new LoginApiCallback(this));
        thirdPartyLogin.setLogEnabled(false);
        thirdPartyLogin.setCallback(new ThirdPartyLoginCallback(this));
        loginCallbacks.setListener(new LoginCallbacksListener(this));
    }

    /**
     * Stores session id, user id and platform name in the "user" preference group, plus the typed
     * phone and password only when both fields are non-empty, then parses guid and posts
     * SaveUserInfoRunnable. The phone parameter is separate from the typed this.phone.
     */
    final void saveUserInfo(String sid, String guid, String nick, String head, String phone, String platformName) {
        PreferenceUtils.putString(context, "user", "sid", sid);
        PreferenceUtils.putString(context, "user", "uid", guid);
        PreferenceUtils.putString(context, "user", "thirdPlatformName", platformName);

        if (!TextUtils.isEmpty(this.phone) && !TextUtils.isEmpty(this.password)) {
            PreferenceUtils.putString(context, "user", "mPhone", this.phone);
            PreferenceUtils.putString(context, "user", "mPassword", this.password);
        }
        // A non-numeric guid makes Integer.valueOf throw NumberFormatException after the
        // preferences are written, so nothing is posted; "1024" becomes 1024.
        int uid = Integer.valueOf(guid);

        Logger.debug("-=saveUserInfo-=-=-=-=mPhone=" + this.phone);
        Logger.debug("-=saveUserInfo-=-=-=-=guid=" + uid);
        Logger.debug("-=saveUserInfo-=-=-=-=nick=" + nick);
        Logger.debug("-=saveUserInfo-=-=-=-=head=" + head);
        Logger.debug("-=saveUserInfo-=-=-=-=phone=" + phone);

        // Passes both the parsed uid and the original guid string, along with the caller's phone
        // rather than the typed one.
        new Handler().post(new SaveUserInfoRunnable(this, sid, uid, nick, head, phone, guid));
    }

    private void onLoginResult(long uid, String response) {
        // The Handler uses the calling thread's looper, so the runnable runs on that thread after
        // the message currently being handled.
        new Handler().post(new LoginResultRunnable(this, uid, response));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
