/*
 * Shows share items, each an icon and a title taken from a ShareModel, and reports taps to an
 * optional ItemClickListener along with the tapped position. The adapter keeps the caller's list
 * without copying it, so the item count follows that list. onCreateViewHolder inflates
 * item_share_cover into a ShareViewHolder, and onBindViewHolder fills it from the model at that
 * position.
 */
package com.tortemex.hystyle.home.adapter;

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

public class ShareGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ShareModel> models;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private ItemClickListener listener;

    public ShareGridAdapter(Context _context, ArrayList<ShareModel> _models) {
        this.context = _context;
        this.models = _models;
    }

    public void setOnItemClickListener(ItemClickListener _listener) {
        listener = _listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always builds
        // ShareViewHolder.
        bindViewHolder((ShareViewHolder) holder, position);
    }

    public ShareViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_cover, parent, false);
        return new ShareViewHolder(itemView);
    }

    public void bindViewHolder(final ShareViewHolder holder, int position) {
        ShareModel model = models.get(position);
        // getImageId is used as a drawable resource id.
        holder.mImageItemIcon.setImageResource(model.getImageId());
        holder.mTextItemTitle.setText(model.getTitle());
        // The whole container takes the tap, not just the icon or the title.
        holder.mLinearItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder when the tap happens, not taken from
                    // the bind argument it shadows, so it follows items that moved after binding.
                    int position =holder.getLayoutPosition();
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_item_share_container)
        LinearLayout mLinearItemContainer;

        @Bind(R.id.item_topic_share_img)
        ImageView mImageItemIcon;//图标

        @Bind(R.id.item_topic_share_text)
        TextView mTextItemTitle;//标题

        public ShareViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
