/*
 * RecyclerView holder that looks up the item's RichPreview once by id. It marks itself
 * non-recyclable, so the RecyclerView never reuses this holder for another position.
 */
package com.tortemex.hystyle.longarticle.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.longarticle.view.RichPreview;

/**
 * 描述：预览界面ViewHolder
 */
public class PreviewViewHolder extends RecyclerView.ViewHolder {

    public RichPreview preview;

    public PreviewViewHolder(View itemView) {
        super(itemView);
        preview = (RichPreview) itemView.findViewById(R.id.item_long_article);
        //不重用
        setIsRecyclable(false);
    }
}
