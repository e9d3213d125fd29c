/*
 * Shows the people who tipped as a row of round, equally sized avatars below one header row,
 * backed by the list given to the constructor. Position 0 is the header, with view type 1, and is
 * filled from setTopInfo. Every later position p has view type 2 and shows people.get(p - 1).
 * setTopInfo only stores its values, so they appear the next time the header is bound. Taps on an
 * avatar reach the OnItemClickListener with the header offset already removed.
 */
package com.tortemex.hystyle.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tortemex.awards.AwardsPeople;
import com.tortemex.awards.CircleBitmapTransformation;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;

import java.util.ArrayList;

public class AwardsPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private String topTitle;
	private String awardsCount;
    private Context  context;
    private ArrayList<AwardsPeople>  people;
    private OnItemClickListener listener;
	private int itemSize;
	private int itemMargin;

    public AwardsPeopleAdapter(Context context,ArrayList<AwardsPeople> people,int padding){
         this.context=context;
        this.people=people;
		// Splits the screen width, minus the horizontal padding on both sides, into seven equal
		// squares. For example, a 1080px screen with padding 15dp at density 3 gives (1080 - 90) /
		// 7 = 141px per avatar.
		itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, padding * 2)) / 7;
		// Fixed 10dp gap, applied later as each avatar's left margin.
		itemMargin = DisplayUtils.dip2px(context, 10.0F);
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// Only types 1 and 2 come from getItemViewType, so the default branch, which returns null,
		// is never reached.
		switch (viewType) {
			case 1:
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_awards_detail_top, parent, false);
				viewHolder = new TopViewHolder(view);
				break;
			case 2:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_rewards_people, parent, false);
				viewHolder = new PeopleViewHolder(view);
				break;
			default:
				break;
		}
		return viewHolder;
	}

	public boolean isHeaderPosition(int position) {
		return (position == 0) ? true : false;
	}

	public void setTopInfo(String title, String awardsCount) {
		this.topTitle = title;
		this.awardsCount = awardsCount;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeaderPosition(position) ? 1 : 2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// With an empty list the item count is still 1, but this guard skips binding, so the
		// header keeps its layout defaults.
		if (people != null && people.size() > 0) {
			int type = isHeaderPosition(position) ? 1 : 2;
			switch (type) {
				case 1:
					bindTopViewHolder((TopViewHolder) holder);
					break;
				case 2:
					// Subtracts one to skip the header row, which is why people.get never sees
					// index -1.
					bindPeopleViewHolder((PeopleViewHolder) holder, people.get(position - 1));
					break;
				default:
					break;
			}
		}
	}

	private void bindTopViewHolder( TopViewHolder topViewHolder) {
		// An empty or null title and count both leave their text views blank; otherwise the count
		// is wrapped in a fixed phrase.
		topViewHolder.title.setText(TextUtils.isEmpty(topTitle) ? "" : topTitle);
		if (!TextUtils.isEmpty(awardsCount)) {
			topViewHolder.awardsNum.setText("共" + awardsCount + "人打赏");
		} else {
			topViewHolder.awardsNum.setText("");
		}
	}

	private void bindPeopleViewHolder(final PeopleViewHolder holder,  AwardsPeople people) {
		// Size and margin are set again on every bind because recycled holders may come from any
		// position.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
		itemParams.leftMargin = itemMargin;
		holder.container.setLayoutParams(itemParams);
		holder.container.requestLayout();
		if (people!=null) {
			Glide.with(context)
					.load(people.getAvatarUrl())
					.error(R.drawable.icon_award_default_avatar)
					.transform(new BitmapTransformation[]{new CircleBitmapTransformation(context)})
					.into(holder.avatar);
		}
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The layout position is read at click time, not captured at bind time, so the
					// index stays correct after items move. The header offset is removed before
					// the listener is called.
					int position = holder.getLayoutPosition();
					// Called with no models, so the varargs array the listener receives is empty.
					listener.onItemClick(position - 1);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// The extra row is the header at position 0.
		return people.size() + 1;
	}

	public interface OnItemClickListener{
		/**
		 * Receives the index into the people list, not the adapter position.
		 */
		void onItemClick(int position, AwardsPeople... models);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	class TopViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		TextView awardsNum;

		public TopViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.text_awards_detail_top_title);
			awardsNum = (TextView) itemView.findViewById(R.id.text_awards_detail_top_awardsnum);
		}
	}

	class PeopleViewHolder extends RecyclerView.ViewHolder {
		LinearLayout container;
		ImageView avatar;

		public PeopleViewHolder(View itemView) {
			super(itemView);
			container = (LinearLayout) itemView.findViewById(R.id.linear_award_item_people_container);
			avatar = (ImageView) itemView.findViewById(R.id.iv_award_item_people_avatar);
		}
	}
}
