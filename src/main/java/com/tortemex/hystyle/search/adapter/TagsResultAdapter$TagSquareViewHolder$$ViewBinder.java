/*
 * Looks up each view a square search-result row needs by its resource id, casts it to the holder
 * field's type and assigns it, after the parent binder has filled the inherited fields. Unbind
 * mirrors this order: the parent's fields are cleared first, then these ten. findRequiredView
 * fails when an id is absent from the inflated layout, so every id listed here must exist in the
 * square row layout.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TagsResultAdapter$TagSquareViewHolder$$ViewBinder<T extends TagsResultAdapter.TagSquareViewHolder> extends SearchTagItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so fields inherited from SearchTagItemHolder are set before
    // this class's own fields are assigned.
    super.bind(finder, target, source);

    View view;
    // Each pair finds the view under the given id and casts it to the field's declared type; the
    // quoted text names the field in the error raised if the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.text_item_square_title, "field 'mTextSquareTitle'");
    target.mTextSquareTitle = finder.castView(view, R.id.text_item_square_title, "field 'mTextSquareTitle'");
    view = finder.findRequiredView(source, R.id.linear_item_square_comment, "field 'mLinearSquareCommentContainer'");
    target.mLinearSquareCommentContainer = finder.castView(view, R.id.linear_item_square_comment, "field 'mLinearSquareCommentContainer'");
    view = finder.findRequiredView(source, R.id.item_square_comment_recyclerView, "field 'mRecyclerViewComment'");
    target.mRecyclerViewComment = finder.castView(view, R.id.item_square_comment_recyclerView, "field 'mRecyclerViewComment'");
    view = finder.findRequiredView(source, R.id.item_square_comment_fullListView, "field 'mFullListView'");
    target.mFullListView = finder.castView(view, R.id.item_square_comment_fullListView, "field 'mFullListView'");
    view = finder.findRequiredView(source, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
    target.mLinearDotsMore = finder.castView(view, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
    view = finder.findRequiredView(source, R.id.linear_square_tag_container, "field 'mLinearSquareTagContainer'");
    target.mLinearSquareTagContainer = finder.castView(view, R.id.linear_square_tag_container, "field 'mLinearSquareTagContainer'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_item_square, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.tagFlowLayout_item_square, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.linear_item_square_pics_container, "field 'mLinearPicsContainer'");
    target.mLinearPicsContainer = finder.castView(view, R.id.linear_item_square_pics_container, "field 'mLinearPicsContainer'");
    view = finder.findRequiredView(source, R.id.recyclerView_item_square_pics, "field 'mRecyclerViewPics'");
    target.mRecyclerViewPics = finder.castView(view, R.id.recyclerView_item_square_pics, "field 'mRecyclerViewPics'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_item_square_pics, "field 'mSimpleDraweeViewPics'");
    target.mSimpleDraweeViewPics = finder.castView(view, R.id.simpleDraweeView_item_square_pics, "field 'mSimpleDraweeViewPics'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Every field assigned in bind is cleared here; a field added to bind needs a matching line in
    // this method.
    target.mTextSquareTitle = null;
    target.mLinearSquareCommentContainer = null;
    target.mRecyclerViewComment = null;
    target.mFullListView = null;
    target.mLinearDotsMore = null;
    target.mLinearSquareTagContainer = null;
    target.mTagFlowLayout = null;
    target.mLinearPicsContainer = null;
    target.mRecyclerViewPics = null;
    target.mSimpleDraweeViewPics = null;
  }
}
