/*
 * Shows each string of a list as one padded text row in a RecyclerView. onCreateViewHolder builds
 * a bare TextView for each row, onBindViewHolder puts the string at the row's position into it,
 * and getItemCount reads the list's size on every call.
 */
package com.tortemex.hystyle.demo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The demo list: one text row per item.
 */
public class GifRecyclerAdapter extends RecyclerView.Adapter<GifRecyclerAdapter.ItemHolder> {

    private final Context context;
    /**
     * The list is held by reference, not copied, so after changing it the adapter's notify calls
     * are needed before the rows follow.
     */
    private final List<String> items;

    public GifRecyclerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // The padding is in pixels, so rows look smaller on dense screens.
        textView.setPadding(40, 40, 40, 40);
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(TextView itemView) {
            super(itemView);
        }
    }
}
