/*
 * Looks up the hand-article screen's views by id, assigns them to the activity's fields, and sends
 * clicks from nine views to the activity's single click(View) handler. bind runs the parent binder
 * first and then handles this screen's own ids. Each id is looked up in the given source and cast
 * to the type of its field. unbind clears the same ten fields after the parent's unbind.
 */
package com.tortemex.hystyle.handarticle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class HandArticleActivity$$ViewBinder<T extends HandArticleActivity> extends BaseStyleActivity$$ViewBinder<T> {
  /**
   * The layout must contain every id below, because findRequiredView fails when an id is missing.
   * The quoted text only names the field or method for that failure message. super.bind runs first
   * so the parent's views are assigned before this screen's views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.handArticleScrollView, "field 'mHandArticleScrollView'");
    target.mHandArticleScrollView = finder.castView(view, R.id.handArticleScrollView, "field 'mHandArticleScrollView'");
    view = finder.findRequiredView(source, R.id.handArticlePageContainer, "field 'mHandArticlePageContainer'");
    target.mHandArticlePageContainer = finder.castView(view, R.id.handArticlePageContainer, "field 'mHandArticlePageContainer'");
    view = finder.findRequiredView(source, R.id.haic_hand_article_page1, "field 'mHandArticlePage1'");
    target.mHandArticlePage1 = finder.castView(view, R.id.haic_hand_article_page1, "field 'mHandArticlePage1'");
    view = finder.findRequiredView(source, R.id.recyclerView_hand_article, "field 'mRecyclerViewHandArticle'");
    target.mRecyclerViewHandArticle = finder.castView(view, R.id.recyclerView_hand_article, "field 'mRecyclerViewHandArticle'");
    view = finder.findRequiredView(source, R.id.ll_hand_article_expanded_container, "field 'mLinearExpandedContainer' and method 'click'");
    target.mLinearExpandedContainer = finder.castView(view, R.id.ll_hand_article_expanded_container, "field 'mLinearExpandedContainer'");
    // This container is both a bound field and a click source. The debouncing listener drops a tap
    // that follows another one too closely, so such a tap never reaches target.click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_article_expand, "field 'mImageExpand' and method 'click'");
    target.mImageExpand = finder.castView(view, R.id.iv_hand_article_expand, "field 'mImageExpand'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    // mViewTextCover is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_hand_article_text_cover, "field 'mViewTextCover'");
    target.mViewTextCover = view;
    view = finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    target.mLinearLoadingGif = finder.castView(view, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    view = finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mTextLoadingGif = finder.castView(view, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'");
    target.mGifImageView = finder.castView(view, R.id.gif_imageview, "field 'mGifImageView'");
    // The remaining ids are click sources only. No field holds them, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_hand_article_back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_article_next, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_article_add_paper, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_article_remove_pager, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_article_clear_paper, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_out_data, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_current_page, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls exactly the ten fields that bind assigned, so the activity keeps no view references
   * after unbinding. The click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mHandArticleScrollView = null;
    target.mHandArticlePageContainer = null;
    target.mHandArticlePage1 = null;
    target.mRecyclerViewHandArticle = null;
    target.mLinearExpandedContainer = null;
    target.mImageExpand = null;
    target.mViewTextCover = null;
    target.mLinearLoadingGif = null;
    target.mTextLoadingGif = null;
    target.mGifImageView = null;
  }
}
