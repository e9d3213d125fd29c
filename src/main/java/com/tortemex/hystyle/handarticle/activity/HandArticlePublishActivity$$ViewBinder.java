/*
 * Binds the publish screen's views to the activity's fields and clears them again afterwards. bind
 * runs the parent binder first, then looks up each id in the source with findRequiredView, which
 * fails with the quoted field description if a view is absent, and casts the result to the field's
 * type. It also routes clicks on the add-tag row and the tag flow area to the activity's addTag.
 * unbind calls the parent's unbind, then nulls the same eight fields, so the activity no longer
 * holds these views.
 */
package com.tortemex.hystyle.handarticle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleEditActivity$$ViewBinder;

public class HandArticlePublishActivity$$ViewBinder<T extends HandArticlePublishActivity> extends BaseStyleEditActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own fields first, so inherited views are set before this subclass
    // reads or wires anything.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edit_hand_article_title, "field 'mEditHandArticleTitle'");
    target.mEditHandArticleTitle = finder.castView(view, R.id.edit_hand_article_title, "field 'mEditHandArticleTitle'");
    view = finder.findRequiredView(source, R.id.linear_add_tag, "field 'mLinearAddTag' and method 'addTag'");
    target.mLinearAddTag = finder.castView(view, R.id.linear_add_tag, "field 'mLinearAddTag'");
    // DebouncingOnClickListener ignores a second click that comes too soon after the first, so a
    // quick double tap cannot launch the tag picker twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.addTag(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tagFlowLayout_hand_article, "field 'mTagFlowLayout' and method 'addTag'");
    target.mTagFlowLayout = finder.castView(view, R.id.tagFlowLayout_hand_article, "field 'mTagFlowLayout'");
    // The tag flow area gets the same handler, so tapping either the empty prompt row or the tag
    // area opens the picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.addTag(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.add_tag_out_side, "field 'tagAddImg'");
    target.tagAddImg = finder.castView(view, R.id.add_tag_out_side, "field 'tagAddImg'");
    view = finder.findRequiredView(source, R.id.recyclerView_thumb, "field 'mRecyclerViewThumb'");
    target.mRecyclerViewThumb = finder.castView(view, R.id.recyclerView_thumb, "field 'mRecyclerViewThumb'");
    view = finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    target.mLinearLoadingGif = finder.castView(view, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    view = finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mTextLoadingGif = finder.castView(view, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'");
    target.mGifImageView = finder.castView(view, R.id.gif_imageview, "field 'mGifImageView'");
  }

  @Override public void unbind(T target) {
    // Parent fields are cleared before this subclass's fields, which is the reverse of the order
    // in bind.
    super.unbind(target);

    target.mEditHandArticleTitle = null;
    target.mLinearAddTag = null;
    target.mTagFlowLayout = null;
    target.tagAddImg = null;
    target.mRecyclerViewThumb = null;
    target.mLinearLoadingGif = null;
    target.mTextLoadingGif = null;
    target.mGifImageView = null;
  }
}
