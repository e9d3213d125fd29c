/*
 * Feeds a RecyclerView with rows built from a list of SquareItem, each row showing author, title,
 * time, counts, a sex icon and up to four thumbnails. The constructor computes the thumbnail edge
 * once from the screen width. bindHolder reads the item at a position, parses its picture JSON
 * with parsePics and hands the URLs to a new SquarePicsAdapter for the row's grid. Row taps go to
 * itemListener with the holder's current position, and avatar taps go to callback with the item's
 * user id. Both listeners may be null and are checked only when a tap happens.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.listener.SquareListener;
import com.tortemex.hystyle.model.ShareData;
import com.tortemex.hystyle.model.SquareItem;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.TimeUtils;
import com.tortemex.hystyle.view.IconSpan;
import com.tortemex.videoplayer.util.DisplayUtil;

import java.util.ArrayList;

public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.SquareHolder> {
	Context context;
	ArrayList<SquareItem> items ;
	SquareListener itemListener;
	OnItemClickListener callback = null;
	private LayoutInflater inflater;
	ShareData shareData;
	double cellSize;
	/**
	 * Side length of the hot icon drawn before recommended titles, read from a dimension resource
	 * and passed through px2dp.
	 */
	private int recommendSize;
	public SquareAdapter(Context context, ArrayList<SquareItem> items) {
		this.context=context;
		// The list is stored as given; getItemCount calls size on it, so it must not be null once
		// the RecyclerView asks for the count.
		setItems(items);
		inflater=LayoutInflater.from(context);
		// Worked case for cellSize: on a 1080 px wide screen at density 3, 103 dp is 309 px,
		// giving (1080 - 309) / 4 = 192.75 px per thumbnail; it stays a double until cast at use.
		int winW = DisplayUtil.getScreenWidth(context);
		/*屏幕宽度减去边距后四等分，作为每张小图的边长*/
		cellSize = ((double)winW-DisplayUtil.dp2px(context, 103.0F))/4.0;
		recommendSize = (int)context.getResources().getDimension(R.dimen.square_recommend_size);
		recommendSize = DisplayUtil.px2dp(context, recommendSize);
	}
	

	public void setItems(ArrayList<SquareItem> items) {
		this.items = items;
	}
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	@Override
	public SquareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}


	@Override
	public void onBindViewHolder(SquareHolder holder, int position) {
		bindHolder(holder, position) ;
	}
	
	public SquareHolder createHolder(ViewGroup parent, int viewType) {
		Logger.debug("---------------SquareAdapter=onCreateViewHolder==");
		// Passing the parent with attachToRoot false gives the row layout params from the parent
		// without adding it, since RecyclerView attaches the view itself.
		View view = inflater.inflate(R.layout.layout_item_square, parent, false);
		return new SquareHolder(view);

	}
	
	public void bindHolder(SquareHolder holder, int position) {
		Logger.debug("---------------SquareAdapter=onBindViewHolder=position="+position);
		SquareItem item = items.get(position);
		// The grid is made unclickable, unpressed and disabled so it does not react to presses
		// itself.
		holder.gvPics.setClickable(false);
		holder.gvPics.setPressed(false);
		holder.gvPics.setEnabled(false);
		// The more-pictures marker is 40 dp wide and exactly one thumbnail tall so it lines up
		// with the grid cells.
		holder.ivMorePic.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dp2px(context, 40.0F),(int)cellSize));
		ArrayList<String> pics = parsePics(item.getSmallPic());
		// No pictures hides the whole strip. One to three pictures show the grid with the marker
		// INVISIBLE, so it still keeps its space, and four show the marker. parsePics caps the
		// list at four, so a post with seven pictures also lands in the four case.
		if(pics.size()==0){
			holder.mLinearPicContainer.setVisibility(View.GONE);
		}else{
			holder.mLinearPicContainer.setVisibility(View.VISIBLE);
			if(pics.size()<4){
				holder.ivMorePic.setVisibility(View.INVISIBLE);
			}else{
				holder.ivMorePic.setVisibility(View.VISIBLE);
			}
			// A fresh SquarePicsAdapter is built on every bind, including when the holder is
			// recycled for another item.
			holder.gvPics.setAdapter(new SquarePicsAdapter(context, pics, cellSize));
		}
		// The listener reads getAdapterPosition when tapped instead of the bound position, so the
		// index reported follows the holder if items move after binding.
		holder.mRelativeSquareContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemListener!=null){
					itemListener.OnItemClick(holder.getAdapterPosition());
				}
			}
		});
		holder.tvUserName.setText(item.getNick());
		String recommend = item.getRecommend();
		// Recommend "1" prefixes the title with two spaces and draws the hot icon over the first
		// one. "0" or an empty value shows the plain title.
		if(!TextUtils.isEmpty(recommend)){
			if("1".equals(recommend)){
				Logger.info("======density="+context.getResources().getDisplayMetrics().density);
				Logger.info("======density=recommendSize="+recommendSize);
				Drawable draw = context.getResources().getDrawable(R.drawable.icon_hot);
				draw.setBounds(0, 0, recommendSize, recommendSize);
				SpannableString spannableString = new SpannableString("  " + item.getTitle());
				IconSpan iconSpan = new IconSpan(draw);
				// The span covers index 0 only, so the second space stays as a gap between the
				// icon and the title text.
				spannableString.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.tvTitle.setText(spannableString);
			}else if("0".equals(recommend)){
				holder.tvTitle.setText(item.getTitle());
			}
		}else{
			holder.tvTitle.setText(item.getTitle());
		}
		String head = item.getHead();
		// An empty head URL sets the default image directly with no Glide request; otherwise the
		// same default serves as both placeholder and error image.
		if(!TextUtils.isEmpty(head)){
			Glide.with(context).load(head)
			.placeholder(R.drawable.img_square_default)
			.centerCrop().error(R.drawable.img_square_default).into(holder.ivUserImg);
		}else {
			holder.ivUserImg.setImageResource(R.drawable.img_square_default);
		}
		// callback gets the user id of the item captured at bind time, unlike the row listener,
		// which uses the live position.
		holder.ivUserImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback!=null){
					callback.onHeadClick(item.getUserId());
				}
			}
		});
		holder.tvTime.setText(TimeUtils.formatTime(item.getPublishTime()));
		
		holder.tvFavour.setText(item.getPraiseCount());
		holder.tvComment.setText(item.getCommentCount());
		// Only "F" selects the female icon; any other value, including null, shows the male icon.
		if("F".equals(item.getSex())){
			holder.ivSex.setImageResource(R.drawable.icon_female);
		}else{
			holder.ivSex.setImageResource(R.drawable.icon_male);
		}
		// shareData is replaced on every bind, so it holds the share details of whichever row was
		// bound most recently.
		shareData = new ShareData();
		shareData.setContent(item.getContent());
		shareData.setSharePic(item.getSharePic());
		shareData.setTitle(item.getTitle());
		shareData.setTopicId(item.getTid());
		shareData.setTopicUserId(item.getUserId());
	}

	public void setItemListener(SquareListener itemListener) {
		this.itemListener=itemListener;
	}


	public void setCallback(OnItemClickListener callback) {
		this.callback = callback;
	}

	/**将JSON数组字符串解析成图片地址列表，最多取4个*/
	private ArrayList<String> parsePics(String smallPic) {
		ArrayList<String> result=new ArrayList<String>();
		// Null or empty input gives an empty list. For ["a","b","c","d","e"] the loop keeps only a
		// to d.
		if(smallPic!=null&&!"".equals(smallPic)){
			JSONArray parseArray = JSON.parseArray(smallPic);
			if(parseArray!=null&&parseArray.size()>0){
				int length=parseArray.size();
				if(length>4){
					length=4;
				}
				for (int i = 0; i < length; i++) {
					result.add(parseArray.getString(i));
				}
			}
		}
		return result;
	}

	/**
	 * Holds one row's views; ButterKnife.bind fills the annotated fields through
	 * SquareAdapter$SquareHolder$$ViewBinder when the holder is created.
	 */
	class SquareHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.relative_item_square_container)
		RelativeLayout mRelativeSquareContainer;
		@Bind(R.id.layout_item_square_username)
		TextView tvUserName;
		@Bind(R.id.layout_item_square_time)
		TextView tvTime;
		@Bind(R.id.layout_item_square_tag)
		ImageView ivTag;
		@Bind(R.id.layout_item_square_title)
		TextView tvTitle;
		@Bind(R.id.layout_item_square_favournum)
		TextView tvFavour;
		@Bind(R.id.layout_item_square_commentnum)
		TextView tvComment;
		@Bind(R.id.layout_item_square_circleimageview)
		ImageView ivUserImg;
		@Bind(R.id.layout_item_square_gridview)
		GridView gvPics;
		@Bind(R.id.layout_item_square_morepic)
		ImageView ivMorePic;
		@Bind(R.id.layout_item_square_linearlayout_pics)
		LinearLayout mLinearPicContainer;
		@Bind(R.id.layout_item_square_sex)
		ImageView ivSex;

		public SquareHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}
	}
	
}
