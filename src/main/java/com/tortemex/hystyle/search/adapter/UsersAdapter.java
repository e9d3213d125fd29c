/*
 * Shows user search results in a RecyclerView, with one header row that states the total count and
 * one row for each matching user. An item whose level is "-10" is treated as the header, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder all use that test to pick the layout
 * and the holder. Each user row gets a nickname, a constellation, a shortened location, an avatar
 * loaded through Fresco, an identity badge that narrows the nickname width, and a follow button
 * styled from the isFollow and isFan flags. Taps are passed outward: row taps go to the
 * ItemClickListener, and follow taps go to the ItemActionListener, or to LoginActivity when no
 * session id is stored. After a follow changes, updateFollow writes the new flags into the shared
 * list and rebinds every row.
 */
package com.tortemex.hystyle.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.search.model.searchuser.SearchUserItem;
import com.tortemex.hystyle.usercenter.action.ProfileAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索用户列表Adapter
 */
public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for the screen width, the stored login preferences, dp conversion and starting
     * LoginActivity.
     */
    private Context context;
    /**
     * The list is held, not copied: updateFollow changes its items in place, and any change the
     * caller makes to it needs a notify call before the rows show it.
     */
    private ArrayList<SearchUserItem> users;
    /**
     * Shown only in the header row's text; it is passed through as given and is not checked
     * against the list size.
     */
    private String totalCount;
    /**
     * Written by bindFollowState during binding; the followed-only branch leaves whatever the
     * previously bound row set.
     */
    private boolean isMutualFollow=false;
    /**
     * Keyed by layout position. Only the first holder stored for a position is kept, and no entry
     * is removed.
     */
    private HashMap<Integer, SearchViewHolder> holderMap;
    private ItemClickListener itemClickListener;
    private ItemActionListener followListener;
    /**
     * Screen width in pixels, read once in the constructor, so the nickname area width derived
     * from it stays fixed for this adapter.
     */
    private int windowWidth;
    private int nickContainerWidth=0;
    /**
     * Receives follow-button taps with an action chosen from the row's follow and fan flags; while
     * it is null, taps by a logged-in user do nothing.
     */
    public void setFollowListener(ItemActionListener listener) {
        this.followListener = listener;
    }

    /**
     * Receives row taps through onItemClick2 with the row's layout position; while it is null,
     * taps are ignored.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;

    }

    //构造方法
    public UsersAdapter(Context context, ArrayList<SearchUserItem> users, String totalCount) {
        this.context = context;
        this.users = users;
        this.totalCount = totalCount;
        if (holderMap == null) {
            holderMap = new HashMap<>();
        }
        initWidths();
    }

    private void initWidths() {
        windowWidth = DisplayUtils.getScreenWidth(context);
        // Integer math multiplies before it divides: a 1080 px screen gives 628, and a 720 px
        // screen gives 452160 / 1080 = 418 after truncation.
        nickContainerWidth=windowWidth*628/1080;//昵称区域宽度按屏宽的628/1080计算
        Logger.log("UsersAdapter", "windowsWidth====" + windowWidth);
        Logger.log("UsersAdapter", "nickContainerWidth======" + nickContainerWidth);
    }

    /**
     * Level "-10" marks the header, so the header can sit at any index in the list. Every other
     * level, null included, gives a content row.
     */
    @Override
    public int getItemViewType(int position) {
        if ("-10".equals(users.get(position).getLevel())) {
            return 1;//标头View
        } else {
            return 2;//内容View

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than 1 is inflated as a user row.
        if (viewType == 1) {
            View Headview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_total, parent, false);
            holder = new SearchUserTotalViewHolder(Headview);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
            holder = new SearchViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Login state is read on every bind, so rows reflect a login or a logout at their next
        // rebind.
        String login_sid = (String) PreferenceUtils.get(context, "user", "sid", "");
        String login_uid = (String) PreferenceUtils.get(context, "user", "uid", "");
        final SearchUserItem item = users.get(position);
        //标头View
        if ("-10".equals(item.getLevel())) {
            // The cast relies on getItemViewType having chosen the header holder for this same
            // item.
            SearchUserTotalViewHolder otherholder = (SearchUserTotalViewHolder) holder;
            String totalNumber = "共搜到" + totalCount + "个用户";
            otherholder.mTextTotalNumber.setText(totalNumber);
        } else {
            final SearchViewHolder commentViewHolder = (SearchViewHolder) holder;
            // 当前布局位置
            final int layerCount = commentViewHolder.getLayoutPosition();
            final String topic_user_nick = item.getNick();
            String topic_user_sex = item.getSex();
            String topic_user_constellattion = item.getConstelltion();//星座
            String topic_user_head_pic = item.getHead();
            String topic_user_province = item.getProvince();
            String topic_user_city = item.getCity();
            String topic_user_street = item.getStreet();
            String topic_user_level = item.getLevel();
            // The follow flags and the count are captured at bind time. The follow handler sends
            // these bound values, so a changed state reaches the next tap only after updateFollow
            // rebinds the row.
            final String mIsFollow = item.getIsFollow();
            final String mIsFan = item.getIsFan();
            final String mFollowCount = item.getFollowCount();
            final String mUserId = item.getUserId();
            if (!holderMap.containsKey(layerCount)) {
                holderMap.put(layerCount, commentViewHolder);
            }

            // The follow area stays visible unless a session id and a user id are stored and this
            // row is that user, which hides it on the logged-in user's own row.
            if (TextUtils.isEmpty(login_sid) || TextUtils.isEmpty(login_uid) || !login_uid.equals(mUserId)) {
                commentViewHolder.mLinearSearchUserSubscribe.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.mLinearSearchUserSubscribe.setVisibility(View.GONE);
            }
            //绑定位置
            bindLocation(commentViewHolder, topic_user_province, topic_user_city, topic_user_street);

            Logger.log("UsersAdapter", "onActivity==sex=" + topic_user_sex);
            if (TextUtils.isEmpty(topic_user_sex)) {

            }
            // An empty nickname or constellation falls back to a fixed placeholder text, which
            // also replaces stale text in a recycled holder.
            commentViewHolder.mLinearSearchTopicNickname.setText(StringUtils.isEmpty(topic_user_nick) ? "网友" : topic_user_nick);
            commentViewHolder.mLinearSearchTopicConstelltion.setText(StringUtils.isEmpty(topic_user_constellattion) ? "处女座" : topic_user_constellattion);
            commentViewHolder.mLinearSearchUserFollowCount.setText(mFollowCount + "关注");

            String head_url = "res:///2130838082";
            if(!StringUtils.isEmpty(topic_user_head_pic)){
                head_url=topic_user_head_pic;
            }
            // A new Fresco request and controller are built on each bind, with progressive
            // rendering and auto-played animations for the avatar.
            com.facebook.imagepipeline.request.ImageRequest mImageRequestHead = ImageRequestBuilder.newBuilderWithSource(Uri.parse(head_url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            com.facebook.drawee.controller.AbstractDraweeController mDraweeControllerHead = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setImageRequest(mImageRequestHead)
                    .build();
            commentViewHolder.mSimpleSearchUserhead.setController(mDraweeControllerHead);

            // The listener is replaced on every bind, so a recycled holder reports the position
            // captured for this row.
            commentViewHolder.mRelativeSearchUserContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("UsersAdapter", "----------->==onItemClick==getUserId()=" + item.getUserId());
                    String fid = item.getUserId();
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick2(v, layerCount);
                    }
                }
            });
            //增加用户身份认证(Identity Verification)
            int width = DisplayUtils.getViewWidth(commentViewHolder.mLinearSearchUserIdentity);
            Logger.log("UsersAdapter", "maxWidth=nickContainerWidth=" + nickContainerWidth);
            Logger.log("UsersAdapter", "maxWidth=identityWidth=" + width);
            // An empty level is treated as "0", the case with no badge.
            if(StringUtils.isEmpty(topic_user_level)){
                topic_user_level = "0";
            }

            // maxWidth is the nickname area minus what sits beside the name: the badge width plus
            // 4dp for levels "-1", "1" and "2", or 8dp when no badge is shown. Example:
            // nickContainerWidth 628, a badge width of 40 and 4dp converted to 12 px give 628 - 40
            // - 12 = 576 for level "1".
            int maxWidth = 0;
            if ("-1".equals(topic_user_level)) {
                int identityMargin = DisplayUtils.dip2px(context, 4);
                commentViewHolder.mLinearSearchUserIdentity.setVisibility(View.VISIBLE);
                commentViewHolder.mLinearSearchUserIdentity.setImageResource(R.drawable.icon_guan_blue);
                maxWidth = nickContainerWidth - width - identityMargin;
            } else if ("0".equals(topic_user_level)) {
                int blankMargin = DisplayUtils.dip2px(context, 8);
                commentViewHolder.mLinearSearchUserIdentity.setVisibility(View.GONE);
                maxWidth = nickContainerWidth - blankMargin;
            } else if ("1".equals(topic_user_level)) {
                int identityMargin = DisplayUtils.dip2px(context, 4);
                commentViewHolder.mLinearSearchUserIdentity.setVisibility(View.VISIBLE);
                commentViewHolder.mLinearSearchUserIdentity.setImageResource(R.drawable.icon_xing);
                maxWidth = nickContainerWidth - width - identityMargin;
            } else if ("2".equals(topic_user_level)) {
                int identityMargin = DisplayUtils.dip2px(context, 4);
                commentViewHolder.mLinearSearchUserIdentity.setVisibility(View.VISIBLE);
                commentViewHolder.mLinearSearchUserIdentity.setImageResource(R.drawable.icon_square_red);
                maxWidth = nickContainerWidth - width - identityMargin;
            } else {
                final int blankMargin = DisplayUtils.dip2px(context, 8);
                commentViewHolder.mLinearSearchUserIdentity.setVisibility(View.GONE);
                maxWidth = nickContainerWidth - blankMargin;
            }
            // A zero or negative result skips the call, so the recycled TextView keeps the max
            // width it had before.
            if (maxWidth > 0) {
                commentViewHolder.mLinearSearchTopicNickname.setMaxWidth(maxWidth);
            }


            //增加用户关注状态
            bindFollowState(commentViewHolder, mIsFollow, mIsFan, layerCount);

            // The session id is read again at tap time, so a logout after binding sends the tap to
            // LoginActivity with flag 0 instead of to the listener.
            commentViewHolder.mLinearSearchUserFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sessionid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
                    if (TextUtils.isEmpty(sessionid)) {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 0);
                        loginIntent.putExtras(bundle);
                        context.startActivity(loginIntent);
                    } else {
                        if (null != followListener) {
                            // The map carries the target user id, the follow count as bound, and
                            // the row position under "position", the same index that updateFollow
                            // takes.
                            HashMap<String, Object> param = new HashMap<String, Object>();
                            param.put("fid", mUserId);//被关注的uid
                            param.put("fcount", mFollowCount);
                            param.put("position", layerCount);
                            // The two flags select the action as a two-digit code, follow then
                            // fan; if either flag holds anything other than "0" or "1", no action
                            // is sent.
                            if ("0".equals(mIsFollow) && "0".equals(mIsFan)) {
                                followListener.onItemAction(v, ProfileAction.FOLLOW_FANS_00, param);

                            } else if ("0".equals(mIsFollow) && "1".equals(mIsFan)) {
                                followListener.onItemAction(v, ProfileAction.FOLLOW_FANS_01, param);

                            } else if ("1".equals(mIsFollow) && "0".equals(mIsFan)) {
                                followListener.onItemAction(v, ProfileAction.FOLLOW_FANS_10, param);

                            } else if ("1".equals(mIsFollow) && "1".equals(mIsFan)) {
                                followListener.onItemAction(v, ProfileAction.FOLLOW_FANS_11, param);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Shortens province and city by removing administrative suffixes, longest checks last for each
     * string. Example: "广西壮族自治区" fails the "自治" test, matches "自治区" and becomes "广西壮族".
     */
    private void bindLocation(SearchViewHolder holder, String topic_user_province, String topic_user_city, String topic_user_street) {
        if (StringUtils.isNotEmpty(topic_user_province)) {
            if (topic_user_province.endsWith("自治")) {
                int length = topic_user_province.length();
                topic_user_province = topic_user_province.substring(0, length - 2);
            }
            if (topic_user_province.endsWith("自治区") || topic_user_province.endsWith("自治州")) {
                int length = topic_user_province.length();
                topic_user_province = topic_user_province.substring(0, length - 3);
            }
            if (topic_user_province.endsWith("特别行政")) {
                int length = topic_user_province.length();
                topic_user_province = topic_user_province.substring(0, length - 4);
            }
            if (topic_user_province.endsWith("特别行政区")) {
                int length = topic_user_province.length();
                topic_user_province = topic_user_province.substring(0, length - 5);
            }
            // Runs after the longer suffix checks and removes a single trailing character: "浙江省"
            // becomes "浙江".
            if (topic_user_province.endsWith("市") || topic_user_province.endsWith("省") || topic_user_province.endsWith("区")) {
                int length = topic_user_province.length();
                topic_user_province = topic_user_province.substring(0, length - 1);
            }
            // This text is overwritten by the placeholder below when the city ends up empty.
            holder.mLinearSearchTopicProvince.setText(topic_user_province);

            // A null city becomes empty so that the endsWith checks cannot throw; it then takes
            // the placeholder branch.
            if (topic_user_city == null) {
                topic_user_city = "";
            }
            if (topic_user_city.endsWith("自治")) {
                int length = topic_user_city.length();
                topic_user_city = topic_user_city.substring(0, length - 2);
            }
            if (topic_user_city.endsWith("自治区") || topic_user_city.endsWith("自治州")) {
                int length = topic_user_city.length();
                topic_user_city = topic_user_city.substring(0, length - 3);
            }
            if (topic_user_city.endsWith("特别行政")) {
                int length = topic_user_city.length();
                topic_user_city = topic_user_city.substring(0, length - 4);
            }
            if (topic_user_city.endsWith("特别行政区")) {
                int length = topic_user_city.length();
                topic_user_city = topic_user_city.substring(0, length - 5);
            }

            if (topic_user_city.endsWith("市") || topic_user_city.endsWith("省") || topic_user_city.endsWith("区")) {
                int length = topic_user_city.length();
                topic_user_city = topic_user_city.substring(0, length - 1);
            }
            if (StringUtils.isNotEmpty(topic_user_street)) {
                if (topic_user_street.endsWith("区")) {
                    int length = topic_user_street.length();
                    topic_user_street = topic_user_street.substring(0, length - 1);
                }
            }
            // The city's one-character suffix is removed a second time, so a city that ends in
            // "市区" loses both characters.
            if (StringUtils.isNotEmpty(topic_user_city)) {
                if (topic_user_city.endsWith("市") || topic_user_city.endsWith("省") || topic_user_city.endsWith("区")) {
                    int length = topic_user_city.length();
                    topic_user_city = topic_user_city.substring(0, length - 1);
                }
                // The four municipality names, in Chinese or pinyin in any letter case, are
                // replaced by the street without a trailing 区, or by nothing. Example: province
                // "北京市", city "北京市" and street "朝阳区" show "北京" and "朝阳".
                if ("北京".equals(topic_user_city) || "天津".equals(topic_user_city) || "上海".equals(topic_user_city) || "重庆".equals(topic_user_city)
                        || "beijing".equals(topic_user_city.toLowerCase()) || "tianjin".equals(topic_user_city.toLowerCase()) ||
                        "shanghai".equals(topic_user_city.toLowerCase()) || "chongqing".equals(topic_user_city.toLowerCase())) {
                    if (StringUtils.isNotEmpty(topic_user_street)) {
                        topic_user_city = topic_user_street;
                    } else {
                        topic_user_city = "";
                    }
                }

                holder.mLinearSearchTopicCity.setText(topic_user_city);
            } else {
                // An empty city replaces the province text set above with the placeholder, so the
                // row never shows a province alone.
                holder.mLinearSearchTopicProvince.setText("时髦星");
                holder.mLinearSearchTopicCity.setText("");

            }
        } else {
            holder.mLinearSearchTopicProvince.setText("时髦星");
            holder.mLinearSearchTopicCity.setText("");

        }
    }

    /**
     * Both flags "1" gives the mutual label, follow "1" with fan "0" gives the followed label, and
     * every other pair, nulls included, shows white text on the follow background. layerCount is
     * not used here.
     */
    private void bindFollowState(SearchViewHolder holder, String mIsFollow, String mIsFan, int layerCount) {
        if ("1".equals(mIsFollow) && "1".equals(mIsFan)) {
            holder.mLinearSearchUserFollow.setBackgroundResource(R.drawable.shape_followed);
            holder.mLinearSearchUserFollow.setTextColor(Color.BLACK);
            holder.mLinearSearchUserFollow.setText("互粉");
            isMutualFollow = true;
        } else if ("1".equals(mIsFollow) && "0".equals(mIsFan)) {
            holder.mLinearSearchUserFollow.setBackgroundResource(R.drawable.shape_followed);
            holder.mLinearSearchUserFollow.setTextColor(Color.BLACK);
            holder.mLinearSearchUserFollow.setText("已关注");
        } else {
            holder.mLinearSearchUserFollow.setBackgroundResource(R.drawable.shape_follow);
            holder.mLinearSearchUserFollow.setTextColor(Color.WHITE);
            holder.mLinearSearchUserFollow.setText("关注");
            isMutualFollow = false;
        }
    }

    // 更新关注按钮
    public void updateFollow(int position, String isFollow, String isFan, String fanCount) {
        // Only a null or empty list skips the update; a position outside the list throws
        // IndexOutOfBoundsException. fanCount is stored as the item's follow count, the number
        // shown on the row. notifyDataSetChanged runs in every case and rebinds all rows, which
        // refreshes the values the click handlers capture.
        if (null != users && users.size() > 0) {
            //更新相应位置数据
            users.get(position).setIsFollow(isFollow);
            users.get(position).setIsFan(isFan);
            users.get(position).setFollowCount(fanCount);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header item is part of users, so it counts as one row here.
        return users.size();
    }

    /**
     * 包含rootView的内部类，用来管理界面控件
     */
    public class SearchUserTotalViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife.bind in the constructor from the item_search_total layout.
         */
        @Bind(R.id.text_search_total_number)TextView mTextTotalNumber;
        public SearchUserTotalViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this,rootView);
        }
    }

    /**
     * 包含rootView的内部类，用来管理界面控件
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every field below is filled by ButterKnife.bind in the constructor and must exist in the
         * item_search_user layout.
         */
        @Bind(R.id.item_search_user_container)RelativeLayout mRelativeSearchUserContainer;
        @Bind(R.id.text_search_user_nickname)TextView mLinearSearchTopicNickname;
        @Bind(R.id.text_search_user_constelltion)TextView mLinearSearchTopicConstelltion;
        @Bind(R.id.text_search_user_province)TextView mLinearSearchTopicProvince;
        @Bind(R.id.text_search_user_city)TextView mLinearSearchTopicCity;
        @Bind(R.id.linear_search_user_subscribe)LinearLayout mLinearSearchUserSubscribe;
        @Bind(R.id.simpleDraweeView_search_user_head)SimpleDraweeView mSimpleSearchUserhead;
        @Bind(R.id.image_search_user_identity)ImageView mLinearSearchUserIdentity;
        @Bind(R.id.text_search_user_follow)TextView mLinearSearchUserFollow;
        @Bind(R.id.text_search_user_follow_count)TextView mLinearSearchUserFollowCount;

        public SearchViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this,rootView);
        }
    }
}
