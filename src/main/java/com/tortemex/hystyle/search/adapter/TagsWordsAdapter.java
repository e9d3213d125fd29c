/*
 * Shows a list of tag strings in a RecyclerView, one TextView row per tag. A tap on a tag's text
 * is reported to an ItemClickListener, together with that row's position. Rows are inflated from
 * item_search_tag and bound through a holder that fetches the text view with ButterKnife.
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
import com.tortemex.hystyle.core.listener.ItemClickListener;

import java.util.ArrayList;

public class TagsWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> tags;

    private ItemClickListener itemClickListener;

    public TagsWordsAdapter(ArrayList<String> tags, ItemClickListener itemClickListener) {
        this.tags = tags;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag,parent,false);
        return new SearchTagHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SearchTagHolder searchTagHolder=(SearchTagHolder)holder;
        searchTagHolder.mTextSearchTag.setText(tags.get(position));

        searchTagHolder.mTextSearchTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position when the tap happens, not the position captured at
                // bind time, so the reported index stays right even if rows have moved since
                // binding.
                int position=searchTagHolder.getLayoutPosition();
                if(itemClickListener!=null){
                    itemClickListener.onItemClick2(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class SearchTagHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.text_item_search_tag)
        TextView mTextSearchTag;

        public SearchTagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
