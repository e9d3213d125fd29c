/*
 * Binds the share cell's holder: bind finds the required views item_topic_share_img and
 * item_topic_share_text in the source, casts them and stores them in img and text, and unbind sets
 * both fields back to null.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicShareAdpter$ViewHolder$$ViewBinder<T extends TopicShareAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.img = finder.castView((View) finder.findRequiredView(source, R.id.item_topic_share_img, "field 'img'"), R.id.item_topic_share_img, "field 'img'");
    target.text = finder.castView((View) finder.findRequiredView(source, R.id.item_topic_share_text, "field 'text'"), R.id.item_topic_share_text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.text = null;
  }
}
