/*
 * Feeds a RecyclerView with a mixed list of Search entries, and each entry picks its row kind
 * through getItemType. onCreateViewHolder maps that kind to one of four holder classes and
 * layouts. onBindViewHolder fills the row from the matching part of the entry, putting fixed text
 * or icons in place of empty values. User rows compare the shown user with the logged-in uid,
 * which is read from preferences on every bind. Clicks are handed to listener objects that receive
 * this adapter plus the ids, holder or position they need. tagListener and itemListener are only
 * stored by their setters, and postFollowUpdate queues a follow-state refresh on a Handler.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.listener.OnItemClickListener2;
import com.tortemex.hystyle.model.RecommendUser;
import com.tortemex.hystyle.model.Search;
import com.tortemex.hystyle.model.SearchTopic;
import com.tortemex.hystyle.model.SearchUser;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.hystyle.util.TimeUtils;
import com.tortemex.hystyle.view.flowlayout.TagFlowLayout;
import com.tortemex.videoplayer.util.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor from the given context and reused for every row inflation.
     */
    LayoutInflater inflater;
    Context context;
    /**
     * Held by reference from the constructor, not copied. Its size is the item count and each
     * entry's type picks the row kind, so callers that change it must notify the adapter for the
     * view to stay in step.
     */
    ArrayList<Search> searches;
    private String[] labels = {"每日精选", "精彩服饰", "日常八卦", "你说我说", "你问我答", "开心生活", "穿衣搭配", "保养秘诀", "每日一扒", "开心生活"};
    /**
     * Overwritten at the start of every bind from preferences; it stays empty when no uid is
     * stored.
     */
    private String userId = "";//当前登录的用户ID
    /**
     * Null until setTagListener is called.
     */
    OnItemClickListener tagListener = null;


    public SearchAdapter(Context context, ArrayList<Search> searches) {
        this.context = context;
        this.searches = searches;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null until setItemListener is called.
     */
    OnItemClickListener2 itemListener;

    public void setItemListener(OnItemClickListener2 itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Maps the item type to a layout and holder: 0 is the label, 1 and 4 use the user layout, 2
     * and 5 the topic layout, and 3 the tag layout. RecyclerView pools holders by view type, so a
     * holder made for 1 is never reused for 4 even though both share a class. Any other type
     * leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View viewLabel = inflater.inflate(R.layout.item_search_label, parent, false);
                holder = new LabelViewHolder(viewLabel);
                break;
            case 1:
                View viewUser = inflater.inflate(R.layout.item_search_user, parent, false);
                holder = new UserViewHolder(viewUser);
                break;
            case 2:
                View viewCount = inflater.inflate(R.layout.item_search_topic, parent, false);
                holder = new TopicViewHolder(viewCount);
                break;
            case 3:
                View tagView = inflater.inflate(R.layout.item_search_tag, parent, false);
                holder = new TagViewHolder(tagView);
                break;
            case 4:
                View searchUserView = inflater.inflate(R.layout.item_search_user, parent, false);
                holder = new UserViewHolder(searchUserView);
                break;
            case 5:
                View searchTopic = inflater.inflate(R.layout.item_search_topic, parent, false);
                holder = new TopicViewHolder(searchTopic);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Re-read on each bind, so a stored uid that changed since the last bind is picked up; the
        // lookup falls back to an empty string.
        userId = (String) PreferenceUtils.get(context, "user", "uid", "");
        Search search = searches.get(position);
        switch (getItemViewType(position)) {

            // TextUtils.isEmpty treats null and "" alike, so either one gets the fixed fallback
            // caption.
            case 0:
                String label = searches.get(position).getLabel();
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                if (!TextUtils.isEmpty(label)) {
                    labelViewHolder.mTextLabel.setText(label);
                } else {
                    labelViewHolder.mTextLabel.setText("推荐");
                }
                break;
            // Recommended-user row: every field comes from the entry's RecommendUser, which must
            // be non-null, as must its user id whenever a uid is stored.
            case 1:
                UserViewHolder userViewHolder = (UserViewHolder) holder;

                final RecommendUser mRecommendUser = search.getRecommendUser();
                String nick = mRecommendUser.getNick();
                String sex = mRecommendUser.getSex();
                String constelltion = mRecommendUser.getConstelltion();
                String province = mRecommendUser.getProvince();
                String city = mRecommendUser.getCity();
                String head = mRecommendUser.getHead();
                final String isFollowRecommend = mRecommendUser.getIsFollow();
                final String userIdRecommend = mRecommendUser.getUserId();
                // Wraps the id as a one-element JSON array string; for example, an id of 42
                // becomes ["42"]. The subscribe listener receives it unchanged.
                final String userIdRequestBody = "[\"" + userIdRecommend + "\"]";
                // The subscribe button is hidden on the logged-in user's own row and shown on
                // others; when no uid is stored, this branch does not touch visibility.
                if (!StringUtils.isEmpty(userId)) {
                    if (userIdRecommend.equals(userId)) {
                        userViewHolder.mLinearSubscribe.setVisibility(View.GONE);
                    } else {
                        userViewHolder.mLinearSubscribe.setVisibility(View.VISIBLE);
                    }
                }
                if (!TextUtils.isEmpty(nick)) {
                    userViewHolder.mTextNickName.setText(nick);
                } else {
                    userViewHolder.mTextNickName.setText("网友");
                }

                // F selects the female icon, and M or an empty value the male icon; any other
                // value leaves whatever icon the view already shows.
                if (!TextUtils.isEmpty(sex)) {
                    if ("F".equals(sex)) {
                        userViewHolder.mImageSex.setImageResource(R.drawable.icon_female);
                    } else if ("M".equals(sex)) {
                        userViewHolder.mImageSex.setImageResource(R.drawable.icon_male);
                    }
                } else {
                    userViewHolder.mImageSex.setImageResource(R.drawable.icon_male);
                }

                // Empty constellation, province and city each get fixed fallback text, so none of
                // these fields shows blank.
                if (!TextUtils.isEmpty(constelltion)) {
                    userViewHolder.mTextConstelltion.setText(constelltion);
                } else {
                    userViewHolder.mTextConstelltion.setText("处女座");
                }

                if (!TextUtils.isEmpty(province)) {
                    userViewHolder.mTextProvince.setText(province);
                } else {
                    userViewHolder.mTextProvince.setText("未知");
                }

                if (!TextUtils.isEmpty(city)) {
                    userViewHolder.mTextCity.setText(city);
                } else {
                    userViewHolder.mTextCity.setText("未知");
                }

                // Glide uses the default square image as both placeholder and error image. With no
                // URL the default is set directly, which also replaces an avatar left on a
                // recycled view.
                if (!TextUtils.isEmpty(head)) {
                    Glide.with(context).load(head).placeholder(R.drawable.img_square_default).centerCrop().error(R.drawable.img_square_default).into(userViewHolder.mImageAvatar);
                } else {
                    userViewHolder.mImageAvatar.setImageResource(R.drawable.img_square_default);
                }


                // A follow state of "0" sets one caption with subscribe_shape, "1" another caption
                // with subscribe_cancel_shape, and an empty state falls back to the first. Any
                // other value leaves caption and background unchanged.
                if (!TextUtils.isEmpty(isFollowRecommend)) {
                    if ("0".equals(isFollowRecommend)) {
                        userViewHolder.mTextSubscribe.setText("订阅");
                        userViewHolder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_shape);
                    } else if ("1".equals(isFollowRecommend)) {
                        userViewHolder.mTextSubscribe.setText("取消");
                        userViewHolder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_cancel_shape);
                    }
                } else {
                    userViewHolder.mTextSubscribe.setText("订阅");
                    userViewHolder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_shape);
                }

                // setOnClickListener replaces the listener from any earlier bind of this holder
                // with one carrying the current user's id.
                userViewHolder.mRelativeContainer.setOnClickListener(new OnUserClickListener(this, userIdRecommend));

                // The listener captures the follow state, holder, position and request body as
                // they were at this bind.
                userViewHolder.mLinearSubscribe.setOnClickListener(new OnSubscribeClickListener(this, isFollowRecommend, holder, position, userIdRequestBody));
                break;
            case 2:
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;

                break;
            // A new TagFlowAdapter is built from the entry's tag array on every bind, and the tag
            // click listener receives the same array instance.
            case 3:
                TagViewHolder tagViewHolder = (TagViewHolder) holder;
                final String[] tagArray = search.getTagArray();
                tagViewHolder.mTagFlowLayoutDefault.setAdapter(new TagFlowAdapter(this, tagArray, tagViewHolder));
                tagViewHolder.mTagFlowLayoutDefault.setOnTagClickListener(new OnTagClickListener(this, tagArray));
                break;
            // Search-result user row with the same layout and fallbacks as type 1 but read from
            // SearchUser, with two differences. The own-row check runs even with no stored uid,
            // when only an empty id matches. An empty city shows empty text rather than the
            // fallback.
            case 4:
                UserViewHolder searchUserViewHolder = (UserViewHolder) holder;
                final SearchUser searchUser = search.getSearchUser();
                String searchNickName = searchUser.getNick();
                String searchSex = searchUser.getSex();
                String searchConstelltion = searchUser.getConstelltion();
                String searchProvince = searchUser.getProvince();
                String searchCity = searchUser.getCity();
                String searchHead = searchUser.getHead();
                final String isFollow = searchUser.getIsFollow();
                // Must be non-null, since equals is called on it directly below.
                final String userIdSearch = searchUser.getUserId();
                final String userIdBody = "[\"" + userIdSearch + "\"]";
                if (userIdSearch.equals(userId)) {
                    searchUserViewHolder.mLinearSubscribe.setVisibility(View.GONE);
                } else {
                    searchUserViewHolder.mLinearSubscribe.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(searchNickName)) {
                    searchUserViewHolder.mTextNickName.setText(searchNickName);
                } else {
                    searchUserViewHolder.mTextNickName.setText("网友");
                }

                if (!TextUtils.isEmpty(searchSex)) {
                    if ("F".equals(searchSex)) {
                        searchUserViewHolder.mImageSex.setImageResource(R.drawable.icon_female);
                    } else if ("M".equals(searchSex)) {
                        searchUserViewHolder.mImageSex.setImageResource(R.drawable.icon_male);
                    }

                } else {
                    searchUserViewHolder.mImageSex.setImageResource(R.drawable.icon_male);
                }
                if (!TextUtils.isEmpty(searchConstelltion)) {
                    searchUserViewHolder.mTextConstelltion.setText(searchConstelltion);
                } else {
                    searchUserViewHolder.mTextConstelltion.setText("处女座");
                }

                if (!TextUtils.isEmpty(searchProvince)) {
                    searchUserViewHolder.mTextProvince.setText(searchProvince);
                } else {
                    searchUserViewHolder.mTextProvince.setText("未知");
                }

                if (!TextUtils.isEmpty(searchCity)) {
                    searchUserViewHolder.mTextCity.setText(searchCity);
                } else {
                    searchUserViewHolder.mTextCity.setText("");
                }

                if (!TextUtils.isEmpty(searchHead)) {
                    Glide.with(context).load(searchHead).placeholder(R.drawable.img_square_default).centerCrop().error(R.drawable.img_square_default).into(searchUserViewHolder.mImageAvatar);
                } else {
                    searchUserViewHolder.mImageAvatar.setImageResource(R.drawable.img_square_default);
                }

                if (!TextUtils.isEmpty(isFollow)) {
                    if ("0".equals(isFollow)) {
                        searchUserViewHolder.mTextSubscribe.setText("订阅");
                        searchUserViewHolder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_shape);
                    } else if ("1".equals(isFollow)) {
                        searchUserViewHolder.mTextSubscribe.setText("取消");
                        searchUserViewHolder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_cancel_shape);
                    }
                } else {
                    searchUserViewHolder.mTextSubscribe.setText("订阅");
                    searchUserViewHolder.mLinearSubscribe.setBackgroundResource(R.drawable.subscribe_shape);
                }
                // These listener classes differ from type 1's; each gets this adapter plus the
                // search user's id, or the captured follow state, holder, position and body.
                searchUserViewHolder.mRelativeContainer.setOnClickListener(new OnSearchUserClickListener(this, userIdSearch));

                searchUserViewHolder.mLinearSubscribe.setOnClickListener(new OnSearchSubscribeClickListener(this, isFollow, holder, position, userIdBody));
                break;
            // Topic search row: an empty title becomes empty text, empty counts become 0, and the
            // raw long publishTime is formatted by TimeUtils.formatTime.
            case 5:
                TopicViewHolder searchTopViewHolder = (TopicViewHolder) holder;

                final SearchTopic searchTopic = search.getSearchTopic();
                String title = searchTopic.getTitle();
                long publishTime = searchTopic.getPublishTime();
                String favorCount = searchTopic.getFavorCount();
                String commentCount = searchTopic.getCommentCount();
                if (!TextUtils.isEmpty(title)) {
                    searchTopViewHolder.mTopicTitle.setText(title);
                } else {
                    searchTopViewHolder.mTopicTitle.setText("");
                }
                searchTopViewHolder.mTopicTime.setText(TimeUtils.formatTime(publishTime));

                if (!TextUtils.isEmpty(favorCount)) {
                    searchTopViewHolder.mTextFavorNum.setText(favorCount);
                } else {
                    searchTopViewHolder.mTextFavorNum.setText("0");
                }

                if (!TextUtils.isEmpty(commentCount)) {
                    searchTopViewHolder.mTopicCommentNum.setText(commentCount);
                } else {
                    searchTopViewHolder.mTopicCommentNum.setText("0");
                }
                // Only the adapter and holder are passed; unlike the user rows, no position or id
                // is captured at bind time.
                searchTopViewHolder.mLinearSearchTopic.setOnClickListener(new OnTopicClickListener(this, holder));

                break;
        }
    }

    /**
     * Both onCreateViewHolder and onBindViewHolder branch on this value, so the row kind always
     * comes from the entry itself.
     */
    @Override
    public int getItemViewType(int position) {
        return searches.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    public void setTagListener(OnItemClickListener tagListener) {
        this.tagListener = tagListener;
    }

    /**
     * Holds the single label TextView, filled by ButterKnife.bind through the matching ViewBinder.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_search_label)
        TextView mTextLabel;

        public LabelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    //用户列表ViewHolder
    class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by types 1 and 4; ButterKnife assigns all nine fields, so each id must exist in
         * item_search_user.
         */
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
        @Bind(R.id.linear_search_user_subscribe)
        LinearLayout mLinearSubscribe;
        @Bind(R.id.text_search_user_subscribe)
        TextView mTextSubscribe;
        /**
         * Whole-row container that receives the per-user click listener.
         */
        @Bind(R.id.item_search_user_container)
        RelativeLayout mRelativeContainer;

        /**
         * Binding in the constructor sets every field before the first onBindViewHolder reads
         * them.
         */
        public UserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        /**
         * The flow layout's adapter and tag click listener are both replaced on each bind of a
         * type 3 row.
         */
        @Bind(R.id.tagFlowLayout_search_default)
        TagFlowLayout mTagFlowLayoutDefault;

        public TagViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    //话题列表ViewHolder
    class TopicViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by types 2 and 5; only type 5's bind branch fills these views.
         */
        @Bind(R.id.text_item_search_topic_title)
        TextView mTopicTitle;
        @Bind(R.id.text_item_search_topic_time)
        TextView mTopicTime;
        @Bind(R.id.text_item_search_topic_favor)
        TextView mTextFavorNum;
        @Bind(R.id.text_item_search_topic_comment)
        TextView mTopicCommentNum;
        /**
         * Row container that receives the topic click listener.
         */
        @Bind(R.id.linear_item_search_topic)
        LinearLayout mLinearSearchTopic;

        public TopicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Reads the view type currently at position and posts a FollowUpdateRunnable carrying this
     * adapter, the follow state, the request body, the caller's itemType, the holder, that view
     * type and the position. new Handler() attaches to the calling thread's Looper, so the caller
     * needs one, such as the main thread. The runnable runs on a later pass of that loop, not
     * inline.
     */
    final void postFollowUpdate(final RecyclerView.ViewHolder holder, final int position, final String isFollow, final String userIdBody, final int itemType) {
        int itemViewType = getItemViewType(position);
        final Handler handler = new Handler();
        handler.post(new FollowUpdateRunnable(this, isFollow, userIdBody, itemType, holder, itemViewType, position));

    }

}
