/*
 * Shows points history entries in a RecyclerView, one inflated row per DataBean in the list given
 * to the constructor. onBindViewHolder writes the remark, the time converted by formatTime and the
 * score with a plus sign and points suffix.
 */
package com.tortemex.hystyle.own.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.own.model.own.PointsDetailData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPointsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private List<PointsDetailData.DataBean> pointsData;
	
	public MyPointsDetailAdapter(List<PointsDetailData.DataBean> data)
	{
		this.pointsData = data;
	}
	
	@Override
	public int getItemCount()
	{
		// The list is kept by reference and must not be null.
		return pointsData.size();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_mypoints_detail_item, viewGroup, false);
		return new MyPointsViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index)
	{
		PointsDetailData.DataBean d =  pointsData.get(index);
		MyPointsViewHolder vHolder = (MyPointsViewHolder)viewHolder;
		vHolder.pointsName.setText(d.getRemark());
		String timeFormat = formatTime(d.getTime());
		vHolder.pointsNum.setText(timeFormat);
		// A score of 10 shows as "+10积分".
		vHolder.pointsStatus.setText("+"+d.getScore()+"积分");
	}
	
	public class MyPointsViewHolder extends RecyclerView.ViewHolder
	{
		@Bind(R.id.textView_pointName)
		TextView pointsName;
		
		@Bind(R.id.textview_status)
		TextView pointsStatus;
		
		@Bind(R.id.textView_time)
		TextView pointsNum;
		
		public MyPointsViewHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}
		
	}
	
	public String formatTime(long time)
	{
		// Times are in seconds, and multiplying by 1000 gives the milliseconds Date expects: 60
		// becomes 60000 ms, which prints as one minute past the epoch in the device's default time
		// zone.
		SimpleDateFormat timeShow=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String d = timeShow.format(new Date(time * 1000));
		return d;
	}
}
