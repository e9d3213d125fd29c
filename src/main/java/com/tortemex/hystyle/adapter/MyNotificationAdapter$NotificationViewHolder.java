/*
 * Holds the views of one notification row; the constructor binds them right after super(itemView),
 * so the fields are filled before the adapter binds any data.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

import de.hdodenhof.circleimageview.CircleImageView;

class MyNotificationAdapter$NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter that created this holder, set once in the constructor.
         */
        final MyNotificationAdapter adapter;

        public MyNotificationAdapter$NotificationViewHolder(MyNotificationAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // ButterKnife writes the @Bind fields directly, so they must stay non-private, and
            // each id must exist in the inflated item view.
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.linear_mynofication_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.image_notification_user_avatar)
        CircleImageView mImageNotifyUserAvatar;
        @Bind(R.id.text_notification_user_nickname)
        TextView mTextNotifyUserNickname;
        @Bind(R.id.text_notification_content)
        TextView mTextNotifyContent;
        @Bind(R.id.text_notification_sub_content)
        TextView mTextNotifySubContent;
        @Bind(R.id.text_notification_time)
        TextView mTextNotifyTime;

    }
