/*
 * Feeds a RecyclerView profile screen. Row 0 is a header built from the user info at mUserCenters
 * index 0. Every later row is a topic from the list at index 1, where the topic index equals the
 * adapter position minus one. When that topic list is null or empty, a single placeholder row is
 * shown instead, stretched over the screen height left below the bar and the measured header.
 * Binding pushes text, icons and images into ButterKnife holders and wires taps to three optional
 * listeners: one for header back and SiXin taps, one for profile actions such as subscribe,
 * praise, comment and share, and one for opening a topic. The header must bind before the
 * placeholder for the placeholder's height to be known. The listeners may be set at any time
 * because the click handlers read them when tapped, while setCurrentUid rebinds all rows itself.
 */
package com.tortemex.hystyle.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.usercenter.activity.AvatarPreviewActivity;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.usercenter.model.UserCenter;
import com.tortemex.hystyle.usercenter.model.info.UserInfoData;
import com.tortemex.hystyle.usercenter.model.list.UserTopicList;
import com.tortemex.hystyle.utils.BlurUtils;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.images.bitmap.CircleTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCenterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "UserCenterListAdapter";
    /**
     * Read on every bind and in every count: index 0 holds the header data and index 1 the topic
     * list. The adapter keeps the caller's list object itself, so any change to that list needs a
     * notify call before RecyclerView sees it.
     */
    private ArrayList<UserCenter> mUserCenters;
    public Context mContext;
    private UserInfoHeaderListener mHeaderListener = null;
    /**
     * Keyed by topic index (adapter position minus one). It holds the holder last bound for each
     * index.
     */
    private HashMap<Integer, UserTopicViewHolder> mTopicViewHolders;
    private ProfileActionListener mUserActionListener;
    private ItemClickListener mTopicClickListener;
    /**
     * Uid of the profile being shown. bindUserInfo compares it with the logged-in uid to hide the
     * subscribe button on the user's own profile.
     */
    private String mCurrentUid;
    //设备的像素
    private int mScreenWidth, mScreenHeight;
    /**
     * Preview size in pixels. It sets the preview view's layout size and is also written as the
     * width and height into rewritten image URLs.
     */
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Height passed in by the caller; it is subtracted from the screen height when sizing the
     * empty placeholder.
     */
    private int mBarHeight;
    /**
     * Height of the header's info container, refreshed each time row 0 binds; it stays 0 until
     * then.
     */
    private int mTopHeight;

    /**
     * Rebinds every row so that the header's subscribe button visibility reflects the new uid.
     */
    public void setCurrentUid(String mCurrentUid) {
        this.mCurrentUid = mCurrentUid;
        this.notifyDataSetChanged();
    }

    public void setHeaderListener(UserInfoHeaderListener headerListener) {
        this.mHeaderListener = headerListener;
    }

    public void setUserActionListener(ProfileActionListener userActionListener) {
        mUserActionListener = userActionListener;
    }

    public void setTopicClickListener(ItemClickListener topicClickListener) {
        mTopicClickListener = topicClickListener;
    }

    public UserCenterListAdapter(Context context, ArrayList<UserCenter> userCenters, int barHeight) {
        mContext = context;
        mUserCenters = userCenters;
        this.mBarHeight = barHeight;
        // initSizes reads mContext, so the context has to be assigned first.
        initSizes();
        if (mTopicViewHolders == null) {
            mTopicViewHolders = new HashMap<>();
        }
    }

    private void initSizes() {
        mScreenWidth = DisplayUtils.getScreenWidth(mContext);
        mScreenHeight = DisplayUtils.getScreenHeight(mContext);
        mItemWidth = DisplayUtils.dp2px(mContext, 127);
        // Keeps a 380:280 aspect ratio and multiplies before dividing, so integer division only
        // rounds the result down. For example, a width of 381 px gives 381 * 280 / 380 = 280 px.
        mItemHeight = mItemWidth * 280 / 380;
    }

    /**
     * 修改imageUrl的尺寸
     */
    public String getNewImageUrl(String imageUrl, int width, int height) {
        // Rewrites an image URL to request a resized image. The regex looks behind for the image
        // host prefix and captures the first path segment after it; every occurrence of that
        // segment is then replaced by a size token. With width 254 and height 187, a segment such
        // as abc becomes w254_h187_q75_webp. A URL without that prefix is returned unchanged. The
        // URL must not be null, because Pattern.matcher rejects null.
        String originRegex = "(?<=http://d.cdn.example/)[^/]+";
        Pattern originPattern = Pattern.compile(originRegex);
        Matcher originMatcher = originPattern.matcher(imageUrl);
        if (originMatcher.find()) {
            String sub = originMatcher.group();
            Logger.debug("UserCenterListAdapter", sub);
            Logger.debug(TAG, "sub = " + sub);
            imageUrl = imageUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp",width,height));
        }
        Logger.info(TAG, "----------->pic==onItemClick==getNewImageUrl=" + imageUrl);
        return imageUrl;
    }

    /**
     * Row 0 is type 1, the header; every other row, whether a topic or the empty placeholder, is
     * type 2.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (position == 0) type = 1;
        else type = 2;
        return type;
    }

    /**
     * getItemViewType yields only 1 or 2, so one of the two cases always sets the holder. Type 1
     * inflates the header layout; type 2 inflates the topic row, which also carries the empty
     * placeholder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_info, parent, false);
                holder = new UserInfoViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_user_center_topic, parent, false);
                holder = new UserTopicViewHolder(view);
                break;
        }
        return holder;
    }


    /**
     * Dispatches on position rather than on view type, so positions must stay in step with
     * getItemViewType for the casts below to hold.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, final int position) {
        Logger.debug("position=" + position);

        if (position == 0) {
            UserInfoData userInfoData = mUserCenters.get(0).getUserInfoData();
            final UserInfoViewHolder holder = ((UserInfoViewHolder) arg0);
            // Recorded before calling bindUserInfo, which returns early on null data, so the
            // header height is kept even when there is no user info.
            mTopHeight = DisplayUtils.getViewHeight(holder.mLinearInfoContainer);
            bindUserInfo(userInfoData, holder);
        } else {
            // getItemCount reports more than one row only when mUserCenters has at least two
            // entries, so index 1 exists here.
            ArrayList<UserTopicList> topicLists = mUserCenters.get(1).getUserTopicLists();
            UserTopicViewHolder holder = ((UserTopicViewHolder) arg0);

            Logger.debug(TAG, "topicLists=" + topicLists);
            Logger.debug(TAG, "topicLists=" + (topicLists == null ? 0 : topicLists.size()));


            if (topicLists != null && topicLists.size() > 0) {
                holder.mLinearListContainer.setVisibility(View.VISIBLE);
                holder.mLinearTopicEmpty.setVisibility(View.GONE);
                // Topic index is position minus one, so position 1 shows topic 0.
                final UserTopicList item = topicLists.get(position - 1);
                // The holder last bound for an index is kept. A recycled holder is dropped from
                // the index it showed before.
                mTopicViewHolders.values().remove(holder);
                mTopicViewHolders.put(position - 1, holder);
                bindTopic(item, holder);
            } else {
                Logger.debug(TAG, "topHeight=" + mTopHeight);
                // The placeholder fills what is left of the screen. With a 1920 px screen, a 150
                // px bar and a 900 px header, its height is 1920 - 150 - 900 = 870 px.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (mScreenHeight - mBarHeight - mTopHeight));
                // Visibility is set both ways because holders are reused. A holder that last
                // showed a topic still has its list visible, and the topic branch above reverses
                // these settings when a placeholder holder is reused for a topic.
                holder.mLinearListContainer.setVisibility(View.GONE);
                holder.mLinearTopicEmpty.setVisibility(View.VISIBLE);
                holder.mLinearTopicEmpty.setLayoutParams(params);
                holder.mLinearTopicEmpty.requestLayout();
            }
        }
    }


    /**
     * Returns at once on null data, leaving the holder's views as they were last bound. The
     * location text is built from province, city and street with administrative suffixes trimmed.
     * The rest of the header comes from the data, with defaults for empty fields, and the click
     * listeners are replaced on each bind.
     */
    private void bindUserInfo(UserInfoData userInfoData, final UserInfoViewHolder holder) {
        if (userInfoData == null) return;
        String province = userInfoData.getProvince();
        if (StringUtils.isNotEmpty(province)) {
            // The suffix checks run in this order, each on the result of the one before. A name
            // ending in 自治区 fails this first check, since it ends with 区, and loses three
            // characters in the second: 广西壮族自治区 becomes 广西壮族.
            if (province.endsWith("自治")) {
                province = province.substring(0, province.length() - 2);
            }
            if (province.endsWith("自治区") || province.endsWith("自治州")) {
                province = province.substring(0, province.length() - 3);
            }
            if (province.endsWith("特别行政")) {
                province = province.substring(0, province.length() - 4);
            }
            if (province.endsWith("特别行政区")) {
                province = province.substring(0, province.length() - 5);
            }
            // Only the text shown for the province loses a trailing 市, 省 or 区, so 北京市 shows as 北京.
            // The variable province is then reused for the city below.
            String shortProvince = province;
            if (shortProvince.endsWith("市") || shortProvince.endsWith("省") || shortProvince.endsWith("区")) {
                shortProvince = shortProvince.substring(0, shortProvince.length() - 1);
            }

            holder.mTextLocation.setText(shortProvince);

            // The city goes through the same trimming; null becomes an empty string so that
            // endsWith can run.
            province = userInfoData.getCity();
            if (province == null) province = "";
            if (province.endsWith("自治")) {
                province = province.substring(0, province.length() - 2);
            }
            if (province.endsWith("自治区") || province.endsWith("自治州")) {
                province = province.substring(0, province.length() - 3);
            }
            if (province.endsWith("特别行政")) {
                province = province.substring(0, province.length() - 4);
            }
            if (province.endsWith("特别行政区")) {
                province = province.substring(0, province.length() - 5);
            }
            if (province.endsWith("市") || province.endsWith("省") || province.endsWith("区")) {
                province = province.substring(0, province.length() - 1);
            }
            String street = userInfoData.getStreet();

            // A street only loses a trailing 区, so 朝阳区 becomes 朝阳.
            if (StringUtils.isNotEmpty(street)) {
                if (street.endsWith("区")) {
                    street = street.substring(0, street.length() - 1);
                }
            }

            if (StringUtils.isNotEmpty(province)) {
                // A second trim here strips one more trailing 市, 省 or 区 if the first trim left
                // one.
                if (province.endsWith("市") || province.endsWith("省") || province.endsWith("区")) {
                    province = province.substring(0, province.length() - 1);
                }
                // 直辖市显示街道，其他显示城市
                String str = "";
                // The four municipalities are matched in Chinese or in case-insensitive pinyin.
                // For these only the street is added, and with no street a single space is
                // appended.
                if ("北京".equals(province) || "天津".equals(province) || "上海".equals(province) || "重庆".equals(province)
                        || "beijing".equals(province.toLowerCase()) || "tianjin".equals(province.toLowerCase()) || "shanghai".equals(province.toLowerCase()) || "chongqing".equals(province.toLowerCase())) {
                    if (StringUtils.isNotEmpty(street)) {
                        str = " " + street;
                    }
                } else {
                    str = " " + province;
                }

                // str already starts with a space, so the appended text has two. For example,
                // province 浙江省 and city 杭州市 give 浙江  杭州.
                holder.mTextLocation.append(" " + str);
            } else {
                // An empty city replaces the province text already set with the default text.
                holder.mTextLocation.setText("时髦星");
            }
        } else {
            holder.mTextLocation.setText("时髦星");
        }

        String level = userInfoData.getLevel();
        // Levels -1, 1 and 2 each show a different identity badge; 0, empty and any other value
        // hide the badge.
        if (StringUtils.isEmpty(level)) level = "0";
        if ("-1".equals(level)) {
            holder.mImageIdentity.setVisibility(View.VISIBLE);
            holder.mImageIdentity.setImageResource(R.drawable.icon_guan_geren);
        } else if ("0".equals(level)) {
            holder.mImageIdentity.setVisibility(View.GONE);
        } else if ("1".equals(level)) {
            holder.mImageIdentity.setVisibility(View.VISIBLE);
            holder.mImageIdentity.setImageResource(R.drawable.icon_xing_geren);
        } else if ("2".equals(level)) {
            holder.mImageIdentity.setVisibility(View.VISIBLE);
            holder.mImageIdentity.setImageResource(R.drawable.icon_hong_geren);
        } else {
            holder.mImageIdentity.setVisibility(View.GONE);
        }

        String gender = userInfoData.getSex();
        // Empty sex counts as F. The check ignores case, and any value other than F shows the
        // other icon.
        if (StringUtils.isEmpty(gender)) gender = "F";
        if ("F".equals(gender.toUpperCase())) {
            holder.mImageSex.setImageResource(R.drawable.icon_woman);
        } else {
            holder.mImageSex.setImageResource(R.drawable.icon_man);
        }

        String nick = userInfoData.getNick();
        holder.tvUserNickName.setText(nick);
        String signature = userInfoData.getIntro();
        if (StringUtils.isEmpty(signature)) signature = "要时尚，先识装。";
        holder.mTextSignature.setText(signature);

        String constellation = userInfoData.getConstelltion();
        if (StringUtils.isEmpty(constellation)) constellation = "处女座";
        holder.mTextConstellation.setText(constellation);

        // Each empty count is shown as 0, so the parses below see at least that.
        String followedCount = userInfoData.getFollowedCount();
        if (!StringUtils.isNotEmpty(followedCount)) followedCount = "0";
        holder.mTextFollowedNum.setText(followedCount);

        String followCount = userInfoData.getFollowCount();
        if (!StringUtils.isNotEmpty(followCount)) followCount = "0";
        holder.mTextFollowNum.setText(followCount);

        String credit = userInfoData.getTotalCredit();
        if (!StringUtils.isNotEmpty(credit)) credit = "0";
        holder.mTextTotalCreditNum.setText(credit);

        // The counts are read back from the views and must be plain integer text, or parseInt
        // throws NumberFormatException. The followed and follow counts are captured so that the
        // fans and follow taps below fire only for a count above zero, and only while an action
        // listener is set.
        final int followedNum = Integer.parseInt(holder.mTextFollowedNum.getText().toString().trim());
        final int followNum = Integer.parseInt(holder.mTextFollowNum.getText().toString().trim());
        Integer.parseInt(holder.mTextTotalCreditNum.getText().toString().trim());

        holder.mLinearFollowedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserActionListener != null && followedNum > 0) {
                    mUserActionListener.onAction(holder, v, ProfileAction.FANS, null);
                }
            }
        });

        holder.mLinearFollowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserActionListener != null && followNum > 0) {
                    mUserActionListener.onAction(holder, v, ProfileAction.FOLLOW, null);
                }
            }
        });

        holder.mLinearTotalCreditContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserActionListener != null) {

                }
            }
        });

        // Captured as final for the avatar tap below, which passes an empty string when there is
        // no avatar.
        final String avatar = userInfoData.getHead();
        // With an avatar URL, one load draws it center-cropped and circular into the avatar view,
        // and a second load decodes it into a drawable that BlurUtils blurs into the header
        // background. Without a URL, local default drawables go through the same two paths.
        if (StringUtils.isNotEmpty(avatar)) {
            //更换头像
            Glide.with(mContext)
                    .load(avatar)
                    .transform(new CenterCrop(mContext), new CircleTransformation(mContext))
                    .placeholder(R.drawable.img_square_default)
                    .error(R.drawable.img_square_default)
                    .into(holder.mImageViewAvatar);

            //模糊头像
            Glide.with(mContext)
                    .load(avatar)
                    .placeholder(R.drawable.img_user_default)
                    .centerCrop()
                    .error(R.drawable.img_user_default)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            BlurUtils.blurInto(BlurUtils.toBitmap(resource), holder.img_user_head_bg);
                        }
                    });
        } else { // 如果没有头像
            Glide.with(mContext)
                    .load(R.drawable.img_square_default)
                    .transform(new CenterCrop(mContext), new CircleTransformation(mContext))
                    .placeholder(R.drawable.img_square_default)
                    .error(R.drawable.img_square_default)
                    .into(holder.mImageViewAvatar);

            //模糊头像
            Glide.with(mContext)
                    .load(R.drawable.img_user_default)
                    .placeholder(R.drawable.img_user_default)
                    .error(R.drawable.img_user_default)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            BlurUtils.blurInto(BlurUtils.toBitmap(resource), holder.img_user_head_bg);
                        }
                    });
        }

        // Logged-in uid from preferences. When it is empty, the subscribe button's visibility is
        // left as it was; otherwise the button is hidden only on the user's own profile.
        String uid = (String) PreferenceUtils.get(mContext, "user", "uid", "");
        Logger.debug(TAG, "subscribe==uid=" + uid);
        if (StringUtils.isNotEmpty(uid)) {
            if (uid.equals(mCurrentUid)) {
                holder.mTextSubscribe.setVisibility(View.GONE);
            } else {
                holder.mTextSubscribe.setVisibility(View.VISIBLE);
            }
        }

        String subscribe = userInfoData.getIsFollow();
        // Empty means not followed. The value 1 shows the selected, followed style with white
        // text, and any other value leaves the button's text and style from the previous bind.
        if (StringUtils.isEmpty(subscribe)) subscribe = "0";
        if ("0".equals(subscribe)) {
            holder.mTextSubscribe.setText("关注");
            holder.mTextSubscribe.setSelected(false);
            holder.mTextSubscribe.setTextColor(Color.parseColor("#fcd000"));
        } else if ("1".equals(subscribe)) {
            holder.mTextSubscribe.setText("已关注");
            holder.mTextSubscribe.setSelected(true);
            holder.mTextSubscribe.setTextColor(Color.WHITE);
        }

        holder.mImageViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("avatar", (StringUtils.isEmpty(avatar)) ? "" : avatar);
                openActivity(AvatarPreviewActivity.class, bundle);
            }
        });

        holder.mTextSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserActionListener != null) {
                    mUserActionListener.onAction(holder, v, ProfileAction.SUBSCRIBE, null);
                }
            }
        });


        // Back and SiXin taps go to the header listener, which is read at tap time; they are
        // dropped when no listener is set.
        holder.imgUserBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeaderListener != null)
                    mHeaderListener.onBackClick();
            }
        });
        holder.imgUserSiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeaderListener != null)
                    mHeaderListener.onSiXinClick();
            }
        });
    }


    /**
     * Sets the topic badge, date, title, preview image, praise state, counts and goods count, then
     * replaces the tap listeners. Each handler reads the holder's layout position when tapped, so
     * the index it passes on matches the row's current place rather than the position it was bound
     * at.
     */
    private void bindTopic(UserTopicList topicList, final UserTopicViewHolder holder) {
        String recommend = topicList.getRecommend();
        String contentType = topicList.getContenttype();
        // Made visible first because a reused holder may have been hidden by an earlier bind; the
        // branches below hide it again when no badge applies.
        holder.mImageTopicType.setVisibility(View.VISIBLE);
        // Badge choice: recommend 2 with content type 1 gets one icon, recommend 4 gets another
        // whatever the type, and recommend 5 with type 4 gets a third. Every other pair, including
        // recommend 0 or 2 with other types, shows no badge.
        if ("0".equals(recommend) || "2".equals(recommend)) {
            if ("1".equals(contentType) && "2".equals(recommend)) {
                holder.mImageTopicType.setImageResource(R.drawable.icon_jingxuan);
            } else {
                holder.mImageTopicType.setVisibility(View.GONE);
            }
        } else if ("4".equals(recommend)) {
            holder.mImageTopicType.setImageResource(R.drawable.icon_guangjie);
        } else if ("5".equals(recommend) && "4".equals(contentType)) {
            holder.mImageTopicType.setImageResource(R.drawable.icon_zhibo);
        } else {
            holder.mImageTopicType.setVisibility(View.GONE);
        }

        String date = DateUtils.formatDate(topicList.getPublishTime(), "MM-dd", "yyyy-MM-dd");
        if (StringUtils.isEmpty(date)) {
            date = "";
        }
        holder.mTextTopicTime.setText(date);
        String content = topicList.getTitle();
        String content2=topicList.getTitle2();
        // The size is set in raw pixels from 14 dp on every bind, overriding the size given in the
        // layout.
        holder.mTextTopicContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(mContext, 14));
        // Falls back from title to title2, then to empty text.
        holder.mTextTopicContent.setText((StringUtils.isNotEmpty(content))?content:((StringUtils.isNotEmpty(content2))?content2:""));
        String imageUrl = "";
        //主题图片
        ArrayList<CoverPic> coverPics = topicList.getCoverPic();
        // The first cover picture wins. The first entry of the pictures list is used only when
        // there is no usable cover, and either URL is rewritten to request the preview's own size.
        if (coverPics != null && coverPics.size() > 0 && coverPics.get(0) != null) {
            imageUrl = getNewImageUrl(coverPics.get(0).getUrl(), mItemWidth, mItemHeight);
        } else {
            ArrayList<Pictures> pictureses = topicList.getPictures();
            if (pictureses != null && pictureses.size() > 0)
                imageUrl = getNewImageUrl(pictureses.get(0).getUrl(), mItemWidth, mItemHeight);
        }

        if (StringUtils.isEmpty(imageUrl)) imageUrl = "";
        // The preview view is resized to mItemWidth by mItemHeight, and ResizeOptions asks Fresco
        // to decode the image at that same size.
        holder.mSimpleDraweeViewPreview.setLayoutParams(new FrameLayout.LayoutParams(mItemWidth, mItemHeight));
        holder.mSimpleDraweeViewPreview.requestLayout();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(mItemWidth, mItemHeight))
                .setProgressiveRenderingEnabled(true)
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .build();
        holder.mSimpleDraweeViewPreview.setController(controller);


        String is_praise = topicList.getIsPraise();
        // Only the value 1 shows the liked icon; any other value, null included, shows the default
        // icon.
        if ("1".equals(is_praise)) {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        } else {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }
        Logger.debug(TAG, "isPraise==" + is_praise);
        String praiseNum = topicList.getPraiseCount();

        if (StringUtils.isEmpty(praiseNum)) praiseNum = "0";

        String commentNum = topicList.getCommentCount();
        if (StringUtils.isEmpty(commentNum)) commentNum = "0";

        // 设置商品数量
        int tv_goods_numberSize = topicList.getGoodsNum();
        if (tv_goods_numberSize > 0) {
            holder.tv_goods_number.setVisibility(View.VISIBLE);
            holder.tv_goods_number.setText(tv_goods_numberSize + "件");
        } else {
            holder.tv_goods_number.setVisibility(View.GONE);
        }

        // Empty counts were replaced by 0 above, before they reach the formatter.
        holder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseNum));
        holder.mTextCommentNum.setText(CountFormatter.formatCount(commentNum));

        // Praise, comment and share taps pass their topic index in a map under the key pos,
        // computed when tapped. A row at layout position 3 sends 2.
        holder.mLinearPraiseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserActionListener != null) {
                    int pos = -1;
                    HashMap<String, Object> params = new HashMap<>();
                    pos = holder.getLayoutPosition() - 1;
                    params.put("pos", pos);
                    mUserActionListener.onAction(holder, v, ProfileAction.LIST_MENU_PRAISE, params);
                }
            }
        });
        holder.mLinearCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserActionListener != null) {
                    int pos = -1;
                    HashMap<String, Object> params = new HashMap<>();
                    pos = holder.getLayoutPosition() - 1;
                    params.put("pos", pos);
                    mUserActionListener.onAction(holder, v, ProfileAction.LIST_MENU_COMMENT, params);
                }
            }
        });
        holder.mLinearShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserActionListener != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    int pos = holder.getLayoutPosition() - 1;
                    params.put("pos", pos);
                    mUserActionListener.onAction(holder, v, ProfileAction.LIST_MENU_SHARE, params);
                }
            }
        });

        // Preview, time and title taps all open the topic through onItemClick2 with the same topic
        // index.
        holder.mSimpleDraweeViewPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition() - 1;
                if (mTopicClickListener != null)
                    mTopicClickListener.onItemClick2(v, pos);
            }
        });
        holder.mLinearItemTimeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition() - 1;
                if (mTopicClickListener != null)
                    mTopicClickListener.onItemClick2(v, pos);
            }
        });
        holder.mTextTopicContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition() - 1;
                if (mTopicClickListener != null)
                    mTopicClickListener.onItemClick2(v, pos);
            }
        });

    }


    /**
     * Row count: no entries gives 0, and a single entry gives only the header. With a topic list,
     * five topics give 6 rows, while a null or empty list gives 2, the header plus the
     * placeholder.
     */
    @Override
    public int getItemCount() {
        int size = 1;
        if (mUserCenters.size() <= 1) {
            size = mUserCenters.size();
        } else {
            ArrayList<UserTopicList> topicLists = mUserCenters.get(1).getUserTopicLists();
            Logger.debug(TAG, "getItemCount=topicLists=" + (topicLists == null ? 0 : topicLists.size()));
            if (topicLists != null && topicLists.size() > 0)
                size = topicLists.size() + 1;
            else
                size = 2;
        }
        return size;
    }


    /**
     * Holds the views of a topic row and of the empty placeholder. The praise and count views are
     * public, so code that receives the holder through onAction can reach them.
     */
    public class UserTopicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_user_center_item_container)
        LinearLayout mLinearItemContainer;
        @Bind(R.id.linear_item_user_center_time_container)
        LinearLayout mLinearItemTimeContainer;
        @Bind(R.id.image_user_center_topic_type)
        ImageView mImageTopicType;
        @Bind(R.id.simpleDraweeView_user_center_topic_preview)
        SimpleDraweeView mSimpleDraweeViewPreview;
        @Bind(R.id.image_user_center_topic_time)
        ImageView mImageTopicTime;
        @Bind(R.id.text_user_center_topic_time)
        TextView mTextTopicTime;
        @Bind(R.id.text_user_center_topic_content)
        TextView mTextTopicContent;
        @Bind(R.id.linear_item_praise_container)
        public LinearLayout mLinearPraiseContainer;
        @Bind(R.id.image_item_praise_icon)
        public ImageView mImagePraiseIcon;
        @Bind(R.id.text_item_praise_num)
        public TextView mTextPraiseNum;
        @Bind(R.id.linear_item_comment_container)
        LinearLayout mLinearCommentContainer;
        @Bind(R.id.image_item_comment_icon)
        ImageView mImageCommentIcon;
        @Bind(R.id.text_item_comment_num)
        public TextView mTextCommentNum;
        @Bind(R.id.linear_item_share_container)
        LinearLayout mLinearShareContainer;
        @Bind(R.id.image_item_share_icon)
        ImageView mImageShareIcon;
        @Bind(R.id.linear_topic_empty)
        LinearLayout mLinearTopicEmpty;
        @Bind(R.id.linear_user_center_list_container)
        LinearLayout mLinearListContainer;
        @Bind(R.id.tv_goods_number)
        TextView tv_goods_number;

        public UserTopicViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @Bind field during construction, so the row layout must
            // contain each of these ids.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the header views. The constructor sits between groups of fields, but ButterKnife.bind
     * still fills all annotated fields, including those declared after it.
     */
    public class UserInfoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_user_center_info_container)
        LinearLayout mLinearInfoContainer;
        @Bind(R.id.image_user_center_info_avatar)
        ImageView mImageViewAvatar;
        @Bind(R.id.text_user_center_subscribe)
        public TextView mTextSubscribe;
        @Bind(R.id.text_user_center_location)
        TextView mTextLocation;
        @Bind(R.id.text_user_center_constellation)
        TextView mTextConstellation;
        @Bind(R.id.image_user_center_identity)
        ImageView mImageIdentity;
        @Bind(R.id.image_user_center_sex)
        ImageView mImageSex;
        @Bind(R.id.text_user_center_signature)
        TextView mTextSignature;
        @Bind(R.id.linear_user_center_followed_container)
        LinearLayout mLinearFollowedContainer;
        @Bind(R.id.text_user_center_followed_num)
        public TextView mTextFollowedNum;
        @Bind(R.id.linear_user_center_points_container)
        LinearLayout mLinearTotalCreditContainer;
        @Bind(R.id.text_user_center_follow_num)
        TextView mTextFollowNum;
        @Bind(R.id.linear_user_center_follow_container)
        LinearLayout mLinearFollowContainer;
        @Bind(R.id.text_user_center_points_num)
        TextView mTextTotalCreditNum;
        @Bind(R.id.user_center_head_bg_container)
        LinearLayout linearHeadBgContainer;
        @Bind(R.id.image_user_back)
        ImageView imgUserBack;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.image_user_sixin)
        ImageView imgUserSiXin;
        @Bind(R.id.textview_user_center_nick)
        TextView tvUserNickName;
        @Bind(R.id.user_head_bg)
        ImageView img_user_head_bg;

    }

    /**
     * Receives the header's back and SiXin taps; each is sent only when a listener is set.
     */
    public interface UserInfoHeaderListener {
        public void onBackClick();

        public void onSiXinClick();
    }


    /**
     * Takes a topic index, not an adapter position. It returns the holder last bound to that
     * index, or null when none has been bound to it or that holder has since been bound to another
     * index.
     */
    public UserTopicViewHolder getTopicViewHolder(int position) {
        return mTopicViewHolders.get(position);
    }


    /**
     * 打开Activity，data不为空时作为extras传入
     */
    private void openActivity(Class<?> cls, Bundle data) {
        // Adds the extras only when data is non-null, then starts the activity from the adapter's
        // context.
        Intent intent = new Intent(mContext, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        mContext.startActivity(intent);
    }
}
