/*
 * Shows the stored notification list in a RecyclerView, with one item_mynotification row per
 * entry. onCreateViewHolder inflates a row and wraps it in a holder, and onBindViewHolder passes
 * that holder to bindNotification. bindNotification fills text, avatar and time from the entry at
 * that position and attaches avatar, click and long-press handlers. The notifications list is
 * shared with the caller and is both the data source and what deletion edits: a confirmed
 * long-press deletes the matching database row, removes the list entry and tells the RecyclerView
 * which position went away.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.activity.SpaceOtherActivity;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.MyNotification;
import com.tortemex.hystyle.util.TimeUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * 我的消息
 */
public class MyNotificationAdapter extends RecyclerView.Adapter {

    /**
     * Built once from context in the constructor and reused for every row.
     */
    private LayoutInflater inflater;
    Context context;
    /**
     * The caller's list itself, read by getItemCount and bindNotification and changed in place
     * when a row is deleted.
     */
    ArrayList<MyNotification> notifications;
    PullToRefreshLayout refreshLayout;

    /**
     * Null until setListener is called; container clicks do nothing while it is null.
     */
    OnItemClickListener listener = null;

    boolean showFooter = false;

    public MyNotificationAdapter(Context context, ArrayList<MyNotification> notifications,
                                 PullToRefreshLayout refreshLayout) {
        this.context = context;
        this.notifications = notifications;
        inflater = LayoutInflater.from(context);
        this.refreshLayout = refreshLayout;
    }

