/*
 * Fills one search-tag result row with the author's profile and the post's like, comment and share
 * controls, and turns clicks on it into actions. A caller invokes bindData with an item, a
 * listener and a context. That stores all three for later clicks, fills the profile area, and then
 * fills the action counters. Every click in the row goes to the single onClick method. There,
 * like, comment and share clicks are sent to the listener with the row position. Avatar clicks
 * open the user centre for the item's user id. The class is abstract, so concrete row types extend
 * it, and layout ids are bound to its fields through the @Bind annotations.
 */
package com.tortemex.hystyle.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.adapter.BaseViewHolder;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultItem;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.utils.CountFormatter;

import java.util.HashMap;

public abstract class SearchTagItemHolder extends BaseViewHolder implements View.OnClickListener {
    @Bind(R.id.linear_item_style_avatar_container)
    LinearLayout mLinearItemStyleAvatarContainer;
    @Bind(R.id.item_style_avatar_simpleDraweeView)
    SimpleDraweeView mSimpleDraweeViewAvatar;
    @Bind(R.id.layout_item_style_nickname)
    TextView mTextItemStyleNickName;
    @Bind(R.id.layout_item_style_identity)
    ImageView mImageItemStyleIdentity;
    @Bind(R.id.layout_item_style_city)
    TextView mTextItemStyleCity;
    @Bind(R.id.layout_item_style_time)
    TextView mTextItemStyleTime;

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

    /**
     * These three fields are set by bindData and read later in onClick. If a click arrives before
     * any bind, item and context are still null.
     */
    private Context context;
    private ItemActionListener listener;
    private SearchTagResultItem item;

    /**
     * Static, so the container width is measured once and shared by every holder of this class. It
     * stays 0 until a holder reads a non-zero width.
     */
    public static int avatarWidth=0;

    public SearchTagItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * Stores the state first, because the click listeners attached by the two bind steps read
     * these fields when a click happens.
     */
    public void bindData(SearchTagResultItem item, ItemActionListener listener, Context context) {
        this.item=item;
        this.context=context;
        this.listener=listener;

        bindProfile(item,listener);
        bindActions(item, listener);
    }

    /**
     * Writes the nickname, a shortened region name, the publish date and the avatar image. It then
     * caps the nickname width so the name and the level badge fit within the avatar container
     * width.
     */
    public void bindProfile(SearchTagResultItem item,ItemActionListener listener){
        String nickName = item.getNick();
        mTextItemStyleNickName.setText(StringUtils.isEmpty(nickName) ? "" : nickName);

        String city = item.getCity();
        // Each suffix test runs on the result of the one before it. For example, 北京市 ends in 市 and
        // becomes 北京. 香港特别行政区 loses its five-character suffix at the 特别行政区 step and becomes 香港,
        // which then passes the final test unchanged.
        if (StringUtils.isNotEmpty(city)) {
            String newCity=city;
            if (city.endsWith("自治")) {
                city=newCity.substring(0,newCity.length()-2);
                newCity=city;
            }

            if (city.endsWith("自治区") || city.endsWith("自治州")) {
                city=newCity.substring(0,newCity.length()-3);
                newCity=city;
            }
            if (city.endsWith("特别行政")) {
                city=newCity.substring(0,newCity.length()-4);
                newCity=city;
            }
            if (city.endsWith("特别行政区")) {
                city=newCity.substring(0,newCity.length()-5);
                newCity=city;
            }
            if (city.endsWith("市") || city.endsWith("省") || city.endsWith("区")) {
                city=newCity.substring(0,newCity.length()-1);
            }
        } else {
            // An empty or missing city shows this fixed text instead of a region.
            city = "时髦星";
        }
        mTextItemStyleCity.setText(city);

        String time = item.getPublishTime();
        // Reformats the publish time from the yyyy-MM-dd pattern into a month-day form. A blank
        // result is displayed as an empty string.
        time = DateUtils.formatTime(time, "MM-dd", "yyyy-MM-dd");
        mTextItemStyleTime.setText(StringUtils.isEmpty(time) ? "" : time);

        String avatarUrl = item.getHead();
        // A missing avatar URL is parsed as an empty Uri rather than passed as null. Progressive
        // rendering lets a partially downloaded image be drawn while it loads.
        com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(StringUtils.isEmpty(avatarUrl) ? "" : avatarUrl)).setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier();
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();

