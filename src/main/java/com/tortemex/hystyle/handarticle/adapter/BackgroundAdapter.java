/*
 * Feeds a RecyclerView of background thumbnails, inflating each row from
 * layout_item_hand_background and binding its views through ButterKnife. Each
 * HandArticleBackground's icon string is parsed as a Uri and shown in a Fresco SimpleDraweeView. A
 * tap on an icon reports that row's position to an IndexSelectListener. The caller's list is
 * stored, not copied, so its size and contents drive getItemCount and every bind.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.dialog.IndexSelectListener;
import com.tortemex.hystyle.handarticle.model.article.HandArticleBackground;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    private Context context;
    private ArrayList<HandArticleBackground> backgrounds;
    /**
     * Optional; while it is null, taps on icons are ignored.
     */
    private IndexSelectListener backgroundClickListener;

    public BackgroundAdapter(Context context, ArrayList<HandArticleBackground> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @Override public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_hand_background, parent, false);
        BackgroundViewHolder viewHolder = new BackgroundViewHolder(view);
        return viewHolder;
    }

    @Override public void onBindViewHolder(BackgroundViewHolder holder, int index) {
        final BackgroundViewHolder backgroundViewHolder = holder;
        HandArticleBackground background = backgrounds.get(index);
        // Null entries get neither an image nor a click listener.
        if (background != null) {
            Uri img = Uri.parse(background.getIcon());
            backgroundViewHolder.mBackgroundIcon.setImageURI(img);

            //设置点击监听
            backgroundViewHolder.mBackgroundIcon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (backgroundClickListener != null) {
                        // The position is read at tap time rather than captured from index, so it
                        // stays correct after rows move without a rebind.
                        int position = backgroundViewHolder.getLayoutPosition();
                        backgroundClickListener.onSelected(position);
                    }
                }
            });
        }
    }

    @Override public int getItemCount() {
        return backgrounds.size();
    }

    /**
     * May be set or replaced at any time; the click listeners read this field on each tap, so rows
     * already bound pick up the change without a rebind.
     */
    public void setBackgroundClickListener(IndexSelectListener listener) {
        this.backgroundClickListener = listener;
    }

    class BackgroundViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_item_hand_background_icon) SimpleDraweeView mBackgroundIcon;

        public BackgroundViewHolder(View layoutView) {
            super(layoutView);
            ButterKnife.bind(this, layoutView);
        }
    }
}
