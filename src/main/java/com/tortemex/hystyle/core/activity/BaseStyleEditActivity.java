/*
 * Base screen for edit pages that share a top toolbar. onCreate installs the bound Toolbar as the
 * support action bar. The class adds helpers for the title, the home button, the publish text,
 * slide in and out animations and a single reused toast. It also offers empty click hooks for the
 * toolbar buttons, which subclasses override. Each helper checks its view for null, so layouts
 * that lack part of the toolbar still work. getResources is overridden so that resources always
 * resolve under a default configuration.
 */
package com.tortemex.hystyle.core.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.activity.BaseEditActivity;
import com.tortemex.hystyle.R;

public abstract class BaseStyleEditActivity extends BaseEditActivity {
    @Bind(R.id.toolBar_top)
    public             Toolbar     mToolBar;
    @Bind(R.id.container_top)
    public             LinearLayout mLinearTopContainer;

    //右上角menu icon
    @Bind(R.id.imageButton_top_right)
    public ImageButton mTopRight;

    //中间icon
    @Bind(R.id.imageButton_top_middle)
    public ImageButton mMiddleImage;

    @Bind(R.id.textView_top_middle_title)
    TextView      mMiddleTitle;

    @Bind(R.id.text_top_right_submit)
    TextView mTextRightSubmit;

    @Bind(R.id.textView_top_right)
    TextView      mTextViewRight;

    @Bind(R.id.tv_top_publish_right)
    TextView      tvPublish;

    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mToolBar is null when the layout has no toolBar_top. In that case no action bar is
        // installed, and the toolbar helpers below do nothing.
        if (mToolBar != null) {
            /** 设置ToolBar开始 **/
            setSupportActionBar(mToolBar);
            // The color is looked up through the overridden getResources, so it resolves under the
            // default configuration.
            mToolBar.setBackgroundColor(getResources().getColor(R.color.navigationBarColor));
            /** 设置ToolBar结束 **/
        }
    }

    /**
     * Clears any running animation first so the slide-in replaces it rather than competing with
     * it. The view becomes visible at once.
     */
    public void translateQuickIn(View view) {
        view.clearAnimation();
        Animation in = AnimationUtils.loadAnimation(this, R.anim.bottom_detail_in);
        view.setAnimation(in);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches the slide-out animation before the view is set GONE, so it is already on the view
     * when the visibility changes.
     */
    public void translateQuickOut(View view) {
        view.clearAnimation();
        Animation out = AnimationUtils.loadAnimation(this, R.anim.bottom_detail_out);
        view.setAnimation(out);
        view.setVisibility(View.GONE);
    }

    /**
     * Empty hooks for subclasses to override. The binder calls them from debounced click listeners
     * on the matching views.
     */
    @OnClick(R.id.imageButton_top_middle)
    public void clickTopMiddle(View time) {
    }

    @OnClick(R.id.imageButton_top_right)
    public void clickTopRight(View time) {
    }

    /**
     * A tap on the top-right icon calls rightMenu first and then clickTopRight, so an override of
     * either one runs.
     */
    @OnClick(R.id.imageButton_top_right)
    public void rightMenu(View time) {
    }

    @OnClick(R.id.tv_top_publish_right)
    public void rightPublish(View time) {
    }

    @OnClick(R.id.text_top_right_submit)
    public void rightSubmit(View time) {
    }

    @OnClick(R.id.textView_top_right)
    public void rightText(View time) {
    }


    /**
     * Reuses one Toast, so a new message replaces the text of the current toast instead of
     * queueing another one. The centered gravity is applied again on every call.
     */
    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The menu icon is only set when enabling. Disabling hides the home affordance through the
     * action bar but keeps whatever icon was set. This relies on onCreate having installed
     * mToolBar as the support action bar.
     */
    public void setHomeButtonEnabled(boolean enable) {
        if (mToolBar != null) {
            if (enable) {
                mToolBar.setNavigationIcon(R.drawable.ic_menu);
            }
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(enable);
            actionBar.setDisplayShowHomeEnabled(enable);
        }
    }

    /**
     * Shows the title through the action bar and hides the centered title view, so the two titles
     * are never shown together.
     */
    public void setTitleText(CharSequence text) {
        if (mToolBar != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(text);
            if (mMiddleTitle != null) {
                mMiddleTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The text is set even when the view is hidden, so it is ready when the view is shown later.
     */
    public void setPublishText(boolean show, String text) {
        if (tvPublish != null) {
            if (show) {
                tvPublish.setVisibility(View.VISIBLE);
            } else {
                tvPublish.setVisibility(View.GONE);
            }
            tvPublish.setText(text);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home/up button closes the screen; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    // Always use the default configuration, ignoring system settings such as font scale
    @Override
    public Resources getResources() {
        // Each call builds a default Configuration and applies it to the shared Resources. A user
        // font scale of 1.3, for example, is reset to 1.0 before any lookup.
        Resources r = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        r.updateConfiguration(configuration, r.getDisplayMetrics());
        return r;
    }
}
