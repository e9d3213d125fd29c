/*
 * An abstract base activity that gives subclasses a shared top toolbar. In onCreate it installs
 * the toolbar as the support action bar. It then offers setters that show, hide, enable, or set
 * the text of the optional toolbar views. Each setter checks its view for null, so layouts that
 * leave out some of these views still work. Empty click hooks are left for subclasses to override.
 * A single Toast is reused for messages. getResources is overridden so resources are always read
 * with the default configuration.
 */
package com.tortemex.hystyle.core.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.activity.BaseActivity;
import com.tortemex.hystyle.R;
import com.tortemex.commons.utils.DisplayUtils;

public abstract class BaseStyleActivity extends BaseActivity {

    /**
     * These fields are assigned by the generated binder and stay null when the layout lacks the
     * id; they are not private so the binder can assign them.
     */
    @Bind(R.id.toolBar_top)
    public Toolbar mToolBar;
    @Bind(R.id.container_top)
    public LinearLayout mLinearTopContainer;
    @Bind(R.id.imageButton_top_right)
    public ImageButton mTopRight;
    @Bind(R.id.imageButton_top_middle)
    public ImageButton mMiddleImage;
    @Bind(R.id.text_top_right_submit)
    TextView mTextRightSubmit;
    @Bind(R.id.textView_top_right)
    TextView mTextViewRight;
    @Bind(R.id.textView_top_middle_title) TextView mMiddleTitle;

    @Bind(R.id.tv_top_publish_right)
    TextView tvPublish;

    /**
     * A single instance is reused so a new message replaces the shown text instead of queueing
     * another toast.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a toolbar, no support action bar is set. The setters that call
        // getSupportActionBar sit behind this same null check.
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // getResources here goes through the override below, so the colour is read under the
            // default configuration.
            mToolBar.setBackgroundColor(getResources().getColor(R.color.navigationBarColor));

        }
    }

    public void translateQuickIn(View view) {
        // Any earlier in or out animation is cleared so that only the new one is attached, and
        // then the visibility is changed to match the animation's end.
        view.clearAnimation();
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_detail_in));
        view.setVisibility(View.VISIBLE);
    }

    public void translateQuickOut(View view) {
        view.clearAnimation();
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_detail_out));
        view.setVisibility(View.GONE);
    }

    public void alphaQuickIn(View view) {
        view.clearAnimation();
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
        view.setVisibility(View.VISIBLE);
    }

    public void alphaQuickOut(View view) {
        view.clearAnimation();
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
        view.setVisibility(View.GONE);
    }

    /**
     * The click hooks do nothing here; subclasses override the ones their layout uses.
     */
    @OnClick(R.id.text_top_right_submit)
    public void rightSubmit(View view) {

    }

    @OnClick(R.id.imageButton_top_right)
    public void rightMenu(View view) {

    }

    @OnClick(R.id.tv_top_publish_right)
    public void rightPublish(View view) {

    }

    @OnClick(R.id.textView_top_right)
    public void rightText(View view) {

    }

    /**
     * This shares its id with rightMenu, so a click on that button calls both, rightMenu first.
     */
    @OnClick(R.id.imageButton_top_right)
    public void clickTopRight(View view) {

    }

