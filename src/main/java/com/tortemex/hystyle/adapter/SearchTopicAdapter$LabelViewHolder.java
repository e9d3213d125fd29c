/*
 * Holds the result count label row of the topic search list; the constructor keeps its owning
 * adapter and then lets ButterKnife fill mTextLabel from the inflated row view.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

class SearchTopicAdapter$LabelViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.text_search_label)
  TextView mTextLabel;
  final SearchTopicAdapter adapter;

  public SearchTopicAdapter$LabelViewHolder(SearchTopicAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
