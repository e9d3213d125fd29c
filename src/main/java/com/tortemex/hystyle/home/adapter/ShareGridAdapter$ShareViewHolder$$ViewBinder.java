/*
 * Connects a ShareViewHolder to its container, icon and title views, and later clears those
 * references. bind finds each view by id as a required view and casts it to the type of the holder
 * field it fills. unbind sets the same three fields back to null.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ShareGridAdapter$ShareViewHolder$$ViewBinder<T extends ShareGridAdapter.ShareViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a view is missing, the finder raises an error naming the field from the quoted
    // description.
    view = finder.findRequiredView(source, R.id.linear_item_share_container, "field 'mLinearItemContainer'");
    target.mLinearItemContainer = finder.castView(view, R.id.linear_item_share_container, "field 'mLinearItemContainer'");
    view = finder.findRequiredView(source, R.id.item_topic_share_img, "field 'mImageItemIcon'");
    target.mImageItemIcon = finder.castView(view, R.id.item_topic_share_img, "field 'mImageItemIcon'");
    view = finder.findRequiredView(source, R.id.item_topic_share_text, "field 'mTextItemTitle'");
    target.mTextItemTitle = finder.castView(view, R.id.item_topic_share_text, "field 'mTextItemTitle'");
  }

  @Override public void unbind(T target) {
    target.mLinearItemContainer = null;
    target.mImageItemIcon = null;
    target.mTextItemTitle = null;
  }
}
