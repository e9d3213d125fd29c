/*
 * Shows stored collections in a RecyclerView, one row each with title, counts, formatted publish
 * time and up to four thumbnails in a grid. Thumbnail URLs come from a JSON array string and are
 * capped at four. A marker for more pictures appears only when four are kept. Taps and long taps
 * pass the row position to the listener from setListener. deleteCollect removes matching rows from
 * the LitePal store.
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
import com.tortemex.hystyle.model.MyCollect;
import com.tortemex.hystyle.util.TimeUtils;
import com.tortemex.videoplayer.util.DisplayUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class MyCollectAdapter extends RecyclerView.Adapter {
    ArrayList<MyCollect>collects;
    OnItemClickListener listener=null;
    boolean isLoading=false;
    PullToRefreshLayout refreshLayout;
    Context context;
    /**
     * Computed once in the constructor. The cast applies to the pixel difference, so the division
     * by 4 is in floating point. For example, on a 1080px screen where 103dp converts to 309px,
     * each width is (1080 - 309) / 4 = 192.75.
     */
    double itemWidth;
    private LayoutInflater inflater;
    public MyCollectAdapter(Context context,ArrayList<MyCollect> collects,PullToRefreshLayout refreshLayout) {
        this.context=context;
        setCollects(collects);
        inflater=LayoutInflater.from(context);
        this.refreshLayout=refreshLayout;
        // width of each of the up to four thumbnails in a row
        this.itemWidth=(double) (DisplayUtil.getScreenWidth(context)-DisplayUtil.dipToPx(context, 103))/4;
    }
    /**
     * Replaces the list reference only, without copying. Counts and items are read from whichever
     * list was passed last.
     */
    public void setCollects(ArrayList<MyCollect>collects){
        this.collects=collects;
    }
    @Override
    public int getItemCount() {
        return collects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	
        fillItemView((MyCollectHolder) holder, position);
    }
    
    public MyCollectHolder createHolder(ViewGroup viewGroup,int viewType){
        View v= inflater.inflate(R.layout.layout_item_my_collect, viewGroup, false);
        MyCollectHolder holder=new MyCollectHolder(v);
        return holder;
    }

    /**
     * Every view is set on each bind, including visibility in both branches, because holders are
     * reused and would otherwise show another row's state.
     */
    public void fillItemView(final MyCollectHolder holder,int position){
    	final MyCollect collect=collects.get(position);
    	holder.tvTitle.setText(collect.getTitle());
    	holder.tvFavournum.setText(collect.getFavorCount());
    	holder.tvCommentnum.setText(collect.getCommentCount());
        holder.tvTitle.setText(collect.getTitle());
        holder.tvTime.setText(TimeUtils.formatTime(collect.getPublishTime()));
        // The grid is made non-interactive, and row taps are handled only through rl_container's
        // listeners below.
        holder.gvPics.setClickable(false);
        holder.gvPics.setPressed(false);
        holder.gvPics.setEnabled(false);
        // The marker is 40dp wide and as tall as one thumbnail, with itemWidth truncated to int;
        // for example, 192.75 becomes 192.
        holder.ivMorePic.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dipToPx(context, 40), (int)itemWidth));
    	ArrayList<String>smallPics=parseSmallPics(collect.getSmallPic());
    	if(smallPics.size()==0){
    		holder.llPics.setVisibility(View.GONE);
    	}else{
    		holder.llPics.setVisibility(View.VISIBLE);
    		// parseSmallPics returns at most four, so the marker shows only when exactly four are
    		// kept. Three pictures leave the marker invisible but still holding its space. Six are
    		// cut to four and show it.
    		if(smallPics.size()<4){
				holder.ivMorePic.setVisibility(View.INVISIBLE);
			}else{
    			holder.ivMorePic.setVisibility(View.VISIBLE);
			}
			holder.gvPics.setAdapter(new SquarePicsAdapter(context, smallPics, itemWidth));
    	}
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than at bind time, so a row
                // that has moved since binding reports its current index.
                listener.OnClick(holder.getPosition());
            }
        });
        holder.rl_container.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				listener.OnLongClick(holder.getPosition());
				// Returning true consumes the long press.
				return true;
			}
		});
    }

    /**
     * Removes every stored MyCollect row whose tid equals this item's, so rows that share that tid
     * go too. The collects list itself is left as is.
     */
    public void deleteCollect(int position){
    	MyCollect collect=collects.get(position);
    	DataSupport.deleteAll(MyCollect.class, "tid = ?",collect.getTid());
    }
    public void setListener(OnItemClickListener listener){
    	this.listener=listener;
    }
    
    /**
     * Returns an empty list for null or empty input or for an empty JSON array. Otherwise it
     * returns the first four elements as strings; for example, a six-URL array yields its first
     * four.
     */
    private ArrayList<String> parseSmallPics(String str) {
		ArrayList<String>pics=new ArrayList<String>();
		if(str==null||"".equals(str)){
			return pics;
		}
		JSONArray array=JSON.parseArray(str);
		if(array!=null&&array.size()>0){
			int count=array.size();
			if(count>4){
				count=4;
			}
			for(int i=0;i<count;i++){
				pics.add(array.getString(i));
			}
		}
		return pics;
	}

    /**
     * Fields stay package-private so the binder class can assign them when ButterKnife.bind runs
     * in the constructor.
     */
    class MyCollectHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_my_collect_title) TextView tvTitle;
        @Bind(R.id.gv_my_collect_gridview) GridView gvPics;
        @Bind(R.id.tv_my_collect_favournum) TextView tvFavournum;
        @Bind(R.id.tv_my_collect_commentnum) TextView tvCommentnum;
        @Bind(R.id.iv_my_collect_morepic) ImageView ivMorePic;
        @Bind(R.id.ll_my_collect_linearlayout_pics) LinearLayout llPics;
        @Bind(R.id.relative_item_my_collect_container) RelativeLayout rl_container;
        @Bind(R.id.layout_item_mycollect_time)
        TextView tvTime;
        public MyCollectHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
