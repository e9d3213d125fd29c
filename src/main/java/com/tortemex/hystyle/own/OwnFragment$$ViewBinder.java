/*
 * Connects the views of the fragment's layout to the fields of OwnFragment and routes their clicks
 * to its handler methods. bind looks up each id in source through the Butter Knife Finder, casts
 * the view to the field's type and stores it on the target. For clickable ids it also attaches a
 * DebouncingOnClickListener that calls the matching handler with the clicked view. unbind later
 * clears the same fields, and until bind has run every one of those fields stays null.
 */
package com.tortemex.hystyle.own;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

/**
 * The type parameter lets one binder serve OwnFragment and any subclass, because every field and
 * handler it reaches through T is declared on OwnFragment.
 */
public class OwnFragment$$ViewBinder<T extends OwnFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id follows one pattern, and findRequiredView fails with the quoted description when the
   * id is absent from source. A layout change that drops one of these ids therefore breaks binding
   * at once instead of leaving a null field. The single view local is reused for every lookup, and
   * target is final so the click listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_fragment_own_title, "field 'mTextOwnTitle'");
    target.mTextOwnTitle = finder.castView(view, R.id.textview_fragment_own_title, "field 'mTextOwnTitle'");
    view = finder.findRequiredView(source, R.id.frame_own_avatar_container, "field 'mFrameOwnAvatar'");
    target.mFrameOwnAvatar = finder.castView(view, R.id.frame_own_avatar_container, "field 'mFrameOwnAvatar'");
    // This id fills a field and also gets a click handler, so the listener goes on the same view
    // that was just cast. The description names both because a missing view breaks both.
    view = finder.findRequiredView(source, R.id.image_own_my_words, "field 'mImageOwnWords' and method 'openMyWords'");
    target.mImageOwnWords = finder.castView(view, R.id.image_own_my_words, "field 'mImageOwnWords'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so a double
    // tap does not start the target screen twice; doClick passes the tapped view straight to the
    // fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openMyWords(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_own_info, "field 'mLinearOwnInfo'");
    target.mLinearOwnInfo = finder.castView(view, R.id.linear_own_info, "field 'mLinearOwnInfo'");
    view = finder.findRequiredView(source, R.id.text_own_info_location, "field 'mTextOwnInfoLocation'");
    target.mTextOwnInfoLocation = finder.castView(view, R.id.text_own_info_location, "field 'mTextOwnInfoLocation'");
    view = finder.findRequiredView(source, R.id.text_own_info_constellation, "field 'mTextOwnInfoConstellation'");
    target.mTextOwnInfoConstellation = finder.castView(view, R.id.text_own_info_constellation, "field 'mTextOwnInfoConstellation'");
    view = finder.findRequiredView(source, R.id.text_own_info_signature, "field 'mTextOwnInfoSignature'");
    target.mTextOwnInfoSignature = finder.castView(view, R.id.text_own_info_signature, "field 'mTextOwnInfoSignature'");
    view = finder.findRequiredView(source, R.id.image_own_info_sex, "field 'mImageOwnSex'");
    target.mImageOwnSex = finder.castView(view, R.id.image_own_info_sex, "field 'mImageOwnSex'");
    view = finder.findRequiredView(source, R.id.image_own_info_identity, "field 'mImageOwnIdentity'");
    target.mImageOwnIdentity = finder.castView(view, R.id.image_own_info_identity, "field 'mImageOwnIdentity'");
    view = finder.findRequiredView(source, R.id.image_own_info_avatar, "field 'mImageOwnInfoAvatar' and method 'openPersonalProfile'");
    target.mImageOwnInfoAvatar = finder.castView(view, R.id.image_own_info_avatar, "field 'mImageOwnInfoAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openPersonalProfile(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_own_followed_num, "field 'mTextOwnFollowedNum'");
    target.mTextOwnFollowedNum = finder.castView(view, R.id.text_own_followed_num, "field 'mTextOwnFollowedNum'");
    view = finder.findRequiredView(source, R.id.text_own_follow_num, "field 'mTextOwnFollowNum'");
    target.mTextOwnFollowNum = finder.castView(view, R.id.text_own_follow_num, "field 'mTextOwnFollowNum'");
    view = finder.findRequiredView(source, R.id.text_own_mymessages_num, "field 'mTextOwnMyMessageNum'");
    target.mTextOwnMyMessageNum = finder.castView(view, R.id.text_own_mymessages_num, "field 'mTextOwnMyMessageNum'");
    view = finder.findRequiredView(source, R.id.text_own_mytopics_num, "field 'mTextOwnMyTopicsNum'");
    target.mTextOwnMyTopicsNum = finder.castView(view, R.id.text_own_mytopics_num, "field 'mTextOwnMyTopicsNum'");
    view = finder.findRequiredView(source, R.id.text_own_mycollections_num, "field 'mTextOwnMyCollectionsNum'");
    target.mTextOwnMyCollectionsNum = finder.castView(view, R.id.text_own_mycollections_num, "field 'mTextOwnMyCollectionsNum'");
    view = finder.findRequiredView(source, R.id.text_own_mycomment_num, "field 'mTextOwnMyCommentNum'");
    target.mTextOwnMyCommentNum = finder.castView(view, R.id.text_own_mycomment_num, "field 'mTextOwnMyCommentNum'");
    view = finder.findRequiredView(source, R.id.linear_own_followed_container, "field 'mLinearOwnFollowedContauner' and method 'openMyFollowed'");
    target.mLinearOwnFollowedContauner = finder.castView(view, R.id.linear_own_followed_container, "field 'mLinearOwnFollowedContauner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openMyFollowed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_own_follow_container, "field 'mLinearOwnFollowContauner' and method 'openMyFollow'");
    target.mLinearOwnFollowContauner = finder.castView(view, R.id.linear_own_follow_container, "field 'mLinearOwnFollowContauner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openMyFollow(p0);
      }
    });
    // mImageMessageDots gets no listener; the fragment only shows or hides it, from updateRedDots
    // and openMyMessages.
    view = finder.findRequiredView(source, R.id.news_message_dots, "field 'mImageMessageDots'");
    target.mImageMessageDots = finder.castView(view, R.id.news_message_dots, "field 'mImageMessageDots'");
    // From here on the ids have no field on the fragment. Each view is looked up only to hang a
    // click listener on it, and no reference to it is kept afterwards.
    view = finder.findRequiredView(source, R.id.image_own_info_setting, "method 'openSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openSetting(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_own_mytopics, "method 'openMyTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openMyTopic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_own_mycollections, "method 'openMyCollections'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openMyCollections(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_own_mycomment, "method 'openMyComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openMyComment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_own_mymessages, "method 'openMyMessages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openMyMessages(p0);
      }
    });
  }

  /**
   * Nulls every field that bind filled, so the fragment no longer refers to the old views. The
   * listeners stay attached to those views, and the click-only ids are not touched because no
   * field refers to them.
   */
  @Override public void unbind(T target) {
    target.mTextOwnTitle = null;
    target.mFrameOwnAvatar = null;
    target.mImageOwnWords = null;
    target.mLinearOwnInfo = null;
    target.mTextOwnInfoLocation = null;
    target.mTextOwnInfoConstellation = null;
    target.mTextOwnInfoSignature = null;
    target.mImageOwnSex = null;
    target.mImageOwnIdentity = null;
    target.mImageOwnInfoAvatar = null;
    target.mTextOwnFollowedNum = null;
    target.mTextOwnFollowNum = null;
    target.mTextOwnMyMessageNum = null;
    target.mTextOwnMyTopicsNum = null;
    target.mTextOwnMyCollectionsNum = null;
    target.mTextOwnMyCommentNum = null;
    target.mLinearOwnFollowedContauner = null;
    target.mLinearOwnFollowContauner = null;
    target.mImageMessageDots = null;
  }
}
