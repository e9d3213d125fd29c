/*
 * Binds the user-search activity's fields to its layout, after the parent binder has bound its own
 * fields. Each required view is found by id in source and cast into target's matching field. The
 * no-network container also gets a click listener that calls noNetReload. unbind calls the parent
 * and then clears the same five fields, so both methods must be kept to the same set of views.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

public class SearchUserResultActivity$$ViewBinder<T extends SearchUserResultActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // This id differs from the topic screens' pull layout id. A missing id or a mismatched
        // view type fails with an error naming the quoted field.
        view = finder.findRequiredView(source, R.id.pullToRefreshLayout_search_user_result, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_search_user_result, "field 'mPullToRefreshLayout'");
        view = finder.findRequiredView(source, R.id.linear_search_empty, "field 'mLinearSearchEmpty'");
        target.mLinearSearchEmpty = finder.castView(view, R.id.linear_search_empty, "field 'mLinearSearchEmpty'");
        view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearContentLoadingContainer'");
        target.mLinearContentLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearContentLoadingContainer'");
        view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mGifImageLoading'");
        target.mGifImageLoading = finder.castView(view, R.id.image_content_loading, "field 'mGifImageLoading'");
        view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer' and method 'noNetReload'");
        target.mLinearNoNetContentContainer = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer'");
        // Rapid repeated taps are dropped by the debouncing listener, giving one noNetReload call
        // per tap burst.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.noNetReload(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mPullToRefreshLayout = null;
        target.mLinearSearchEmpty = null;
        target.mLinearContentLoadingContainer = null;
        target.mGifImageLoading = null;
        target.mLinearNoNetContentContainer = null;
    }
}
