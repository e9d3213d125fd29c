/*
 * Binds and clears the three widgets of the comment header row: the comment count text, the like
 * count text and the refresh icon. bind resolves each required id in source and casts the view to
 * the field type; unbind nulls the same three fields.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicRecyclerViewAdapter$TopicCommentTopViewHolder$$ViewBinder<T extends TopicRecyclerViewAdapter$TopicCommentTopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ButterKnife.Finder x = finder;
    // The Finder fails here if the header layout lacks this id, so a renamed id fails at bind time
    // rather than at first use.
    View view = x.findRequiredView(source, R.id.text_item_comment_num, "field 'mTextCommentNum'");
    target.mTextCommentNum = (TextView) x.<TextView>castView(view, R.id.text_item_comment_num, "field 'mTextCommentNum'");

    view = (View) x.findRequiredView(source, R.id.text_item_comment_favorite_num, "field 'mTextFavoriteNum'");
    target.mTextFavoriteNum = (TextView) x.<TextView>castView(view, R.id.text_item_comment_favorite_num, "field 'mTextFavoriteNum'");

    view = (View) x.findRequiredView(source, R.id.image_comment_refresh, "field 'mImageCommentRefresh'");
    target.mImageCommentRefresh = (ImageView) x.<ImageView>castView(view, R.id.image_comment_refresh, "field 'mImageCommentRefresh'");
  }

  @Override public void unbind(T target) {
    target.mTextCommentNum = null;
    target.mTextFavoriteNum = null;
    target.mImageCommentRefresh = null;
  }
}
