/*
 * Binds the comments screen's views and its retry click onto a MyCommentsActivity and releases
 * them again. bind runs the base binder first, then finds each required view by id, casts it and
 * stores it in the matching activity field. unbind clears those same fields after the base unbind.
 * The pull-to-refresh layout's inner list is not bound here, so the activity takes it from the
 * layout itself.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class MyCommentsActivity$$ViewBinder<T extends MyCommentsActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so that fields declared by BaseStyleActivity are set before
        // this subclass's views are looked up.
        super.bind(finder, target, source);

        target.mPullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_my_comments, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_my_comments, "field 'mPullToRefreshLayout'");
        View view;
        // One lookup serves both the field and the click handler, and the message names both, so a
        // missing view reports every binding that depends on it.
        view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
        target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
        // The debouncing listener collapses rapid repeated taps on the no-network panel instead of
        // letting each one call noNetReload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.noNetReload();
            }
        });
        target.mLinearLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        target.mSimpleDraweeViewLoading = finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        target.mTextNotNetContaienr = finder.castView((View) finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'"), R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
        target.mEmptyText = finder.castView((View) finder.findRequiredView(source, R.id.linear_empty_text, "field 'mEmptyText'"), R.id.linear_empty_text, "field 'mEmptyText'");
        target.mLinearEemty = finder.castView((View) finder.findRequiredView(source, R.id.linear_mycomment_empty, "field 'mLinearEemty'"), R.id.linear_mycomment_empty, "field 'mLinearEemty'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing these references lets the views go with the activity; any access to these
        // fields after unbind finds null.
        target.mPullToRefreshLayout = null;
        target.mLinearNotNetContaienr = null;
        target.mLinearLoadingContainer = null;
        target.mSimpleDraweeViewLoading = null;
        target.mTextNotNetContaienr = null;
        target.mEmptyText = null;
        target.mLinearEemty = null;
    }
}
