/*
 * Feeds a RecyclerView with one row per FansData entry from a list the caller supplies. Each row
 * shows a nickname, an identity badge, an intro, a circular avatar and a follow button styled from
 * the isFollow/isFan flags. onBindViewHolder fills the row and attaches two tap handlers that only
 * forward events. Avatar taps go to the ItemClickListener. Follow taps first pass network and
 * session checks, then go to the ProfileActionListener with the row's fuid and position.
 * updateFollowState writes new flags into the shared list but does not redraw any row itself.
 */
package com.tortemex.hystyle.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.usercenter.model.fans.FansData;
import com.tortemex.images.bitmap.CircleTransformation;

import java.util.ArrayList;
import java.util.HashMap;

public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.FansViewHolder> {

    /**
     * Used for image loads, preference reads, the network check, toasts and starting
     * LoginActivity.
     */
    private Context context;
    /**
     * Kept by reference, so later binds read any edits made by the caller or by updateFollowState.
     * Must not be null, because getItemCount reads its size.
     */
    private ArrayList<FansData> fansList;
    /**
     * Both listeners start null and are set only through the setters. While a listener is null,
     * its taps are ignored.
     */
    private ItemClickListener avatarClickListener;
    private ProfileActionListener followClickListener;


    public FansListAdapter(Context context,
                           ArrayList<FansData> fansList) {

        this.context = context;
        this.fansList = fansList;

    }

    // 用户头像图片点击事件监听
    public void setAvatarClickListener(ItemClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    // 关注/粉丝关注按钮点击事件监听
    public void setFollowClickListener(ProfileActionListener followClickListener) {
        this.followClickListener = followClickListener;
    }


    /**
     * viewType is not read, since there is a single row layout. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_fans,
                parent, false);
        FansViewHolder holder = new FansViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FansViewHolder holder, int position) {
        final FansData fansData = fansList.get(position);

        // 设置用户昵称
        String nick = fansData.getNick();
        // Shows the fixed fallback nickname whenever StringUtils.isNotEmpty rejects nick.
        holder.mTextFansNickName.setText(!StringUtils.isNotEmpty(nick) ? "网友" : nick);

        // 设置用户身份
        String level = fansData.getLevel();
        // A missing level becomes "0", which the chain below treats as no badge.
        if (StringUtils.isEmpty(level)) {
            level = "0";
        }

        // Only "-1", "1" and "2" show a badge, each with its own drawable. "0" and any other
        // string hide it. Visibility is set in every branch because a recycled holder may still
        // show the last row's badge.
        if ("-1".equals(level)) {
            holder.mImageFansIdentity.setVisibility(View.VISIBLE);
            holder.mImageFansIdentity.setImageResource(R.drawable.icon_guan_blue);
        } else if ("0".equals(level)) {
            holder.mImageFansIdentity.setVisibility(View.GONE);
        } else if ("1".equals(level)) {
            holder.mImageFansIdentity.setVisibility(View.VISIBLE);
            holder.mImageFansIdentity.setImageResource(R.drawable.icon_xing);
        } else if ("2".equals(level)) {
            holder.mImageFansIdentity.setVisibility(View.VISIBLE);
            holder.mImageFansIdentity.setImageResource(R.drawable.icon_square_red);
        } else {
            holder.mImageFansIdentity.setVisibility(View.GONE);
        }

        String sex = fansData.getSex();
        if (StringUtils.isEmpty(sex)) {
        }

        // 设置秀友简介
        String intro = fansData.getIntro();
        // Falls back to a fixed slogan when intro is empty.
        holder.mTextFansIntro.setText(!StringUtils.isNotEmpty(intro) ? "要时尚,先识装" : intro);

        // 设置用户头像
        String head = fansData.getHead();
        // Both branches send a Glide request into the avatar, so a recycled holder gets a new
        // image instead of keeping the previous one. The URL is used when head is set, otherwise
        // the default drawable. CenterCrop runs before CircleTransformation.
        if (StringUtils.isNotEmpty(head)) {
            Glide.with(context)
                    .load(head)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new CircleTransformation(context)})
                    .placeholder(R.drawable.img_square_default)
                    .error(R.drawable.img_square_default)
                    .into(holder.mImageFansAvatar);
        } else {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.img_square_default))
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new CircleTransformation(context)})
                    .placeholder(R.drawable.img_square_default)
                    .error(R.drawable.img_square_default)
                    .into(holder.mImageFansAvatar);
        }

        // 区分自己是否关注
        String isFollow = fansData.getIsFollow();
        // Missing flags default to "0", so a row without flag data is drawn and handled as not
        // followed.
        if (StringUtils.isEmpty(isFollow)) {
            isFollow = "0";
        }

        // 区分对方是否关注自己
        String isFan = fansData.getIsFan();
        if (StringUtils.isEmpty(isFan)) {
            isFan = "0";
        }

        // Final copies for the tap handler. They hold the flags as they were at bind time, so
        // updateFollowState changes what a tap sends only after this row is bound again.
        final String follow = isFollow;
        final String fan = isFan;

        final String fuid = fansData.getFuid(); // 获取被关注用户的uid
        Logger.debug("adapter===follow=" + follow);
        Logger.debug("adapter===fans=" + fan);


        // The signed-in uid from the "user" preferences, empty if absent. String.valueOf makes it
        // a non-null string for the equals call below.
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));

        // 判断用户是否为自己
        if(uid.equals(fuid)){
            // The button is hidden on the viewer's own row. A null fuid never equals uid, so such
            // a row shows the button.
            holder.mLinearFansFollowContainer.setVisibility(View.GONE); // 用户为自己不显示关注按钮
        }else{
            holder.mLinearFansFollowContainer.setVisibility(View.VISIBLE);
        }

        // Written as (isFollow, isFan): (0,0) and (0,1) draw the white "关注" button, (1,0) draws
        // "已关注", and (1,1) draws "互粉". Any other pair, such as isFollow "2", sets neither
        // background nor text, so the holder keeps the previous row's look.
        if("0".equals(isFollow) && ("0".equals(isFan) || "1".equals(isFan))){ // 未关注
            holder.mLinearFansFollowContainer.setBackgroundResource(R.drawable.shape_follow);
            holder.mTextFansFollow.setText("关注");
            holder.mTextFansFollow.setTextColor(0xFFFFFFFF);
        }else if("1".equals(isFollow) && "0".equals(isFan)){ // 已关注
            holder.mLinearFansFollowContainer.setBackgroundResource(R.drawable.shape_followed);
            holder.mTextFansFollow.setText("已关注");
            holder.mTextFansFollow.setTextColor(0xFF333333);
        }else if("1".equals(isFollow) && "1".equals(isFan)){ // 互粉
            holder.mLinearFansFollowContainer.setBackgroundResource(R.drawable.shape_followed);
            holder.mTextFansFollow.setText("互粉");
            holder.mTextFansFollow.setTextColor(0xFF333333);
        }

        // A tap does nothing without a listener and shows a toast when offline. When the stored
        // session id is empty, it opens LoginActivity instead of acting.
        holder.mLinearFansFollowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followClickListener != null) {
                    if (NetworkUtils.isConnected(context)) {
                        Object sid = PreferenceUtils.get(context, "user", "sid", "");
                        if (StringUtils.isEmpty(String.valueOf(sid))) {
                            openActivity(LoginActivity.class, null);
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            // The position is read at tap time rather than taken from bind time,
                            // so "pos" matches where the row is now, even if rows moved after
                            // binding.
                            int layoutPosition = holder.getLayoutPosition();
                            params.put("fuid", fuid);
                            params.put("pos", layoutPosition);
                            Logger.debug("onClick===follow=" + follow);
                            Logger.debug("onClick===fans=" + fan);
                            Logger.debug("onClick===layoutPosition=" + layoutPosition);

                            // Each of the four flag pairs sends its own ProfileAction; for
                            // example, follow "0" with fan "1" sends FOLLOW_FANS_01. The listener
                            // receives the holder, the tapped view and params. Any other pair
                            // sends nothing.
                            if ("0".equals(follow) && "0".equals(fan)) { // 关注
                                followClickListener.onAction(holder, v, ProfileAction.FOLLOW_FANS_00, params);
                            } else if ("0".equals(follow) && "1".equals(fan)) { // 回粉
                                followClickListener.onAction(holder, v, ProfileAction.FOLLOW_FANS_01, params);
                            } else if ("1".equals(follow) && "0".equals(fan)) { // 取消关注
                                followClickListener.onAction(holder, v, ProfileAction.FOLLOW_FANS_10, params);
                            } else if ("1".equals(follow) && "1".equals(fan)) { // 取消关注
                                followClickListener.onAction(holder, v, ProfileAction.FOLLOW_FANS_11, params);
                            }

                        }
                    } else {
                        ToastUtils.show(context, "没有查到你的网络，请开启网络吧");
                    }
                }
            }
        });


        // Passes the tapped view and the row's current layout position to the avatar listener, if
        // one is set.
        holder.mImageFansAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    avatarClickListener.onItemClick2(v, layoutPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fansList.size();
    }

    /**
     * The fields are not private so the binder class in this package can assign them.
     * ButterKnife.bind in the constructor fills all seven from the row view.
     */
    public class FansViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.relative_user_center_fans_container)
        RelativeLayout mRelativeFansContainer;

        @Bind(R.id.image_user_center_fans_avatar)
        ImageView mImageFansAvatar;

        @Bind(R.id.text_user_center_fans_nickname)
        TextView mTextFansNickName;

        @Bind(R.id.image_user_center_fans_identity)
        ImageView mImageFansIdentity;

        @Bind(R.id.text_user_center_fans_intro)
        TextView mTextFansIntro;

        @Bind(R.id.linear_user_center_fans_follow)
        public LinearLayout mLinearFansFollowContainer;

        @Bind(R.id.text_user_center_fans_follow)
        public TextView mTextFansFollow;

        public FansViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    // handle intent
    private void openActivity(Class<?> clazz, Bundle bundle) {
        // Starts clazz from the adapter's context and attaches extras only for a non-null bundle.
        // Here it is called only with LoginActivity and no bundle.
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    // 更新单个item关注的数据对象
    public void updateFollowState(int pos, String isFollow, String isFan) {

        // Guards only against a null or empty list, so pos must be a valid index or get throws.
        // Only the data changes: the row shows the new flags, and its tap sends them, once the row
        // is bound again.
        if (fansList != null && fansList.size() > 0) {
            fansList.get(pos).setIsFollow(isFollow);
            fansList.get(pos).setIsFan(isFan);
        }
    }
}
