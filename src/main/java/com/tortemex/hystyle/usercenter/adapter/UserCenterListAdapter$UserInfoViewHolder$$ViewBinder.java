/*
 * Fills each view field of a UserInfoViewHolder from the holder's item view, and later clears
 * those fields again. bind looks up every view by its resource id through the supplied finder,
 * casts it to the type of the target field and stores it. unbind sets the same nineteen fields
 * back to null so the holder stops referencing its views. bind must run before any field is read,
 * and a field read after unbind is null. The quoted field names in each call are used in the error
 * message raised when a view is missing or has the wrong type.
 */
package com.tortemex.hystyle.usercenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

/**
 * The type bound T lets bind and unbind assign the holder's non-private fields directly, one plain
 * assignment per field.
 */
public class UserCenterListAdapter$UserInfoViewHolder$$ViewBinder<T extends UserCenterListAdapter.UserInfoViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls handles one field. findRequiredView fails when the id is absent from
     * source, so every listed id must exist in the inflated layout. castView then converts the
     * view to the field's declared type and fails on a mismatch.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each new lookup replaces the previous view before
        // it is cast.
        View view;
        view = finder.findRequiredView(source, R.id.linear_user_center_info_container, "field 'mLinearInfoContainer'");
        target.mLinearInfoContainer = finder.castView(view, R.id.linear_user_center_info_container, "field 'mLinearInfoContainer'");
        view = finder.findRequiredView(source, R.id.image_user_center_info_avatar, "field 'mImageViewAvatar'");
        target.mImageViewAvatar = finder.castView(view, R.id.image_user_center_info_avatar, "field 'mImageViewAvatar'");
        view = finder.findRequiredView(source, R.id.text_user_center_subscribe, "field 'mTextSubscribe'");
        target.mTextSubscribe = finder.castView(view, R.id.text_user_center_subscribe, "field 'mTextSubscribe'");
        view = finder.findRequiredView(source, R.id.text_user_center_location, "field 'mTextLocation'");
        target.mTextLocation = finder.castView(view, R.id.text_user_center_location, "field 'mTextLocation'");
        view = finder.findRequiredView(source, R.id.text_user_center_constellation, "field 'mTextConstellation'");
        target.mTextConstellation = finder.castView(view, R.id.text_user_center_constellation, "field 'mTextConstellation'");
        view = finder.findRequiredView(source, R.id.image_user_center_identity, "field 'mImageIdentity'");
        target.mImageIdentity = finder.castView(view, R.id.image_user_center_identity, "field 'mImageIdentity'");
        view = finder.findRequiredView(source, R.id.image_user_center_sex, "field 'mImageSex'");
        target.mImageSex = finder.castView(view, R.id.image_user_center_sex, "field 'mImageSex'");
        view = finder.findRequiredView(source, R.id.text_user_center_signature, "field 'mTextSignature'");
        target.mTextSignature = finder.castView(view, R.id.text_user_center_signature, "field 'mTextSignature'");
        view = finder.findRequiredView(source, R.id.linear_user_center_followed_container, "field 'mLinearFollowedContainer'");
        target.mLinearFollowedContainer = finder.castView(view, R.id.linear_user_center_followed_container, "field 'mLinearFollowedContainer'");
        view = finder.findRequiredView(source, R.id.text_user_center_followed_num, "field 'mTextFollowedNum'");
        target.mTextFollowedNum = finder.castView(view, R.id.text_user_center_followed_num, "field 'mTextFollowedNum'");
        // The id and the field name differ here: the points container id fills
        // mLinearTotalCreditContainer. Renaming the layout id means changing this id, and renaming
        // the field means changing both the assignment and its quoted name.
        view = finder.findRequiredView(source, R.id.linear_user_center_points_container, "field 'mLinearTotalCreditContainer'");
        target.mLinearTotalCreditContainer = finder.castView(view, R.id.linear_user_center_points_container, "field 'mLinearTotalCreditContainer'");
        view = finder.findRequiredView(source, R.id.text_user_center_follow_num, "field 'mTextFollowNum'");
        target.mTextFollowNum = finder.castView(view, R.id.text_user_center_follow_num, "field 'mTextFollowNum'");
        view = finder.findRequiredView(source, R.id.linear_user_center_follow_container, "field 'mLinearFollowContainer'");
        target.mLinearFollowContainer = finder.castView(view, R.id.linear_user_center_follow_container, "field 'mLinearFollowContainer'");
        view = finder.findRequiredView(source, R.id.text_user_center_points_num, "field 'mTextTotalCreditNum'");
        target.mTextTotalCreditNum = finder.castView(view, R.id.text_user_center_points_num, "field 'mTextTotalCreditNum'");
        view = finder.findRequiredView(source, R.id.user_center_head_bg_container, "field 'linearHeadBgContainer'");
        target.linearHeadBgContainer = finder.castView(view, R.id.user_center_head_bg_container, "field 'linearHeadBgContainer'");
        view = finder.findRequiredView(source, R.id.image_user_back, "field 'imgUserBack'");
        target.imgUserBack = finder.castView(view, R.id.image_user_back, "field 'imgUserBack'");
        view = finder.findRequiredView(source, R.id.image_user_sixin, "field 'imgUserSiXin'");
        target.imgUserSiXin = finder.castView(view, R.id.image_user_sixin, "field 'imgUserSiXin'");
        view = finder.findRequiredView(source, R.id.textview_user_center_nick, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.textview_user_center_nick, "field 'tvUserNickName'");
        // The last lookup fills the view that bindUserInfo later draws a blurred avatar bitmap
        // into.
        view = finder.findRequiredView(source, R.id.user_head_bg, "field 'img_user_head_bg'");
        target.img_user_head_bg = finder.castView(view, R.id.user_head_bg, "field 'img_user_head_bg'");
    }

    /**
     * Nulls exactly the fields that bind set, in the same order, so the holder drops its view
     * references; calling bind again restores them.
     */
    @Override
    public void unbind(T target) {
        target.mLinearInfoContainer = null;
        target.mImageViewAvatar = null;
        target.mTextSubscribe = null;
        target.mTextLocation = null;
        target.mTextConstellation = null;
        target.mImageIdentity = null;
        target.mImageSex = null;
        target.mTextSignature = null;
        target.mLinearFollowedContainer = null;
        target.mTextFollowedNum = null;
        target.mLinearTotalCreditContainer = null;
        target.mTextFollowNum = null;
        target.mLinearFollowContainer = null;
        target.mTextTotalCreditNum = null;
        target.linearHeadBgContainer = null;
        target.imgUserBack = null;
        target.imgUserSiXin = null;
        target.tvUserNickName = null;
        target.img_user_head_bg = null;
    }
}
