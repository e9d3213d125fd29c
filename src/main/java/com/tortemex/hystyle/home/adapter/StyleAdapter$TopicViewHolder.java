/*
 * Row holder for picture-and-text topic items. The constructor keeps the owning adapter and binds
 * the annotated views through ButterKnife, and StyleAdapter.bindTopicItem fills them each time the
 * row is reused. StyleAdapter also caches these holders by position so callers can fetch a bound
 * row through getTopicViewHolder. Praise, comment, picture, title and share click callbacks
 * receive the holder itself.
 */
package com.tortemex.hystyle.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.view.FullListView;

public class StyleAdapter$TopicViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.linear_item_style_container)
    LinearLayout mLinearItemStyleContainer;

    @Bind(R.id.linear_item_style_avatar_container)
    LinearLayout mLinearItemStyleAvatarContainer; // 头像拓展触点区域

    @Bind(R.id.item_style_avatar_simpleDraweeView)
    SimpleDraweeView mSimpleDraweeViewAvatar; // 头像

    @Bind(R.id.layout_item_style_nickname)
    TextView mTextItemStyleNickName; // 昵称

    @Bind(R.id.layout_item_style_sex)
    ImageView mImageItemStyleSex; // 性别

    @Bind(R.id.layout_item_style_identity)
    ImageView mImageItemStyleIdentity;// Vicon

    @Bind(R.id.layout_item_style_city)
    TextView mTextItemStyleCity; // 地区

    @Bind(R.id.layout_item_style_time)
    TextView mTextItemStyleTime; // 时间

    @Bind(R.id.relative_item_style_pic_container)
    RelativeLayout mRelativeItemStylePicContainer;

    @Bind(R.id.layout_item_style_pic)
    SimpleDraweeView mSimpleDraweeViewPic; // 主图

    @Bind(R.id.layout_item_style_title)
    TextView mTextItemStyleTitle; // 标题

    /**
     * bindTopicItem hides this block when the item has no comments.
     */
    @Bind(R.id.linear_item_style_comment)
    LinearLayout mLinearItemStyleCommentContainer;

    @Bind(R.id.item_style_comment_recyclerView)
    RecyclerView mRecyclerViewStyleComment;

    @Bind(R.id.linear_list_comment_dots_more)
    LinearLayout mLinearDotsMore;

    @Bind(R.id.item_style_comment_fullListView)
    FullListView mFullListView;

    /**
     * Declared as a plain View because only its click is used, which is reported as
     * onItemCommentClick.
     */
    @Bind(R.id.view_item_style_list_comment_cover)
    View mViewStyleListCommentCover;

    /**
     * The praise views and the comment count text are public, unlike the other fields, so code
     * outside this package can reach them through the holder.
     */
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
     * Final, so a holder stays tied to the adapter that created it.
     */
    final StyleAdapter adapter;


    /**
     * ButterKnife.bind runs after super has set itemView; before it returns, none of the view
     * fields is set.
     */
    public StyleAdapter$TopicViewHolder(StyleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
