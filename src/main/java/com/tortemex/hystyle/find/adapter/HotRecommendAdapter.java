/*
 * Lists hot-recommendation strings, one TextView row per string, inflated in onCreateViewHolder
 * and filled in onBindViewHolder. A tap on a row's text goes to the ItemClickListener set through
 * setItemClickListener, by way of onItemClick2 with the row's position.
 */
package com.tortemex.hystyle.find.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;

import java.util.ArrayList;

public class HotRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as passed in. getItemCount and bind read it directly, so it must be non-null.
     */
    private ArrayList<String> items;
    private ItemClickListener itemClickListener;
    public HotRecommendAdapter(ArrayList<String> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_hotrecommend, parent, false);
        return new HotLeftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HotLeftViewHolder leftHolder = (HotLeftViewHolder) holder;
        leftHolder.mTextHotRecommendContent.setText(items.get(position));
        // Set anew on each bind, replacing the listener left from the item the recycled holder
        // showed before. The position is read when the tap happens, so it follows the holder's
        // current layout position.
        leftHolder.mTextHotRecommendContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = leftHolder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HotLeftViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.text_find_hot_recommend)
        TextView mTextHotRecommendContent;
        /**
         * ButterKnife.bind fills mTextHotRecommendContent from itemView before the holder is ever
         * bound.
         */
        public HotLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
