/*
 * Drives a RecyclerView of font choices. Each row shows a preview image loaded by Glide from a
 * resource id and sized from the item's width and height. It also shows a download marker that is
 * hidden once the font is downloaded, and a highlighted background when the item is checked. Row
 * clicks go, with the holder's layout position, to an optional listener. selectFont clears every
 * item's checked flag, sets one, and redraws the whole list, so only one row is highlighted.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.model.FontItem;

import java.util.ArrayList;

/**
 * 电子报编辑器：字体数据适配器
 */
public class TextFontAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; each bind reads it, and selectFont changes the checked flags of its items
     * in place.
     */
    private ArrayList<FontItem> fontItems;
    private Context context;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates FontViewHolder instances.
        FontViewHolder holder = (FontViewHolder) viewHolder;
        bindFontViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFontViewHolder(viewGroup, viewType);
    }

    public TextFontAdapter(Context mContext, ArrayList<FontItem> fontItems) {
        this.context = mContext;
        this.fontItems = fontItems;
    }

    public FontViewHolder createFontViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params
        // without adding it to the parent twice.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.layout_item_sticker_text_font_item, viewGroup, false);
        return new FontViewHolder(view);
    }

    public void bindFontViewHolder(final FontViewHolder holder, int position) {
        final FontItem fontItem = fontItems.get(position);
        // A null entry returns early, so that row keeps whatever its recycled views last showed.
        if (fontItem == null) {
            return;
        }
        // Both branches set visibility because rows are recycled and may still carry the previous
        // item's state.
        if (fontItem.isDownloaded()) {
            holder.mImageFontDownload.setVisibility(View.GONE);
        } else {
            holder.mImageFontDownload.setVisibility(View.VISIBLE);
        }

        if (fontItem.isChecked()) {
            holder.mLinearTextFontContainer.setBackgroundColor(context.getResources().getColor(
                    R.color.sticker_text_selected));
        } else {
            holder.mLinearTextFontContainer.setBackgroundColor(context.getResources().getColor(
                    R.color.sticker_text_normal));
        }

        // New params are built on every bind so a recycled row takes this item's preview size
        // instead of the last one's.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                fontItem.getFontWidth(), fontItem.getFontHeight());
        holder.mImageFont.setLayoutParams(params);
        holder.mImageFont.requestLayout();

        // Boxing the id as an Integer makes Glide load it as a drawable resource id.
        Glide.with(context).load(Integer.valueOf(fontItem.getFontImgId())).into(holder.mImageFont);

        // The click handler is set again on each bind. The position is read at click time through
        // getLayoutPosition, not captured here, so it stays right after rows move.
        holder.mLinearTextFontContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontItems.size();
    }

    class FontViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_item_sticker_text_font_item_container)
        LinearLayout mLinearTextFontContainer;

        @Bind(R.id.iv_item_sticker_text_font)
        ImageView mImageFont;

        @Bind(R.id.iv_item_sticker_text_font_download)
        ImageView mImageFontDownload;

        public FontViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void selectFont(int position) {
        // An index at or past the end leaves every checked flag unchanged and skips the refresh.
        if (fontItems == null || position >= fontItems.size()) {
            return;
        }
        for (int i = 0; i < fontItems.size(); i++) {
            FontItem item = fontItems.get(i);
            item.setChecked(false);
        }
        FontItem fontItem = fontItems.get(position);
        fontItem.setChecked(true);
        // A full refresh is needed so that the row that was highlighted before is redrawn as well.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
