/*
 * Base holder for a home feed entry. It fills the top strip (avatar, nickname, identity badge,
 * city, publish time) and the bottom strip (praise, comment and share) from a HomeItem, and routes
 * taps on them. bindData stores the item, listener and context, then runs the top and bottom
 * binders, which register this holder as the click listener. onClick later reads the stored state:
 * praise, comment and share taps go to the listener with the row position, while avatar or
 * user-strip taps open the user centre screen from the stored context. All holders share one
 * cached width for the user strip.
 */
package com.tortemex.hystyle.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.utils.CountFormatter;

import java.util.HashMap;

/**
 * 首页 条目顶部搭档信息和底部赞 评论 分享视图复用
 */
public abstract class HomeTopBottomBarHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Item from the latest bindData call. onClick reads its user id and category, so a recycled
     * holder always acts on the row it last showed.
     */
    private HomeItem item;
    
    @Bind(R.id.linear_item_style_avatar_container)
    LinearLayout mLinearItemStyleAvatarContainer; // 顶部用户信息框

    @Bind(R.id.item_style_avatar_simpleDraweeView)
    SimpleDraweeView mSimpleDraweeViewAvatar; // 用户头像

    @Bind(R.id.layout_item_style_nickname)
    TextView mTextItemStyleNickName; // 搭档昵称

    @Bind(R.id.layout_item_style_identity)
    ImageView mImageItemStyleIdentity; // 搭档身份

    @Bind(R.id.layout_item_style_city)
    TextView mTextItemStyleCity; // 搭档所在城市

    @Bind(R.id.layout_item_style_time)
    TextView mTextItemStyleTime; // 发布时间

    @Bind(R.id.linear_item_praise_container)
    public LinearLayout mLinearPraiseContainer; // 底部赞区域

    @Bind(R.id.image_item_praise_icon)
    public ImageView mImagePraiseIcon; // 赞图标

    @Bind(R.id.text_item_praise_num)
    public TextView mTextPraiseNum; // 赞数量

    @Bind(R.id.linear_item_comment_container)
    LinearLayout mLinearCommentContainer; // 底部评论区域

    @Bind(R.id.image_item_comment_icon)
    ImageView mImageCommentIcon; // 评论图标

    @Bind(R.id.text_item_comment_num)
    public TextView mTextCommentNum; // 评论数量

    @Bind(R.id.linear_item_share_container)
    LinearLayout mLinearShareContainer; // 底部分享区域

    @Bind(R.id.image_item_share_icon)
    ImageView mImageShareIcon; // 分享图标

    /**
     * Both are set only by bindData. A null listener makes onClick ignore every tap, including
     * avatar taps that never call it. context is what startActivityWithBundle launches from.
     */
    private ProfileActionListener listener;
    private Context context;

    /**
     * Static, so every holder shares it. It stays 0 until a bind reads a non-zero width from a
     * user strip that has been laid out, and from then on that first value is used for all rows.
     */
    public static int avatarContainerWidth = 0; // 头像用户信息框宽度

    public HomeTopBottomBarHolder(View itemView) {
        super(itemView);
    }

    /**
     * Must run before any tap on this row is handled, because onClick depends on the fields set
     * here and the two binders alone do not set them.
     */
    public void bindData(HomeItem item ,ProfileActionListener listener ,Context context){
        this.item = item;
        this.context = context;
        this.listener = listener;
        // 搭档信息
        bindStyleInfo(item ,listener);
        // 赞 评论
        bindPraiseAndComment(item ,listener);
    }

    public void bindStyleInfo(HomeItem homeItem, final ProfileActionListener listener) {
        //昵称
        final String nick = homeItem.getNick();
        mTextItemStyleNickName.setText(StringUtils.isEmpty(nick) ? "" : nick);

        // 城市
        String city = homeItem.getCity();
        // The suffix checks run in sequence on the shrinking string: a region suffix is removed
        // first, then one trailing 市, 省 or 区. For 北京市 only the last check applies, giving 北京. For
        // 香港特别行政区 the five-character check gives 香港. For 广西壮族自治区 the three-character check gives
        // 广西壮族, which then ends in none of the single characters.
        if (StringUtils.isNotEmpty(city)) {
            if (city.endsWith("自治")) {
                city = city.substring(0, city.length() - 2);
            }

            if (city.endsWith("自治区") || city.endsWith("自治州")) {
                city = city.substring(0, city.length() - 3);
            }

            if (city.endsWith("特别行政")) {
                city = city.substring(0, city.length() - 4);
            }

            if (city.endsWith("特别行政区")) {
                city = city.substring(0, city.length() - 5);
            }

            if (city.endsWith("市") || city.endsWith("省") || city.endsWith("区")) {
                city = city.substring(0, city.length() - 1);
            }
        } else {
            // A missing city shows a fixed placeholder label instead of an empty view.
            city = "时髦星";
        }
        mTextItemStyleCity.setText(city);

        // 时间
        String publishDate = DateUtils.formatDate(homeItem.getPublishtime(), "MM-dd","yyyy-MM-dd");
        // A null or empty formatted date blanks the text, so a recycled row never keeps the
        // previous row's time.
        mTextItemStyleTime.setText(StringUtils.isEmpty(publishDate) ? "" : publishDate);

        // 头像
        String avatar = homeItem.getHead();
        // A missing head URL becomes an empty string so Uri.parse gets non-null input. The request
        // renders progressively, and the controller autoplays animated images.
        avatar = StringUtils.isEmpty(avatar) ? "" : avatar;

        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(avatar))
                .setProgressiveRenderingEnabled(true)
                .build();
        com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier();
        PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(request);
        com.facebook.drawee.controller.AbstractDraweeController controller = controllerBuilder.build();

        mSimpleDraweeViewAvatar.setController(controller);

        // 设置 头像右侧用户信息框 用户昵称文本长度
        if (avatarContainerWidth == 0) {
            // getWidth is 0 before layout; in that case the cache stays 0 and the next bind tries
            // again.
            avatarContainerWidth = mLinearItemStyleAvatarContainer.getWidth();
        }
        int identityWidth = DisplayUtils.getViewWidth(mImageItemStyleIdentity);
        int nickNameWidth = 0;
        String identity = homeItem.getLevel();
        // An absent level is treated as level 0, which hides the badge.
        identity = StringUtils.isEmpty(identity) ? "0" : identity;

        // Levels -1, 1 and 2 show a badge and reserve its width plus 8dp. Level 0 and any other
        // value hide it and reserve only 4dp. Example: with a 300px strip, a 40px badge and
        // density 2, level 1 caps the nickname at 300 - 40 - 16 = 244px, while level 0 gives 300 -
        // 8 = 292px.
        if ("-1".equals(identity)) {
            int cutWidth = DisplayUtils.dp2px(GlobalConfig.getContext(), 8.0F);
            nickNameWidth = avatarContainerWidth - identityWidth - cutWidth;
            mImageItemStyleIdentity.setVisibility(View.VISIBLE);
            mImageItemStyleIdentity.setImageResource(R.drawable.icon_guan_blue);
        } else if ("0".equals(identity)) {
            int cutWidth = DisplayUtils.dp2px(GlobalConfig.getContext(), 4.0F);
            nickNameWidth = avatarContainerWidth - cutWidth;
            mImageItemStyleIdentity.setVisibility(View.GONE);
        } else if ("1".equals(identity)) {
            int cutWidth = DisplayUtils.dp2px(GlobalConfig.getContext(), 8.0F);
            nickNameWidth = avatarContainerWidth - identityWidth - cutWidth;
            mImageItemStyleIdentity.setVisibility(View.VISIBLE);
            mImageItemStyleIdentity.setImageResource(R.drawable.icon_xing);
        } else if ("2".equals(identity)) {
            int cutWidth = DisplayUtils.dp2px(GlobalConfig.getContext(), 8.0F);
            nickNameWidth = avatarContainerWidth - identityWidth - cutWidth;
            mImageItemStyleIdentity.setVisibility(View.VISIBLE);
            mImageItemStyleIdentity.setImageResource(R.drawable.icon_square_red);
        } else {
            int cutWidth = DisplayUtils.dp2px(GlobalConfig.getContext(), 4.0F);
            nickNameWidth = avatarContainerWidth - cutWidth;
            mImageItemStyleIdentity.setVisibility(View.GONE);
        }

        // Skipped while the cached width is 0 or too small. The nickname then keeps whatever max
        // width it had, possibly one set for an earlier row.
        if (nickNameWidth > 0) {
            mTextItemStyleNickName.setMaxWidth(nickNameWidth);
        }

        // The listener is this holder, so onClick tells taps apart by comparing the view against
        // the bound fields.
        mSimpleDraweeViewAvatar.setOnClickListener(this);
        mLinearItemStyleAvatarContainer.setOnClickListener(this);
    }

    /**
     * Sets the praise icon and both count texts, then registers this holder on the three bottom
     * containers. Only an isPraise of exactly 1 selects the pressed icon; null or any other value
     * shows the default.
     */
    public void bindPraiseAndComment(HomeItem homeItem,final ProfileActionListener listener) {
        // 赞 评论
        if ("1".equals(homeItem.getIsPraise())) {
            mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        } else {
            mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }

        // Missing counts go through CountFormatter as 0, so they show as zero rather than blank.
        String praiseNum = homeItem.getPraiseCount();
        praiseNum = StringUtils.isEmpty(praiseNum) ? "0" : praiseNum; // 赞数量
        mTextPraiseNum.setText(CountFormatter.formatCount(praiseNum));

        String commentNum = homeItem.getCommentCount();
        commentNum = StringUtils.isEmpty(commentNum) ? "0" : commentNum; // 评论数量
        mTextCommentNum.setText(CountFormatter.formatCount(commentNum));

        mLinearPraiseContainer.setOnClickListener(this);
        mLinearCommentContainer.setOnClickListener(this);
        mLinearShareContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener no tap does anything, even the avatar taps that only start an
        // activity.
        if (listener != null) {
            //赞
            if(v == mLinearPraiseContainer){
                HashMap<String,Object> params = new HashMap<>();
                // The listener receives the row's current layout position under the key pos,
                // together with the action constant.
                int pos = getLayoutPosition();
                params.put("pos",pos);
                listener.onAction(this,v, ProfileAction.LIST_MENU_PRAISE,params);
            }else if(v == mLinearCommentContainer){
                //评论
                HashMap<String,Object> params = new HashMap<>();
                int pos = getLayoutPosition();
                params.put("pos",pos);
                listener.onAction(this,v, ProfileAction.LIST_MENU_COMMENT,params);
            }else if(v == mLinearShareContainer){
                //分享
                HashMap<String,Object> params = new HashMap<>();
                int pos = getLayoutPosition();
                params.put("pos",pos);
                listener.onAction(this,v, ProfileAction.LIST_MENU_SHARE,params);
            }else if (v == mSimpleDraweeViewAvatar) { // 用户头像
                // Only a non-empty user id opens the profile. The ref extra maps the item category
                // to a source tag; an empty or unknown category falls back to list_home, the same
                // tag used for 精选.
                if (StringUtils.isNotEmpty(item.getUserId())) {
                    String uid = item.getUserId();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    String category = item.getCategory();
                    if(StringUtils.isNotEmpty(category)) {
                        if ("精选".equals(category)) {
                            bundle.putString("ref", "list_home");
                        } else if ("关注".equals(category)) {
                            bundle.putString("ref", "list_follow");
                        } else if ("广场".equals(category)) {
                            bundle.putString("ref", "list_square");
                        } else if ("直播".equals(category)) {
                            bundle.putString("ref", "list_live");
                        } else {
                            bundle.putString("ref", "list_home");
                        }
                    }else{
                        bundle.putString("ref", "list_home");
                    }
                    startActivityWithBundle(UserCenterActivity.class, bundle);
                }
            } else if (v == mLinearItemStyleAvatarContainer) { // 搭档信息
                // Same navigation as the avatar tap, so both parts of the user strip open the same
                // profile with the same ref.
                if (StringUtils.isNotEmpty(item.getUserId())) {
                    String uid = item.getUserId();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    String category = item.getCategory();
                    if(StringUtils.isNotEmpty(category)) {
                        if ("精选".equals(category)) {
                            bundle.putString("ref", "list_home");
                        } else if ("关注".equals(category)) {
                            bundle.putString("ref", "list_follow");
                        } else if ("广场".equals(category)) {
                            bundle.putString("ref", "list_square");
                        } else if ("直播".equals(category)) {
                            bundle.putString("ref", "list_live");
                        } else {
                            bundle.putString("ref", "list_home");
                        }
                    }else{
                        bundle.putString("ref", "list_home");
                    }
                    startActivityWithBundle(UserCenterActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Extras are added only when a bundle is given. The launch relies on the context stored by
     * bindData.
     */
    private void startActivityWithBundle(Class activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
