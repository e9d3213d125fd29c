/*
 * Lists the user's own comments in a RecyclerView, one row per MyCommentItem. Each row shows an
 * optional @reply nickname, the creation time, the comment text and the title of the topic the
 * comment belongs to. Tapping a row opens one of three screens, chosen from the item's openway and
 * contenttype. A long press is passed, with the row position, to the ItemClickListener given to
 * setListener.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.active.activity.ActiveActivity;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.own.model.mycomment.MyCommentItem;

import java.util.ArrayList;

public class MyCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
    private ArrayList<MyCommentItem> items;
    /**
     * Optional; while it is null, long presses are ignored.
     */
    private ItemClickListener listener;

    public MyCommentsAdapter(Context context, ArrayList<MyCommentItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_own_my_comments, parent, false);
	    return new MyCommentsViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final MyCommentItem item = items.get(position);
        final MyCommentsViewHolder myholder = (MyCommentsViewHolder)holder;
		// 评论回复人处理
        if(item.getReplyUserid() != null && !"".equals(item.getReplyUserid()) && !"0".equals(item.getReplyUserid())){
            // 显示评论信息
            myholder.mCommentReplyNick.setVisibility(View.VISIBLE);
            // The reply line is shown only when the reply user id is non-null, non-empty and not
            // "0"; otherwise it is hidden, so a recycled row drops the nickname of an earlier
            // item.
            String replyNick = "@" + item.getReplayUsernick();
            myholder.mCommentReplyNick.setText(replyNick);
        } else {
            myholder.mCommentReplyNick.setVisibility(View.GONE);
        }
        String createTime = item.getCtime();
        createTime = DateUtils.formatTime(createTime, "MM-dd", "yyyy-MM-dd");
		myholder.mCreateTimeText.setText(StringUtils.isEmpty(createTime) ? "" : createTime);
        myholder.mCommentContentText.setText(item.getContent());
        myholder.mCommentTitle.setText(item.getTopicTitle());
		myholder.mMyCommentContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Openway "5" with contenttype "7" goes to ActiveActivity, contenttype "9" goes to
				// LongArticleDetailActivity, and anything else goes to TopicDetailActivity.
				// Example: openway "5" with contenttype "9" fails the first test and opens the
				// long-article screen.
				String openway = item.getOpenway();
				String contenttype = item.getContenttype();
				if("5".equals(openway)
						&& "7".equals(contenttype)){
                    String defaultValue = "";
					// The active page opens only when a sid is stored; without one, the tap does
					// nothing.
					String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", defaultValue));
					String app_ver = DeviceUtils.getAppVersion(context);
					if( !TextUtils.isEmpty(sid) ){
						// 跳转到活动页面
						String activeUrl = item.getUrl();
                        // The app version is appended as an extra query parameter after an
                        // ampersand.
                        String newUrl = activeUrl + "&ver=" + app_ver;
						Intent i = new Intent(context, ActiveActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("type", 4);
						bundle.putString("url", newUrl);
						i.putExtras(bundle);
						context.startActivity(i);
					}
				} else if("9".equals(contenttype)){
					String id = item.getTopicId();
					Intent intent = new Intent(context,LongArticleDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("tid", id);
					bundle.putString("ref", "list_comment");
					bundle.putString("contentType", contenttype);
					// flag is 1 when the network is connected at tap time and 6 otherwise; the
					// check uses the global application context.
					if(NetworkUtils.isConnected(GlobalConfig.getContext())){
						bundle
								.putInt("flag",  1);
					}else{
						bundle
								.putInt("flag",  6);
					}
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else{
					String id = item.getTopicId();
					Intent intent = new Intent(context,TopicDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("tid", id);
					bundle.putString("ref", "list_comment");
					bundle.putString("contentType", contenttype);
					if(NetworkUtils.isConnected(GlobalConfig.getContext())){
						bundle
								.putInt("flag",  1);
					}else{
						bundle
								.putInt("flag", 6);
					}
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});

        myholder.mMyCommentContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
				if(listener != null) {
					// The position is read when the press happens, so it is the row's current
					// layout position, not the one it had when it was bound.
					int position = holder.getLayoutPosition();
					listener.onItemLongClick(view, position);
				}
                // Returning false leaves the long press unconsumed, so releasing the finger can
                // still run the tap handler above.
                return false;
            }
        });
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * 我的评论
	 */
	public class MyCommentsViewHolder extends RecyclerView.ViewHolder{
        /**
         * ButterKnife fills these six fields in the constructor; item_own_my_comments must contain
         * all six ids.
         */
        @Bind(R.id.mycomment_ll_container)
        LinearLayout mMyCommentContainer;
        @Bind(R.id.text_my_comment)
        TextView mMyCommentText;
        @Bind(R.id.text_my_comment_create_time)
        TextView mCreateTimeText;
        @Bind(R.id.text_my_comment_content)
        TextView mCommentContentText;
        @Bind(R.id.text_my_comment_title)
        TextView mCommentTitle;
        @Bind(R.id.text_my_comment_reply_nick)
        TextView mCommentReplyNick;
		public MyCommentsViewHolder(View itemView) {
	         super(itemView);
	         ButterKnife.bind(this, itemView);
	    }
	}

}
