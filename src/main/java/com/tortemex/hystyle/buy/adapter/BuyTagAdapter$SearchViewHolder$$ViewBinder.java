/*
 * Connects each SearchViewHolder field to its view in the item layout for ButterKnife. bind runs
 * once per holder, reached from the holder's constructor through ButterKnife.bind. It looks up
 * thirteen required views by id and casts each one to its field's declared type. unbind later
 * nulls the same thirteen fields so the holder no longer references those views. The field list in
 * bind and unbind must stay in step with the @Bind annotations in SearchViewHolder.
 */
package com.tortemex.hystyle.buy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BuyTagAdapter$SearchViewHolder$$ViewBinder<T extends BuyTagAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, so every view listed here must exist
   * in the inflated row. The description string names the field in that error. castView then casts
   * the found View to the target field's type and uses the same description if the cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLineaTopicContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_topics_container, "field 'mLineaTopicContainer'"), R.id.linear_topics_container, "field 'mLineaTopicContainer'");
    target.mSimpleDraweeViewPreview = finder.castView((View) finder.findRequiredView(source, R.id.simpleDraweeView_search_topic_preview, "field 'mSimpleDraweeViewPreview'"), R.id.simpleDraweeView_search_topic_preview, "field 'mSimpleDraweeViewPreview'");
    target.mTextTopicTime = finder.castView((View) finder.findRequiredView(source, R.id.text_search_topic_time, "field 'mTextTopicTime'"), R.id.text_search_topic_time, "field 'mTextTopicTime'");
    target.tvStartEndTime = finder.castView((View) finder.findRequiredView(source, R.id.text_start_end_time, "field 'tvStartEndTime'"), R.id.text_start_end_time, "field 'tvStartEndTime'");
    target.mTextTopicContent = finder.castView((View) finder.findRequiredView(source, R.id.text_search_topic_content, "field 'mTextTopicContent'"), R.id.text_search_topic_content, "field 'mTextTopicContent'");
    target.mLinearPraiseContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'"), R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'");
    target.mImagePraiseIcon = finder.castView((View) finder.findRequiredView(source, R.id.image_item_praise_icon, "field 'mImagePraiseIcon'"), R.id.image_item_praise_icon, "field 'mImagePraiseIcon'");
    target.mTextPraiseNum = finder.castView((View) finder.findRequiredView(source, R.id.text_item_praise_num, "field 'mTextPraiseNum'"), R.id.text_item_praise_num, "field 'mTextPraiseNum'");
    target.mLinearCommentContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_item_comment_container, "field 'mLinearCommentContainer'"), R.id.linear_item_comment_container, "field 'mLinearCommentContainer'");
    target.mImageCommentIcon = finder.castView((View) finder.findRequiredView(source, R.id.image_item_comment_icon, "field 'mImageCommentIcon'"), R.id.image_item_comment_icon, "field 'mImageCommentIcon'");
    target.mTextCommentNum = finder.castView((View) finder.findRequiredView(source, R.id.text_item_comment_num, "field 'mTextCommentNum'"), R.id.text_item_comment_num, "field 'mTextCommentNum'");
    target.mLinearShareContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_item_share_container, "field 'mLinearShareContainer'"), R.id.linear_item_share_container, "field 'mLinearShareContainer'");
    target.mImageShareIcon = finder.castView((View) finder.findRequiredView(source, R.id.image_item_share_icon, "field 'mImageShareIcon'"), R.id.image_item_share_icon, "field 'mImageShareIcon'");
  }

  /**
   * Nulls every field that bind set, in the same order, so a holder released through
   * ButterKnife.unbind no longer keeps the row's views reachable.
   */
  @Override
  public void unbind(T target) {
    target.mLineaTopicContainer = null;
    target.mSimpleDraweeViewPreview = null;
    target.mTextTopicTime = null;
    target.tvStartEndTime = null;
    target.mTextTopicContent = null;
    target.mLinearPraiseContainer = null;
    target.mImagePraiseIcon = null;
    target.mTextPraiseNum = null;
    target.mLinearCommentContainer = null;
    target.mImageCommentIcon = null;
    target.mTextCommentNum = null;
    target.mLinearShareContainer = null;
    target.mImageShareIcon = null;
  }
}
