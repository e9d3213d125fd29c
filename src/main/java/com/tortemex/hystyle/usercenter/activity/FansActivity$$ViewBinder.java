/*
 * Connects FansActivity's annotated fields to views in its layout and sends taps on the no-network
 * panel to noNetReload. bind runs the base binder first and then fills the six fields, and unbind
 * clears the same fields.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

/**
 * The type parameter lets the binder write FansActivity's package-visible fields directly, since
 * both classes share a package.
 */
public class FansActivity$$ViewBinder<T extends FansActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds its own views first, so fields declared in BaseStyleActivity are
        // set before the ones below.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, and castView reports a view of the wrong type in the same way.
        view = (View) finder.findRequiredView(source, R.id.pullToRefreshLayout_fans, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout_fans, "field 'mPullToRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
        target.mLinearNotNetContaienr = (LinearLayout) finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
        // The listener captures the final target, so noNetReload runs on the same activity this
        // bind call received. DebouncingOnClickListener drops taps that arrive while an earlier
        // tap is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.noNetReload();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        target.mLinearLoadingContainer = (LinearLayout) finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        view = (View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        target.mSimpleDraweeViewLoading = (SimpleDraweeView) finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        view = (View) finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearContentEmptyContainer'");
        target.mLinearContentEmptyContainer = (LinearLayout) finder.castView(view, R.id.linear_mytopic_empty, "field 'mLinearContentEmptyContainer'");
        view = (View) finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
        target.mTextContentEmpty = (TextView) finder.castView(view, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // The fields are cleared after the base unbind, so the activity no longer holds references
        // to these views.
        target.mPullToRefreshLayout = null;
        target.mLinearNotNetContaienr = null;
        target.mLinearLoadingContainer = null;
        target.mSimpleDraweeViewLoading = null;
        target.mLinearContentEmptyContainer = null;
        target.mTextContentEmpty = null;
    }
}
