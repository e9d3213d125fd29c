/*
 * RecyclerView adapter that shows one line per ListComment. It inflates item_list_comment rows and
 * renders each as the sender's nickname in grey, followed by the optional reply target and the
 * text in dark grey. onCreateViewHolder and onBindViewHolder only delegate to the public inflate
 * and bind helpers.
 */
package com.tortemex.hystyle.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ListCommentAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is never null. getItemCount and bindComment both read it, so adapter
     * positions are indices into this list.
     */
    private ArrayList<ListComment> comments = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder creates only ListCommentViewHolder instances.
        bindComment((ListCommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public ListCommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_comment, parent, false);

        ListCommentViewHolder holder = new ListCommentViewHolder(itemView);
        return holder;
    }

    public void bindComment(final ListCommentViewHolder holder, int position) {
        ListComment comment = comments.get(position);

        String postContent = comment.getContent();
        String sendCommentUserNick = comment.getNick(); // 发表评论用户
        String replyCommentUserNick = comment.getReplayUserNick(); // 被评论用户

        // A reply target goes in front of the text as @nick, with no separator between them.
        if (StringUtils.isNotEmpty(replyCommentUserNick)) {
            postContent = '@' + replyCommentUserNick + postContent;
        }

        if (StringUtils.isNotEmpty(sendCommentUserNick)) {
            sendCommentUserNick = sendCommentUserNick + ":  ";
        } else {
            sendCommentUserNick = "";
        }
        //评论文本拼装发表评论人 和 评论内容
        String comment1 = sendCommentUserNick + postContent;
        holder.mTextListComment.setText(comment1);
        // For sender A, target B and text hi, the string is "A:  @Bhi": the grey span covers 0 to
        // 4 (A, the colon and two spaces) and the dark span covers 4 to 8. With no sender the grey
        // span is empty and the whole line is dark.
        SpannableString spannableString = new SpannableString(comment1);
        ForegroundColorSpan sendCommentUserNickSpan = new ForegroundColorSpan(0xff999999);
        ForegroundColorSpan postContentSpan = new ForegroundColorSpan(0xff333333);
        spannableString.setSpan(sendCommentUserNickSpan, 0, sendCommentUserNick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(postContentSpan, sendCommentUserNick.length(), comment1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTextListComment.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ListCommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_item_list_comment)
        TextView mTextListComment;

        public ListCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
