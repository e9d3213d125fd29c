/*
 * Binds the award layout of a TopicDetailAdapter.TopicAwardViewHolder from one id, and clears it
 * on unbind.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicAwardViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicAwardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.awardsLayout_topic_detail_award, "field 'mAwardsLayout'");
    target.mAwardsLayout = finder.castView(view, R.id.awardsLayout_topic_detail_award, "field 'mAwardsLayout'");
  }

  /**
   * After this call mAwardsLayout is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mAwardsLayout = null;
  }
}
