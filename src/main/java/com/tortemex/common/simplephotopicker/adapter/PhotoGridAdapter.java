package com.tortemex.common.simplephotopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortemex.common.simplephotopicker.model.PhotoItem;

import java.util.ArrayList;

/**
 * 已选图片网格（每行三张）；点击一张即移除，并更新已选数量
 */
public class PhotoGridAdapter extends BaseAdapter {
    private static final int MAX_COUNT = 9;

    private final Context context;
    private ArrayList<PhotoItem> photos;
    private final TextView countText;

    public PhotoGridAdapter(Context context, ArrayList<PhotoItem> photos) {
        this(context, photos, null);
    }

    public PhotoGridAdapter(Context context, ArrayList<PhotoItem> photos, TextView countText) {
        this.context = context;
        this.photos = photos;
        this.countText = countText;
    }

    public void setPhotos(ArrayList<PhotoItem> photos) {
        this.photos = photos;
    }

    public void setData(ArrayList<PhotoItem> photos) {
        setPhotos(photos);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public PhotoItem getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        Glide.with(context).load(photos.get(position).getPath()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(position);
                notifyDataSetChanged();
                if (countText != null) {
                    if (photos.isEmpty()) {
                        countText.setVisibility(View.GONE);
                    } else {
                        countText.setText("*已选" + photos.size() + "张,还可以添加" + (MAX_COUNT - photos.size()) + "张");
                    }
                }
            }
        });
        return imageView;
    }
}
