/*
 * Binds the comment header of a TopicDetailAdapter.TopicCommentTopViewHolder from four ids:
 * comment count, praise count, refresh image and switch. unbind nulls the same four fields.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicCommentTopViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicCommentTopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_comment_num, "field 'mTextCommentNum'");
    target.mTextCommentNum = finder.castView(view, R.id.text_item_comment_num, "field 'mTextCommentNum'");
    view = finder.findRequiredView(source, R.id.text_item_comment_praise_num, "field 'mTextPraiseNum'");
    target.mTextPraiseNum = finder.castView(view, R.id.text_item_comment_praise_num, "field 'mTextPraiseNum'");
    view = finder.findRequiredView(source, R.id.image_comment_refresh, "field 'mImageCommendRefresh'");
    target.mImageCommendRefresh = finder.castView(view, R.id.image_comment_refresh, "field 'mImageCommendRefresh'");
    // switchBtn takes whatever type its field declares. castView fails with an error naming
    // 'switchBtn' if the view at comment_mswitch is of another type.
    view = finder.findRequiredView(source, R.id.comment_mswitch, "field 'switchBtn'");
    target.switchBtn = finder.castView(view, R.id.comment_mswitch, "field 'switchBtn'");
  }

  @Override public void unbind(T target) {
    target.mTextCommentNum = null;
    target.mTextPraiseNum = null;
    target.mImageCommendRefresh = null;
    target.switchBtn = null;
  }
}
