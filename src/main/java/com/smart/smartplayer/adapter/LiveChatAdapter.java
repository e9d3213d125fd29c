/*
 * Binds LiveChatBean entries to plain TextViews built in code. Each shows "name: content", or
 * "name 回复 reply: content", with the names colored, and passes the tapped chat to the
 * LiveChatCallback. The adapter keeps the caller's list and reads it on every bind, so the caller
 * must notify after changing it.
 */
package com.smart.smartplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.smartplayer.model.LiveChatBean;
import com.smart.smartplayer.player.live.LiveChatPresenter;

import java.util.ArrayList;

/**
 * 直播聊天列表：“昵称: 内容”，回复时为“昵称 回复 对方: 内容”；点击一条聊天可回复
 */
public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ChatHolder> {
    /**
     * ARGB color applied to every name through ForegroundColorSpan.
     */
    private static final int NAME_COLOR = 0xfffcd000;

    private final Context context;
    private final ArrayList<LiveChatBean> chats;
    private final LiveChatPresenter.LiveChatCallback callback;

    public LiveChatAdapter(Context context, ArrayList<LiveChatBean> chats, LiveChatPresenter.LiveChatCallback callback) {
        this.context = context;
        this.chats = chats;
        this.callback = callback;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // 4dp of padding converted to pixels; 12 px at density 3.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChatHolder(textView);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        final LiveChatBean chat = chats.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // With host "A", reply "B" and content "hi", the text becomes "A 回复 B: hi" with A and B
        // colored; without a reply it is "A: hi".
        appendName(text, chat.getHost_name());
        if (!TextUtils.isEmpty(chat.getReplyname())) {
            text.append(" 回复 ");
            appendName(text, chat.getReplyname());
        }
        text.append(": ");
        // A null content leaves just the name and ": ".
        if (chat.getContent() != null) {
            text.append(chat.getContent());
        }
        holder.text.setText(text);
        // A new listener is set on each bind and captures this position's chat, so a recycled view
        // always reports the chat it currently shows.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onChatReceived(chat);
                }
            }
        });
    }

    private static void appendName(SpannableStringBuilder text, String name) {
        // The span covers only the characters appended here; a null name gives an empty,
        // zero-length span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as " 回复 " and
        // ": ", from taking on the color.
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        TextView text;

        ChatHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
