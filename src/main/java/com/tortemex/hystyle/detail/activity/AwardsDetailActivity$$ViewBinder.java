/*
 * Connects an AwardsDetailActivity to its layout through Butter Knife. bind first lets the parent
 * binder fill the inherited fields. It then finds each required view by id, casts it into the
 * matching field and routes taps on the no-network container to noNetReload. unbind clears the
 * same six fields after the parent's unbind, so the activity stops holding those views.
 */
package com.tortemex.hystyle.detail.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

/**
 * AwardsDetailActivity$$ViewBinder,
 * A class implementing Butter Knife's
 * ViewBinder for additional binding of
 * fields into a target object
 */
public class AwardsDetailActivity$$ViewBinder<T extends AwardsDetailActivity> extends BaseStyleActivity$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View r_view;
		// The description names both the field and the method, so a missing view reports both
		// uses. This one view is kept in r_view because it receives both the field assignment and
		// the click listener.
		r_view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
		target.mLinearNotNetContaienr  = finder.castView(r_view,R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
		// Butter Knife's debouncing listener drops clicks that arrive before the previous one has
		// been handled, so rapid taps start a single reload.
		r_view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
					View view
			) {
				target.noNetReload();
			}
		});

		target.mLinearEmptyContaienr  = finder.castView((View) finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearEmptyContaienr'"), R.id.linear_mytopic_empty, "field 'mLinearEmptyContaienr'");

		target.mTextEmpty  = finder.castView((View) finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextEmpty'"), R.id.text_layout_content_empty, "field 'mTextEmpty'");

		target.mPullToRefreshLayout  = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_awards_detail, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_awards_detail, "field 'mPullToRefreshLayout'");

		target.mLinearLoadingContainer  = finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");

		target.mSimpleDraweeViewLoading  = finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");

	}

	@Override
	public void unbind(final T target) {
		super.unbind(target);
		target.mLinearNotNetContaienr = null;
		target.mLinearEmptyContaienr = null;
		target.mTextEmpty = null;
		target.mPullToRefreshLayout = null;
		target.mLinearLoadingContainer = null;
		target.mSimpleDraweeViewLoading = null;

	}
}
