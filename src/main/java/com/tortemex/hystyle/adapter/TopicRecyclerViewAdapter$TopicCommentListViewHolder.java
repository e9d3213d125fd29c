/*
 * Holds the widgets of one comment row and sets the row's like button from a comment. The
 * constructor fills the fields through ButterKnife. bindComment reads the comment's praise flag,
 * styles the icon and count colour to match, tags the support container with the comment, and
 * copies the flag into fields of the owning adapter, which all rows share.
 */
package com.tortemex.hystyle.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.model.TopicComment;

class TopicRecyclerViewAdapter$TopicCommentListViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.image_item_topic_comment_support)
    ImageView mImageCommentSupport;
    @Bind(R.id.text__item_topic_comment_support_num)
    TextView mTextSupportNum;
    @Bind(R.id.text_item_topic_comment_list_content)
    TextView mTextCommentContent;
    @Bind(R.id.text_item_topic_user_nickname)
    TextView mImageCommmentNickname;
    @Bind(R.id.image_item_topic_user_avatar)
    ImageView mImageCommentUserAvatar;
    @Bind(R.id.text_item_topic_user_publish_time)
    TextView mTextUserTime;
    @Bind(R.id.iamge_item_topic_sex)
    ImageView mImageTopicUserSex;// 发表评论的用户性别
    @Bind(R.id.linear_topic_comment_list)
    LinearLayout mLinearCommentListContainer;
    @Bind(R.id.linear_item_topic_comment_support)
    LinearLayout mLinearCommenSupportContainer;

    /**
     * Owning adapter. bindComment writes its isPraise and isSupported fields, so after each call
     * those fields reflect the most recently bound comment row.
     */
    final TopicRecyclerViewAdapter adapter;

    public TopicRecyclerViewAdapter$TopicCommentListViewHolder(TopicRecyclerViewAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        // Every @Bind field is null until this call fills it from view.
        ButterKnife.bind(this, view);
    }

    //绑定点赞按钮的状态
    public void bindComment(TopicComment comment) {
        // Only the exact string "1" counts as liked; null, "0" or any other value takes the
        // unliked branch, because "1".equals handles null.
        adapter.isPraise = comment.getIsPraise();
        if ("1".equals(adapter.isPraise)) {// 是否点赞
            mImageCommentSupport
                    .setImageResource(R.drawable.btn_like_small_selected);// 小的点赞图标
            mTextSupportNum.setTextColor(Color.parseColor("#fcc700"));

            // Both branches set the same tag, so the container always carries the current comment
            // whatever the like state is; only the icon, colour and isSupported differ between the
            // branches.
            mLinearCommenSupportContainer.setTag(comment);// 绑定数据源
            adapter.isSupported = true;
        } else {// 未点赞
            mImageCommentSupport.setImageResource(R.drawable.btn_like_small);// 小的点赞图标
            mTextSupportNum.setTextColor(Color.parseColor("#b5b5b5"));

            mLinearCommenSupportContainer.setTag(comment);// 绑定数据源
            adapter.isSupported = false;
        }
    }
}
