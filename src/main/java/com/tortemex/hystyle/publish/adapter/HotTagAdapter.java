/*
 * Adapter that shows each string of a tag list as one TextView cell, one cell per element. The
 * list is kept by reference, so the adapter shows changes to it after notifyDataSetChanged.
 */
package com.tortemex.hystyle.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.hystyle.R;

import java.util.ArrayList;

public class HotTagAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> tags;

	public HotTagAdapter(Context context, ArrayList<String> tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The TextView itself is stored as the view tag and acts as a one-field holder when the
		// cell is recycled.
		TextView hotTag = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_tag, null);
			hotTag = (TextView) convertView.findViewById(R.id.tv_hot_tag);
			convertView.setTag(hotTag);
		} else {
			hotTag = (TextView) convertView.getTag();
		}

		hotTag.setText(tags.get(position));

		return convertView;
	}
}
