/*
 * Shows a list of strings as tappable rows in a RecyclerView and reports the tapped row to an
 * optional OnItemClickListener. onBindViewHolder fills each row's text from the list and sets a
 * click listener that reads the position at tap time.
 */
package com.tortemex.hystyle.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 评论列表菜单项的适配器
 *
 */
public class CommentListMenuAdapter extends RecyclerView.Adapter<CommentListMenuAdapter.CommentListViewHolder> {

    private ArrayList<String> menuItems;
    private OnItemClickListener itemClickListener;

    /**
     * Keeps the caller's list itself, not a copy, so later changes need an adapter notify call; a
     * null list makes getItemCount throw.
     */
    public CommentListMenuAdapter(ArrayList<String> items) {
        menuItems = items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public CommentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }


    public CommentListViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses one layout; passing false leaves the attaching to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_report, parent, false);
        CommentListViewHolder holder = new CommentListViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(CommentListViewHolder holder, int position) {
        bindMenuViewHolder(holder, position);
    }

    public void bindMenuViewHolder(final CommentListViewHolder holder, int position) {

        holder.mTextCommentListMenu.setText(menuItems.get(position));

        // 设置点击事件
        holder.mTextCommentListMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, not captured at bind, so the index stays
                    // correct after rows shift without a rebind.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    // 自定义ViewHolder
    public class CommentListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_topic_report_reason)
        TextView mTextCommentListMenu;

        public CommentListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
