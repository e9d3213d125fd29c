/*
 * Base activity that sets the layout from getLayoutId() and binds its fields with ButterKnife in
 * onCreate, keeps a set of liveness flags, and offers helpers to start other screens, set the
 * action bar title and show the up button. The many start, title and back methods are aliases.
 * Every start call ends in intentFor and then startActivity or startActivityForResult, so a change
 * to how extras are passed belongs in intentFor.
 */
package com.tortemex.commons.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base for the app's screens: sets the content view from getLayoutId() and binds its views.
 * isActive is true from onCreate until onDestroy, for async work to check before it touches views;
 * the screens read it under several names.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * All five flags always hold the same value and are written only by setActive: true from the
     * end of onCreate until onDestroy begins.
     */
    public boolean isActive, isAlive, isAttached, attached, initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks up the bound views in
        // the content view; subclasses see bound fields once super.onCreate returns.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setActive(true);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so work that checks the flag stops touching views while
        // teardown runs.
        setActive(false);
        super.onDestroy();
    }

    private void setActive(boolean active) {
        isActive = isAlive = isAttached = attached = initialized = active;
    }

    /**
     * Called from onCreate before any subclass field is bound, so it must not depend on bound
     * views.
     */
    public abstract int getLayoutId();

    /** A null bundle starts the activity with no extras. */
    public void openActivity(Class<?> activityClass, Bundle bundle) {
        startActivity(intentFor(activityClass, bundle));
    }

    public void openActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        startActivityForResult(intentFor(activityClass, bundle), requestCode);
    }

    /**
     * This overload takes a Class, not an Intent, so it does not replace the framework's
     * startActivity(Intent).
     */
    public void startActivity(Class<?> activityClass, Bundle bundle) {
        openActivity(activityClass, bundle);
    }

    public void startActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        openActivityForResult(activityClass, bundle, requestCode);
    }

    public void launchActivity(Class<?> activityClass, Bundle bundle) {
        openActivity(activityClass, bundle);
    }

    /**
     * With a request code this alias starts the activity for a result, unlike the two-argument
     * form.
     */
    public void launchActivity(Class<?> activityClass, Bundle bundle, int requestCode) {
        openActivityForResult(activityClass, bundle, requestCode);
    }

    public void launchActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        openActivityForResult(activityClass, bundle, requestCode);
    }

    public void launchForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        openActivityForResult(activityClass, bundle, requestCode);
    }

    public void openPage(Class<?> activityClass, Bundle bundle) {
        openActivity(activityClass, bundle);
    }

    public void openPage(Class<?> activityClass, Bundle bundle, int requestCode) {
        openActivityForResult(activityClass, bundle, requestCode);
    }

    private Intent intentFor(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            // putExtras copies the bundle's entries into the intent's extras; a null bundle leaves
            // the intent without extras.
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** Opens the activity with a VIEW intent on the url, as a deep link would. */
    public void openSchemeUrl(Class<?> activityClass, String url) {
        // The explicit class chooses the target, while the VIEW action and the data make it read
        // the url as it would a deep link. Uri.parse does not check the url, so a malformed string
        // reaches the target as it is.
        Intent intent = new Intent(this, activityClass);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /** Title of the support action bar; does nothing without one. */
    public void setTitleText(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Needed when title display is off, because setting the text alone would then show
            // nothing.
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public void setPageTitle(CharSequence title) {
        setTitleText(title);
    }

    /** Shows or hides the action bar's up button; does nothing without an action bar. */
    public void showBackButton(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }

    public void showBackIcon(boolean show) {
        showBackButton(show);
    }

    public void setBackVisible(boolean show) {
        showBackButton(show);
    }
}
