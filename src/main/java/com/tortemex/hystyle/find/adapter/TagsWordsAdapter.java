/*
 * Lists plain strings as clickable rows, each a TextView from item_search_tag. A click reaches the
 * ItemClickListener through onItemClick2, with the position read at click time. The list starts
 * empty, so no rows appear until words holds items.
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

public class TagsWordsAdapter  extends RecyclerView .Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 instead of throwing.
     */
    private ArrayList<String> words = new ArrayList<String>();

    private ItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
        return new SearchTagHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SearchTagHolder viewHolder = (SearchTagHolder) holder;
        viewHolder.mTextSearchTag.setText(words.get(position));
        viewHolder.mTextSearchTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when clicked, so the index follows the row if it has moved. With no
                // listener set, the click is ignored.
                int position = viewHolder.getLayoutPosition();
                if (listener != null) {
                    listener.onItemClick2(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
    public class SearchTagHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.text_item_search_tag)
        TextView mTextSearchTag;

        public SearchTagHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
