/*
 * Wires the views of the search tag result screen into the activity's fields and detaches them
 * again. bind first lets the parent binder bind its own views. It then looks up each required view
 * by id in the source, casts it to the field's type and stores it on the target. The no-network
 * container also gets a click handler that calls noNetReload. unbind clears the same seven fields
 * after the parent's unbind, so bind must run before the activity touches any of these views.
 */
package com.tortemex.hystyle.search.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

public class SearchTagResultActivity$$ViewBinder<T extends SearchTagResultActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so a renamed view id shows up here rather than as a null field later.
        view = (View) finder.findRequiredView(source, R.id.pullToRefreshLayout_search_tag, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout_search_tag, "field 'mPullToRefreshLayout'");

        view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
        target.mLinearNotNetContaienr = (LinearLayout) finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a burst of taps on the
        // retry panel does not start several reloads at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.noNetReload();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");
        target.mLinearTopicEmpty = (LinearLayout) finder.castView(view, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");

        view = (View) finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
        target.mTextContentEmpty = (TextView) finder.castView(view, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");


        view = (View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        target.mLinearLoadingContainer = (LinearLayout) finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");

        view = (View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        target.mSimpleDraweeViewLoading = (SimpleDraweeView) finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");

        view = (View) finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
        target.mTextNotNetContaienr = (TextView) finder.castView(view, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Once these fields are null, any code that touches these views after unbind sees null
        // instead of a stale view.
        target.mPullToRefreshLayout = null;
        target.mLinearNotNetContaienr = null;
        target.mLinearTopicEmpty = null;
        target.mTextContentEmpty = null;
        target.mLinearLoadingContainer = null;
        target.mSimpleDraweeViewLoading = null;
        target.mTextNotNetContaienr = null;
    }
}
