/*
 * Binds a comment list item into a TopicDetailAdapter.TopicCommentListViewHolder and clears it
 * again. bind resolves thirteen ids in the source in a fixed order: head layout, avatar, name
 * container, sofa image, nickname, identity, publish place and time, praise container, image and
 * count, content text, and sub-comment container. Each view is cast to its field's type and
 * stored. unbind nulls the same thirteen fields, so the holder keeps no view references between
 * binds.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicCommentListViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicCommentListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first required lookup. If this id is absent, the error stops bind before any of the
    // twelve later fields is set, and they keep their earlier values.
    view = finder.findRequiredView(source, R.id.head_topicdetail_item, "field 'layoutHead'");
    target.layoutHead = finder.castView(view, R.id.head_topicdetail_item, "field 'layoutHead'");
    view = finder.findRequiredView(source, R.id.image_item_topic_user_avatar, "field 'mImageCommentUserAvatar'");
    target.mImageCommentUserAvatar = finder.castView(view, R.id.image_item_topic_user_avatar, "field 'mImageCommentUserAvatar'");
    view = finder.findRequiredView(source, R.id.ll_topic_comment_nameandsex_container, "field 'mLinearCommentNameContainer'");
    target.mLinearCommentNameContainer = finder.castView(view, R.id.ll_topic_comment_nameandsex_container, "field 'mLinearCommentNameContainer'");
    view = finder.findRequiredView(source, R.id.image_item_topic_sofa, "field 'mImageCommentSofa'");
    target.mImageCommentSofa = finder.castView(view, R.id.image_item_topic_sofa, "field 'mImageCommentSofa'");
    view = finder.findRequiredView(source, R.id.text_item_topic_user_nickname, "field 'mTextUserNickName'");
    target.mTextUserNickName = finder.castView(view, R.id.text_item_topic_user_nickname, "field 'mTextUserNickName'");
    view = finder.findRequiredView(source, R.id.image_item_topic_identity, "field 'mImageIdentity'");
    target.mImageIdentity = finder.castView(view, R.id.image_item_topic_identity, "field 'mImageIdentity'");
    view = finder.findRequiredView(source, R.id.text_item_topic_user_publish_place, "field 'mTextPublishPlace'");
    target.mTextPublishPlace = finder.castView(view, R.id.text_item_topic_user_publish_place, "field 'mTextPublishPlace'");
    view = finder.findRequiredView(source, R.id.text_item_topic_user_publish_time, "field 'mTextPublishTime'");
    target.mTextPublishTime = finder.castView(view, R.id.text_item_topic_user_publish_time, "field 'mTextPublishTime'");
    view = finder.findRequiredView(source, R.id.linear_item_topic_comment_support, "field 'mLinearCommentPraiseContainer'");
    target.mLinearCommentPraiseContainer = finder.castView(view, R.id.linear_item_topic_comment_support, "field 'mLinearCommentPraiseContainer'");
    view = finder.findRequiredView(source, R.id.image_item_topic_comment_support, "field 'mImageCommentPraise'");
    target.mImageCommentPraise = finder.castView(view, R.id.image_item_topic_comment_support, "field 'mImageCommentPraise'");
    // The id is used exactly as the resource declares it. Renaming it in the layout without
    // changing it here makes this lookup fail and ends bind.
    view = finder.findRequiredView(source, R.id.text__item_topic_comment_support_num, "field 'mTextCommentPraiseNum'");
    target.mTextCommentPraiseNum = finder.castView(view, R.id.text__item_topic_comment_support_num, "field 'mTextCommentPraiseNum'");
    view = finder.findRequiredView(source, R.id.text_item_topic_comment_list_content, "field 'mTextCommentContent'");
    target.mTextCommentContent = finder.castView(view, R.id.text_item_topic_comment_list_content, "field 'mTextCommentContent'");
    // The last field bound. Every earlier lookup must succeed before subCommentContainer is set.
    view = finder.findRequiredView(source, R.id.comment_sbu_container, "field 'subCommentContainer'");
    target.subCommentContainer = finder.castView(view, R.id.comment_sbu_container, "field 'subCommentContainer'");
  }

  /**
   * Each field set in bind is cleared here, in the same order, so code that touches the holder
   * after unbind sees null rather than a stale view.
   */
  @Override public void unbind(T target) {
    target.layoutHead = null;
    target.mImageCommentUserAvatar = null;
    target.mLinearCommentNameContainer = null;
    target.mImageCommentSofa = null;
    target.mTextUserNickName = null;
    target.mImageIdentity = null;
    target.mTextPublishPlace = null;
    target.mTextPublishTime = null;
    target.mLinearCommentPraiseContainer = null;
    target.mImageCommentPraise = null;
    target.mTextCommentPraiseNum = null;
    target.mTextCommentContent = null;
    target.subCommentContainer = null;
  }
}
