/*
 * Shows a list of hot words and alternates two row layouts by position. Even positions get view
 * type 1 and a left row, odd positions get type 2 and a right row. onCreateViewHolder picks the
 * layout from that type, and onBindViewHolder casts the holder using the same parity test, so both
 * must stay in step. Each bound row's text gets a click listener built with this adapter and the
 * holder; the item listener is supplied separately through setItemActionListener.
 */
package com.tortemex.hystyle.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemActionListener;

import java.util.List;

public class HotWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference, not copied; getItemCount and binding read it
     * directly.
     */
    private List<String> data;
    /**
     * Package-private and null until setItemActionListener is called.
     */
    ItemActionListener listener;

    public HotWordsAdapter(List<String> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only 1 and 2 are expected here.
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot_left, parent, false);
                HotLeftViewHolder holder = new HotLeftViewHolder(v);
                return holder;
            }
            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot_right, parent, false);
                HotRightViewHolder holder = new HotRightViewHolder(v);
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This must agree with getItemViewType. For example, position 3 gives 3 % 2 = 1, so it has
        // type 2 and is cast to HotRightViewHolder.
        if (position % 2 == 0) {
            HotLeftViewHolder leftViewholder = (HotLeftViewHolder) holder;
            leftViewholder.mLinearSearchHotLeftContent.setText(data.get(position));
            // A new listener is attached on each bind, replacing the one a recycled row held
            // before.
            leftViewholder.mLinearSearchHotLeftContent.setOnClickListener(new HotLeftClickListener(this, leftViewholder));
        } else {
            HotRightViewHolder rightViewHolder = (HotRightViewHolder) holder;
            rightViewHolder.mLinearSearchHotRightContent.setText(data.get(position));
            rightViewHolder.mLinearSearchHotRightContent.setOnClickListener(new HotRightClickListener(this, rightViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    // 偶数位置用左侧布局(1),奇数位置用右侧布局(2)
    @Override
    public int getItemViewType(int position) {
        return position % 2 == 0 ? 1 : 2;
    }

    /**
     * An inner class, so each holder belongs to an adapter instance. ButterKnife.bind fills the
     * annotated field from the inflated row.
     */
    public class HotLeftViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_search_hot_left)
        TextView mLinearSearchHotLeftContent;

        public HotLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HotRightViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_search_hot_right)
        TextView mLinearSearchHotRightContent;

        public HotRightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
