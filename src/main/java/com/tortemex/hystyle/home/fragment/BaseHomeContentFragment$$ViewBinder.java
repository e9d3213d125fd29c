/*
 * Connects four fields of a BaseHomeContentFragment to views found in the given source by id, and
 * sends clicks on the retry container to the fragment's click method. bind looks up each required
 * view and casts it to the field's type. unbind sets the same four fields back to null, so the
 * fragment holds no view references after it runs.
 */
package com.tortemex.hystyle.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.view.onekeyfollow.OneKeyFollowLayout;
import com.tortemex.pulltorefresh.PullUpRecyclerView;

public class BaseHomeContentFragment$$ViewBinder<T extends BaseHomeContentFragment> implements ButterKnife.ViewBinder<T> {


    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view = (View) finder.findRequiredView(source, R.id.pullUpRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (PullUpRecyclerView) finder.castView(view, R.id.pullUpRecyclerView, "field 'mRecyclerView'");

        View view2 = (View) finder.findRequiredView(source, R.id.linear_focus_no_login, "field 'linearFocusNoLogin'");
        target.linearFocusNoLogin = (LinearLayout) finder.castView(view2, R.id.linear_focus_no_login, "field 'linearFocusNoLogin'");

        View view3 = (View) finder.findRequiredView(source, R.id.onekeyfollowlayout_no_login, "field 'oneKeyFollowLayout'");
        target.oneKeyFollowLayout = (OneKeyFollowLayout) finder.castView(view3, R.id.onekeyfollowlayout_no_login, "field 'oneKeyFollowLayout'");
        
        View view4 = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'linearNoNet' and method 'click'");
        target.linearNoNet = (LinearLayout) finder.castView(view4, R.id.linear_nonet_content_container, "field 'linearNoNet'");
        // The listener goes on the same view stored in linearNoNet, so a tap on the retry
        // container calls click(). The debouncing base class drops repeated taps that arrive in
        // quick succession.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    /**
     * Only the fields are cleared here. The click listener set in bind stays attached to the view
     * itself.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.linearFocusNoLogin = null;
        target.oneKeyFollowLayout = null;
        target.linearNoNet = null;
    }
}
