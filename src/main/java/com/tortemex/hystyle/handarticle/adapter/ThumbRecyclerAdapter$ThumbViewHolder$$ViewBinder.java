/*
 * Butter Knife binder that finds a thumbnail row's container and its Fresco image view by id and
 * stores them in the ThumbViewHolder fields.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

// Generated code from Butter Knife. Do not modify!
public class ThumbRecyclerAdapter$ThumbViewHolder$$ViewBinder<T extends ThumbRecyclerAdapter.ThumbViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.linear_hand_article_item_thumb_container, "field 'mLinearThumbContainer'");
    target.mLinearThumbContainer = finder.castView(view, R.id.linear_hand_article_item_thumb_container, "field 'mLinearThumbContainer'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_hand_article_item_thumb, "field 'mSimpleDraweeViewThumb'");
    target.mSimpleDraweeViewThumb = finder.castView(view, R.id.simpleDraweeView_hand_article_item_thumb, "field 'mSimpleDraweeViewThumb'");
  }

  /**
   * Clearing both fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.mLinearThumbContainer = null;
    target.mSimpleDraweeViewThumb = null;
  }
}
