/*
 * Connects StarPersonalAdapter.SearchViewHolder, the topic row, to its layout. bind looks up
 * fifteen required views by id, casts each one to the type of its field and assigns it. unbind
 * nulls the same fifteen fields. StarPersonalAdapter.bindTopicItem reads these fields on every
 * bind, so any view added to or removed from the holder needs a matching change in both methods
 * here.
 */
package com.tortemex.hystyle.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class StarPersonalAdapter$SearchViewHolder$$ViewBinder<T extends StarPersonalAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row's item view passed in from the holder's constructor. The lookups run in
   * declaration order, and binding stops at the first id that is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two containers and the type icon come first. The adapter hides the type icon and puts a
    // click listener on the time container.
    view = finder.findRequiredView(source, R.id.linear_topics_container, "field 'mLineaTopicContainer'");
    target.mLineaTopicContainer = finder.castView(view, R.id.linear_topics_container, "field 'mLineaTopicContainer'");
    view = finder.findRequiredView(source, R.id.linear_topic_time_container, "field 'mLineaTopicTimeContainer'");
    target.mLineaTopicTimeContainer = finder.castView(view, R.id.linear_topic_time_container, "field 'mLineaTopicTimeContainer'");
    view = finder.findRequiredView(source, R.id.image_search_topic_type, "field 'mImageTopicType'");
    target.mImageTopicType = finder.castView(view, R.id.image_search_topic_type, "field 'mImageTopicType'");
    // The preview drawee gets fixed layout params and a Fresco controller from the adapter on each
    // bind.
    view = finder.findRequiredView(source, R.id.simpleDraweeView_search_topic_preview, "field 'mSimpleDraweeViewPreview'");
    target.mSimpleDraweeViewPreview = finder.castView(view, R.id.simpleDraweeView_search_topic_preview, "field 'mSimpleDraweeViewPreview'");
    view = finder.findRequiredView(source, R.id.image_search_topic_time, "field 'mImageTopicTime'");
    target.mImageTopicTime = finder.castView(view, R.id.image_search_topic_time, "field 'mImageTopicTime'");
    view = finder.findRequiredView(source, R.id.text_search_topic_time, "field 'mTextTopicTime'");
    target.mTextTopicTime = finder.castView(view, R.id.text_search_topic_time, "field 'mTextTopicTime'");
    view = finder.findRequiredView(source, R.id.text_search_topic_content, "field 'mTextTopicContent'");
    target.mTextTopicContent = finder.castView(view, R.id.text_search_topic_content, "field 'mTextTopicContent'");
    // The praise group (container, icon, count) is followed by the comment and share groups. The
    // praise fields are public in the holder, so callers can reach them through
    // StarPersonalAdapter.getViewHolder.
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
  }

  /**
   * Clearing the fields in the same order as bind keeps the two lists easy to compare when a field
   * is added.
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
  }
}
