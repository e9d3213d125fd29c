/*
 * Feeds a RecyclerView with the rows of one topic's detail screen: title, text paragraphs,
 * pictures, tags, a comment header and comment entries. Each TopicDetail in details carries an
 * integer type from 0 to 5. getItemViewType returns that type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back by the same type and
 * fills it. Pictures are sized to the screen width minus margins, with the height scaled to the
 * picture's own ratio. Comment rows also write the adapter-wide isPraise, isSupported and
 * praiseCount fields, and every listener a row receives is built with this adapter and that row's
 * data.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.listener.OnNetworkActionListener;
import com.tortemex.hystyle.model.Picture;
import com.tortemex.hystyle.model.TopicComment;
import com.tortemex.hystyle.model.TopicDetail;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.hystyle.util.TimeUtils;
import com.tortemex.videoplayer.util.DisplayUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive untyped and each bind case casts to its
 * own holder class.
 */
public class TopicRecyclerViewAdapter extends
        RecyclerView.Adapter {
    /**
     * Width in pixels available to a picture: the screen width minus 32dp. It is computed once in
     * the constructor and reused for every picture row's size and URL.
     */
    private int screenWidth;
    Context context;
    LayoutInflater inflater;
    /**
     * Row data, held by reference. getItemCount and both the create and bind passes index into it,
     * so the caller must notify the adapter after changing the list.
     */
    ArrayList<TopicDetail> details;
    /**
     * Both listeners stay null until the setters below are called.
     */
    OnItemClickListener picListener = null;
    OnNetworkActionListener itemListener = null;
    /**
     * Set by the comment holder's bindComment from the comment bound last; it is never reset
     * between rows.
     */
    String isPraise;
    /**
     * Overwritten with each comment row's parsed praise number as the row binds; a row with a null
     * or empty number leaves the previous value in place.
     */
    private int praiseCount = 0;
    boolean isSupported = false;

    /**
     * The inflater and screenWidth are both derived from context once, here.
     */
    public TopicRecyclerViewAdapter(Context context,
            ArrayList<TopicDetail> details) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
        // Example: if the screen is 1080px wide and dip2px returns 96 for 32dp, screenWidth is
        // 1080 - 96 = 984.
        screenWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 32.0F);
        //整个屏幕 - 左右边距

    }

    public void setPicListener(OnItemClickListener picListener) {
        this.picListener = picListener;
    }

    public void setItemListener(OnNetworkActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        return details.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int type) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Types 0 to 5 each map to one layout and one holder class. The same numbers select the
        // casts in onBindViewHolder, so the two switches must stay in step.
        switch (type) {
        case 0:
            view = inflater.inflate(R.layout.item_topic_detail_title,
                    viewGroup, false);
            holder = new TopicRecyclerViewAdapter$TopicTitleViewHolder(this, view);
            break;

        case 1:
            view = inflater.inflate(R.layout.item_topic_detail_content,
                    viewGroup, false);
            holder = new TopicRecyclerViewAdapter$TopicContentViewHolder(this, view);
            break;

        case 2:
            view = inflater
                    .inflate(R.layout.item_topic_detail_pic, viewGroup, false);
            holder = new TopicRecyclerViewAdapter$TopicPicViewHolder(this, view);
            break;

        case 3:
            view = inflater
                    .inflate(R.layout.item_topic_detail_tag, viewGroup, false);
            holder = new TopicRecyclerViewAdapter$TopicTagViewHolder(this, view);
            break;
        case 4:
            view = inflater.inflate(R.layout.item_topic_comment_top, viewGroup,
                    false);
            holder = new TopicRecyclerViewAdapter$TopicCommentTopViewHolder(this, view);
            break;
        case 5:
            view = inflater.inflate(R.layout.item_topic_comment_list,
                    viewGroup, false);
            holder = new TopicRecyclerViewAdapter$TopicCommentListViewHolder(this, view);
            break;
        default:
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
            final int position) {
        // The type is read again from the data rather than from the holder. The two agree because
        // RecyclerView only hands this position a holder that was created for
        // getItemViewType(position).
        final TopicDetail topicDetail = details.get(position);
        switch (topicDetail.getType()) {
        //标题
        case 0:
            ((TopicRecyclerViewAdapter$TopicTitleViewHolder) viewHolder).mTextTopicTitle
                    .setText(topicDetail.getTitle());
            break;

        //文字
        case 1:
            final TopicRecyclerViewAdapter$TopicContentViewHolder topicContentViewHolder = (TopicRecyclerViewAdapter$TopicContentViewHolder) viewHolder;
            String content = topicDetail.getContent();
            // A null, empty or single-space paragraph hides the view instead of showing blank
            // space; any other whitespace-only text is still shown.
            if (TextUtils.isEmpty(content) || " ".equals(content)) {
                topicContentViewHolder.mTextContent.setVisibility(View.GONE);
            } else {
                topicContentViewHolder.mTextContent.setVisibility(View.VISIBLE);
                topicContentViewHolder.mTextContent.setText(topicDetail.getContent());
            }
            break;

        //图片
        case 2:
            final TopicRecyclerViewAdapter$TopicPicViewHolder topicPicViewHolder = (TopicRecyclerViewAdapter$TopicPicViewHolder) viewHolder;
            final Picture picture = topicDetail.getPicture();
            // These two checks only log. A null picture skips all loading and falls through to
            // setting the click listener.
            if (picture == null) {
                Logger.log("---------null---------");
            }
            if (picture != null && picture.getUrl() == null) {
                Logger.log("---------null");
            }
            if (picture != null) {
                String pictureUrl = picture.getUrl();
                // An empty URL takes the else branch below, which loads the placeholder drawable
                // instead.
                if (!TextUtils.isEmpty(pictureUrl)) {
                    // Either dimension missing hides the picture, because the scaled height below
                    // cannot be derived without both.
                    if (StringUtils.isEmpty(picture.getW()) || StringUtils.isEmpty(picture.getH())) {
                    	// 如果解析出图片宽高任意一个在json中为空，那么就不显示图片
                        topicPicViewHolder.mImagePic.setVisibility(View.GONE);
                    } else {
                        topicPicViewHolder.mImagePic.setVisibility(View.VISIBLE);

                        String pictureUrlMiddle = pictureUrl;
                        int pictureHeight = 0;
                        // The lookbehind captures the first path segment after the fixed image
                        // host prefix. That segment is then replaced by one built from the target
                        // width, the target height and q75.
                        Pattern pattern = Pattern
                                .compile("(?<=http://d.imagecdn.example/)[^/]+");
                        Matcher matcher = pattern.matcher(pictureUrlMiddle);
                        // Width and height arrive as strings; a non-numeric value makes
                        // Integer.valueOf throw NumberFormatException.
                        int originalHeight = Integer.valueOf(picture.getH());
                        int originalWidth = Integer.valueOf(picture.getW());

                        // The height keeps the picture's aspect ratio at screenWidth, with integer
                        // division truncating. Example: a 1200x800 picture at screenWidth 984
                        // gives 800*984/1200 = 656.
                        pictureHeight = originalHeight * screenWidth
                                / originalWidth;
                        // A URL that does not start with the host prefix produces no match, and it
                        // is loaded unchanged.
                        if (matcher.find()) {
                            String url = matcher.group();
                            Logger.logWithTag("", url);
                            // replaceAll treats the captured segment as a regex and replaces every
                            // occurrence in the URL. With 984 and 656 the new segment is
                            // w984_h656_q75.
                            pictureUrlMiddle = pictureUrlMiddle.replaceAll(url,
                                    String.format("w%s_h%s_q75", screenWidth,
                                            pictureHeight));
                        }
                        Logger.log("----------->pic==onItemClick==middleImage=screenWidth=" + screenWidth);
                        Logger.log("----------->pic==onItemClick==getMiddleImageUrl=" + pictureUrlMiddle);
                        // The view gets the computed size before loading starts, so its slot
                        // already has the picture's height while the placeholder shows. These
                        // params assume the ImageView's parent is a FrameLayout.
                        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(
                                (int) screenWidth, (int) pictureHeight);
                        topicPicViewHolder.mImagePic
                                .setLayoutParams(imageViewLayoutParams);
                        topicPicViewHolder.mImagePic.requestLayout();
                        // centerCrop fills the computed slot; the same drawable serves as both the
                        // placeholder and the error image.
                        Glide.with(context).load(pictureUrlMiddle).placeholder(R.drawable.image_loading_light_gray)
                                .error(R.drawable.image_loading_light_gray).centerCrop()
                                .into(topicPicViewHolder.mImagePic);
                    }
                } else {
                    // With no URL, the placeholder resource itself is loaded into the view through
                    // Glide.
                    Glide.with(context).load(Integer.valueOf(R.drawable.image_loading_light_gray)).placeholder(R.drawable.image_loading_light_gray)
                            .error(R.drawable.image_loading_light_gray).centerCrop().into(topicPicViewHolder.mImagePic);
                }
            }

            // The listener is set on every bind, including when picture is null, and is given this
            // row's holder.
            topicPicViewHolder.mImagePic
                    .setOnClickListener(new PicClickListener(this, topicPicViewHolder));
            break;

        //标签
        case 3:
            final TopicRecyclerViewAdapter$TopicTagViewHolder topicTagViewHolder = (TopicRecyclerViewAdapter$TopicTagViewHolder) viewHolder;
            String tag = topicDetail.getTag();
            // Tags arrive as one comma-separated string. Example: "a,,b," splits into ["a", "",
            // "b"], because split drops trailing empty strings but keeps inner ones.
            final String[] array = tag.split(",");
            // A new tag adapter and a new click listener are created on every bind, and both are
            // built from the same array.
            TopicTagAdapter adapter = new TopicTagAdapter(this, array,
                    topicTagViewHolder);
            topicTagViewHolder.mTagFlowLayout.setAdapter(adapter);
            topicTagViewHolder.mTagFlowLayout
                    .setOnTagClickListener(new TagClickListener(this, array));
            break;

        //评论头部
        case 4:
            final TopicRecyclerViewAdapter$TopicCommentTopViewHolder topicCommentTopViewHolder = (TopicRecyclerViewAdapter$TopicCommentTopViewHolder) viewHolder;
            topicCommentTopViewHolder.mTextCommentNum.setText(topicDetail
                    .getCommentCount());
            topicCommentTopViewHolder.mTextFavoriteNum.setText(topicDetail
                    .getPraiseCount());
            // A fresh listener is created on each bind, built with this adapter and the header
            // holder.
            topicCommentTopViewHolder.mImageCommentRefresh
                    .setOnClickListener(new RefreshClickListener(this,
                            topicCommentTopViewHolder));
            break;

        //评论列表
        case 5:
            final TopicRecyclerViewAdapter$TopicCommentListViewHolder topicCommentListViewHolder = (TopicRecyclerViewAdapter$TopicCommentListViewHolder) viewHolder;
            final TopicComment topicComment = topicDetail.getTopicComment();

            // bindComment runs first. It sets the like icon, the count colour and the adapter's
            // isPraise and isSupported before the count text and the rest of the row are filled.
            topicCommentListViewHolder.bindComment(topicComment);
            String praiseNum = topicDetail.getTopicComment().getPraiseNum();
            // Only a non-empty number is parsed. A non-numeric value throws NumberFormatException,
            // and a null or empty one leaves praiseCount unchanged.
            if (praiseNum != null && !"".equals(praiseNum)) {
                praiseCount = Integer.parseInt(praiseNum);
            }
            // The raw string is shown as it is, so an empty praise number shows an empty count.
            topicCommentListViewHolder.mTextSupportNum.setText(topicDetail
                    .getTopicComment().getPraiseNum());
            Logger.log("----------->topicDetail.getTopicComment().getReplyUserId()=TYPE_COMMENT_LIST==="
                    + topicDetail.getTopicComment().getReplyUserId());
            // A reply is recognised by a reply user id that is not null, not empty and not "0";
            // only then is the coloured prefix added.
            if (topicDetail.getTopicComment().getReplyUserId() != null
                    && !"".equals(topicDetail.getTopicComment()
                            .getReplyUserId())
                    && !"0".equals(topicDetail.getTopicComment()
                            .getReplyUserId())) {
                String replyNickname = topicDetail.getTopicComment()
                        .getReplyUserNick();// 如果为空，使用缺省值。
                Logger.log("----------->topicDetail.getTopicComment().replyUserNick()=TYPE_COMMENT_LIST==="
                        + replyNickname);
                // The prefix is 回复@, then the reply nickname (or a fixed default nickname when
                // that is empty or null), then a full-width colon. Example: the nickname "abc"
                // gives "回复@abc：", which is 7 characters long.
                String replyNick = "回复@" + ("".equals(replyNickname) || replyNickname == null ? "识尚用户" : replyNickname) + "：";
                Logger.log("----------->topicDetail.getTopicComment().getReplyUserId()=replyNick==="
                        + replyNick);
                String commentContent = replyNick
                        + topicDetail.getTopicComment().getContent();
                Logger.log("----------->topicDetail.getTopicComment().getReplyUserId()=commentContent==="
                        + commentContent);
                topicCommentListViewHolder.mTextCommentContent
                        .setText(commentContent);
                // The text is set once, read back into a SpannableString and set again, so that
                // the colour span covers exactly the prefix range 0 to replyNick.length().
                Spannable spannable = new SpannableString(
                        topicCommentListViewHolder.mTextCommentContent
                                .getText());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either edge of the prefix.
                spannable.setSpan(new ForegroundColorSpan(Color
                        .parseColor("#fcc700")), 0, replyNick.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                topicCommentListViewHolder.mTextCommentContent
                        .setText(spannable);
            } else {
                topicCommentListViewHolder.mTextCommentContent
                        .setText(topicDetail.getTopicComment().getContent());
            }

            // A null or empty nick shows a fixed default nickname instead.
            if (topicDetail.getTopicComment().getNick() == null || "".equals(topicDetail.getTopicComment().getNick())) {
                topicCommentListViewHolder.mImageCommmentNickname.setText("时尚用户");// 如果没有nick字段，我们显示默认昵称
            } else {
                topicCommentListViewHolder.mImageCommmentNickname
                        .setText(topicDetail.getTopicComment().getNick());
            }

            String headUrl = topicDetail.getTopicComment().getHead();
            // An empty head URL still goes through Glide with the default drawable. Glide's into()
            // then replaces any earlier request on this recycled view, instead of letting an older
            // avatar load into it.
            if (!TextUtils.isEmpty(headUrl)) {
                Glide.with(context)
                        .load(headUrl)
                        .placeholder(R.drawable.img_square_default)
                        .centerCrop()
                        .error(R.drawable.img_square_default)
                        .into(topicCommentListViewHolder.mImageCommentUserAvatar);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.img_square_default)).placeholder(R.drawable.img_square_default).centerCrop()
                        .error(R.drawable.img_square_default).into(topicCommentListViewHolder.mImageCommentUserAvatar);
            }
            topicCommentListViewHolder.mTextUserTime.setText(TimeUtils
                    .formatTime(topicDetail.getTopicComment().getCreateTime()));
            String sex = topicDetail.getTopicComment().getSex();
            // Only "F" and "M" set an icon; any other value leaves the image view as it was.
            if ("F".equals(sex)) {// F代表女性
                topicCommentListViewHolder.mImageTopicUserSex
                        .setImageResource(R.drawable.icon_female);
            } else if ("M".equals(sex)) {
                topicCommentListViewHolder.mImageTopicUserSex
                        .setImageResource(R.drawable.icon_male);
            }
            // 监听事件放在这里
            topicCommentListViewHolder.mImageCommmentNickname
                    .setOnClickListener(new NicknameClickListener(this,
                            topicComment));
            // The nickname and avatar listeners are rebuilt on each bind around this row's
            // comment, and the list container's listener around this row's holder.
            topicCommentListViewHolder.mImageCommentUserAvatar
                    .setOnClickListener(new AvatarClickListener2(this,
                            topicComment));
            topicCommentListViewHolder.mLinearCommentListContainer
                    .setOnClickListener(new CommentListClickListener(this,
                            topicCommentListViewHolder));
            // The support listener is the only one given the position and the raw holder; the
            // position is captured at bind time.
            topicCommentListViewHolder.mLinearCommenSupportContainer
                    .setOnClickListener(new SupportClickListener(this,
                            topicComment, viewHolder, position,
                            topicCommentListViewHolder));

            break;
        default:
            break;
        }

    }

    // 播放刷新按钮的旋转动画
    private void startRefreshAnimation(
            TopicRecyclerViewAdapter$TopicCommentTopViewHolder topicCommentTopViewHolder) {
        // 首先找到旋转的动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.refrensh_rotate);
        // 减速
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        // 设置要执行的动画，对该ImageView设置动画、
        topicCommentTopViewHolder.mImageCommentRefresh.clearAnimation();
        // The clearAnimation call just above stops any rotation still running, so each call
        // restarts the rotation from its beginning.
        topicCommentTopViewHolder.mImageCommentRefresh
                .startAnimation(rotateAnimation);// 开始执行动画
    }

    /**
     * Counts every TopicDetail, header and comment rows alike, since each one is a row.
     */
    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Defers an update for one row to a Handler on the calling thread. new Handler() requires that
     * thread to have a Looper, as the main thread does.
     */
    final void postUpdate(RecyclerView.ViewHolder viewHolder, int position,
            String isPraisedNum, String praiseNum, int type) {
        // post queues the runnable, so it runs after the current callback returns rather than
        // inside it. UpdateRunnable receives this adapter, both praise strings, the type, the
        // holder and the position.
        new Handler().post(new UpdateRunnable(this, isPraisedNum, praiseNum, type,
                viewHolder, position));
    }
}
