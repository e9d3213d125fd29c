/*
 * Assigns the report holder's single TextView from the item view by id, and nulls it on unbind so
 * the holder drops that view.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ReportAdapter$ReportViewHolder$$ViewBinder<T extends ReportAdapter.ReportViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.tv = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_report, "field 'tv'"), R.id.tv_item_report, "field 'tv'");
	}

	@Override 	public void unbind(T target) {
		target.tv = null;
	}
}
