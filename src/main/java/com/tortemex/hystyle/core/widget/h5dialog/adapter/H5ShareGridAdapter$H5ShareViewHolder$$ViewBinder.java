/*
 * Connects the three views of one share-grid item to the holder's fields. bind looks up each id in
 * the item view, fails with the named field's description if the view is absent, and casts it to
 * the field's type; unbind clears the same three fields.
 */
package com.tortemex.hystyle.core.widget.h5dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class H5ShareGridAdapter$H5ShareViewHolder$$ViewBinder<T extends H5ShareGridAdapter.H5ShareViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_item_share_container, "field 'mLinearItemContainer'");
    target.mLinearItemContainer = finder.castView(view, R.id.linear_item_share_container, "field 'mLinearItemContainer'");
    view = finder.findRequiredView(source, R.id.item_topic_share_img, "field 'mImageItemIcon'");
    target.mImageItemIcon = finder.castView(view, R.id.item_topic_share_img, "field 'mImageItemIcon'");
    view = finder.findRequiredView(source, R.id.item_topic_share_text, "field 'mTextItemTitle'");
    target.mTextItemTitle = finder.castView(view, R.id.item_topic_share_text, "field 'mTextItemTitle'");
  }

  /**
   * Nulling the fields releases the item views the holder referenced.
   */
  @Override public void unbind(T target) {
    target.mLinearItemContainer = null;
    target.mImageItemIcon = null;
    target.mTextItemTitle = null;
  }
}
