/*
 * Binds the TagFlowLayout of a tag row to its required view in source, and nulls it on unbind.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.view.flowlayout.TagFlowLayout;

public class TopicRecyclerViewAdapter$TopicTagViewHolder$$ViewBinder<T extends TopicRecyclerViewAdapter$TopicTagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ButterKnife.Finder x = finder;
    View view = x.findRequiredView(source, R.id.tagFlowLayout_item_topic_detail, "field 'mTagFlowLayout'");
    // The cast checks that the found view is a TagFlowLayout, the type to which the adapter later
    // gives a tag adapter and a click listener.
    target.mTagFlowLayout = (TagFlowLayout) x.<TagFlowLayout>castView(view, R.id.tagFlowLayout_item_topic_detail, "field 'mTagFlowLayout'");
  }

  @Override public void unbind(T target) {
    target.mTagFlowLayout = null;
  }
}
