/*
 * Binds ShareAdapter.ViewHolder's image and label to the share row's item_topic_share ids.
 * findRequiredView fails if either id is missing. unbind nulls both fields so the holder drops its
 * views.
 */
package com.tortemex.hystyle.active.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ShareAdapter$ViewHolder$$ViewBinder<T extends ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_topic_share_img, "field 'img'");
    target.img = finder.castView(view, R.id.item_topic_share_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.item_topic_share_text, "field 'text'");
    target.text = finder.castView(view, R.id.item_topic_share_text, "field 'text'");
  }

  @Override public void unbind(T target) {

    target.img = null;
    target.text = null;
  }
}
