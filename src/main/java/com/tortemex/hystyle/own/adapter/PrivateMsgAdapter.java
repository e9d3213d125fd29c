/*
 * Lists private chat conversations in a RecyclerView, one row per ChatListItem. Each row shows the
 * other party's nickname and avatar, the last content, the time and an unread count.
 * onCreateViewHolder and onBindViewHolder hand off to createItemViewHolder and bindViewHolder,
 * which read the other party's data from getGuestdata. Row taps and long presses go to
 * OnChatClickListener and OnChatLongClickListener, which are set separately and are both optional.
 * Avatar taps open UserCenterActivity directly with the guest uid.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.own.model.chatlist.ChatListItem;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;

import java.util.ArrayList;

public class PrivateMsgAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and to start UserCenterActivity from avatar taps.
     */
    Context context;
    ArrayList<ChatListItem> chats;
    /**
     * Either listener may be null. A tap then does nothing, and a long press is still consumed.
     */
    OnChatClickListener itemClickListener;
    OnChatLongClickListener itemLongClickListener;

    public PrivateMsgAdapter(Context context, ArrayList<ChatListItem> chats) {
        this.context = context;
        this.chats = chats;
    }
    /**
     * 绘制Item的时候将触发的回调，实现类会缓存该View，在与之后绑定数据时显示在界面上
     *
     * @param parent   需要为该Item的父布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PrivateMsgViewHolder holder = createItemViewHolder(parent, viewType);
        return holder;
    }
    /**
     * 创建ViewHolder对象，在之后与数据绑定时使用
     */
    public PrivateMsgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the inflated row to the parent itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_private_msg, parent, false);
        PrivateMsgViewHolder holder = new PrivateMsgViewHolder(inflate);
        return holder;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }
    /**
     * 将position代表的Model对象和ViewHolder去绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrivateMsgViewHolder viewHolder = (PrivateMsgViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    /**
     * getGuestdata must not be null, and getCtime must be a decimal long string, or Long.parseLong
     * throws NumberFormatException.
     */
    public void bindViewHolder(final PrivateMsgViewHolder holder, final int position) {
        final ChatListItem item = chats.get(position);
        final String nick = item.getGuestdata().getNick();
        String content = item.getContent();
        String time = DateUtils.formatTime(Long.parseLong(item.getCtime()), "MM-dd", "yyyy-MM-dd");
        final String head = item.getGuestdata().getHead();
        final String uid = item.getGuestdata().getId();
        String newcount = item.getNewcount();
        holder.tvUserName.setText(nick);
        holder.tvContent.setText(content);
        holder.tvTime.setText(time);
        // The unread badge shows for any count string other than null or "0"; for example, "3"
        // shows 3. The else branch resets recycled holders that showed a badge for an earlier row.
        if (newcount != null && !"0".equals(newcount)) {
            holder.tvNew.setVisibility(View.VISIBLE);
            holder.tvNew.setText(newcount);
        } else {
            holder.tvNew.setVisibility(View.GONE);
        }
        // head is parsed as given, with no fallback image when it is empty.
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(head))
                .setProgressiveRenderingEnabled(true).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .build();
        holder.sdvAvatar.setController(controller);
        // Hides the unread badge at once on tap and then calls the listener. With no listener, the
        // badge stays visible.
        holder.linearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    holder.tvNew.setVisibility(View.GONE);
                    itemClickListener.onChatClick(uid, head, nick);
                }
            }
        });
        // The guest and chat ids are read from the item at press time, while position is the value
        // captured when the row was bound. Returning true consumes the press so it is not also
        // handled as a click.
        holder.linearContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    String guestId = item.getGuestdata().getId();
                    String chatId = item.getId();
                    itemLongClickListener.onChatLongClick(guestId, chatId, position);
                }
                return true;
            }
        });

        // Opens the guest's profile whether or not any listener is set, passing uid under the key
        // uid.
        holder.sdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


    }






    public void setOnItemClickListener(OnChatClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnChatLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public class PrivateMsgViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sdv_private_msg_avatar)
        SimpleDraweeView sdvAvatar;
        @Bind(R.id.tv_private_msg_username)
        TextView tvUserName;
        @Bind(R.id.tv_private_msg_content)
        TextView tvContent;
        @Bind(R.id.tv_private_msg_time)
        TextView tvTime;
        @Bind(R.id.linear_privatemsg_container)
        LinearLayout linearContainer;
        @Bind(R.id.tv_new_private_msg)
        TextView tvNew;


        public PrivateMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the guest uid, the avatar URL and the nickname of the tapped conversation.
     */
    public interface OnChatClickListener {
        void onChatClick(String uid, String head, String nick);
    }

    /**
     * Receives the guest id, the conversation id and the position the row had when it was bound.
     */
    public interface OnChatLongClickListener {
        void onChatLongClick(String guestId, String chatId, int position);
    }
}
