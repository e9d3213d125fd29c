/*
 * Feeds a RecyclerView with topic rows showing a title, praise and comment counts, a formatted
 * publish time and up to four square thumbnails. Each row's widgets are bound into MyTopicHolder,
 * and bindHolder fills them from the topic at the position, parsing the picture list from a JSON
 * string. The thumbnail edge length is computed once and shared by the grid adapter and the
 * more-pictures image. Clicks and long clicks on the row container go to listeners that may stay
 * null, with the row's current position.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.listener.OnItemLongClickListener;
import com.tortemex.hystyle.model.MyTopic;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.hystyle.util.TimeUtils;
import com.tortemex.videoplayer.util.DisplayUtil;

import java.util.ArrayList;

public class MyTopicAdapter extends RecyclerView.Adapter<MyTopicAdapter.MyTopicHolder> {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<MyTopic> topics;
	double size;
	OnItemClickListener topicClickListener = null;
	OnItemLongClickListener topicLongClickListener = null;
	public MyTopicAdapter(Context context, ArrayList<MyTopic> topics) {
		this.context = context;
		this.setTopics(topics);
		inflater = LayoutInflater.from(context);
		// edge length of one picture cell: screen width minus 103dp, split into four columns
		size = ((double) DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 103.0F)) / 4.0;
	}

	/**
	 * Replaces the list reference only; nothing here notifies the RecyclerView, and getItemCount
	 * reads this list directly.
	 */
	public void setTopics(ArrayList<MyTopic> topics) {
		this.topics = topics;
	}

	@Override
	public int getItemCount() {
		return topics.size();
	}

	 @Override
     public MyTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return createHolder(parent, viewType);
     }

     @Override
     public void onBindViewHolder(MyTopicHolder holder, int position) {
    	 bindHolder(holder, position);
     }

     public MyTopicHolder createHolder(ViewGroup parent, int viewType) {
		 View view = inflater.inflate(R.layout.layout_item_my_collect, parent, false);
         MyTopicHolder viewHolder = new MyTopicHolder(view);
         return viewHolder;
     }

     public void bindHolder(MyTopicHolder vh, int position) {
         MyTopic topic = topics.get(position);
         vh.tvTitle.setText(topic.getTitle());
         vh.tvFavournum.setText(topic.getPraiseCount());
         vh.tvCommentnum.setText(topic.getCommentCount());
         vh.tvTitle.setText(topic.getTitle());
         // A missing or empty publish time still formats zero, so a recycled row never keeps the
         // previous topic's time text.
         String publishtime = topic.getPublishtime();
         if(!StringUtils.isEmpty(publishtime)){
        	 vh.tvTime.setText(TimeUtils.formatTime(Long.parseLong(publishtime)));
         }else{
        	 vh.tvTime.setText(TimeUtils.formatTime(0L));
         }
         // Turns off clicking, pressed state and enabled state on the grid so its cells do not act
         // as click targets of their own.
         vh.gvPics.setClickable(false);
         vh.gvPics.setPressed(false);
         vh.gvPics.setEnabled(false);
         // The more-pictures image is 40dp wide and as tall as one thumbnail, so it lines up with
         // the grid row.
         vh.ivMorePic.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 40.0F), (int)size));
         
         
         ArrayList<String> smallPics = parsePics(topic.getSmallPic());
         // No pictures hides the strip with GONE. Otherwise the image shows only when four
         // pictures come back, which parsePics returns whenever the JSON held four or more.
         // INVISIBLE keeps the image's space when there are fewer.
         if(smallPics.size()==0){
        	 vh.llPics.setVisibility(View.GONE);
         }else{
        	 vh.llPics.setVisibility(View.VISIBLE);
        	 if(smallPics.size()<4){
        		 vh.ivMorePic.setVisibility(View.INVISIBLE);
        	 }else{
        		 vh.ivMorePic.setVisibility(View.VISIBLE);
        	 }
        	 // A new grid adapter per bind keeps a recycled holder from showing the previous
        	 // topic's pictures.
        	 vh.gvPics.setAdapter(new SquarePicsAdapter(context, smallPics, size));
         }
        
		 // Fresh handlers replace the ones attached for the holder's previous position.
		 vh.mRelativeMyCollectContainer.setOnClickListener(new TopicClickHandler(vh));
		vh.mRelativeMyCollectContainer.setOnLongClickListener(new TopicLongClickHandler(vh));
	}

	class TopicClickHandler implements View.OnClickListener {
		final MyTopicHolder holder;

		public TopicClickHandler(MyTopicHolder holder) {
			super();
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			if(topicClickListener != null){
				// Read at click time, so the value is the row's current layout position rather
				// than the one it had when bound.
				int position = holder.getLayoutPosition();
				topicClickListener.onItemClick(v, position);
			}
		}

	}
	
	public void setTopicClickListener(OnItemClickListener listener) {
		topicClickListener = listener;
	}
	
	class TopicLongClickHandler implements View.OnLongClickListener {
		final MyTopicHolder holder;

		public TopicLongClickHandler(MyTopicHolder holder) {
			super();
			this.holder = holder;
		}


		@Override
		public boolean onLongClick(View v) {
			int position = holder.getLayoutPosition();
			if(topicLongClickListener != null){
				topicLongClickListener.onLongItemClick(v, position);
			}
			// Returning true even without a listener marks the long press as consumed, so the same
			// press is not also delivered as a click.
			return true;
		}
	}
	
	public void setTopicLongClickListener(OnItemLongClickListener listener) {
		topicLongClickListener = listener;
	}
	
	// parses a JSON array of picture urls, keeping at most the first four
	private ArrayList<String> parsePics(String arrayString){
		ArrayList<String> smallPics = new ArrayList<String>();
		// Null or empty input yields an empty list without parsing, as does a JSON array with no
		// elements.
		if (arrayString != null && !"".equals(arrayString)) {
			JSONArray jsonArray = JSON.parseArray(arrayString);
			if (jsonArray != null && jsonArray.size()>0) {
				int length = jsonArray.size();
				// For example, six urls give length 4 and the list holds entries 0 to 3; two urls
				// keep both.
				if(length>4){
					length = 4;
				}
				for (int i = 0; i < length; i++) {
					smallPics.add(jsonArray.getString(i));
				}
			}
		}
		return smallPics;
	}

	/**
	 * ButterKnife.bind fills these fields from the item view in the constructor, matching each
	 * annotation's id.
	 */
	class MyTopicHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.relative_item_my_collect_container) RelativeLayout mRelativeMyCollectContainer;
		@Bind(R.id.tv_my_collect_title) TextView tvTitle;
		@Bind(R.id.gv_my_collect_gridview) GridView gvPics;
		@Bind(R.id.tv_my_collect_favournum) TextView tvFavournum;
		@Bind(R.id.tv_my_collect_commentnum) TextView tvCommentnum;
		@Bind(R.id.layout_item_mycollect_time) TextView tvTime;
		@Bind(R.id.iv_my_collect_morepic) ImageView ivMorePic;
		@Bind(R.id.ll_my_collect_linearlayout_pics) LinearLayout llPics;
		public MyTopicHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}
}
