/*
 * Adapter that binds tags in pairs. Even positions act as the left cell of a row and odd positions
 * as the right. Each bind sets the visibility of three views (leftBottom, leftRight and
 * rightBottom) so the cells in the last row show none of their bottom views. All three are set on
 * every bind because cells are recycled.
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

public class RecentTagAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> tags;

	public RecentTagAdapter(Context context, ArrayList<String> tags) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecentTagViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recently_tag, null);
			holder = new RecentTagViewHolder();
			holder.tagText = (TextView) convertView.findViewById(R.id.tv_recently_tag);
			holder.leftBottomView = convertView.findViewById(R.id.view_left_bottom);
			holder.leftRightView = convertView.findViewById(R.id.view_left_right);
			holder.rightBottomView = convertView.findViewById(R.id.view_right_bottom);
			convertView.setTag(holder);
		} else {
			holder = (RecentTagViewHolder) convertView.getTag();
		}
		holder.tagText.setText(tags.get(position));
		// Even position: shows leftBottom and leftRight and hides rightBottom. Example with 5
		// tags: positions 0 and 2 keep leftBottom, and position 4 is last, so its bottom view is
		// hidden.
		if (position % 2 == 0) {
			holder.leftBottomView.setVisibility(View.VISIBLE);
			holder.leftRightView.setVisibility(View.VISIBLE);
			holder.rightBottomView.setVisibility(View.GONE);
			// An even position lies in the last row when it is the final item (odd count) or the
			// second to last (even count). For example, with 6 tags, position 4 equals getCount()
			// - 2 and hides its bottom view.
			if (position == getCount() - 1 || position == getCount() - 2) {
				holder.leftBottomView.setVisibility(View.GONE);
				holder.rightBottomView.setVisibility(View.GONE);
			}
		} else {
			// Odd position: shows only rightBottom, unless this is the final item. For example,
			// position 5 of 6 shows no bottom view.
			holder.leftBottomView.setVisibility(View.GONE);
			holder.leftRightView.setVisibility(View.GONE);
			holder.rightBottomView.setVisibility(View.VISIBLE);
			if (position == getCount() - 1) {
				holder.leftBottomView.setVisibility(View.GONE);
				holder.rightBottomView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	static class RecentTagViewHolder {
		TextView tagText;
		View leftBottomView;
		View leftRightView;
		View rightBottomView;
	}
}
