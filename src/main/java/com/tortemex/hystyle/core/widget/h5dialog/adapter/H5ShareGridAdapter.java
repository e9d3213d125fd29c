/*
 * Feeds a list of share models to a RecyclerView grid: each item shows the model's icon and title,
 * and taps go to one ItemClickListener with the position at tap time. The list is held by
 * reference, so its owner can change it and then call notifyDataSetChanged. The item carrying the
 * favorite title gets extra styling from its checked flag and from the checkEnabled switch.
 */
package com.tortemex.hystyle.core.widget.h5dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.listener.ItemClickListener;
import com.tortemex.hystyle.home.model.share.ShareModel;

import java.util.ArrayList;

public class H5ShareGridAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ShareModel> models;
    private ItemClickListener itemClickListener;
    /**
     * When false, the favorite item shows the disabled icon; read only while binding.
     */
    private boolean checkEnabled = true;

    public H5ShareGridAdapter(Context context, ArrayList<ShareModel> models) {
        this.context = context;
        this.models = models;

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShareViewHolder((H5ShareViewHolder) holder, position);


    }

    public H5ShareViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h5_dialog, parent, false);
        H5ShareViewHolder viewHolder = new H5ShareViewHolder(v);
        return viewHolder;
    }

    public void bindShareViewHolder(final H5ShareViewHolder holder, int position) {
        ShareModel model = models.get(position);
        holder.mImageItemIcon.setImageResource(model.getImageId());
        holder.mTextItemTitle.setText(model.getTitle());
        holder.mLinearItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Position is read at tap time rather than captured at bind time, so it stays
                    // correct after items are removed and the list is redrawn.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // Matches the favorite title exactly: checked selects the icon and shows the saved label,
        // and unchecked resets both, because holders are reused.
        if ("收藏".equals(model.getTitle())) {
            if (model.isChecked()) {
                holder.mImageItemIcon.setSelected(true);
                holder.mTextItemTitle.setText("已收藏");
            } else {
                holder.mImageItemIcon.setSelected(false);
                holder.mTextItemTitle.setText("收藏");
            }
            // Runs after the icon was set above, so the disabled drawable replaces the model's
            // icon.
            if (!checkEnabled) {
                holder.mImageItemIcon.setImageResource(R.drawable.btn_h5_collect_not_enable);
            }

        }

    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    public class H5ShareViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_item_share_container)
        LinearLayout mLinearItemContainer;
        @Bind(R.id.item_topic_share_img)
        ImageView mImageItemIcon;
        @Bind(R.id.item_topic_share_text)
        TextView mTextItemTitle;
        public H5ShareViewHolder(View view) {
            super(view);
            // ButterKnife fills the three @Bind fields from the item view here.
            ButterKnife.bind(this, view);
        }
    }
}
