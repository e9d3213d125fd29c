/*
 * Wires the drafts screen's views into MyDraftsActivity fields and connects three clickable views
 * to its delete, delete-all and top-right handlers, then clears those fields again on unbind. bind
 * calls the base binder first, so the base screen's views are set before this screen's. unbind
 * also calls the base first, then nulls the seven fields set here.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class MyDraftsActivity$$ViewBinder<T extends MyDraftsActivity> extends BaseStyleActivity$$ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so if the layout lacks any of these ids, binding fails with
   * a message naming the field or method given as the last argument.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_my_drafts, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout_my_drafts, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.linear_my_drafts_detele_container, "field 'mLinearDraftsDeteleContainer'");
    target.mLinearDraftsDeteleContainer = (LinearLayout) finder.castView(view, R.id.linear_my_drafts_detele_container, "field 'mLinearDraftsDeteleContainer'");
    // One lookup serves both the mTextDeleteNum field and the deleteDrafts click, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.text_my_drafts_delete, "field 'mTextDeleteNum' and method 'deleteDrafts'");
    target.mTextDeleteNum = (TextView) finder.castView(view, R.id.text_my_drafts_delete, "field 'mTextDeleteNum'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap runs deleteDrafts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.deleteDrafts();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover'");
    target.mLinearCover = (LinearLayout) finder.castView(view, R.id.layout_cover, "field 'mLinearCover'");
    view = finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    target.mLinearLoadingGif = (LinearLayout) finder.castView(view, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    view = finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mTextLoadingGif = (TextView) finder.castView(view, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'");
    target.mGifImageView = (GifImageView) finder.castView(view, R.id.gif_imageview, "field 'mGifImageView'");
    // Views bound only for a click listener get no field on the target, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.text_my_drafts_delete_all, "method 'deleteDraftsAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.deleteDraftsAll();
      }
    });
    view = finder.findRequiredView(source, R.id.textView_top_right, "method 'clickTopRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Unlike the other two handlers, clickTopRight receives the clicked view.
        target.clickTopRight(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are nulled; the click listeners set in bind stay attached to their views.
    target.mPullToRefreshLayout = null;
    target.mLinearDraftsDeteleContainer = null;
    target.mTextDeleteNum = null;
    target.mLinearCover = null;
    target.mLinearLoadingGif = null;
    target.mTextLoadingGif = null;
    target.mGifImageView = null;
  }
}
