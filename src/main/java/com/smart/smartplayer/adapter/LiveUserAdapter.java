/*
 * Shows each LiveUserBean's head image as a square 32dp ImageView with a quarter-size right
 * margin, loaded through Glide with CircleCropTransformation. The count and the items come
 * straight from the caller's list.
 */
package com.smart.smartplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.smartplayer.model.LiveUserBean;
import com.smart.smartplayer.util.CircleCropTransformation;

import java.util.ArrayList;

/**
 * 直播间在线用户头像（圆形）
 */
public class LiveUserAdapter extends RecyclerView.Adapter<LiveUserAdapter.UserHolder> {
    private final Context context;
    private final ArrayList<LiveUserBean> users;

    public LiveUserAdapter(Context context, ArrayList<LiveUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // At density 3 the avatar is 96 px with a 24 px gap to the next one.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        ImageView avatar = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 4;
        avatar.setLayoutParams(params);
        return new UserHolder(avatar);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        // Glide's into() replaces any earlier request on a recycled view, so an old image cannot
        // land in the wrong row.
        Glide.with(context).load(users.get(position).getHead())
                .transform(new CircleCropTransformation(context)).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        ImageView avatar;

        UserHolder(ImageView itemView) {
            super(itemView);
            avatar = itemView;
        }
    }
}
