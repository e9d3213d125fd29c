/*
 * Connects a ReportViewHolder's reason text view by id, casting it to TextView, and nulls the
 * field again on unbind.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicReportListAdapter$ReportViewHolder$$ViewBinder<T extends TopicReportListAdapter.ReportViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_topic_report_reason, "field 'mTextReportReason'");
    target.mTextReportReason = finder.castView(view, R.id.text_topic_report_reason, "field 'mTextReportReason'");
  }

  @Override public void unbind(T target) {
    target.mTextReportReason = null;
  }
}
