/*
 * Lists subscribed users in a RecyclerView, with each row inflated from item_search_user and
 * filled by bindUser from the entry at its position. Tapping a row opens SpaceOtherActivity with
 * the entry's subscribeId as the uid extra. Tapping the subscribe text hands the view, the current
 * position and the subscribeId to the listener set by setListener. The subscribes list is shared
 * with the caller, and deleteSubscribe only removes matching database rows, so updating the list
 * and notifying the RecyclerView are left to whoever calls it.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.activity.SpaceOtherActivity;
import com.tortemex.hystyle.listener.OnItemClickListener2;
import com.tortemex.hystyle.model.MySubscribe;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * 我的订阅
 */
public class MySubscribeAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    Context context;
    /**
     * The caller's list itself; getItemCount and bindUser read it directly.
     */
    ArrayList<MySubscribe> subscribes;
    PullToRefreshLayout refreshLayout;

    /**
     * Null until setListener is called; subscribe taps do nothing while it is null.
     */
    OnItemClickListener2 listener = null;

    boolean showFooter = false;

    public MySubscribeAdapter(Context context, ArrayList<MySubscribe> subscribes,
                              PullToRefreshLayout refreshLayout) {
        this.context = context;
        this.subscribes = subscribes;
        inflater = LayoutInflater.from(context);
        this.refreshLayout = refreshLayout;
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createUserViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        bindUser((MySubscribeAdapter$UserViewHolder) viewHolder, position);
    }

    public MySubscribeAdapter$UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_search_user, parent, false);
        return new MySubscribeAdapter$UserViewHolder(this, itemView);
    }

    public void bindUser(final MySubscribeAdapter$UserViewHolder holder, int position) {
        final MySubscribe subscribe = subscribes.get(position);
        String nick = subscribe.getNick();
        String sex = subscribe.getSex();
        String constelltion = subscribe.getConstelltion();
        String province = subscribe.getProvince();
        String city = subscribe.getCity();
        String head = subscribe.getHead();
        String isFollow = subscribe.getIsFollow();

        if (!TextUtils.isEmpty(nick)) {
            holder.mTextNickName.setText(nick);
        } else {
            holder.mTextNickName.setText("网友");
        }
        // F picks the female icon, while M or an empty or null value picks the male icon; any
        // other non-empty value sets nothing, so a recycled row keeps the previous entry's icon.
        if (!TextUtils.isEmpty(sex)) {
            if ("F".equals(sex)) {
                holder.mImageSex.setImageResource(R.drawable.icon_female);
            } else if ("M".equals(sex)) {
                holder.mImageSex.setImageResource(R.drawable.icon_male);
            }
        } else {
            holder.mImageSex.setImageResource(R.drawable.icon_male);
        }
        // Empty fields get fixed fallback texts rather than staying blank or keeping text from a
        // recycled row.
        if (!TextUtils.isEmpty(constelltion)) {
            holder.mTextConstelltion.setText(constelltion);
        } else {
            holder.mTextConstelltion.setText("处女座");
        }
        if (!TextUtils.isEmpty(province)) {
            holder.mTextProvince.setText(province);
        } else {
            holder.mTextProvince.setText("未知");
        }
        if (!TextUtils.isEmpty(city)) {
            holder.mTextCity.setText(city);
        } else {
            holder.mTextCity.setText("未知");
        }
        if (!TextUtils.isEmpty(head)) {
            Glide.with(context).load(head).placeholder(R.drawable.img_square_default).centerCrop().error(R.drawable.img_square_default).into(holder.mImageAvatar);
        } else {
            holder.mImageAvatar.setImageResource(R.drawable.img_square_default);
        }
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpaceOtherActivity.class);
                // subscribeId is sent under the extra key uid, the same key MyNotificationAdapter
                // uses when it opens this screen.
                intent.putExtra("uid", subscribe.getSubscribeId());
                context.startActivity(intent);
            }
        });
        // 订阅
        if (!TextUtils.isEmpty(isFollow)) {
            if ("0".equals(isFollow)) {
                holder.mTextSubscribe.setText("订阅");
                holder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_shape);
            } else if ("1".equals(isFollow)) {
                holder.mTextSubscribe.setText("取消");
                holder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_cancel_shape);
            }
        } else {
            holder.mTextSubscribe.setText("订阅");
            holder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_shape);
        }
        // 订阅/取消
        holder.mTextSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position is read when tapped, since the bind-time position goes stale after
                    // rows are inserted or removed without a rebind.
                    final int position = holder.getLayoutPosition();
                    listener.onItemClick(v, position, subscribe.getSubscribeId());
                }
            }
        });
    }

    /**
     * 根据位置删除某条订阅
     *
     * @param position
     */
    public void deleteSubscribe(int position) {
        // Deletes every stored MySubscribe row whose subscribeId matches this entry; call it
        // before removing the entry from subscribes, because it reads the entry by position.
        DataSupport.deleteAll(MySubscribe.class, "subscribeId = ?",
                subscribes.get(position).getSubscribeId());
    }

    @Override
    public int getItemCount() {
        return subscribes.size();
    }
}
