/*
 * Connects MyTopicActivity's view fields to its inflated layout after the base binder has bound
 * its own. bind finds each required view in source, casts it to the field type, stores it on
 * target and attaches a touch listener to the no-network panel. unbind lets the base binder clear
 * its fields first, then nulls the four set here so target stops holding these views.
 */
package com.tortemex.hystyle.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class MyTopicActivity$$ViewBinder<T extends com.tortemex.hystyle.activity.MyTopicActivity> extends com.tortemex.hystyle.activity.BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView and castView fail with the quoted description when a view is missing or
        // of another type, so a layout mismatch shows up as soon as binding runs.
        view = (View) finder.findRequiredView((Object) source, R.id.pullToRefreshLayout_mynotification, "field \'mPullToRefreshLayout\'");
        target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout_mynotification, "field \'mPullToRefreshLayout\'");
        view = (View) finder.findRequiredView((Object) source, 2131558905, "field \'llNonet\' and method \'reload\'");
        target.llNonet = (LinearLayout) finder.castView(view, 2131558905, "field \'llNonet\'");
        // One lookup serves both the llNonet field and this touch listener, which is built from
        // this binder and target.
        view.setOnTouchListener(new ReloadTouchListener(this, target));
        target.llLoading = (LinearLayout) finder.castView((View) finder.findRequiredView((Object) source, R.id.linear_my_loading_container, "field \'llLoading\'"), R.id.linear_my_loading_container, "field \'llLoading\'");
        target.ivLoading = (GifImageView) finder.castView((View) finder.findRequiredView((Object) source, R.id.image_content_loading, "field \'ivLoading\'"), R.id.image_content_loading, "field \'ivLoading\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mPullToRefreshLayout = null;
        target.llNonet = null;
        target.llLoading = null;
        target.ivLoading = null;
    }
}
