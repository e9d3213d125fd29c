/*
 * Binds the user center screen's views from the source into the activity's fields, and attaches
 * click listeners to the avatar, the top loading container and the no-network container. bind runs
 * the base binder first and then looks up each view by id. unbind calls the base unbind and then
 * clears every field that bind set. bind must run before the activity reads any of these fields,
 * and the fields are null again after unbind.
 */
package com.tortemex.hystyle.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The base binder runs first so the fields declared by the base activity are filled before
        // this subclass's views.
        super.bind(finder, target, source);

        // Reused for the three views that need both a field and a click listener, so the same
        // found view can be cast and then given its listener.
        View view;
        // findRequiredView throws an exception that quotes this description when the id is missing
        // from the layout, so the field is never left null; the text names both the field and the
        // click method tied to this view.
        view = finder.findRequiredView(source, R.id.circleimageview_user_center_avatar, "field 'mCircleImageViewAvatar' and method 'avatarPreview'");
        // castView converts the view to the field's declared type, and a view of another type
        // fails with the field named in the message.
        target.mCircleImageViewAvatar = finder.castView(view, R.id.circleimageview_user_center_avatar, "field 'mCircleImageViewAvatar'");
        // The listener is built with both this binder and the target activity.
        view.setOnClickListener(
                new AvatarClickListener(this, target));
        // Plain fields do the lookup and the cast in one expression because no listener is
        // attached to them.
        target.mTextNickName = finder.castView(finder.findRequiredView(source, R.id.text_user_center_nick, "field 'mTextNickName'"), R.id.text_user_center_nick, "field 'mTextNickName'");
        target.mImageSex = finder.castView(finder.findRequiredView(source, R.id.image_user_center_sex, "field 'mImageSex'"), R.id.image_user_center_sex, "field 'mImageSex'");
        target.mImageConstellation = finder.castView(finder.findRequiredView(source, R.id.image_user_center_constellation, "field 'mImageConstellation'"), R.id.image_user_center_constellation, "field 'mImageConstellation'");
        target.mTextConstellation = finder.castView(finder.findRequiredView(source, R.id.text_user_center_constellation, "field 'mTextConstellation'"), R.id.text_user_center_constellation, "field 'mTextConstellation'");
        target.mImageLocation = finder.castView(finder.findRequiredView(source, R.id.image_user_center_location, "field 'mImageLocation'"), R.id.image_user_center_location, "field 'mImageLocation'");
        target.mTextLocation = finder.castView(finder.findRequiredView(source, R.id.text_user_center_location, "field 'mTextLocation'"), R.id.text_user_center_location, "field 'mTextLocation'");
        target.mFrameUserCenterTopContainer = finder.castView(finder.findRequiredView(source, R.id.frame_user_center_top_container, "field 'mFrameUserCenterTopContainer'"), R.id.frame_user_center_top_container, "field 'mFrameUserCenterTopContainer'");
        target.mPullToRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'");
        target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.appBarLayout_user_center, "field 'mAppBarLayout'"), R.id.appBarLayout_user_center, "field 'mAppBarLayout'");

        // The top loading container is clickable, and its description ties it to reload.
        view = finder.findRequiredView(source, R.id.relative_top_loading_container, "field 'mRelativeTopLoadingContainer' and method 'reload'");
        target.mRelativeTopLoadingContainer = finder.castView(view, R.id.relative_top_loading_container, "field 'mRelativeTopLoadingContainer'");
        view.setOnClickListener(
                new ReloadClickListener(this, target));

        target.mLinearContentLoadingContainer = finder.castView(finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearContentLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearContentLoadingContainer'");
        target.mGifImageContentLoading = finder.castView(finder.findRequiredView(source, R.id.image_content_loading, "field 'mGifImageContentLoading'"), R.id.image_content_loading, "field 'mGifImageContentLoading'");

        // The no-network container gets its own listener, which its description ties to
        // noNetReload.
        view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer' and method 'noNetReload'");
        target.mLinearNoNetContentContainer = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer'");
        view.setOnClickListener(
                new NoNetClickListener(this, target));

        target.mLinearMyTopicEmpty = finder.castView(finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearMyTopicEmpty'"), R.id.linear_mytopic_empty, "field 'mLinearMyTopicEmpty'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the views drops the activity's references to them, so reading any of these
        // fields after unbind yields null.
        target.mCircleImageViewAvatar = null;
        target.mTextNickName = null;
        target.mImageSex = null;
        target.mImageConstellation = null;
        target.mTextConstellation = null;
        target.mImageLocation = null;
        target.mTextLocation = null;
        target.mFrameUserCenterTopContainer = null;
        target.mPullToRefreshLayout = null;
        target.mAppBarLayout = null;
        target.mRelativeTopLoadingContainer = null;
        target.mLinearContentLoadingContainer = null;
        target.mGifImageContentLoading = null;
        target.mLinearNoNetContentContainer = null;
        target.mLinearMyTopicEmpty = null;
    }
}
