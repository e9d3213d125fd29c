/*
 * Fills the eight view fields of a post-draft row holder. bind looks each view up by id under the
 * source view, casts it to the field's declared type and stores it, and unbind clears the same
 * eight fields so the holder no longer refers to the row's views.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class MyDraftsAdapter$MyDraftsViewHolder$$ViewBinder<T extends MyDraftsAdapter.MyDraftsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id or a view that cannot be cast stops binding with an
   * error naming the quoted field, so the post-draft row layout has to keep all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_item_own_my_drafts_container, "field 'mMyDraftsContainer'");
    target.mMyDraftsContainer = finder.castView(view, R.id.linear_item_own_my_drafts_container, "field 'mMyDraftsContainer'");
    view = finder.findRequiredView(source, R.id.checkbox_item_own_my_drafts, "field 'mMyDraftsCheck'");
    target.mMyDraftsCheck = finder.castView(view, R.id.checkbox_item_own_my_drafts, "field 'mMyDraftsCheck'");
    // The cover view lands in an ImageView field, which the adapter later passes to Glide as its
    // load target.
    view = finder.findRequiredView(source, R.id.simpleDraweeView_item_own_my_drafts, "field 'mSimpleDraweeMyDrafts'");
    target.mSimpleDraweeMyDrafts = finder.castView(view, R.id.simpleDraweeView_item_own_my_drafts, "field 'mSimpleDraweeMyDrafts'");
    view = finder.findRequiredView(source, R.id.text_own_my_drafts_style, "field 'mMyDraftsStyle'");
    target.mMyDraftsStyle = finder.castView(view, R.id.text_own_my_drafts_style, "field 'mMyDraftsStyle'");
    view = finder.findRequiredView(source, R.id.text_own_my_drafts_time, "field 'mMyDraftsTime'");
    target.mMyDraftsTime = finder.castView(view, R.id.text_own_my_drafts_time, "field 'mMyDraftsTime'");
    view = finder.findRequiredView(source, R.id.button_own_my_drafts_repost, "field 'mMyDraftsRepost'");
    target.mMyDraftsRepost = finder.castView(view, R.id.button_own_my_drafts_repost, "field 'mMyDraftsRepost'");
    view = finder.findRequiredView(source, R.id.text_own_my_drafts_content, "field 'mMyDraftsContent'");
    target.mMyDraftsContent = finder.castView(view, R.id.text_own_my_drafts_content, "field 'mMyDraftsContent'");
    view = finder.findRequiredView(source, R.id.frame_own_my_drafts_repost, "field 'mMyDraftsFrameRepost'");
    target.mMyDraftsFrameRepost = finder.castView(view, R.id.frame_own_my_drafts_repost, "field 'mMyDraftsFrameRepost'");
  }

  /**
   * Clears exactly the eight fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mMyDraftsContainer = null;
    target.mMyDraftsCheck = null;
    target.mSimpleDraweeMyDrafts = null;
    target.mMyDraftsStyle = null;
    target.mMyDraftsTime = null;
    target.mMyDraftsRepost = null;
    target.mMyDraftsContent = null;
    target.mMyDraftsFrameRepost = null;
  }
}
