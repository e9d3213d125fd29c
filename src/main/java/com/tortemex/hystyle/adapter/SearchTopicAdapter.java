/*
 * Shows topic search results in a RecyclerView, where each SearchTopic picks its own row kind
 * through getItemType: 0 for the result count label and 1 for a topic row. onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it from the item at the same
 * position, putting defaults in place of empty fields. Row clicks go to a TopicClickHandler built
 * with this adapter and holder, and the adapter's listener field is set through setListener.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.SearchTopic;
import com.tortemex.hystyle.util.TimeUtils;

import java.util.ArrayList;

public class SearchTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<SearchTopic> topics;
    private Context context;

    OnItemClickListener listener = null;

    public SearchTopicAdapter(Context context, ArrayList<SearchTopic> topics) {
        this.context = context;
        this.topics = topics;
        this.inflater = LayoutInflater.from(this.context);

    }

    // View type 0 is the result count label, 1 is a topic row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_search_label, parent, false);
                holder = new SearchTopicAdapter$LabelViewHolder(this, view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_search_topic, parent, false);
                holder = new SearchTopicAdapter$TopicViewHolder(this, view);
                break;
            // Any other view type returns a null holder.
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is read again from the item rather than from the holder, so the item and the
        // holder created for it must agree for the casts below to succeed.
        int viewType = getItemViewType(position);


        switch (viewType) {
            case 0:
                String label = topics.get(position).getLabel();
                SearchTopicAdapter$LabelViewHolder vh0 = (SearchTopicAdapter$LabelViewHolder) holder;
                if (!TextUtils.isEmpty(label)) {
                    vh0.mTextLabel.setText(label);
                } else {
                    // An empty or null label falls back to a fixed zero-results text.
                    vh0.mTextLabel.setText("共搜到0个话题");
                }

                break;
            case 1:
                SearchTopicAdapter$TopicViewHolder vh1 = (SearchTopicAdapter$TopicViewHolder) holder;
                SearchTopic topic = topics.get(position);
                String title = topic.getTitle();
                long publishTime = topic.getPublishTime();
                String favorCount = topic.getFavorCount();
                String commentCount = topic.getCommentCount();

                // Every branch sets a text, so a recycled holder never shows the title or counts
                // of the item it held before.
                if (!TextUtils.isEmpty(title)) {
                    vh1.mTopicTitle.setText(title);
                } else {
                    vh1.mTopicTitle.setText("");
                }

                vh1.mTopicTime.setText(TimeUtils.formatTime(publishTime));

                if (!TextUtils.isEmpty(favorCount)) {
                    vh1.mTextFavorNum.setText(favorCount);
                } else {
                    vh1.mTextFavorNum.setText("0");
                }

                if (!TextUtils.isEmpty(commentCount)) {
                    vh1.mTopicCommentNum.setText(commentCount);
                } else {
                    vh1.mTopicCommentNum.setText("0");
                }

                // A new handler is attached on each bind, so a click carries the holder as it is
                // bound now.
                vh1.mLinearSearchTopic.setOnClickListener(new TopicClickHandler(this, holder));

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item itself decides the row kind, so the label entry has to sit among the list
        // items; the adapter adds none of its own.
        return topics.get(position).getItemType();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
