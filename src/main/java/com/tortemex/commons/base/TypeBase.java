/*
 * Base fragment that, unlike BaseFragment, follows the view lifecycle: onCreateView inflates
 * getLayoutId(), binds with ButterKnife and raises the liveness flags, and onDestroyView lowers
 * them. It adds getTypeName for subclasses to name themselves, one reused Toast, and helpers that
 * start activities from the host activity, with results routed back to this fragment.
 */
package com.tortemex.commons.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Fragment of a named type whose view is inflated from getLayoutId() and bound. isActive is true
 * while the view exists, for async work to check before it touches views; the fragments read it
 * under several names.
 */
public abstract class TypeBase extends Fragment {

    /**
     * All four flags always match. A fragment that is kept while its view is destroyed reads false
     * until the view is made again.
     */
    public boolean isActive, isAlive, isAttached, attached;
    /**
     * Created by the first showToast with the activity of that moment, and kept for the fragment's
     * whole life.
     */
    private Toast toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        setActive(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so checks made during view teardown already see false.
        setActive(false);
        super.onDestroyView();
    }

    private void setActive(boolean active) {
        isActive = isAlive = isAttached = attached = active;
    }

    public abstract int getLayoutId();

    public abstract String getTypeName();

    /** One Toast is reused, so a new message replaces the one on screen. */
    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /** A null bundle starts the activity with no extras. */
    public void openActivity(Class<?> activityClass, Bundle bundle) {
        startActivity(intentFor(activityClass, bundle));
    }

    /** Started for a result that comes back to this fragment's onActivityResult. */
    public void openActivity(Class<?> activityClass, Bundle bundle, int requestCode) {
        // Calls the fragment's own startActivityForResult, not the activity's, so the request code
        // comes back to this fragment.
        startActivityForResult(intentFor(activityClass, bundle), requestCode);
    }

    public void openActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        openActivity(activityClass, bundle, requestCode);
    }

    public void startActivity(Class<?> activityClass, Bundle bundle) {
        openActivity(activityClass, bundle);
    }

    public void startActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        openActivity(activityClass, bundle, requestCode);
    }

    public void startActivityForResult2(Class<?> activityClass, Bundle bundle, int requestCode) {
        openActivity(activityClass, bundle, requestCode);
    }

    private Intent intentFor(Class<?> activityClass, Bundle bundle) {
        // getActivity() is the context, so the fragment must be attached whenever a start helper
        // runs.
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
