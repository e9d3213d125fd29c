/*
 * Connects the seven views of a comment-draft row to fields of the holder and detaches them again.
 * bind finds each view by id under the source view, casts it to the field's declared type and
 * stores it there; unbind sets the same seven fields back to null, so it should only run once the
 * holder is done with those views.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class MyDraftsAdapter$MyDraftsCommentViewHolder$$ViewBinder<T extends MyDraftsAdapter.MyDraftsCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops binding with an error quoting the field description when an id is
   * absent, so the comment row layout has to contain all seven ids; castView uses the same
   * description when the found view does not fit the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_drafts_container, "field 'mMyDraftsCommentContainer'");
    target.mMyDraftsCommentContainer = finder.castView(view, R.id.linear_drafts_container, "field 'mMyDraftsCommentContainer'");
    // The checkbox id is also used by the post-draft row binder; each binder searches only its own
    // source view, so the two rows do not clash.
    view = finder.findRequiredView(source, R.id.checkbox_item_own_my_drafts, "field 'mMyDraftsCommentCheck'");
    target.mMyDraftsCommentCheck = finder.castView(view, R.id.checkbox_item_own_my_drafts, "field 'mMyDraftsCommentCheck'");
    view = finder.findRequiredView(source, R.id.text_own_my_drafts_comment_content, "field 'mMyDraftsCommentContent'");
    target.mMyDraftsCommentContent = finder.castView(view, R.id.text_own_my_drafts_comment_content, "field 'mMyDraftsCommentContent'");
    view = finder.findRequiredView(source, R.id.text_my_drafts_comment_title, "field 'mMyDraftsCommentTitle'");
    target.mMyDraftsCommentTitle = finder.castView(view, R.id.text_my_drafts_comment_title, "field 'mMyDraftsCommentTitle'");
    view = finder.findRequiredView(source, R.id.text_own_my_drafts_comment_time, "field 'mMyDraftsCommentTime'");
    target.mMyDraftsCommentTime = finder.castView(view, R.id.text_own_my_drafts_comment_time, "field 'mMyDraftsCommentTime'");
    view = finder.findRequiredView(source, R.id.button_own_my_drafts_comment_repost, "field 'mMyDraftsCommentRepost'");
    target.mMyDraftsCommentRepost = finder.castView(view, R.id.button_own_my_drafts_comment_repost, "field 'mMyDraftsCommentRepost'");
    view = finder.findRequiredView(source, R.id.frame_own_my_drafts_comment_repost, "field 'mMyDraftsFrameCommentRepost'");
    target.mMyDraftsFrameCommentRepost = finder.castView(view, R.id.frame_own_my_drafts_comment_repost, "field 'mMyDraftsFrameCommentRepost'");
  }

  @Override public void unbind(T target) {
    target.mMyDraftsCommentContainer = null;
    target.mMyDraftsCommentCheck = null;
    target.mMyDraftsCommentContent = null;
    target.mMyDraftsCommentTitle = null;
    target.mMyDraftsCommentTime = null;
    target.mMyDraftsCommentRepost = null;
    target.mMyDraftsFrameCommentRepost = null;
  }
}
