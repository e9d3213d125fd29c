/*
 * Fills each view field of a UserTopicViewHolder from the holder's item view and clears them
 * again. bind looks up eighteen views by resource id through the finder and casts each to its
 * field's type, including a Fresco SimpleDraweeView for the preview image. unbind nulls the same
 * eighteen fields. The holder serves both a topic row and the empty-list placeholder, so bind
 * needs the list container id and the empty container id to be present in one layout.
 */
package com.tortemex.hystyle.usercenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

/**
 * Declared generic over UserTopicViewHolder so that bind and unbind can assign the holder's fields
 * directly.
 */
public class UserCenterListAdapter$UserTopicViewHolder$$ViewBinder<T extends UserCenterListAdapter.UserTopicViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails if an id is missing from source, and castView fails if the view's
     * class does not fit the field. A layout change that drops or retypes any of these views
     * therefore breaks binding when the holder is created.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear_user_center_item_container, "field 'mLinearItemContainer'");
        target.mLinearItemContainer = finder.castView(view, R.id.linear_user_center_item_container, "field 'mLinearItemContainer'");
        view = finder.findRequiredView(source, R.id.linear_item_user_center_time_container, "field 'mLinearItemTimeContainer'");
        target.mLinearItemTimeContainer = finder.castView(view, R.id.linear_item_user_center_time_container, "field 'mLinearItemTimeContainer'");
        view = finder.findRequiredView(source, R.id.image_user_center_topic_type, "field 'mImageTopicType'");
        target.mImageTopicType = finder.castView(view, R.id.image_user_center_topic_type, "field 'mImageTopicType'");
        // castView infers its result type from the field, so this id must name a SimpleDraweeView;
        // bindTopic later gives that view a Fresco controller.
        view = finder.findRequiredView(source, R.id.simpleDraweeView_user_center_topic_preview, "field 'mSimpleDraweeViewPreview'");
        target.mSimpleDraweeViewPreview = finder.castView(view, R.id.simpleDraweeView_user_center_topic_preview, "field 'mSimpleDraweeViewPreview'");
        view = finder.findRequiredView(source, R.id.image_user_center_topic_time, "field 'mImageTopicTime'");
        target.mImageTopicTime = finder.castView(view, R.id.image_user_center_topic_time, "field 'mImageTopicTime'");
        view = finder.findRequiredView(source, R.id.text_user_center_topic_time, "field 'mTextTopicTime'");
        target.mTextTopicTime = finder.castView(view, R.id.text_user_center_topic_time, "field 'mTextTopicTime'");
        view = finder.findRequiredView(source, R.id.text_user_center_topic_content, "field 'mTextTopicContent'");
        target.mTextTopicContent = finder.castView(view, R.id.text_user_center_topic_content, "field 'mTextTopicContent'");
        // The praise, comment and share containers are the tap targets that bindTopic wires to
        // profile actions, each carrying the row's topic index.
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
        // The empty placeholder and the list container come from the same item layout. On every
        // bind, onBindViewHolder shows one of them and hides the other.
        view = finder.findRequiredView(source, R.id.linear_topic_empty, "field 'mLinearTopicEmpty'");
        target.mLinearTopicEmpty = finder.castView(view, R.id.linear_topic_empty, "field 'mLinearTopicEmpty'");
        view = finder.findRequiredView(source, R.id.linear_user_center_list_container, "field 'mLinearListContainer'");
        target.mLinearListContainer = finder.castView(view, R.id.linear_user_center_list_container, "field 'mLinearListContainer'");
        // The goods count view is looked up last; bindTopic shows it only when a topic has goods.
        view = finder.findRequiredView(source, R.id.tv_goods_number, "field 'tv_goods_number'");
        target.tv_goods_number = finder.castView(view, R.id.tv_goods_number, "field 'tv_goods_number'");

    }

    /**
     * Clears every field set by bind, leaving the holder without view references until bind runs
     * again.
     */
    @Override public void unbind(T target) {
        target.mLinearItemContainer = null;
        target.mLinearItemTimeContainer = null;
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
        target.mLinearTopicEmpty = null;
        target.mLinearListContainer = null;
        target.tv_goods_number = null;
    }
}
