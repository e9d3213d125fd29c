/*
 * Connects a SearchUserTotalViewHolder to its header layout: bind looks up the total-count text
 * view by id and stores it in mTextTotalNumber, and unbind sets that field back to null.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class UsersAdapter$SearchUserTotalViewHolder$$ViewBinder<T extends UsersAdapter.SearchUserTotalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_search_total_number, "field 'mTextTotalNumber'");
    target.mTextTotalNumber = finder.castView(view, R.id.text_search_total_number, "field 'mTextTotalNumber'");
  }

  @Override public void unbind(T target) {
    target.mTextTotalNumber = null;
  }
}
