/*
 * Wires the profile fragment's layout to its fields and click handlers. bind looks up each view by
 * resource id under source, casts it to the field's declared type and stores it on the target. For
 * clickable views it also installs a debouncing listener that forwards the click to a method on
 * the target. unbind later nulls the same fields. bind must run after a layout containing every
 * one of these ids has been inflated, and unbind must run before the fragment lets go of its
 * views.
 */
package com.tortemex.hystyle.own.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

/**
 * T is bounded by OwnNewFragment so every field assignment and handler call below type-checks
 * against that class. Those fields and handlers must stay visible from this package for the binder
 * to reach them.
 */
public class OwnNewFragment$$ViewBinder<T extends com.tortemex.hystyle.own.fragment.OwnNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it and calls one of its
   * handlers when the view is clicked; source is the root the finder searches.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when no view with this id exists under source, and castView throws
    // when the view is not assignable to the field's type. The quoted description names the field
    // in either error.
    target.mTextOwnTitle = finder.castView((View) finder.findRequiredView(source, R.id.textview_fragment_own_title, "field 'mTextOwnTitle'"), R.id.textview_fragment_own_title, "field 'mTextOwnTitle'");
    target.mFrameOwnAvatar = finder.castView((View) finder.findRequiredView(source, R.id.frame_own_avatar_container, "field 'mFrameOwnAvatar'"), R.id.frame_own_avatar_container, "field 'mFrameOwnAvatar'");
    // One local is reused for every view that needs both a field and a listener, so the listener
    // goes on the exact view object just stored.
    View view;
    view = finder.findRequiredView(source, R.id.image_own_modify, "field 'mImageOwnModif' and method 'openPersonalProfile'");
    target.mImageOwnModif = finder.castView(view, R.id.image_own_modify, "field 'mImageOwnModif'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not open the target screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openPersonalProfile(p0);
        }
      });
    // The avatar, the edit icon, this info row and the signature text all route to
    // openPersonalProfile. That handler chooses between login and profile editing from the
    // fragment's login state.
    view = finder.findRequiredView(source, R.id.linear_own_info_lc, "field 'mLinearOwnInfo' and method 'openPersonalProfile'");
    target.mLinearOwnInfo = finder.castView(view, R.id.linear_own_info_lc, "field 'mLinearOwnInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openPersonalProfile(p0);
        }
      });
    target.mTextOwnInfoLocation = finder.castView((View) finder.findRequiredView(source, R.id.text_own_info_location, "field 'mTextOwnInfoLocation'"), R.id.text_own_info_location, "field 'mTextOwnInfoLocation'");
    target.mTextOwnInfoConstellation = finder.castView((View) finder.findRequiredView(source, R.id.text_own_info_constellation, "field 'mTextOwnInfoConstellation'"), R.id.text_own_info_constellation, "field 'mTextOwnInfoConstellation'");
    view = finder.findRequiredView(source, R.id.text_own_info_signature, "field 'mTextOwnInfoSignature' and method 'openPersonalProfile'");
    target.mTextOwnInfoSignature = finder.castView(view, R.id.text_own_info_signature, "field 'mTextOwnInfoSignature'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openPersonalProfile(p0);
        }
      });
    target.mImageOwnSex = finder.castView((View) finder.findRequiredView(source, R.id.image_own_info_sex, "field 'mImageOwnSex'"), R.id.image_own_info_sex, "field 'mImageOwnSex'");
    target.mImageOwnIdentity = finder.castView((View) finder.findRequiredView(source, R.id.image_own_info_identity, "field 'mImageOwnIdentity'"), R.id.image_own_info_identity, "field 'mImageOwnIdentity'");
    view = finder.findRequiredView(source, R.id.image_own_info_avatar, "field 'mImageOwnInfoAvatar' and method 'openPersonalProfile'");
    target.mImageOwnInfoAvatar = finder.castView(view, R.id.image_own_info_avatar, "field 'mImageOwnInfoAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openPersonalProfile(p0);
        }
      });
    target.mTextOwnFollowedNum = finder.castView((View) finder.findRequiredView(source, R.id.text_own_followed_num, "field 'mTextOwnFollowedNum'"), R.id.text_own_followed_num, "field 'mTextOwnFollowedNum'");
    target.mTextOwnPiontsNum = finder.castView((View) finder.findRequiredView(source, R.id.text_own_points_num, "field 'mTextOwnPiontsNum'"), R.id.text_own_points_num, "field 'mTextOwnPiontsNum'");
    target.mTextOwnFollowNum = finder.castView((View) finder.findRequiredView(source, R.id.text_own_follow_num, "field 'mTextOwnFollowNum'"), R.id.text_own_follow_num, "field 'mTextOwnFollowNum'");
    // The followed, follow and points containers each get their own handler. The fragment turns a
    // container's clickability off when its count is 0, which keeps taps from reaching these
    // listeners.
    view = finder.findRequiredView(source, R.id.linear_own_followed_container, "field 'mLinearOwnFollowedContauner' and method 'openMyFollowed'");
    target.mLinearOwnFollowedContauner = finder.castView(view, R.id.linear_own_followed_container, "field 'mLinearOwnFollowedContauner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openMyFollowed(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_own_follow_container, "field 'mLinearOwnFollowContauner' and method 'openMyFollow'");
    target.mLinearOwnFollowContauner = finder.castView(view, R.id.linear_own_follow_container, "field 'mLinearOwnFollowContauner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openMyFollow(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_own_points_container, "field 'mLinearOwnPointsContainer' and method 'openMyPoints'");
    target.mLinearOwnPointsContainer = finder.castView(view, R.id.linear_own_points_container, "field 'mLinearOwnPointsContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openMyPoints(p0);
        }
      });
    // The recycler and the scroll view get no listener; the fragment supplies the recycler's
    // layout manager and adapter itself.
    target.mRecyclerOwnMy = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview_own_my, "field 'mRecyclerOwnMy'"), R.id.recyclerview_own_my, "field 'mRecyclerOwnMy'");
    target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_own_container, "field 'mScrollView'"), R.id.scroll_own_container, "field 'mScrollView'");
    // The sign text gets both a field and the sign handler; the handler decides whether a request
    // is actually sent.
    view = finder.findRequiredView(source, R.id.text_own_info_sign, "field 'mTextOwnInfoSign' and method 'sign'");
    target.mTextOwnInfoSign = finder.castView(view, R.id.text_own_info_sign, "field 'mTextOwnInfoSign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sign(p0);
        }
      });
    target.mTextOwnInfoSignNumber = finder.castView((View) finder.findRequiredView(source, R.id.text_own_info_sign_number, "field 'mTextOwnInfoSignNumber'"), R.id.text_own_info_sign_number, "field 'mTextOwnInfoSignNumber'");
    target.mLinearOwnSignNumberContauner = finder.castView((View) finder.findRequiredView(source, R.id.linear_own_sign_number_container, "field 'mLinearOwnSignNumberContauner'"), R.id.linear_own_sign_number_container, "field 'mLinearOwnSignNumberContauner'");
    target.mLinearOwnSigned = finder.castView((View) finder.findRequiredView(source, R.id.linear_own_signed, "field 'mLinearOwnSigned'"), R.id.linear_own_signed, "field 'mLinearOwnSigned'");
    target.mLinearCover = finder.castView((View) finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover'"), R.id.layout_cover, "field 'mLinearCover'");
    target.mHeadLinearBgContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_header_img_bg, "field 'mHeadLinearBgContainer'"), R.id.linear_header_img_bg, "field 'mHeadLinearBgContainer'");
    target.img_user_head_bg = finder.castView((View) finder.findRequiredView(source, R.id.user_head_bg, "field 'img_user_head_bg'"), R.id.user_head_bg, "field 'img_user_head_bg'");
    // The settings icon gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.image_own_info_setting, "method 'openSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openSetting(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, so the fragment no longer holds its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTextOwnTitle = null;
    target.mFrameOwnAvatar = null;
    target.mImageOwnModif = null;
    target.mLinearOwnInfo = null;
    target.mTextOwnInfoLocation = null;
    target.mTextOwnInfoConstellation = null;
    target.mTextOwnInfoSignature = null;
    target.mImageOwnSex = null;
    target.mImageOwnIdentity = null;
    target.mImageOwnInfoAvatar = null;
    target.mTextOwnFollowedNum = null;
    target.mTextOwnPiontsNum = null;
    target.mTextOwnFollowNum = null;
    target.mLinearOwnFollowedContauner = null;
    target.mLinearOwnFollowContauner = null;
    target.mLinearOwnPointsContainer = null;
    target.mRecyclerOwnMy = null;
    target.mScrollView = null;
    target.mTextOwnInfoSign = null;
    target.mTextOwnInfoSignNumber = null;
    target.mLinearOwnSignNumberContauner = null;
    target.mLinearOwnSigned = null;
    target.mLinearCover = null;
    target.mHeadLinearBgContainer = null;
    target.img_user_head_bg = null;
  }
}
