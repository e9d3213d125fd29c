/*
 * Binds the notifications screen's views to the activity's fields after the base binder has bound
 * its own views, and sets those fields back to null on unbind. Each view is looked up by id as
 * required and then cast to its field's type. The no-network container also gets a click listener
 * that calls the activity's reload method.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

/**
 * Binder
 */
public class MyNotificationsActivity$$ViewBinder<T extends MyNotificationsActivity> extends BaseStyleActivity$$ViewBinder<T> {
	
	
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The base binder runs first, so the views it binds are already set before these lookups.
		// unbind also calls super first and then nulls the fields.
		super.bind(finder, target, source);
		target.mPullToRefreshLayout  =  finder.castView(finder.findRequiredView(source, R.id.pullToRefreshLayout_my_notifications, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_my_notifications, "field 'mPullToRefreshLayout'"); 
        // The view is fetched once and used twice, as the field's value and as the click source,
        // so the reload handler sits on the same container the field points to.
        View view  =  finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'"); 
	    target.mLinearNotNetContaienr  =  finder.castView(view,R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'"); 
	    // ButterKnife's debouncing listener drops quick repeat taps, so a burst of taps gives one
	    // noNetReload call.
	    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.noNetReload();
			}
		});
	    target.mLinearLoadingContainer  =  finder.castView(finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"); 
	    target.mSimpleDraweeViewLoading  =  finder.castView(finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"); 
	    target.mTextNotNetContaienr  =  finder.castView(finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'"), R.id.text_nonet_content, "field 'mTextNotNetContaienr'"); 
	    target.mLinearCommentEmpty  =  finder.castView(finder.findRequiredView(source, R.id.linear_mycomment_empty, "field 'mLinearCommentEmpty'"), R.id.linear_mycomment_empty, "field 'mLinearCommentEmpty'"); 
	    target.mEmptyText  =  finder.castView(finder.findRequiredView(source, R.id.linear_empty_text, "field 'mEmptyText'"), R.id.linear_empty_text, "field 'mEmptyText'"); 
	}
				
				

	@Override
	public void unbind(T target) {
	    super.unbind(target);
		// After unbind these fields are null, so any code that reaches them later sees null, not
		// the old views.
		target.mPullToRefreshLayout = null;
		target.mLinearNotNetContaienr = null;
		target.mLinearLoadingContainer = null;
		target.mSimpleDraweeViewLoading = null;
		target.mTextNotNetContaienr = null;
		target.mLinearCommentEmpty = null;
		target.mEmptyText = null;
	}
  
}
