/*
 * Connects each view field of TopicsAdapter.SearchViewHolder to its view in the topic row layout,
 * and disconnects them again. bind runs a find-then-cast pair for each of sixteen fields against
 * the source view, and unbind nulls the same sixteen fields. The holder's constructor calls
 * ButterKnife.bind, which runs bind, so the fields are filled before TopicsAdapter.bindTopic or
 * the listeners set in onBindViewHolder use them.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicsAdapter$SearchViewHolder$$ViewBinder<T extends TopicsAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a field description that the finder uses in its error when
   * the id is absent from the layout. A row layout missing any of these ids therefore fails when
   * the holder is created, not later with a null field. castView then converts the found View to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_topics_container, "field 'mLineaTopicContainer'");
    target.mLineaTopicContainer = finder.castView(view, R.id.linear_topics_container, "field 'mLineaTopicContainer'");
    view = finder.findRequiredView(source, R.id.linear_topic_time_container, "field 'mLineaTopicTimeContainer'");
    target.mLineaTopicTimeContainer = finder.castView(view, R.id.linear_topic_time_container, "field 'mLineaTopicTimeContainer'");
    view = finder.findRequiredView(source, R.id.image_search_topic_type, "field 'mImageTopicType'");
    target.mImageTopicType = finder.castView(view, R.id.image_search_topic_type, "field 'mImageTopicType'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_search_topic_preview, "field 'mSimpleDraweeViewPreview'");
    target.mSimpleDraweeViewPreview = finder.castView(view, R.id.simpleDraweeView_search_topic_preview, "field 'mSimpleDraweeViewPreview'");
    view = finder.findRequiredView(source, R.id.image_search_topic_time, "field 'mImageTopicTime'");
    target.mImageTopicTime = finder.castView(view, R.id.image_search_topic_time, "field 'mImageTopicTime'");
    view = finder.findRequiredView(source, R.id.text_search_topic_time, "field 'mTextTopicTime'");
    target.mTextTopicTime = finder.castView(view, R.id.text_search_topic_time, "field 'mTextTopicTime'");
    view = finder.findRequiredView(source, R.id.text_search_topic_content, "field 'mTextTopicContent'");
    target.mTextTopicContent = finder.castView(view, R.id.text_search_topic_content, "field 'mTextTopicContent'");
    view = finder.findRequiredView(source, R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'");
    target.mLinearPraiseContainer = finder.castView(view, R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'");
    view = finder.findRequiredView(source, R.id.image_item_praise_icon, "field 'mImagePraiseIcon'");
    target.mImagePraiseIcon = finder.castView(view, R.id.image_item_praise_icon, "field 'mImagePraiseIcon'");
    view = finder.findRequiredView(source, R.id.text_item_praise_num, "field 'mTextPraiseNum'");
    target.mTextPraiseNum = finder.castView(view, R.id.text_item_praise_num, "field 'mTextPraiseNum'");
    view = finder.findRequiredView(source, R.id.linear_item_comment_container, "field 'mLinearCommentContainer'");
    target.mLinearCommentContainer = finder.castView(view, R.id.linear_item_comment_container, "field 'mLinearCommentContainer'");
    view = finder.findRequiredView(source, R.id.image_item_comment_icon, "field 'mImageCommentIcon'");
    target.mImageCommentIcon = finder.castView(view, R.id.image_item_comment_icon, "field 'mImageCommentIcon'");
    view = finder.findRequiredView(source, R.id.text_item_comment_num, "field 'mTextCommentNum'");
    target.mTextCommentNum = finder.castView(view, R.id.text_item_comment_num, "field 'mTextCommentNum'");
    view = finder.findRequiredView(source, R.id.linear_item_share_container, "field 'mLinearShareContainer'");
    target.mLinearShareContainer = finder.castView(view, R.id.linear_item_share_container, "field 'mLinearShareContainer'");
    view = finder.findRequiredView(source, R.id.image_item_share_icon, "field 'mImageShareIcon'");
    target.mImageShareIcon = finder.castView(view, R.id.image_item_share_icon, "field 'mImageShareIcon'");
    // The generic id ll is matched exactly as it appears in the layout. Renaming it there means
    // changing both this lookup and the @Bind annotation on mLinearbottom.
    view = finder.findRequiredView(source, R.id.ll, "field 'mLinearbottom'");
    target.mLinearbottom = finder.castView(view, R.id.ll, "field 'mLinearbottom'");
  }

  /**
   * After this runs, the holder's view references are gone, so the holder must be bound again
   * before TopicsAdapter touches any of these fields.
   */
  @Override public void unbind(T target) {
    target.mLineaTopicContainer = null;
    target.mLineaTopicTimeContainer = null;
    target.mImageTopicType = null;
    target.mSimpleDraweeViewPreview = null;
    target.mImageTopicTime = null;
    target.mTextTopicTime = null;
    target.mTextTopicContent = null;
    target.mLinearPraiseContainer = null;
    target.mImagePraiseIcon = null;
    target.mTextPraiseNum = null;
    target.mLinearCommentContainer = null;
    target.mImageCommentIcon = null;
    target.mTextCommentNum = null;
    target.mLinearShareContainer = null;
    target.mImageShareIcon = null;
    target.mLinearbottom = null;
  }
}
