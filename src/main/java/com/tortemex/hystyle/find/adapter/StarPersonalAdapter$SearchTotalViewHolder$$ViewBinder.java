/*
 * Connects the three views of StarPersonalAdapter.SearchTotalViewHolder, the header row, to their
 * ids. bind runs once per holder, when the holder's constructor calls ButterKnife.bind. unbind
 * nulls the same three fields so the holder no longer keeps references to those views.
 */
package com.tortemex.hystyle.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class StarPersonalAdapter$SearchTotalViewHolder$$ViewBinder<T extends StarPersonalAdapter.SearchTotalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a required view and then casts it to the field's declared type. A
    // missing id or a view of the wrong type stops binding, and the error names the field.
    view = finder.findRequiredView(source, R.id.simpleDraweeView_star_personal_preview, "field 'mSimpleTopPreview'");
    target.mSimpleTopPreview = finder.castView(view, R.id.simpleDraweeView_star_personal_preview, "field 'mSimpleTopPreview'");
    view = finder.findRequiredView(source, R.id.frame_star_personal_top_container, "field 'mFrameTopContainer'");
    target.mFrameTopContainer = finder.castView(view, R.id.frame_star_personal_top_container, "field 'mFrameTopContainer'");
    view = finder.findRequiredView(source, R.id.image_star_personal_type, "field 'mImageTopType'");
    target.mImageTopType = finder.castView(view, R.id.image_star_personal_type, "field 'mImageTopType'");
  }

  @Override public void unbind(T target) {
    target.mSimpleTopPreview = null;
    target.mFrameTopContainer = null;
    target.mImageTopType = null;
  }
}
