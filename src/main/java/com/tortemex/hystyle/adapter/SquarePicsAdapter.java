/*
 * Supplies the thumbnail grid of one square row from a list of picture URLs, each cell a square
 * ImageView with the edge length given at construction. getView reuses an offered convertView and
 * its tagged ViewHolder, or else inflates a new one. It then loads the URL through Glide with
 * PicTransformation, and an empty URL falls back to a local placeholder drawable.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.util.PicTransformation;

import java.util.ArrayList;

public class SquarePicsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> picUrls;
	private RequestManager requestManager;
	double itemSize;
	public SquarePicsAdapter(Context context, ArrayList<String> picUrls,double cellSize) {
		this.context = context;
		itemSize=cellSize;
		setPicUrls(picUrls);
	}

	public void setPicUrls(ArrayList<String> picUrls) {
		this.picUrls = picUrls;
	}

	@Override
	public int getCount() {
		return picUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return picUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			// With a null parent, the root's layout params from the XML are not applied, and the
			// image's size is set explicitly below.
			convertView=LayoutInflater.from(context).inflate(R.layout.layout_item_square_pics,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// itemSize is truncated to int, so an edge of 192.75 becomes 192 px on each side.
		viewHolder.img.setLayoutParams(new LinearLayout.LayoutParams((int)itemSize,(int)itemSize));
		requestManager = Glide.with(context);
		String picUrl = picUrls.get(position);
		// An empty URL still goes through Glide with the placeholder resource and the same
		// transformation, so a recycled cell gets a new image rather than keeping the previous
		// one.
		if (!TextUtils.isEmpty(picUrl)) {
			requestManager
					.load(picUrl)
					.error(R.drawable.img_no_square_pic_small)
					.placeholder(R.drawable.img_no_square_pic_small)
					.transform(
							new PicTransformation(context, 1))
					.into(viewHolder.img);
		} else {
			requestManager
					.load(R.drawable.img_no_square_pic_small)
					.error(R.drawable.img_no_square_pic_small)
					.placeholder(R.drawable.img_no_square_pic_small)
					.transform(
							new PicTransformation(context, 1))
					.into(viewHolder.img);
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.layout_item_square_pics_img)
		ImageView img;
		public ViewHolder(View itemView) {
			ButterKnife.bind(this,itemView);
		}
	}

}
