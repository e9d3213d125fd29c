/*
 * Wires UserCenterActivity's views for ButterKnife. bind looks up each required view by id in
 * source and casts it into the matching field of target. It also hooks debounced clicks on the
 * no-network panel to noNetReload and on the top-right button to openPrivateMsg. unbind clears
 * those fields again.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

public class UserCenterActivity$$ViewBinder<T extends com.tortemex.hystyle.usercenter.activity.UserCenterActivity> extends BaseStyleActivity$$ViewBinder<T> {
	@Override
  	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    	// The base binder runs first, so the fields of BaseStyleActivity are set before this class
    	// binds its own.
    	super.bind(finder, target, source);

    	View view;
    	// findRequiredView fails, quoting the description, when the id is absent from the layout,
    	// so every id used here must exist in the activity's layout.
    	view = finder.findRequiredView(source, R.id.pullToRefreshLayout_user_center, "field 'mPullToRefreshLayout'");
    	target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_user_center, "field 'mPullToRefreshLayout'");
    	view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    	target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    	// DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the panel
    	// calls noNetReload once.
    	view.setOnClickListener(
      		new DebouncingOnClickListener() {
        		@Override
        		public void doClick(View clickedView) {
          		target.noNetReload();
        		}
      		});
    	view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    	target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    	view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    	target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    	view = finder.findRequiredView(source, R.id.linear_no_user_container, "field 'mLinearNoUserContainer'");
    	target.mLinearNoUserContainer = finder.castView(view, R.id.linear_no_user_container, "field 'mLinearNoUserContainer'");
    	// This button only gets a click handler and no field holds it, so unbind has nothing to
    	// clear for it.
    	view = finder.findRequiredView(source, R.id.imageButton_top_right, "method 'openPrivateMsg'");
    	view.setOnClickListener(
      		new DebouncingOnClickListener() {
        		@Override
        		public void doClick(View clickedView) {
          		target.openPrivateMsg();
        		}
      		});
  	}

  	@Override
  	public void unbind(T target) {
    	super.unbind(target);

    	target.mPullToRefreshLayout = null;
    	target.mLinearNotNetContaienr = null;
    	target.mLinearLoadingContainer = null;
    	target.mSimpleDraweeViewLoading = null;
    	target.mLinearNoUserContainer = null;

  	}
}