    @OnClick(R.id.imageButton_top_middle)
    public void clickTopMiddle(View view) {

    }

    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        // Gravity is reapplied on every call, so the toast always shows centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setToolbarVisible(boolean visible) {
        if (mToolBar != null) {
            if (visible) {
                mToolBar.setVisibility(View.VISIBLE);
            } else {
                mToolBar.setVisibility(View.GONE);
            }
        }
    }

    public void setRightSubmitVisible(boolean visible) {
        if (mTextRightSubmit != null) {
            if (visible) {
                mTextRightSubmit.setVisibility(View.VISIBLE);
            } else {
                mTextRightSubmit.setVisibility(View.GONE);
            }
        }
    }

    public void setRightSubmitEnabled(boolean flag) {
        if (mTextRightSubmit != null) {
            mTextRightSubmit.setEnabled(flag);
            mTextRightSubmit.setClickable(flag);
        }
    }

    public void setTopRightEnabled(boolean enabled) {
        if (mTopRight != null) {
            // Only GONE is undone; an INVISIBLE button stays invisible even when enabled.
            if (mTopRight.getVisibility() == View.GONE) {
                mTopRight.setVisibility(View.VISIBLE);
            }
            mTopRight.setEnabled(enabled);
        }
    }

    public void setTopRightIcon(int resId) {
        if (mTopRight != null) {
            if (mTopRight.getVisibility() == View.GONE) {
                mTopRight.setVisibility(View.VISIBLE);
            }
            mTopRight.setEnabled(true);
            mTopRight.setImageResource(resId);
        }
    }

    public void setTopRightSize(int dp) {
        if (mTopRight != null) {
            // The cast assumes the button's parent is a Toolbar; width and height get the same
            // pixel value, so the button is square.
            Toolbar.LayoutParams params = (Toolbar.LayoutParams) mTopRight.getLayoutParams();
            params.width = params.height = DisplayUtils.dpToPx(this, dp);
            mTopRight.setLayoutParams(params);
        }
    }

    public void setTopRightVisible(boolean visible) {
        if (mTopRight != null) {
            if (visible) {
                mTopRight.setVisibility(View.VISIBLE);
                mTopRight.setEnabled(true);
            } else {
                mTopRight.setVisibility(View.GONE);
            }
        }
    }

    public void setHomeAsUpEnabled(boolean enable) {
        if (mToolBar != null) {
            if (enable) {
                // The icon is only set when enabling, so disabling hides the up affordance but
                // keeps the icon that was set.
                mToolBar.setNavigationIcon(R.drawable.ic_menu);
            }
            ActionBar actionBar = getSupportActionBar();
            // Non-null here because onCreate installed the toolbar whenever mToolBar is present.
            actionBar.setDisplayHomeAsUpEnabled(enable);
            actionBar.setDisplayShowHomeEnabled(enable);
        }
    }

    public void setActionBarTitle(CharSequence title) {
        if (mToolBar != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
            // The action bar title and the middle title exclude each other; setMiddleTitle does
            // the reverse.
            if (mMiddleTitle != null) {
                mMiddleTitle.setVisibility(View.GONE);
            }
        }
    }

    public void setMiddleTitle(CharSequence title) {
        if (mMiddleTitle != null) {
            mMiddleTitle.setText(title);
            mMiddleTitle.setVisibility(View.VISIBLE);
            if (mToolBar != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    public void setRightText(String title) {
        if (mTextViewRight != null) {
            mTextViewRight.setText(title);
            mTextViewRight.setVisibility(View.VISIBLE);
            if (mToolBar != null) {
                // Showing right text also hides the action bar title.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    public void setRightTextVisible(boolean visible) {
        if (mTextViewRight != null) {
            if (visible) {
                mTextViewRight.setVisibility(View.VISIBLE);
            } else {
                mTextViewRight.setVisibility(View.GONE);
            }
            if (mToolBar != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    public void setPublishText(boolean visible, String title) {
        if (tvPublish != null) {
            if (visible) {
                tvPublish.setVisibility(View.VISIBLE);
            } else {
                tvPublish.setVisibility(View.GONE);
            }
            // The text is set even when the view is hidden, so it is ready when shown again.
            tvPublish.setText(title);
        }
    }


    public void attachContext(Context context) {

    }

    @Bind(R.id.top_divider)
    View dividerView;

    public void setDividerVisible(boolean visible) {
        if (dividerView != null) {
            if (visible) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onControlled = false;
        // The home/up button closes this activity instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            onControlled = true;
        } else {
            onControlled = super.onOptionsItemSelected(item);
        }
        return onControlled;
    }

    @Override
    public Resources getResources() {
        // On every call the shared Resources are reset to a default configuration, which includes
        // a font scale of 1. Text sizes therefore ignore the system font setting, and any other
        // configuration change is overwritten on the next call.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
