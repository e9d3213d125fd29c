/*
 * Binds and clears the one comment text view of a FullyListCommentViewHolder.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

// CHECKSTYLE:OFF
public class FullyListCommentAdapter$FullyListCommentViewHolder$$ViewBinder<T extends FullyListCommentAdapter.FullyListCommentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming mTextListComment when the item layout
        // lacks the id.
        view = finder.findRequiredView(source, R.id.text_item_list_comment, "field \'mTextListComment\'");
        target.mTextListComment = (TextView) finder.castView(view, R.id.text_item_list_comment,
                "field \'mTextListComment\'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference lets the holder stop keeping the view.
        target.mTextListComment = null;
    }

}
