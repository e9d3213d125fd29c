/*
 * Binds SquareTopicViewHolder in two layers: the HomeTopBottomBarHolder binder fills the inherited
 * fields, then eleven more views are looked up for the container, title, comment list, tag flow
 * and picture area. unbind clears the parent's fields first and then the same eleven. The comment
 * list uses item_square_comment_fullListView and its own cover id. linear_list_comment_dots_more
 * is the same id the style and new-focus binders use.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$SquareTopicViewHolder$$ViewBinder<T extends BaseHomeListAdapter.SquareTopicViewHolder> extends HomeTopBottomBarHolder$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs before the lookups below, so the inherited fields are already set if a later lookup
        // throws partway.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.linear_item_square_container, "field 'mLinearItemSquareContainer'");
        target.mLinearItemSquareContainer = finder.castView(view, R.id.linear_item_square_container, "field 'mLinearItemSquareContainer'");
        view = finder.findRequiredView(source, R.id.text_item_square_title, "field 'mTextSquareTitle'");
        target.mTextSquareTitle = finder.castView(view, R.id.text_item_square_title, "field 'mTextSquareTitle'");

        view = finder.findRequiredView(source, R.id.linear_item_square_comment, "field 'mLinearSquareCommentContainer'");
        target.mLinearSquareCommentContainer = finder.castView(view, R.id.linear_item_square_comment, "field 'mLinearSquareCommentContainer'");
        view = finder.findRequiredView(source, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
        target.mLinearDotsMore = finder.castView(view, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
        view = finder.findRequiredView(source, R.id.item_square_comment_fullListView, "field 'mFullListView'");
        target.mFullListView = finder.castView(view, R.id.item_square_comment_fullListView, "field 'mFullListView'");
        // The cover field is typed View, so it takes the found view directly with no cast.
        view = finder.findRequiredView(source, R.id.view_item_square_list_comment_cover, "field 'mViewSquareListCommentCover'");
        target.mViewSquareListCommentCover = view;


        // The tag container and tag flow are bound after the comment group and before the picture
        // group. All eleven lookups are required, so the item_style_square layout must carry every
        // one of these ids.
        view = finder.findRequiredView(source, R.id.linear_item_square_tag_container, "field 'mLinearSquareTagContainer'");
        target.mLinearSquareTagContainer = finder.castView(view, R.id.linear_item_square_tag_container, "field 'mLinearSquareTagContainer'");
        view = finder.findRequiredView(source, R.id.tagFlowLayout_item_square_detail, "field 'mTagFlowLayout'");
        target.mTagFlowLayout = finder.castView(view, R.id.tagFlowLayout_item_square_detail, "field 'mTagFlowLayout'");
        view = finder.findRequiredView(source, R.id.linear_item_square_pics_container, "field 'mLinearPicsContainer'");
        target.mLinearPicsContainer = finder.castView(view, R.id.linear_item_square_pics_container, "field 'mLinearPicsContainer'");
        // The pictures area has both a RecyclerView and a single SimpleDraweeView, each under its
        // own id and both required.
        view = finder.findRequiredView(source, R.id.recyclerView_item_square_pics, "field 'mRecyclerViewPics'");
        target.mRecyclerViewPics = finder.castView(view, R.id.recyclerView_item_square_pics, "field 'mRecyclerViewPics'");
        view = finder.findRequiredView(source, R.id.simpleDraweeView_item_square_pics, "field 'mSimpleDraweeViewPics'");
        target.mSimpleDraweeViewPics = finder.castView(view, R.id.simpleDraweeView_item_square_pics, "field 'mSimpleDraweeViewPics'");
    }

    /**
     * super.unbind clears the inherited fields first; the lines after it mirror the eleven
     * assignments in bind.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.mLinearItemSquareContainer = null;
        target.mTextSquareTitle = null;
        target.mLinearSquareCommentContainer = null;
        target.mLinearDotsMore = null;
        target.mFullListView = null;
        target.mViewSquareListCommentCover = null;
        target.mLinearSquareTagContainer = null;
        target.mTagFlowLayout = null;
        target.mLinearPicsContainer = null;
        target.mRecyclerViewPics = null;
        target.mSimpleDraweeViewPics = null;
    }
}
