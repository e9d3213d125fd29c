/*
 * Binds the buy-tag screen's layout views into BuyTagActivity's fields and routes taps on the
 * no-network container to noNetReload; unbind later clears the same fields. bind runs the parent
 * binder first, so views the base activity declares are set before these. Each lookup goes through
 * findRequiredView, so a layout missing one of these ids fails during binding, with the quoted
 * field name in the message, rather than leaving a null field. unbind releases these eight view
 * references after the parent's.
 */
package com.tortemex.hystyle.buy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

public class BuyTagActivity$$ViewBinder<T extends BuyTagActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_buy_tag, "field \'mPullToRefreshLayout\'"), R.id.pullToRefreshLayout_buy_tag, "field \'mPullToRefreshLayout\'");
        // This view is looked up once and then used twice, for the field and for the click
        // listener, so its description names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field \'mLinearNotNetContaienr\' and method \'noNetReload\'");
        target.mLinearNotNetContaienr = (LinearLayout) finder.castView(view, R.id.linear_nonet_content_container, "field \'mLinearNotNetContaienr\'");
        // DebouncingOnClickListener drops rapid repeat taps before they reach doClick, so one
        // burst of taps starts one reload rather than several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noNetReload();
            }
        });
        target.mLinearLoadingContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field \'mLinearLoadingContainer\'"), R.id.linear_content_loading_container, "field \'mLinearLoadingContainer\'");
        target.mSimpleDraweeViewLoading = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field \'mSimpleDraweeViewLoading\'"), R.id.image_content_loading, "field \'mSimpleDraweeViewLoading\'");
        target.mTextNotNetContaienr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_nonet_content, "field \'mTextNotNetContaienr\'"), R.id.text_nonet_content, "field \'mTextNotNetContaienr\'");
        target.mLinearTopicEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_mytopic_empty, "field \'mLinearTopicEmpty\'"), R.id.linear_mytopic_empty, "field \'mLinearTopicEmpty\'");
        target.tvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_layout_content_empty, "field \'tvEmpty\'"), R.id.text_layout_content_empty, "field \'tvEmpty\'");
        target.tvTopRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_top_publish_right, "field \'tvTopRight\'"), R.id.tv_top_publish_right, "field \'tvTopRight\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling every bound field lets the views be collected even if the target outlives its
        // layout.
        target.mPullToRefreshLayout = null;
        target.mLinearNotNetContaienr = null;
        target.mLinearLoadingContainer = null;
        target.mSimpleDraweeViewLoading = null;
        target.mTextNotNetContaienr = null;
        target.mLinearTopicEmpty = null;
        target.tvEmpty = null;
        target.tvTopRight = null;
    }
}
