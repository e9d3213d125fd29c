/*
 * Connects MyWordsActivity's view fields and two listeners to the views in its layout, and clears
 * those fields again. bind first lets the base binder attach the base fields. It then looks up
 * each view by resource id through the finder, which throws when a required view is missing, casts
 * the view to the field's type and stores it. The no-network container gets a debounced click that
 * calls noNetReload, and the cover layout gets a touch listener that returns coverOnClick's
 * result. unbind runs the base unbind, then nulls the same ten fields that bind set.
 */
package com.tortemex.hystyle.own.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

public class MyWordsActivity$$ViewBinder<T extends MyWordsActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The views declared by the base activity are bound before any of the ones below.
        super.bind(finder, target, source);

        target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_my_words, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_my_words, "field 'mPullToRefreshLayout'");
        View view;
        // A single lookup serves both the field and the click listener, so the found view is kept
        // in a local and reused.
        view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
        target.mLinearNotNetContaienr = (LinearLayout) finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
        // The debouncing listener suppresses clicks that arrive in quick succession, so rapid taps
        // on the no-network panel start one reload rather than several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noNetReload();
            }
        });
        target.mLinearLoadingContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        target.mSimpleDraweeViewLoading = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        target.mTextNotNetContaienr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'"), R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
        target.mListContainer = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview_list, "field 'mListContainer'"), R.id.listview_list, "field 'mListContainer'");
        target.mLinearContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearlayout_list, "field 'mLinearContainer'"), R.id.linearlayout_list, "field 'mLinearContainer'");
        View view1;
        // This lookup, like the one above, feeds both a field and a listener, so it also goes
        // through a local.
        view1 = (View) finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover' and method 'coverOnClick'");
        target.mLinearCover = (LinearLayout) finder.castView(view1, R.id.layout_cover, "field 'mLinearCover'");
        // The boolean from coverOnClick is returned unchanged, so that method decides whether the
        // touch counts as consumed.
        view1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.coverOnClick(p0, p1);
            }
        });
        target.mLinearCommentEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_mycomment_empty, "field 'mLinearCommentEmpty'"), R.id.linear_mycomment_empty, "field 'mLinearCommentEmpty'");
        target.mEmptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.linear_empty_text, "field 'mEmptyText'"), R.id.linear_empty_text, "field 'mEmptyText'");
    }


    @Override
    public void unbind(T target) {
        // The base fields are released first, then this class's fields; the listeners added in
        // bind stay attached to their views.
        super.unbind(target);
        target.mPullToRefreshLayout = null;
        target.mLinearNotNetContaienr = null;
        target.mLinearLoadingContainer = null;
        target.mSimpleDraweeViewLoading = null;
        target.mTextNotNetContaienr = null;
        target.mListContainer = null;
        target.mLinearContainer = null;
        target.mLinearCover = null;
        target.mLinearCommentEmpty = null;
        target.mEmptyText = null;
    }

}
