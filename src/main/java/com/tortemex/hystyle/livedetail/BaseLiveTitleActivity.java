/*
 * Adds a shared title bar on top of the base activity's setup. After the base onCreate it looks up
 * optional top views by id, sends taps on the right and middle image buttons to overridable
 * callbacks and installs the toolbar as the action bar. It then calls subscribeEvents before
 * setupWithContext. It also provides slide-in and slide-out helpers and finishes on the home item.
 * It forces default configuration values on every getResources call and reports resume and stop to
 * AppState.
 */
package com.tortemex.hystyle.livedetail;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.commons.utils.AppState;
import com.tortemex.hystyle.R;

public abstract class BaseLiveTitleActivity extends BaseLiveActivity {

    /**
     * Main views.
     */
    public LinearLayout topContainer;
    /**
     * Each of these fields is null when the layout has no view with the matching id, so subclasses
     * must check before use.
     */
    public ImageButton topRightButton;
    public ImageButton topMiddleButton;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView submitView;

    /**
     * Still active or not.
     */
    protected boolean active = true;

    /**
     * 标题元素点击监听
     */
    private View.OnClickListener topClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compared by identity with the stored buttons, so only those two views trigger a
            // callback.
            if (v == topRightButton) {
                clickTopRight(v);
            } else if (v == topMiddleButton) {
                clickTopMiddle(v);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset to true here, and cleared in onDestroy after the base class releases its
        // subscription.
        active = true;

        // Find views.
        findViews();

        // Subscribe to the events.
        subscribeEvents();

        // Setup basic things.
        setupWithContext(this);
    }

    private void findViews() {

        // Find basic views.
        topContainer = (LinearLayout) findViewById(R.id.container_top);
        topRightButton = (ImageButton) findViewById(R.id.imageButton_top_right);
        topMiddleButton = (ImageButton) findViewById(R.id.imageButton_top_middle);
        toolbar = (Toolbar) findViewById(R.id.toolBar_top);
        titleView = (TextView) findViewById(R.id.textView_top_middle_title);
        submitView = (TextView) findViewById(R.id.text_top_right_submit);

        // Listeners
        if (topRightButton != null) {
            topRightButton.setOnClickListener(topClickListener);
        }
        if (topMiddleButton != null) {
            topMiddleButton.setOnClickListener(topClickListener);
        }

        // Setup toolbar
        if (toolbar != null) {
            // As the support action bar, the toolbar's home item reaches onOptionsItemSelected
            // below. The color lookup goes through the overridden getResources, which resets the
            // configuration first.
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.navigationBarColor));
        }
    }

    /**
     * 右上角点击事件回调
     */
    public void clickTopRight(View view) {}

    /**
     * 中间部分点击事件回调
     */
    public void clickTopMiddle(View view) {}

    /**
     * Subscribe to various events.
     * It's generally called before {@link #setupWithContext(android.content.Context)}.
     */
    public abstract void subscribeEvents();

    /**
     * Clears any running animation, attaches the bottom_detail_in animation with setAnimation so
     * it starts on the next drawn frame, and shows the view.
     */
    public void translateQuickIn(View view) {
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_detail_in);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);

    }

    /**
     * Same steps as translateQuickIn with bottom_detail_out, ending with the view set to GONE.
     */
    public void translateQuickOut(View view) {
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_detail_out);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the home item closes the activity; every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
    * Reset the configuration to defaults on every access.
    */
    @Override
    public Resources getResources() {
        // Each call builds a default Configuration and applies it to the shared Resources. For
        // example, a system font scale of 1.3 becomes 1.0, and any locale override is cleared.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets AppState track which activity is in the foreground; onStop reports the matching
        // stop.
        AppState.INSTANCE.onActivityResumed(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppState.INSTANCE.onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }
}
