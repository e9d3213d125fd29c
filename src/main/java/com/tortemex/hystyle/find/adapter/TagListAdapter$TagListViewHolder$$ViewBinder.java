/*
 * Wires the five view fields of TagListAdapter.TagListViewHolder to the views with matching ids in
 * a row's layout, and clears them again. bind looks up each id as a required view and casts it to
 * that field's type. unbind nulls the same five fields. The ButterKnife.bind call in
 * TagListViewHolder's constructor is what drives bind.
 */
package com.tortemex.hystyle.find.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class TagListAdapter$TagListViewHolder$$ViewBinder<T extends TagListAdapter.TagListViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps on the same id: findRequiredView, then castView. The quoted field
   * name is the text of the error raised when the id is missing from the layout or the view has
   * the wrong type. So a layout change that drops or retypes one of these ids fails here, at bind
   * time.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_star_list_container, "field 'mLinearStarListContainer'");
    target.mLinearStarListContainer = finder.castView(view, R.id.linear_star_list_container, "field 'mLinearStarListContainer'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_star_list, "field 'mSimpleDraweeViewStarList'");
    target.mSimpleDraweeViewStarList = finder.castView(view, R.id.simpleDraweeView_star_list, "field 'mSimpleDraweeViewStarList'");
    view = finder.findRequiredView(source, R.id.text_star_list_content, "field 'mTextStarListContent'");
    target.mTextStarListContent = finder.castView(view, R.id.text_star_list_content, "field 'mTextStarListContent'");
    view = finder.findRequiredView(source, R.id.text_star_list_in, "field 'mTextStarListIn'");
    target.mTextStarListIn = finder.castView(view, R.id.text_star_list_in, "field 'mTextStarListIn'");
    view = finder.findRequiredView(source, R.id.image_star_list_in, "field 'mImageStarListIn'");
    target.mImageStarListIn = finder.castView(view, R.id.image_star_list_in, "field 'mImageStarListIn'");
  }

  /**
   * Nulls exactly the fields bind set, so the holder drops its view references. Any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mLinearStarListContainer = null;
    target.mSimpleDraweeViewStarList = null;
    target.mTextStarListContent = null;
    target.mTextStarListIn = null;
    target.mImageStarListIn = null;
  }
}
