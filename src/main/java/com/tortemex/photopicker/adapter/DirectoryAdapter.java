/*
 * Builds each album row in code, a square cover and a name with its photo count, and reuses
 * recycled rows through a ViewHolder kept in the row's tag, so views are built only when there is
 * no row to recycle.
 */
package com.tortemex.photopicker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortemex.photopicker.model.PhotoDirectory;

import java.util.List;

/**
 * 相簿列表：封面、名称和图片数量
 */
public class DirectoryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference; getCount and getView read it live, so changes to the list show at the
     * next refresh.
     */
    private final List<PhotoDirectory> directories;

    public DirectoryAdapter(Context context, List<PhotoDirectory> directories) {
        this.context = context;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to a particular album.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row builds views; a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            // 72 dp in pixels: at density 2 the cover is 144 px square, and the name's left
            // padding is a quarter of that, 36 px.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            holder = new ViewHolder();
            holder.cover = new ImageView(context);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.cover, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(context);
            holder.name.setPadding(size / 4, 0, 0, 0);
            row.addView(holder.name);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoDirectory directory = directories.get(position);
        // Shows the name followed by the count, such as Camera(12).
        holder.name.setText(directory.getName() + "(" + directory.getPhotos().size() + ")");
        // Runs on every bind, so a recycled row's cover is replaced with this album's cover.
        Glide.with(context).load(directory.getCover()).into(holder.cover);
        return convertView;
    }

    private static class ViewHolder {
        ImageView cover;
        TextView name;
    }
}
