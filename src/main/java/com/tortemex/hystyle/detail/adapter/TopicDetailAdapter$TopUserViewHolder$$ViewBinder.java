/*
 * Binds the top user block of the topic detail into a TopicDetailAdapter.TopUserViewHolder and
 * clears it again. bind resolves seven ids in the source one by one, casts each view to its
 * field's type and stores it. unbind nulls the same seven fields. Because each lookup must succeed
 * before the next starts, one missing or mistyped id aborts binding, and the fields after it keep
 * whatever they held before.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopUserViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_detail_user_avatar, "field 'mSimpleDraweeViewUserAvatar'");
    target.mSimpleDraweeViewUserAvatar = finder.castView(view, R.id.image_detail_user_avatar, "field 'mSimpleDraweeViewUserAvatar'");
    view = finder.findRequiredView(source, R.id.text_detail_user_nickname, "field 'mTextUserNickName'");
    target.mTextUserNickName = finder.castView(view, R.id.text_detail_user_nickname, "field 'mTextUserNickName'");
    view = finder.findRequiredView(source, R.id.image_detail_user_identity, "field 'mImageUserIdentity'");
    target.mImageUserIdentity = finder.castView(view, R.id.image_detail_user_identity, "field 'mImageUserIdentity'");
    view = finder.findRequiredView(source, R.id.text_detail_user_publish_place, "field 'mTextPublishPlace'");
    target.mTextPublishPlace = finder.castView(view, R.id.text_detail_user_publish_place, "field 'mTextPublishPlace'");
    view = finder.findRequiredView(source, R.id.text_detail_user_publish_time, "field 'mTextPublishTime'");
    target.mTextPublishTime = finder.castView(view, R.id.text_detail_user_publish_time, "field 'mTextPublishTime'");
    // The subscribe container and its text are looked up as two separate ids, so the layout must
    // hold both; neither is reached through the other.
    view = finder.findRequiredView(source, R.id.linear_topic_detail_subscribe, "field 'mLinearSubscribeContainer'");
    target.mLinearSubscribeContainer = finder.castView(view, R.id.linear_topic_detail_subscribe, "field 'mLinearSubscribeContainer'");
    view = finder.findRequiredView(source, R.id.text_topic_detail_subscribe, "field 'mTextSubscribe'");
    target.mTextSubscribe = finder.castView(view, R.id.text_topic_detail_subscribe, "field 'mTextSubscribe'");
  }

  /**
   * Nulls the fields in the same order as bind set them; a holder used after this call holds no
   * views.
   */
  @Override public void unbind(T target) {
    target.mSimpleDraweeViewUserAvatar = null;
    target.mTextUserNickName = null;
    target.mImageUserIdentity = null;
    target.mTextPublishPlace = null;
    target.mTextPublishTime = null;
    target.mLinearSubscribeContainer = null;
    target.mTextSubscribe = null;
  }
}
