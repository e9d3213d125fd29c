/*
 * Connects each widget field of a comment-row holder to the view found under its resource id, and
 * clears those fields again. bind looks up nine required views in source through the ButterKnife
 * Finder, casts each one to the field's declared type and stores it on the target. unbind sets the
 * same nine fields to null. bind has to run before the holder touches any of these fields, and the
 * quoted field names are the description strings handed to the Finder.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

/**
 * Typed on the holder subtype T, so the same binder can fill the fields of the comment-row holder
 * or any subclass of it.
 */
public class TopicRecyclerViewAdapter$TopicCommentListViewHolder$$ViewBinder<T extends TopicRecyclerViewAdapter$TopicCommentListViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        ButterKnife.Finder x = finder;
        // findRequiredView fails instead of returning null when the id is absent, so a layout
        // without this id stops binding here rather than leaving the field null.
        View view = x.findRequiredView(source,
                R.id.image_item_topic_comment_support,
                "field 'mImageCommentSupport'");
        // castView checks the found view against the field type. The single local view is reused
        // for every lookup below, so each lookup has to be cast and stored before the next lookup
        // replaces it.
        target.mImageCommentSupport = (ImageView) x.<ImageView> castView(view,
                R.id.image_item_topic_comment_support,
                "field 'mImageCommentSupport'");

        view = (View) x.findRequiredView(source,
                R.id.text__item_topic_comment_support_num,
                "field 'mTextSupportNum'");
        target.mTextSupportNum = (TextView) x.<TextView> castView(view,
                R.id.text__item_topic_comment_support_num,
                "field 'mTextSupportNum'");

        view = (View) x.findRequiredView(source,
                R.id.text_item_topic_comment_list_content,
                "field 'mTextCommentContent'");
        target.mTextCommentContent = (TextView) x.<TextView> castView(view,
                R.id.text_item_topic_comment_list_content,
                "field 'mTextCommentContent'");

        view = (View) x.findRequiredView(source,
                R.id.text_item_topic_user_nickname,
                "field 'mImageCommmentNickname'");
        // The cast follows the layout id, not the field name: the nickname field starts with
        // mImage but receives a TextView.
        target.mImageCommmentNickname = (TextView) x.<TextView> castView(view,
                R.id.text_item_topic_user_nickname,
                "field 'mImageCommmentNickname'");

        view = (View) x.findRequiredView(source,
                R.id.image_item_topic_user_avatar,
                "field 'mImageCommentUserAvatar'");
        target.mImageCommentUserAvatar = (ImageView) x.<ImageView> castView(
                view, R.id.image_item_topic_user_avatar,
                "field 'mImageCommentUserAvatar'");

        view = (View) x.findRequiredView(source,
                R.id.text_item_topic_user_publish_time, "field 'mTextUserTime'");
        target.mTextUserTime = (TextView) x.<TextView> castView(view,
                R.id.text_item_topic_user_publish_time, "field 'mTextUserTime'");

        view = (View) x.findRequiredView(source, R.id.iamge_item_topic_sex,
                "field 'mImageTopicUserSex'");
        target.mImageTopicUserSex = (ImageView) x.<ImageView> castView(view,
                R.id.iamge_item_topic_sex, "field 'mImageTopicUserSex'");

        view = (View) x.findRequiredView(source,
                R.id.linear_topic_comment_list,
                "field 'mLinearCommentListContainer'");
        // Both containers are LinearLayouts; the adapter later attaches click listeners to them,
        // and bindComment stores the comment as a tag on the support container.
        target.mLinearCommentListContainer = (LinearLayout) x
                .<LinearLayout> castView(view, R.id.linear_topic_comment_list,
                        "field 'mLinearCommentListContainer'");

        view = (View) x.findRequiredView(source,
                R.id.linear_item_topic_comment_support,
                "field 'mLinearCommenSupportContainer'");
        target.mLinearCommenSupportContainer = (LinearLayout) x
                .<LinearLayout> castView(view,
                        R.id.linear_item_topic_comment_support,
                        "field 'mLinearCommenSupportContainer'");
    }

    @Override
    public void unbind(T target) {
        // unbind has to mirror bind field for field; a field that is bound above but not nulled
        // here keeps its row view reachable from the holder.
        target.mImageCommentSupport = null;
        target.mTextSupportNum = null;
        target.mTextCommentContent = null;
        target.mImageCommmentNickname = null;
        target.mImageCommentUserAvatar = null;
        target.mTextUserTime = null;
        target.mImageTopicUserSex = null;
        target.mLinearCommentListContainer = null;
        target.mLinearCommenSupportContainer = null;
    }
}
