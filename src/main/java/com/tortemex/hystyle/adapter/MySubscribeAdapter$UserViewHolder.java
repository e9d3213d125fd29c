/*
 * Holds the views of one user row in the subscriptions list; the constructor binds all nine fields
 * before the adapter binds any data.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

import de.hdodenhof.circleimageview.CircleImageView;

class MySubscribeAdapter$UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter that created this holder, set once from the constructor argument.
         */
        final MySubscribeAdapter adapter;

        public MySubscribeAdapter$UserViewHolder(MySubscribeAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // ButterKnife writes the fields directly, so they stay package-visible, and each id
            // must be present in item_search_user.
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.image_search_user_avatar)
        CircleImageView mImageAvatar;
        @Bind(R.id.text_search_user_nickname)
        TextView mTextNickName;
        @Bind(R.id.image_search_user_sex)
        ImageView mImageSex;
        @Bind(R.id.text_search_user_constelltion)
        TextView mTextConstelltion;
        @Bind(R.id.text_search_user_province)
        TextView mTextProvince;
        @Bind(R.id.text_search_user_city)
        TextView mTextCity;
        /**
         * mLinearSubscribe only carries the background; the label text and its click listener are
         * on mTextSubscribe.
         */
        @Bind(R.id.linear_search_user_subscribe)
        LinearLayout mLinearSubscribe;
        @Bind(R.id.text_search_user_subscribe)
        TextView mTextSubscribe;
        @Bind(R.id.item_search_user_container)
        RelativeLayout rlContainer;
    }
