/*
 * Lays out sticker images as square cells in a RecyclerView, each a quarter of the screen width
 * after a fixed margin is taken off. Each string in the list is parsed as a Uri and loaded into a
 * SimpleDraweeView. A tap on a cell reports its position to the OnStickerClickListener. The cell
 * size is computed once in the constructor and applied to every holder as it is bound.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;

import java.util.ArrayList;

public class StickerItemAdapter extends RecyclerView.Adapter<StickerItemAdapter.StickerItemViewHolder> {
    private Context context;
    private ArrayList<String> stickers;
    private OnStickerClickListener stickerClickListener;
    /**
     * Side length of each square cell in pixels, fixed for the adapter's lifetime.
     */
    private int itemWidth;

    public StickerItemAdapter(Context context, ArrayList<String> stickers) {
        this.context = context;
        this.stickers = stickers;
        // Takes 40 dp off the screen width and splits the rest four ways with integer division.
        // For example, a 1080 px screen where 40 dp is 120 px gives (1080 - 120) / 4 = 240, and
        // any remainder is dropped.
        this.itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 40.0F)) / 4;
    }

    @Override public StickerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_hand_sticker, parent, false);
        StickerItemViewHolder viewHolder = new StickerItemViewHolder(view);
        return viewHolder;
    }

    @Override public void onBindViewHolder(StickerItemViewHolder holder, int index) {
        final StickerItemViewHolder stickerItemViewHolder = holder;
        // New params are set on every bind, so each holder, recycled or new, ends up itemWidth by
        // itemWidth whatever size the inflated layout gave it.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(itemWidth, itemWidth);
        stickerItemViewHolder.mLinearStickerContainer.setLayoutParams(params);
        stickerItemViewHolder.mLinearStickerContainer.requestLayout();

        Uri img = Uri.parse(stickers.get(index));
        stickerItemViewHolder.mStickerIcon.setImageURI(img);

        //添加监听
        stickerItemViewHolder.mLinearStickerContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Read when tapped, so the position matches the cell's place at that moment.
                int position = stickerItemViewHolder.getLayoutPosition();
                if (null != stickerClickListener) {
                    stickerClickListener.onStickerClick(position);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return stickers.size();
    }

    class StickerItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_item_hand_sticker_container) LinearLayout mLinearStickerContainer;

        @Bind(R.id.stickerIcon) SimpleDraweeView mStickerIcon;

        public StickerItemViewHolder(View layoutView) {
            super(layoutView);
            ButterKnife.bind(this, layoutView);
        }
    }

    public interface OnStickerClickListener {
        void onStickerClick(int position);
    }

    public void setStickerClickListener(OnStickerClickListener listener) {
        this.stickerClickListener = listener;
    }
}
