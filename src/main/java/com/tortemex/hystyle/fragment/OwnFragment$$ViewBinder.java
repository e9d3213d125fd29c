/*
 * Binds the profile fragment's views and click handlers using ButterKnife's Finder. bind looks up
 * each layout id in source, casts the view onto the matching field of the target, and attaches a
 * listener object (built from this binder and the target) to each clickable view. The two
 * container lookups are optional and leave the field null when the id is absent. Every other
 * lookup is required and stops the bind with an error naming the field or method. unbind later
 * clears every field that bind assigned.
 */
package com.tortemex.hystyle.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

/**
 * T may be any subclass of OwnFragment, so subclasses reuse this binding as long as they keep
 * these fields.
 */
public class OwnFragment$$ViewBinder<T extends OwnFragment> implements ViewBinder<T> {
  /**
   * Views are bound in the order written, so a failing required lookup leaves the earlier fields
   * already set and the later ones untouched.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description is null because an optional lookup does not fail; a layout without this id
    // just leaves mLinearOwnDefault null.
    view = finder.findOptionalView(source, R.id.linear_own_default_container, null);
    target.mLinearOwnDefault = finder.castView(view, R.id.linear_own_default_container, "field 'mLinearOwnDefault'");
    view = finder.findOptionalView(source, R.id.linear_own_logined_container, null);
    target.mLinearOwnLogined = finder.castView(view, R.id.linear_own_logined_container, "field 'mLinearOwnLogined'");
    view = finder.findRequiredView(source, R.id.fragment_own_top_circleimageview, "field 'mCircleimageview'");
    target.mCircleimageview = finder.castView(view, R.id.fragment_own_top_circleimageview, "field 'mCircleimageview'");
    view = finder.findRequiredView(source, R.id.textview_fragment_own_top_nick, "field 'mTopNick'");
    target.mTopNick = finder.castView(view, R.id.textview_fragment_own_top_nick, "field 'mTopNick'");
    view = finder.findRequiredView(source, R.id.textview_fragment_own_top_constellation, "field 'mTopConstellation'");
    target.mTopConstellation = finder.castView(view, R.id.textview_fragment_own_top_constellation, "field 'mTopConstellation'");
    view = finder.findRequiredView(source, R.id.imageview_fragment_own_top_sex, "field 'mTopSex'");
    target.mTopSex = finder.castView(view, R.id.imageview_fragment_own_top_sex, "field 'mTopSex'");
    view = finder.findRequiredView(source, R.id.text_own_new_num, "field 'mOwnNewNum'");
    target.mOwnNewNum = finder.castView(view, R.id.text_own_new_num, "field 'mOwnNewNum'");
    view = finder.findRequiredView(source, R.id.text_own_subscription_num, "field 'mOwnSubscriptionNum'");
    target.mOwnSubscriptionNum = finder.castView(view, R.id.text_own_subscription_num, "field 'mOwnSubscriptionNum'");
    view = finder.findRequiredView(source, R.id.text_own_topic_num, "field 'mOwnToppicNum'");
    target.mOwnToppicNum = finder.castView(view, R.id.text_own_topic_num, "field 'mOwnToppicNum'");
    view = finder.findRequiredView(source, R.id.text_own_collectionn_num, "field 'mOwnCollectionNum'");
    target.mOwnCollectionNum = finder.castView(view, R.id.text_own_collectionn_num, "field 'mOwnCollectionNum'");
    view = finder.findRequiredView(source, R.id.text_own_comment_num, "field 'mOwnCommentNum'");
    target.mOwnCommentNum = finder.castView(view, R.id.text_own_comment_num, "field 'mOwnCommentNum'");
    // The description names both the field and the collectList method, so a missing view reports
    // every use of that id at once.
    view = finder.findRequiredView(source, R.id.ll_fragment_own_collect, "field 'llCollect' and method 'collectList'");
    target.llCollect = finder.castView(view, R.id.ll_fragment_own_collect, "field 'llCollect'");
    // The same view found above receives the listener, so the collect row is both kept as a field
    // and made clickable.
    view.setOnClickListener(
      new OwnFragmentCollectListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.linear_fragment_own_top, "field 'mLinearOwnTop'");
    target.mLinearOwnTop = finder.castView(view, R.id.linear_fragment_own_top, "field 'mLinearOwnTop'");
    view = finder.findRequiredView(source, R.id.textview_fragment_own_top_location, "field 'mTextLocation'");
    target.mTextLocation = finder.castView(view, R.id.textview_fragment_own_top_location, "field 'mTextLocation'");
    view = finder.findRequiredView(source, R.id.relative_fragment_own_top, "field 'mRelativeOwnTop' and method 'login'");
    target.mRelativeOwnTop = finder.castView(view, R.id.relative_fragment_own_top, "field 'mRelativeOwnTop'");
    view.setOnClickListener(
      new OwnFragmentLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.news_message_dots, "field 'mImageNewsMessageDots'");
    target.mImageNewsMessageDots = finder.castView(view, R.id.news_message_dots, "field 'mImageNewsMessageDots'");
    // This view and the ones below are found only to attach a click listener and get no field, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.relative_own_top_setting, "method 'setting'");
    view.setOnClickListener(
      new OwnFragmentSettingClickListener(this, target));
    // A second settings id gets its own listener, so either of the two views can start the
    // settings flow.
    view = finder.findRequiredView(source, R.id.image_own_top_setting, "method 'settings'");
    view.setOnClickListener(
      new OwnFragmentSettingsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.linear_own_mynotification, "method 'myNotification'");
    view.setOnClickListener(
      new OwnFragmentMyNotificationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.linear_own_mysubscribe, "method 'mySubscribeList'");
    view.setOnClickListener(
      new OwnFragmentMySubscribeListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_fragment_own_topic, "method 'myTopicList'");
    view.setOnClickListener(
      new OwnFragmentMyTopicListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.linear_own_my_comment_list, "method 'commenttList'");
    view.setOnClickListener(
      new OwnFragmentCommentListClickListener(this, target));
  }

  /**
   * Nulls exactly the sixteen fields assigned in bind; the listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.mLinearOwnDefault = null;
    target.mLinearOwnLogined = null;
    target.mCircleimageview = null;
    target.mTopNick = null;
    target.mTopConstellation = null;
    target.mTopSex = null;
    target.mOwnNewNum = null;
    target.mOwnSubscriptionNum = null;
    target.mOwnToppicNum = null;
    target.mOwnCollectionNum = null;
    target.mOwnCommentNum = null;
    target.llCollect = null;
    target.mLinearOwnTop = null;
    target.mTextLocation = null;
    target.mRelativeOwnTop = null;
    target.mImageNewsMessageDots = null;
  }
}
