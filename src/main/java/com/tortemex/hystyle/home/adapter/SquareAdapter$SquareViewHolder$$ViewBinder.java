/*
 * Connects a SquareViewHolder to the views of one square item layout. bind looks up twenty-seven
 * required views by id in source, casts them to the holder's field types and assigns them, and
 * unbind nulls the same twenty-seven fields. The fields cover the poster header (avatar, nickname,
 * identity and sex icons, city, time), the title, the comment preview, the tag flow, the picture
 * area and the praise, comment and share bar, all of which SquareAdapter.bindSquareItem reads. A
 * field added to bind needs its matching line in unbind, or the holder keeps a reference to the
 * view after unbinding.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

/**
 * Square ViewBinder
 */


public class SquareAdapter$SquareViewHolder$$ViewBinder<T extends SquareAdapter.SquareViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per holder, from the SquareViewHolder constructor through ButterKnife.bind. Every
     * call uses findRequiredView, so the layout must contain every one of these ids. The id passed
     * to castView repeats the lookup id so that a type mismatch is reported against the same view
     * and field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mLinearItemSquareContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_item_square_container, "field 'mLinearItemSquareContainer'"),
                R.id.linear_item_square_container, "field 'mLinearItemSquareContainer'");
        target.mLinearItemSquareAvatarContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_item_square_avatar_container, "field 'mLinearItemSquareAvatarContainer'"),
                R.id.linear_item_square_avatar_container, "field 'mLinearItemSquareAvatarContainer'");
        // Avatar drawee; bindSquareItem gives it a new image controller and click listener on
        // every bind.
        target.mSimpleDraweeViewSquareAvatar = finder.castView((View) finder.findRequiredView(source,
                R.id.item_square_avatar_simpleDraweeView, "field 'mSimpleDraweeViewSquareAvatar'"),
                R.id.item_square_avatar_simpleDraweeView, "field 'mSimpleDraweeViewSquareAvatar'");
        target.mTextSquareNickname = finder.castView((View) finder.findRequiredView(source,
                R.id.text_item_square_nickname, "field 'mTextSquareNickname'"), R.id.text_item_square_nickname,
                "field 'mTextSquareNickname'");
        target.mImageSquareIdentity = finder.castView((View) finder.findRequiredView(source,
                R.id.image_item_square_identity, "field 'mImageSquareIdentity'"), R.id.image_item_square_identity,
                "field 'mImageSquareIdentity'");
        // Sex and identity icons are measured in bindSquareItem, and their widths are subtracted
        // from the nickname's width budget.
        target.mImageSquareSex = finder.castView((View) finder.findRequiredView(source,
                R.id.image_item_square_sex, "field 'mImageSquareSex'"), R.id.image_item_square_sex,
                "field 'mImageSquareSex'");
        target.mTextSquareCity = finder.castView((View) finder.findRequiredView(source,
                R.id.text_item_square_city, "field 'mTextSquareCity'"), R.id.text_item_square_city,
                "field 'mTextSquareCity'");
        target.mTextSquareTime = finder.castView((View) finder.findRequiredView(source,
                R.id.text_item_square_time, "field 'mTextSquareTime'"), R.id.text_item_square_time,
                "field 'mTextSquareTime'");
        target.mTextSquareTitle = finder.castView((View) finder.findRequiredView(source,
                R.id.text_item_square_title, "field 'mTextSquareTitle'"), R.id.text_item_square_title,
                "field 'mTextSquareTitle'");
        // Comment preview group: the container, the more-dots row and the full list view below are
        // shown or hidden together by bindSquareItem.
        target.mLinearSquareCommentContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_item_square_comment, "field 'mLinearSquareCommentContainer'"),
                R.id.linear_item_square_comment, "field 'mLinearSquareCommentContainer'");
        target.mRecyclerViewComment = finder.castView((View) finder.findRequiredView(source,
                R.id.item_square_comment_recyclerView, "field 'mRecyclerViewComment'"),
                R.id.item_square_comment_recyclerView, "field 'mRecyclerViewComment'");
        target.mLinearDotsMore = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'"), R.id.linear_list_comment_dots_more,
                "field 'mLinearDotsMore'");
        // mFullListView receives a FullyListCommentAdapter with the item's comments each time a
        // square item is bound.
        target.mFullListView = finder.castView((View) finder.findRequiredView(source,
                R.id.item_square_comment_fullListView, "field 'mFullListView'"), R.id.item_square_comment_fullListView,
                "field 'mFullListView'");
        // This field is declared as plain View, so the found view is assigned directly without
        // castView.
        target.mViewSquareListCommentCover = finder.findRequiredView(source, R
                .id.view_item_square_list_comment_cover, "field 'mViewSquareListCommentCover'");
        target.mLinearSquareTagContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_item_square_tag_container, "field 'mLinearSquareTagContainer'"),
                R.id.linear_item_square_tag_container, "field 'mLinearSquareTagContainer'");
        // The tag flow layout receives both a TagAdapter and a tag click listener built from the
        // same array of names.
        target.mTagFlowLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.tagFlowLayout_item_square_detail, "field 'mTagFlowLayout'"), R.id.tagFlowLayout_item_square_detail,
                "field 'mTagFlowLayout'");
        // The pictures container holds both the grid RecyclerView and the single-picture drawee;
        // bindSquareItem makes one visible and hides the other.
        target.mLinearPicsContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_item_square_pics_container, "field 'mLinearPicsContainer'"),
                R.id.linear_item_square_pics_container, "field 'mLinearPicsContainer'");
        target.mRecyclerViewPics = finder.castView((View) finder.findRequiredView(source,
                R.id.recyclerView_item_square_pics, "field 'mRecyclerViewPics'"), R.id.recyclerView_item_square_pics,
                "field 'mRecyclerViewPics'");
        target.mSimpleDraweeViewPics = finder.castView((View) finder.findRequiredView(source,
                R.id.simpleDraweeView_item_square_pics, "field 'mSimpleDraweeViewPics'"),
                R.id.simpleDraweeView_item_square_pics, "field 'mSimpleDraweeViewPics'");

        // The last eight lookups fill the action bar: a container, an icon and a count for praise
        // and for comments, plus a container and an icon for share.
        target.mLinearPraiseContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'"), R.id.linear_item_praise_container,
                "field 'mLinearPraiseContainer'");
        target.mImagePraiseIcon = finder.castView((View) finder.findRequiredView(source,
                R.id.image_item_praise_icon, "field 'mImagePraiseIcon'"), R.id.image_item_praise_icon,
                "field 'mImagePraiseIcon'");
        target.mTextPraiseNum = finder.castView((View) finder.findRequiredView(source, R.id.text_item_praise_num,
                "field 'mTextPraiseNum'"), R.id.text_item_praise_num, "field 'mTextPraiseNum'");
        target.mLinearCommentContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_item_comment_container, "field 'mLinearCommentContainer'"),
                R.id.linear_item_comment_container, "field 'mLinearCommentContainer'");
        target.mImageCommentIcon = finder.castView((View) finder.findRequiredView(source,
                R.id.image_item_comment_icon, "field 'mImageCommentIcon'"), R.id.image_item_comment_icon,
                "field 'mImageCommentIcon'");
        target.mTextCommentNum = finder.castView((View) finder.findRequiredView(source,
                R.id.text_item_comment_num, "field 'mTextCommentNum'"), R.id.text_item_comment_num,
                "field 'mTextCommentNum'");
        target.mLinearShareContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_item_share_container, "field 'mLinearShareContainer'"), R.id.linear_item_share_container,
                "field 'mLinearShareContainer'");
        target.mImageShareIcon = finder.castView((View) finder.findRequiredView(source,
                R.id.image_item_share_icon, "field 'mImageShareIcon'"), R.id.image_item_share_icon,
                "field 'mImageShareIcon'");

    }

    /**
     * Clears every field that bind set, in the same two groups, so that a field missed here would
     * keep its view reachable from the holder.
     */
    @Override
    public void unbind(T target) {
        target.mLinearItemSquareContainer = null;
        target.mLinearItemSquareAvatarContainer = null;
        target.mSimpleDraweeViewSquareAvatar = null;
        target.mTextSquareNickname = null;
        target.mImageSquareIdentity = null;
        target.mImageSquareSex = null;
        target.mTextSquareCity = null;
        target.mTextSquareTime = null;
        target.mTextSquareTitle = null;
        target.mLinearSquareCommentContainer = null;
        target.mRecyclerViewComment = null;
        target.mLinearDotsMore = null;
        target.mFullListView = null;
        target.mViewSquareListCommentCover = null;
        target.mLinearSquareTagContainer = null;
        target.mTagFlowLayout = null;
        target.mLinearPicsContainer = null;
        target.mRecyclerViewPics = null;
        target.mSimpleDraweeViewPics = null;

        // The action bar fields come last, in the same order as in bind.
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
