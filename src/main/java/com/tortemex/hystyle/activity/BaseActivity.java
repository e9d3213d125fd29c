/*
 * Common base for the app's screens. onCreate inflates the subclass layout from getLayoutId, binds
 * views, initializes the sharing SDK, installs the toolbar when present and creates an account
 * manager. Subclasses use the toolbar, top-right and subscribe helpers and override clickTopRight
 * or rightSubscribe for taps. Resume and stop are reported to AppState. getResources forces a
 * default configuration. logout either clears third-party sessions and preferences or logs in
 * again with stored phone credentials.
 */
package com.tortemex.hystyle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tortemex.account.login.AccountManager;
import com.tortemex.account.login.SessionUtil;
import com.tortemex.account.session.SessionHelper;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.videoplayer.utils.PreferenceUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Reused across showToast calls, so a new message replaces the visible one instead of queuing
     * another toast.
     */
    Toast toast;
    @Bind(R.id.toolBar_top)
    Toolbar mToolBar;
    @Bind(R.id.textView_top_middle_title)
    TextView mMiddleTitle;
    @Bind(R.id.imageButton_top_right)
    ImageButton mTopRight;
    @Bind(R.id.linear_subscribe)
    LinearLayout mLinearSubscribe;
    @Bind(R.id.image_subscribe)
    ImageView mImageSubscribe;
    @Bind(R.id.text_subscribe)
    TextView mTextSubscribe;

    public AccountManager accountManager;

    /**
     * Initialized with this at construction, so it is the activity itself.
     */
    public Context context = this;

    /**
     * Sharing platforms whose stored authorization logout removes one by one.
     */
    private String[] sharePlatforms = new String[]{
            "QQ",
            "Wechat",
            "WechatMoments",
            "SinaWeibo"
    };

    public Handler handler = new BaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind or the lookups find nothing; subclasses
        // therefore call super.onCreate before touching bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        // Layouts without a toolbar skip action-bar setup; setToolbarTitle and
        // setHomeButtonEnabled repeat this check and do nothing in that case.
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            mToolBar.setBackgroundColor(getResources().getColor(R.color.default_top_bg));
        }
        // A new manager is created on each onCreate, with a callback built around this activity;
        // logout uses it to log in again.
        accountManager = new AccountManager();
        accountManager.setCallback(new AccountCallback(this));
    }

    public void setToolbarTitle(CharSequence charSequence) {
        if (mToolBar != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(charSequence);
        }
    }

    public void setHomeButtonEnabled(boolean enabled) {
        if (mToolBar != null) {
            // Passing false leaves any existing navigation icon in place and only turns off the
            // home display flags.
            if (enabled) {
                mToolBar.setNavigationIcon(R.drawable.ic_menu);
            }
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setDisplayShowHomeEnabled(enabled);
        }
    }

    /**
     * A GONE button becomes visible, but an INVISIBLE one is left as is; enabled only controls
     * whether it responds.
     */
    public void setTopRightEnabled(boolean enabled) {
        if (mTopRight != null) {
            if (mTopRight.getVisibility() == View.GONE) {
                mTopRight.setVisibility(View.VISIBLE);
            }
            mTopRight.setEnabled(enabled);
        }
    }

    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void setTopRightIcon(int resId) {
        if (mTopRight != null) {
            if (mTopRight.getVisibility() == View.GONE) {
                mTopRight.setVisibility(View.VISIBLE);
            }
            mTopRight.setImageResource(resId);
        }
    }

    public void setSubscribeVisible(boolean visible) {
        if (mLinearSubscribe != null) {
            if (visible) {
                mLinearSubscribe.setVisibility(View.VISIBLE);
            } else {
                mLinearSubscribe.setVisibility(View.GONE);
            }
        }
    }

    // 默认不处理，由子类覆盖
    @OnClick(R.id.imageButton_top_right)
    public void clickTopRight(View view) {

    }

    /**
     * A null bundle starts the target with no extras, which receivers such as
     * AvatarPreviewActivity handle by null-checking getExtras().
     */
    public void openActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The toolbar home button closes the screen instead of navigating up.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies the layout that onCreate inflates before binding, so it must not depend on bound
     * fields.
     */
    public abstract int getLayoutId();

    /**
     * Clearing first cancels any running animation; the view is then made VISIBLE at once while
     * the slide-in plays.
     */
    public void translateIn(View layout) {
        layout.clearAnimation();
        Animation bottomIn = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        layout.setAnimation(bottomIn);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Same order as translateIn, except that the view is set GONE right after the slide-out
     * animation is attached.
     */
    public void translateOut(View layout) {
        layout.clearAnimation();
        Animation bottomOut = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        layout.setAnimation(bottomOut);
        layout.setVisibility(View.GONE);
    }

    public void translateQuickIn(View layout) {
        layout.clearAnimation();
        Animation quickAnimIn = AnimationUtils.loadAnimation(this, R.anim.bottom_detail_in);
        layout.setAnimation(quickAnimIn);
        layout.setVisibility(View.VISIBLE);
    }

    public void translateQuickOut(View layout) {
        layout.clearAnimation();
        Animation quickAnimOut = AnimationUtils.loadAnimation(this, R.anim.bottom_detail_out);
        layout.setAnimation(quickAnimOut);
        layout.setVisibility(View.GONE);
    }

    /**
     * Unlike the other top-right helpers this one has no null check, so the layout must contain
     * the button.
     */
    public void disableTopRight() {
        mTopRight.setClickable(false);
    }

    public void enableTopRight() {
        mTopRight.setClickable(true);
    }

    @OnClick(R.id.linear_subscribe)
    public void rightSubscribe(View view) {

    }

    /**
     * Shows the icon with the subscribe label; hideSubscribe does the reverse, hiding the icon and
     * showing the unsubscribe label.
     */
    public void showSubscribe() {
        if (mImageSubscribe != null) {
            mImageSubscribe.setVisibility(View.VISIBLE);
        }
        if (mTextSubscribe != null) {
            mTextSubscribe.setText("订阅");
        }
    }

    public void hideSubscribe() {
        if (mImageSubscribe != null) {
            mImageSubscribe.setVisibility(View.GONE);
        }
        if (mTextSubscribe != null) {
            mTextSubscribe.setText("取消订阅");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the concrete subclass name under the Foreground tag and tells AppState this
        // activity is now in front.
        Logger.info("Foreground", this.getClass().getSimpleName() + " resume");
        AppState.INSTANCE.onActivityResumed(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info("Foreground", this.getClass().getSimpleName() + " stop");
        AppState.INSTANCE.onActivityStopped(this);
    }

    /**
     * Each call rewrites the configuration with defaults, so user settings such as font scale are
     * replaced before the resources are returned.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void logout() {
        String platformName = (String) PreferenceUtils.get(context, "user", "thirdPlatformName", "");
        new SessionHelper(context);
        // Any name other than shizhuang, including the empty default, clears the session, removes
        // every share platform's authorization and wipes preferences; shizhuang instead logs in
        // again with the stored phone and password.
        if (platformName != null) {
            if (!"shizhuang".equals(platformName)) {
                SessionUtil.clearSession(context, platformName);
                for (int i = 0; i < sharePlatforms.length; i++) {
                    Platform platform = ShareSDK.getPlatform(sharePlatforms[i]);//需要移除的平台
                    platform.removeAccount(true);//移除用户授权信息
                }
                PreferenceUtils.clear(context);
                showToast("您已退出登录,请重新登录");
            } else {
                String mPhone = (String) PreferenceUtils.get(context, "user", "mPhone", "");
                String mPassword = (String) PreferenceUtils.get(context, "user", "mPassword", "");

                // Both stored values must be non-empty; otherwise nothing happens and no message
                // is shown.
                if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPassword)) {
                    if (accountManager != null) {
                        accountManager.login(mPhone, mPassword, "");
                    }
                }
            }
        }
    }

}
