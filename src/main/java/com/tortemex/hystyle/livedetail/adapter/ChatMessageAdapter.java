/*
 * Renders a list of live chat messages in a RecyclerView, each row showing a circular avatar and
 * one line of text. onCreateViewHolder inflates the row layout, and ChatViewHolder looks up its
 * text and avatar views once. onBindViewHolder then formats the text from the LiveChatBean at that
 * position, loads the avatar through Glide and attaches a row click handler. The message list is
 * kept by reference, so the row count and the bound data follow whatever the caller changes in it.
 * A row click hands that row's bean to the ChatCallback, when one was given.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.livedetail.model.LiveChatBean;
import com.tortemex.hystyle.livedetail.presenter.LiveChatPresenter;
import com.tortemex.images.bitmap.CircleTransformation;

import java.util.List;

/**
 * 聊天消息适配器
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LiveChatBean> chatMessages;

    /**
     * Optional receiver of row clicks; when null, clicks do nothing.
     */
    private LiveChatPresenter.ChatCallback listener;

    public ChatMessageAdapter(Context context, List<LiveChatBean> chatMessages, LiveChatPresenter.ChatCallback listener) {
        this.context = context;
        this.chatMessages = chatMessages;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_live_video_message, parent, false);
        return new ChatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatViewHolder chat = (ChatViewHolder) holder;

        final LiveChatBean message = chatMessages.get(position);
        // A non-empty reply name switches to the reply format: prefix, reply name, ": ", content.
        // A null or empty one falls back to the host name and content.
        if (message.getReplyname() != null && !("").equals(message.getReplyname())) {
            String replyStr = "\u56de\u590d";
            // strLength is where the coloured span ends, so only the prefix (its two characters)
            // is styled, not the name or the content.
            int strLength = replyStr.length();

            String replyBySpanable = replyStr  + message.getReplyname() + ": " + message.getContent();

            SpannableString spannableString = new SpannableString(replyBySpanable);
            // Only updateDrawState does work in this span: it sets the highlight colour and turns
            // off the underline a clickable span would otherwise draw. Its onClick does nothing.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(context.getResources().getColor(R.color.color_live_callback_yello));
                    ds.setUnderlineText(false);
                }
            }, 0, strLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chat.text.setText(spannableString);
        }
        else {
            // For example, host name A and content hi give "A: hi".
            chat.text.setText(message.getHost_name() + ": " + message.getContent());
        }

        //头像URL
        String detailurl = message.getHost_avatar();

        // Loads the avatar URL, shows the default square image if loading fails, and crops the
        // result to a circle with CircleTransformation.
        Glide.with(context)
                .load(detailurl)
                .error(R.drawable.img_square_default)
                .transform(new BitmapTransformation[]{new CircleTransformation(context)})
                .into(chat.avatar);

        //点击了某条消息的回调
        chat.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the bean again from the list at the position captured when the row was
                    // bound.
                    listener.onChatAdded(chatMessages.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatMessages.size();
    }

    /**
     * Caches the row's text and avatar views at creation, so binding does not repeat findViewById.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView text;

        public ChatViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        private void bindViews() {
            text = (TextView) itemView.findViewById(R.id.live_msg_text);
            avatar = (ImageView) itemView.findViewById(R.id.live_msg_userhead);
        }
    }
}
