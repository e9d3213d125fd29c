/*
 * RecyclerView adapter that shows each comment as one line of text: the author's nickname in grey,
 * then the comment body in black. The comment list is created empty here, and getItemCount returns
 * its size.
 */
package com.tortemex.hystyle.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.model.ListComment;

import java.util.ArrayList;

/**
 * 评论列表适配器
 */
public class ListCommentsAdapter extends RecyclerView.Adapter<ListCommentsAdapter.ListCommentViewHolder> {

    private ArrayList<ListComment> comments = new ArrayList<ListComment>();

    @Override public void onBindViewHolder(ListCommentViewHolder holder, int position) {
        bindComment(holder, position);
    }

    @Override public ListCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    public ListCommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_comment, parent, false);
        return new ListCommentViewHolder(convertView);

    }

    public void bindComment(final ListCommentViewHolder holder, final int position) {
        ListComment listComment=comments.get(position);
        String content=listComment.getContent();
        String nick=listComment.getNick();
        String replayUserNick=listComment.getReplayUserNick();
        if (StringUtils.isNotEmpty(replayUserNick)) {
            content = "@" + replayUserNick + content;
        }
        if (StringUtils.isNotEmpty(nick)) {
            nick = nick + ":  ";
        } else {
            nick = "";
        }
        String text=nick+content;
        holder.mTextListComment.setText(text);
        SpannableString ss = new SpannableString(text);

        ForegroundColorSpan one = new ForegroundColorSpan(0xff7a798d);
        ForegroundColorSpan two = new ForegroundColorSpan(0xff000000);
        ss.setSpan(one, 0, nick.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置昵称的前景色为灰色
        ss.setSpan(two, nick.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置内容的前景色为黑色
        // Replaces the plain text set earlier with the coloured version.
        holder.mTextListComment.setText(ss);
    }

    @Override public int getItemCount() {
        return comments.size();
    }
    public class ListCommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_item_list_comment) TextView mTextListComment;
        public ListCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
