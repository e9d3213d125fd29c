/*
 * Binds NewFocusOtherViewHolder in two layers: the HomeTopBottomBarHolder binder first fills the
 * inherited fields, then ten more views are looked up for the tag icon, picture, title and comment
 * area. unbind mirrors this, with the parent clearing its fields before this class nulls its own
 * ten. The ids match those of the style-topic binder, except iv_type_tag here and the goods-number
 * pair there, which each binder binds alone.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$NewFocusOtherViewHolder$$ViewBinder<T extends BaseHomeListAdapter.NewFocusOtherViewHolder> extends HomeTopBottomBarHolder$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Calling super first binds the inherited bar views; without it those fields would stay
        // null while this holder's own fields are set.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_type_tag, "field 'ivTag'");
        target.ivTag = finder.castView(view, R.id.iv_type_tag, "field 'ivTag'");
        view = finder.findRequiredView(source, R.id.linear_item_style_container, "field 'mLinearItemStyleContainer'");
        target.mLinearItemStyleContainer = finder.castView(view, R.id.linear_item_style_container, "field 'mLinearItemStyleContainer'");
        view = finder.findRequiredView(source, R.id.relative_item_style_pic_container, "field 'mRelativeItemStylePicContainer'");
        target.mRelativeItemStylePicContainer = finder.castView(view, R.id.relative_item_style_pic_container, "field 'mRelativeItemStylePicContainer'");
        view = finder.findRequiredView(source, R.id.layout_item_style_pic, "field 'mSimpleDraweeViewPic'");
        target.mSimpleDraweeViewPic = finder.castView(view, R.id.layout_item_style_pic, "field 'mSimpleDraweeViewPic'");
        view = finder.findRequiredView(source, R.id.layout_item_style_title, "field 'mTextItemStyleTitle'");
        target.mTextItemStyleTitle = finder.castView(view, R.id.layout_item_style_title, "field 'mTextItemStyleTitle'");
        view = finder.findRequiredView(source, R.id.linear_item_style_comment, "field 'mLinearItemStyleCommentContainer'");
        target.mLinearItemStyleCommentContainer = finder.castView(view, R.id.linear_item_style_comment, "field 'mLinearItemStyleCommentContainer'");
        // The comment area has both a RecyclerView and a FullListView under separate ids, and both
        // are required, so the row layout must contain each.
        view = finder.findRequiredView(source, R.id.item_style_comment_recyclerView, "field 'mRecyclerViewStyleComment'");
        target.mRecyclerViewStyleComment = finder.castView(view, R.id.item_style_comment_recyclerView, "field 'mRecyclerViewStyleComment'");
        view = finder.findRequiredView(source, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
        target.mLinearDotsMore = finder.castView(view, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
        view = finder.findRequiredView(source, R.id.item_style_comment_fullListView, "field 'mFullListView'");
        target.mFullListView = finder.castView(view, R.id.item_style_comment_fullListView, "field 'mFullListView'");
        // mViewStyleListCommentCover is declared as plain View, so the found view is stored
        // without castView.
        view = finder.findRequiredView(source, R.id.view_item_style_list_comment_cover, "field 'mViewStyleListCommentCover'");
        target.mViewStyleListCommentCover = view;
    }

    @Override public void unbind(T target) {
        // The parent's unbind runs before this class nulls its fields; since every step only
        // writes null, the order does not change the end state.
        super.unbind(target);

        target.ivTag = null;
        target.mLinearItemStyleContainer = null;
        target.mRelativeItemStylePicContainer = null;
        target.mSimpleDraweeViewPic = null;
        target.mTextItemStyleTitle = null;
        target.mLinearItemStyleCommentContainer = null;
        target.mRecyclerViewStyleComment = null;
        target.mLinearDotsMore = null;
        target.mFullListView = null;
        target.mViewStyleListCommentCover = null;

    }
}