    /**
     * The view type does not choose a layout; every row gets a notification holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createNotificationViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        bindNotification((MyNotificationAdapter$NotificationViewHolder) viewHolder, position);
    }

    public MyNotificationAdapter$NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to parent.
        View itemView = inflater.inflate(R.layout.item_mynotification, parent, false);
        return new MyNotificationAdapter$NotificationViewHolder(this, itemView);
    }

    /**
     * Type 2 fills the views and listeners. Type 1 clears them. Every other type leaves the
     * holder's views as they were.
     */
    public void bindNotification(final MyNotificationAdapter$NotificationViewHolder holder, final int position) {

        final MyNotification notification = notifications.get(position);

        final int type = notification.getType();
        switch (type) {
            case 1:
                holder.mTextNotifyContent.setText("");
                holder.mTextNotifySubContent.setText("");
                holder.mTextNotifyUserNickname.setText("");
                holder.mTextNotifyTime.setText("");
                // Glide.clear cancels any load still pending for this view before the default
                // image is set, so a request started for an earlier entry cannot replace it later.
                Glide.clear(holder.mImageNotifyUserAvatar);
                holder.mImageNotifyUserAvatar.setImageResource(R.drawable.img_square_default);
                holder.mImageNotifyUserAvatar.setOnClickListener(null);
                holder.mLinearContainer.setOnClickListener(null);
                holder.mLinearContainer.setOnLongClickListener(null);
                break;
            case 2:
            {
                int subtype = notification.getSubtype();// 消息子类 1.点赞话题，2.点赞评论，3.评论，4.回复
                // A subtype outside 1 to 4 skips this switch, so content and sub-content keep the
                // text of whatever entry the holder showed before, while avatar, nickname, time
                // and listeners below are still set.
                switch (subtype) {
                    case 1:
                        // 点赞话题
                        holder.mTextNotifyContent.setTextColor(0xfffcc700);
                        holder.mTextNotifyContent.setText("赞了你的话题");
                        holder.mTextNotifySubContent.setText("《" + notification.getTopicTitle() + "》");
                        break;
                    case 2:
                        // 点赞评论
                        holder.mTextNotifyContent.setTextColor(0xfffcc700);
                        holder.mTextNotifyContent.setText("赞了你的评论");
                        holder.mTextNotifySubContent.setText("“" + notification.getMyCommentContent() + "”");
                        break;
                    case 3: // 评论
                    {
                        // setText first replaces the old content with the label span, then append
                        // adds the gray comment after it, so the row reads label then comment in
                        // two colors.
                        SpannableString spannableString = createOrangeSpan("评论:");
                        holder.mTextNotifyContent.setText(spannableString);
                        SpannableString grayString = createGraySpan(notification.getCommentContent());
                        holder.mTextNotifyContent.append(grayString);
                        holder.mTextNotifySubContent.setText("《" + notification.getTopicTitle() + "》");
                    }
                    break;
                    case 4: // 回复
                    {
                        SpannableString spannableString = createOrangeSpan("回复:");
                        holder.mTextNotifyContent.setText(spannableString);
                        SpannableString grayString = createGraySpan(notification.getCommentContent());
                        holder.mTextNotifyContent.append(grayString);
                        holder.mTextNotifySubContent.setText("“" + notification.getMyCommentContent() + "”");
                    }
                    break;
                }
                // 用户头像
                String head = notification.getHead();
                if (!TextUtils.isEmpty(head)) {
                    // The default image is shown while loading and again if the load fails;
                    // centerCrop fills the circular avatar view.
                    Glide.with(context).load(head).placeholder(R.drawable.img_square_default).centerCrop().error(R.drawable.img_square_default).into(holder.mImageNotifyUserAvatar);
                } else {
                    holder.mImageNotifyUserAvatar.setImageResource(R.drawable.img_square_default);
                }
                // 用户昵称
                String nick = notification.getNick();
                if (!TextUtils.isEmpty(nick)) {
                    holder.mTextNotifyUserNickname.setText(nick);
                } else {
                    holder.mTextNotifyUserNickname.setText("网友");
                }
                // 创建时间
                long ctime = notification.getCtime();
                holder.mTextNotifyTime.setText(TimeUtils.formatTime(ctime));
                // 用户id
                final String uid = notification.getUid();
                holder.mImageNotifyUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SpaceOtherActivity.class);
                        intent.putExtra("uid", uid);
                        context.startActivity(intent);
                    }
                });
                holder.mLinearContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Position is read at click time, not taken from the bind-time
                            // parameter, because deletions shift rows without rebinding: a row
                            // bound at 5 sits at 4 after row 2 is removed.
                            int position = holder.getLayoutPosition();
                            listener.onItemClick(v, position);
                        }
                    }
                });
                // A long-press opens a confirm dialog; only its confirm button deletes anything,
                // and cancel just closes the dialog.
                holder.mLinearContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 长按item时，显示删除dialog
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("确认删除此条消息？")
                                .setConfirmText("删除Item").showCancelButton(true).setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    // The database delete has to run before notifications.remove
                                    // because deleteNotification looks up the entry's mid by the
                                    // same position; after removal that index names the next
                                    // entry.
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // 删除该条item
                                        int position = holder.getLayoutPosition();
                                        // 删除数据库中的该条消息
                                        deleteNotification(position);
                                        // 删除缓存数据中的该条消息
                                        notifications.remove(position);
                                        sweetAlertDialog.dismiss();
                                        // Only this row is animated out; this relies on the list
                                        // entry already being removed, so that getItemCount
                                        // matches.
                                        notifyItemRemoved(position);
                                    }
                                }).showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        }).show();
                        // Returning true consumes the long-press, so the container's click
                        // listener does not also fire when the finger lifts.
                        return true;
                    }
                });
            }
            break;
        }
    }

    /**
     * 根据位置删除某条消息
     *
     * @param position
     */
    public void deleteNotification(int position) {
        // LitePal deletes every stored MyNotification row whose mid column equals this entry's
        // mid; the in-memory list is left for the caller to update, and position must be a valid
        // index.
        DataSupport.deleteAll(MyNotification.class, "mid = ?", notifications.get(position).getMid());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void setListener(OnItemClickListener listener) {
        // Each click reads the field at that moment, so a replacement takes effect without
        // rebinding.
        this.listener = listener;
    }

    private SpannableString createOrangeSpan(String text) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole string, from 0 to text.length(); EXCLUSIVE_EXCLUSIVE keeps it
        // from spreading over text later inserted at either end, such as the gray comment appended
        // after it.
        spannableString.setSpan(new ForegroundColorSpan(0xfffcc700), 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString createGraySpan(String text) {
        // text must not be null, because text.length() is called on it.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(0xff999999), 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
