/*
 * Supplies a RecyclerView with one row per FollowedData entry from a caller-owned list. Each row
 * shows a nickname, an identity badge, the user's latest topic title, a circular avatar and a
 * follow button drawn from the isFollow/isFan flags. onCreateViewHolder inflates the row and lets
 * FollowedViewHolder bind its views with ButterKnife. onBindViewHolder fills them and wires two
 * taps. Avatar taps go to the ItemClickListener; follow taps go to the ProfileActionListener after
 * network and session checks, carrying fuid and the row position. updateFollowState edits one list
 * entry and then asks RecyclerView to rebind every row.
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
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.own.model.LastTopicData;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.usercenter.model.follow.FollowedData;
import com.tortemex.images.bitmap.CircleTransformation;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowedListAdapter extends RecyclerView.Adapter<FollowedListAdapter.FollowedViewHolder> {

    /**
     * Used for Glide loads, preference lookups, the network check, toasts and starting
     * LoginActivity.
     */
    private Context context;
    /**
     * Held by reference, so getItemCount and each bind read the caller's current contents. A null
     * list would fail in getItemCount.
     */
    private ArrayList<FollowedData> followedList;
    /**
     * Both listeners may stay null. Their taps are then ignored, because each handler checks its
     * listener first.
     */
    private ItemClickListener avatarClickListener;
    private ProfileActionListener followClickListener;


    public FollowedListAdapter(Context context,
                               ArrayList<FollowedData> followedList) {

        this.context = context;
        this.followedList = followedList;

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
     * There is a single row layout, so viewType is ignored. Passing false leaves attaching the row
     * to RecyclerView.
     */
    @Override
    public FollowedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_followed,
                parent, false);
        FollowedViewHolder holder = new FollowedViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FollowedViewHolder holder, int position) {
        // position is used only here. The tap handlers re-read the position when tapped.
        final FollowedData followedData = followedList.get(position);

        // 设置用户昵称
        String nick = followedData.getNick();
        // Empty or missing nicknames show the fixed fallback name.
        holder.mTextFollowedNickName.setText(!StringUtils.isNotEmpty(nick) ? "网友" : nick);

        // 设置用户身份
        String level = followedData.getLevel();
        // An empty level counts as "0", meaning no badge.
        if (StringUtils.isEmpty(level)) {
            level = "0";
        }
        // "-1", "1" and "2" each show their own drawable, while "0" and unknown strings hide the
        // badge. Every branch sets visibility so a recycled holder does not keep an old badge.
        if ("-1".equals(level)) {
            holder.mImageFollowedIdentity.setVisibility(View.VISIBLE);
            holder.mImageFollowedIdentity.setImageResource(R.drawable.icon_guan_blue);
        } else if ("0".equals(level)) {
            holder.mImageFollowedIdentity.setVisibility(View.GONE);
        } else if ("1".equals(level)) {
            holder.mImageFollowedIdentity.setVisibility(View.VISIBLE);
            holder.mImageFollowedIdentity.setImageResource(R.drawable.icon_xing);
        } else if ("2".equals(level)) {
            holder.mImageFollowedIdentity.setVisibility(View.VISIBLE);
            holder.mImageFollowedIdentity.setImageResource(R.drawable.icon_square_red);
        } else {
            holder.mImageFollowedIdentity.setVisibility(View.GONE);
        }

        String sex = followedData.getSex();
        if (StringUtils.isEmpty(sex)) {
        }

        // 设置秀友最近发帖的话题
        LastTopicData lastTopicData = followedData.getLastTopicData();
        if (lastTopicData != null) {
            String title = lastTopicData.getTitle();
            String title2 = lastTopicData.getTitle2();
            // The first non-empty of title and title2 is shown, or an empty string if both are
            // empty; for example, empty title with title2 "x" shows "x". A null lastTopicData also
            // clears the text, so a recycled row keeps no old title.
            holder.mTextFollowedIntro.setText(!StringUtils.isNotEmpty(title) ? (!StringUtils.isNotEmpty(title2) ? "" : title2) : title);
        }else{
            holder.mTextFollowedIntro.setText("");

        }

        // 设置用户头像
        String head = followedData.getHead();
        // A request is made in both cases so a recycled holder does not keep the previous avatar.
        // It loads the URL when head is set, else the default drawable. CenterCrop applies first,
        // then CircleTransformation.
        if (StringUtils.isNotEmpty(head)) {
            Glide.with(context)
                    .load(head)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new CircleTransformation(context)})
                    .placeholder(R.drawable.img_square_default)
                    .error(R.drawable.img_square_default)
                    .into(holder.mImageFollowedAvatar);
        } else {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.img_square_default))
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new CircleTransformation(context)})
                    .placeholder(R.drawable.img_square_default)
                    .error(R.drawable.img_square_default)
                    .into(holder.mImageFollowedAvatar);
        }

        // 区分自己是否关注
        String isFollow = followedData.getIsFollow();
        // Missing flags become "0", so a row without flag data acts as not followed.
        if (StringUtils.isEmpty(isFollow)) {
            isFollow = "0";
        }

        // 区分对方是否关注自己
        String isFan = followedData.getIsFan();
        if (StringUtils.isEmpty(isFan)) {
            isFan = "0";
        }

        // Captured by the tap handler below, fixing the flags as of this bind. updateFollowState's
        // rebind refreshes them.
        final String follow = isFollow;
        final String fan = isFan;

        final String fuid = followedData.getFuid(); // 获取被关注用户的uid
        // The signed-in uid, or an empty string if none is stored. It is never null after
        // String.valueOf.
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));

        // 判断用户是否为自己
        if(uid.equals(fuid)){
            // Hidden only on the viewer's own row. A null fuid never matches, so the button then
            // stays visible.
            holder.mLinearFollowedFollowContainer.setVisibility(View.GONE); // 用户为自己不显示关注按钮
        }else{
            holder.mLinearFollowedFollowContainer.setVisibility(View.VISIBLE);
        }

        // (0,0) and (0,1) give the white "关注" button, (1,0) gives "已关注", and (1,1) gives "互粉". Any
        // other pair leaves background and text unchanged, so the holder keeps the previous row's
        // style.
        if("0".equals(isFollow) && ("0".equals(isFan) || "1".equals(isFan))){ // 未关注
            holder.mLinearFollowedFollowContainer.setBackgroundResource(R.drawable.shape_follow);
            holder.mTextFollowedFollow.setText("关注");
            holder.mTextFollowedFollow.setTextColor(0xFFFFFFFF);
        }else if("1".equals(isFollow) && "0".equals(isFan)){ // 已关注
            holder.mLinearFollowedFollowContainer.setBackgroundResource(R.drawable.shape_followed);
            holder.mTextFollowedFollow.setText("已关注");
            holder.mTextFollowedFollow.setTextColor(0xFF333333);
        }else if("1".equals(isFollow) && "1".equals(isFan)){ // 互粉
            holder.mLinearFollowedFollowContainer.setBackgroundResource(R.drawable.shape_followed);
            holder.mTextFollowedFollow.setText("互粉");
            holder.mTextFollowedFollow.setTextColor(0xFF333333);
        }

        // Without a listener the tap does nothing. Offline, it shows a toast. With an empty stored
        // session id, it opens LoginActivity and sends no action.
        holder.mLinearFollowedFollowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followClickListener != null) {
                    if (NetworkUtils.isConnected(context)) {
                        Object sid = PreferenceUtils.get(context, "user", "sid", "");
                        if (StringUtils.isEmpty(String.valueOf(sid))) {
                            openActivity(LoginActivity.class, null);
                        } else {

                            HashMap<String, Object> params = new HashMap<>();
                            params.put("fuid", fuid);
                            // The layout position is read at tap time, so it reflects the row's
                            // current place even if rows moved after binding.
                            params.put("pos", holder.getLayoutPosition());
                            // The four flag pairs map one-to-one onto FOLLOW_FANS_00, _01, _10 and
                            // _11; for example, follow "1" with fan "0" sends FOLLOW_FANS_10.
                            // Other pairs send nothing, and the listener makes the request.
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


        // Reports the tapped view and the current layout position to the avatar listener when one
        // is set.
        holder.mImageFollowedAvatar.setOnClickListener(new View.OnClickListener() {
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
        return followedList.size();
    }

    /**
     * The fields have package or public access so the binder in this package can set them. The
     * constructor's ButterKnife.bind fills all seven.
     */
    public class FollowedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.relative_user_center_followed_container)
        RelativeLayout mRelativeFollowedContainer;

        @Bind(R.id.image_user_center_followed_avatar)
        ImageView mImageFollowedAvatar;

        @Bind(R.id.text_user_center_followed_nickname)
        TextView mTextFollowedNickName;

        @Bind(R.id.image_user_center_followed_identity)
        ImageView mImageFollowedIdentity;

        @Bind(R.id.text_user_center_followed_intro)
        TextView mTextFollowedIntro;

        @Bind(R.id.linear_user_center_followed_follow)
        public LinearLayout mLinearFollowedFollowContainer;

        @Bind(R.id.text_user_center_followed_follow)
        public TextView mTextFollowedFollow;

        public FollowedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // handle intent
    private void openActivity(Class<?> clazz, Bundle bundle) {
        // Builds an intent for clazz on the adapter's context, adding extras only when bundle is
        // non-null. It is called only for LoginActivity without a bundle.
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    // 更新单个item关注的数据对象
    public void updateFollowState(int pos, String isFollow, String isFan) {

        // A null or empty list is skipped, but pos must still be in range or get throws.
        if (followedList != null && followedList.size() > 0) {
            followedList.get(pos).setIsFollow(isFollow);
            followedList.get(pos).setIsFan(isFan);
            // Rebinds every row, which redraws the button and gives the tap handler the new flags.
            notifyDataSetChanged();
        }
    }
}
