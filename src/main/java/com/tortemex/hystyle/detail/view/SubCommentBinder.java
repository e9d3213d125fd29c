/*
 * Fills a LinearLayout with up to three reply rows of a comment floor and, when a third row
 * exists, adds a row offering all replies. Each row shows an avatar loaded through Glide with a
 * circle transform, a nickname line with clickable spans for the replier and the replied-to user,
 * and the reply text. Every click, long click and span tap becomes a ViewClickTarget that carries
 * the tapped view, a tag string naming the action and a map payload, and is posted on RxBus for
 * subscribers. The Context is held through a WeakReference, and only the inflater is taken from it
 * at construction.
 */
package com.tortemex.hystyle.detail.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.model.commentlist.TopicComment;
import com.tortemex.hystyle.detail.model.commentlist.TopicCommentFloor;
import com.tortemex.hystyle.utils.event.RxBus;
import com.tortemex.hystyle.utils.event.ViewClickTarget;
import com.tortemex.images.bitmap.CircleTransformation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubCommentBinder {
    private List<TopicComment> comments;
    private TopicCommentFloor floor;
    /**
     * Index handed in as selectedPosition; it is only forwarded, as "pos", when the more row is
     * tapped.
     */
    private int position;
    /**
     * Total reply count shown in the more row text, independent of how many comments are in the
     * list.
     */
    private int replyCount;
    private LayoutInflater inflater;
    private WeakReference<Context> contextRef;

    public SubCommentBinder(Context context, TopicCommentFloor commentFloor, List<TopicComment> comments, int replyCount, int selectedPosition) {
        contextRef = new WeakReference<Context>(context);
        this.position = selectedPosition;
        this.replyCount = replyCount;
        this.comments = comments;
        floor = commentFloor;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void bindSubComments(LinearLayout layout) {
        // Clears rows and the click listener left by an earlier bind, so rebinding the same layout
        // does not stack rows.
        layout.removeAllViews();
        layout.setOnClickListener(null);
        ViewParent vp = layout.getParent();
        // In both branches the parent is made visible if it is a LinearLayout; a null list just
        // leaves the layout empty.
        if (comments != null) {
            if (vp instanceof LinearLayout) {
                ((LinearLayout) vp).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < comments.size(); i++) {
                // Caps the rows at indices 0 to 2; e.g. five comments give three rows.
                if (i > 2) {
                    break;
                }
                final TopicComment comment = comments.get(i);
                View view = inflater.inflate(
                        R.layout.layout_topic_detail_comment_list_sub,
                        null);
                layout.addView(view);
                bindComment(view,comment, i);

                // The more row follows the third row only when the list holds at least three
                // items, and its count comes from replyCount; e.g. replyCount 12 reads 查看全部12条回复
                // even if only three comments were loaded.
                if (i == 2) {
                    final RelativeLayout moreView = (RelativeLayout) inflater.inflate(R.layout.tv_comment_sub_more, null);
                    final TextView countText = (TextView) moreView.getChildAt(0);
                    countText.setText("查看全部" + replyCount + "条回复");
                    layout.addView(moreView);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onMoreClick(moreView);

                        }
                    });
                }
            }
        } else {
            if (vp instanceof LinearLayout) {
                ((LinearLayout) vp).setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindComment(View view, final TopicComment comment, final int index) {
        // Weakly held context, used both for the Glide load and for the span colors below.
        Context context = contextRef.get();
        ImageView img = (ImageView) view.findViewById(R.id.image_item_topic_user_avatar);
        TextView userTv =
                (TextView) view.findViewById(R.id.text_item_topic_user_nickname_sub);

        TextView contentTv =
                (TextView) view.findViewById(R.id.text_item_topic_comment_list_content_sub);
        String head = comment.getHead();

        // When StringUtils reports the head empty, it is replaced by an empty string before
        // loading; img_square_default is the error image for the load.
        if (StringUtils.isEmpty(head)) {
            head = "";
        }

        Glide.with(context).load(head).error(R.drawable.img_square_default).transform(new BitmapTransformation[]{new CircleTransformation(context)}).into(img);

        String userNick = comment.getNick();
        String replyNick = comment.getReplyUserNick()+":";
        // Span math, e.g. nick "Ann" and reply nick "Bob": userFirstStr "Ann   回复   " has length
        // 11 and sumStr has length 15. The first span therefore covers 0 to 3, and the second
        // covers 10 to 15, which is the last space plus "Bob:".
        final String userFirstStr = userNick + "   回复   ";
        final int userFirstStrLen = userFirstStr.length();
        String sumStr = userFirstStr + replyNick;
        final int replyUserTag = sumStr.length();
        SpannableString sp = new SpannableString(sumStr);
        // Both spans recolor their text with colorNikeName and drop the underline; a tap posts a
        // usercenter event for the replier here and for the replied-to user in the span below.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int color = context.getResources().getColor(R.color.colorNikeName);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                onUserClick(widget, comment.getUserId(), comment.getTopicId());
            }
        }, 0, userNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int color = context.getResources().getColor(R.color.colorNikeName);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }


            @Override
            public void onClick(View widget) {
                onUserClick(widget, comment.getReplyUserId(), comment.getTopicId());
            }
        }, userFirstStrLen - 1, replyUserTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets ClickableSpan receive taps in a TextView; without it the
        // spans only render.
        userTv.setMovementMethod(LinkMovementMethod.getInstance());
        userTv.setText(sp);
        String content = comment.getContent();
        contentTv.setText(content);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClick(v, comment.getUserId(), comment.getTopicId());
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick(view, comment);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onCommentLongClick(v, comment, index);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }


    /**
     * Posts tag "subCommentClick" with the comment and its floor; the tag is set on the view
     * before posting so subscribers can read it from the view.
     */
    public void onCommentClick(View view, TopicComment comment) {
        Map<String, Object> map = new HashMap<>();
        map.put("comment", comment);
        map.put("commentFloor", floor);
        view.setTag(new String("subCommentClick"));
        ViewClickTarget viewClickTarget = new ViewClickTarget(view, map);
        RxBus.getInstance().post(viewClickTarget);
    }

    /**
     * Like onCommentClick, but tagged "subCommentLongClick" and adding the row index, 0 to 2, as
     * "subPosition".
     */
    public void onCommentLongClick(View view, TopicComment comment, int index) {
        view.setTag(new String("subCommentLongClick"));
        Map<String, Object> map = new HashMap<>();
        map.put("subPosition", index);
        map.put("commentFloor", floor);
        map.put("comment", comment);
        ViewClickTarget viewClickTarget = new ViewClickTarget(view, map);
        RxBus.getInstance().post(viewClickTarget);
    }

    /**
     * Posts a "usercenter" event with the topic id under "mmtid" and the user id under "mmuid";
     * the avatar and both nickname spans use it.
     */
    public void onUserClick(View view, String userId, String topicId) {
        Map<String, Object> map = new HashMap<>();
        map.put("mmtid", topicId);
        map.put("mmuid", userId);
        view.setTag(new String("usercenter"));
        ViewClickTarget viewClickTarget = new ViewClickTarget(view, map);
        RxBus.getInstance().post(viewClickTarget);
    }

    /**
     * Posts "lookmore" with the floor, plus the selectedPosition given at construction under
     * "pos".
     */
    public void onMoreClick(View moreView) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentFloor", floor);
        moreView.setTag(new String("lookmore"));
        map.put("pos", position);
        ViewClickTarget viewClickTarget = new ViewClickTarget(moreView, map);
        RxBus.getInstance().post(viewClickTarget);
    }

}
