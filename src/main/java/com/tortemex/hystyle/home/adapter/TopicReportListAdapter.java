/*
 * Lists report reason strings as rows of text and passes a tap on a row's text to an optional
 * ItemLongClickListener, along with the row's position. The adapter holds the caller's list
 * without copying it. onCreateViewHolder inflates item_topic_report into a ReportViewHolder, and
 * onBindViewHolder sets each row's text and click handler.
 */
package com.tortemex.hystyle.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.listener.ItemLongClickListener;

import java.util.ArrayList;

public class TopicReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, not copied; its size is the item count.
     */
    private ArrayList<String> reasons;//举报原因
    private ItemLongClickListener listener;

    public TopicReportListAdapter(ArrayList<String> _reasons) {
        this.reasons = _reasons;
    }

    /**
     * Despite its name, this method takes an ItemLongClickListener, and a plain tap calls its
     * onItemLongClick.
     */
    public void setOnItemClickListener(ItemLongClickListener _listener) {
        this.listener = _listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds ReportViewHolder, whatever the
        // viewType.
        bindViewHolder((ReportViewHolder) holder, position);
    }

    public ReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_report, parent, false);
        return new ReportViewHolder(itemView);
    }

    public void bindViewHolder(final ReportViewHolder holder, int position) {
        String reason = reasons.get(position);
        holder.mTextReportReason.setText(reason);
        // The handler sits on the text view itself, so only taps inside it count.
        holder.mTextReportReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder at tap time, not from the shadowed bind
                    // argument, so it stays current after items move.
                    int position = holder.getLayoutPosition();
                    listener.onItemLongClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_topic_report_reason)
        TextView mTextReportReason;

        public ReportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