        mSimpleDraweeViewAvatar.setController(controller);
        //用户信息管理
        if(avatarWidth==0){
            avatarWidth=mLinearItemStyleAvatarContainer.getWidth();
        }
        // Measures the badge's own width so that it can be reserved next to the nickname when the
        // badge is shown.
        int identityWidth=DisplayUtils.measureWidth(mImageItemStyleIdentity);
        int textViewWidth;
        String level=item.getLevel();
        // A missing level is treated as level 0, which hides the badge.
        if(StringUtils.isEmpty(level)){
            level="0";
        }
        // Levels -1, 1 and 2 each show a different badge, and reserve the badge width plus an 8dp
        // margin. Level 0 and any other value hide it and reserve only 4dp. For example, with a
        // 300px container, a 40px badge and 8dp as 24px, the nickname gets 236px.
        if ("-1".equals(level)) {
            int identityMargin = DisplayUtils.dip2px(GlobalConfig.getContext(), 8f);
            mImageItemStyleIdentity.setVisibility(View.VISIBLE);
            mImageItemStyleIdentity.setImageResource(R.drawable.icon_guan_blue);
            textViewWidth = avatarWidth - identityWidth - identityMargin;
        }else if ("0".equals(level)) {
            int identityMargin = DisplayUtils.dip2px(GlobalConfig.getContext(), 4f);
            mImageItemStyleIdentity.setVisibility(View.GONE);
            textViewWidth = avatarWidth - identityMargin;
        } else if ("1".equals(level)) {
            int identityMargin = DisplayUtils.dip2px(GlobalConfig.getContext(), 8f);
            mImageItemStyleIdentity.setVisibility(View.VISIBLE);
            mImageItemStyleIdentity.setImageResource(R.drawable.icon_xing);
            textViewWidth = avatarWidth - identityWidth - identityMargin;
        } else if ("2".equals(level)) {
            int identityMargin = DisplayUtils.dip2px(GlobalConfig.getContext(), 8f);
            mImageItemStyleIdentity.setVisibility(View.VISIBLE);
            mImageItemStyleIdentity.setImageResource(R.drawable.icon_square_red);
            textViewWidth = avatarWidth - identityWidth - identityMargin;
        } else {
            int identityMargin = DisplayUtils.dip2px(GlobalConfig.getContext(), 4f);
            mImageItemStyleIdentity.setVisibility(View.GONE);
            textViewWidth = avatarWidth - identityMargin;
        }
        // A zero or negative width means the container width was not known yet. In that case the
        // nickname keeps whatever max width it already had.
        if (textViewWidth > 0) {
            mTextItemStyleNickName.setMaxWidth(textViewWidth);
        }

        mSimpleDraweeViewAvatar.setOnClickListener(this);
        mLinearItemStyleAvatarContainer.setOnClickListener(this);
    }

    /**
     * The like icon shows the pressed drawable only when the item's praise flag is exactly "1".
     * Empty counts display as 0 after passing through CountFormatter.
     */
    public void bindActions(SearchTagResultItem item, ItemActionListener listener) {
        String isPraise=item.getIsPraise();
        if("1".equals(isPraise)){
            mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        }else {
            mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }

        String praiseNum = item.getPraiseCount();
        praiseNum = StringUtils.isEmpty(praiseNum) ? "0" : praiseNum;
        mTextPraiseNum.setText(CountFormatter.formatCount(praiseNum));
        String commentNum = item.getCommentCount();
        commentNum = StringUtils.isEmpty(commentNum) ? "0" : commentNum;
        mTextCommentNum.setText(CountFormatter.formatCount(commentNum));

        // Like, comment and share are handled at the container level, so a tap anywhere in a
        // container counts, not only on its icon or number.
        mLinearPraiseContainer.setOnClickListener(this);
        mLinearCommentContainer.setOnClickListener(this);
        mLinearShareContainer.setOnClickListener(this);
    }

    /**
     * With no listener set, every click is ignored, including avatar clicks that would not
     * otherwise need the listener.
     */
    @Override
    public void onClick(View v) {
        if(listener!=null){
            if(v==mLinearPraiseContainer){
                //点赞
                HashMap<String,Object> extraData=new HashMap<>();
                // The position is read at click time, so it reflects where the row currently sits
                // in the list. The like event sends the topic id, the current praise flag and the
                // recommend value, so the listener can toggle the like and update this row.
                int position=getLayoutPosition();
                String id=item.getTid();
                String isPraise=item.getIsPraise();
                String recommend=item.getRecommend();
                extraData.put("tid",id);
                extraData.put("p",isPraise);
                extraData.put("position",position);
                extraData.put("recommend",recommend);
                extraData.put("position",position);
                listener.onItemAction(v, ProfileAction.LIST_MENU_PRAISE,extraData);
            }else if(v==mLinearCommentContainer){
                //评论
                HashMap<String,Object> extraData=new HashMap<>();
                int position=getLayoutPosition();
                extraData.put("position",position);
                listener.onItemAction(v, ProfileAction.LIST_MENU_COMMENT,extraData);
            }else if(v==mLinearShareContainer){
                //分享
                HashMap<String,Object> extraData=new HashMap<>();
                int position=getLayoutPosition();
                extraData.put("position",position);
                listener.onItemAction(v, ProfileAction.LIST_MENU_SHARE,extraData);
            }else if(v==mSimpleDraweeViewAvatar){
                // Opens the user centre only when the item has a user id. FLAG_ACTIVITY_NEW_TASK
                // lets the start succeed even when the stored context is not an Activity.
                String uid=item.getUserId();
                if(!TextUtils.isEmpty(uid)){
                    Intent intent=new Intent(context, UserCenterActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("uid",uid);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }else if(v==mLinearItemStyleAvatarContainer){
                //列表中点击头像跳转
                String utype=item.getUserId();
                if(StringUtils.isNotEmpty(utype)){
                    String uid=item.getUserId();
                    if(!TextUtils.isEmpty(uid)){
                        Intent intent=new Intent(context, UserCenterActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("uid",uid);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
