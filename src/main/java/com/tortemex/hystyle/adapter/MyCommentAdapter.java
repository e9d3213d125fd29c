/*
 * Lists stored comments in a RecyclerView. Each row shows the content, formatted creation time and
 * topic title, and for replies an @-prefixed nick of the user replied to. Taps and long taps pass
 * the row's adapter position to the listener. deleteComment removes matching rows from the LitePal
 * store by tid.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.MyComment;
import com.tortemex.hystyle.util.TimeUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class MyCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Context context;
	ArrayList<MyComment> comments;
	OnItemClickListener listener;
	boolean isLoading = false;
	PullToRefreshLayout refreshLayout;

	public MyCommentAdapter(Context context, ArrayList<MyComment> comments, PullToRefreshLayout refreshLayout) {
		this.context = context;
		this.comments = comments;
		this.refreshLayout = refreshLayout;

	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_my_comment, viewGroup, false);
		CommentHolder holder = new CommentHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int postion) {

		MyComment comment = comments.get(postion);
		CommentHolder commentHolder = (CommentHolder) holder;
		// A reply is any non-null, non-empty user id other than "0". An id of "0" or "" hides the
		// nick, while "42" shows "@" followed by the nick.
		if (comment.getReplyUserid() != null && !"".equals(comment.getReplyUserid()) && !"0".equals(comment.getReplyUserid())) {
			commentHolder.mCommentReplyNick.setVisibility(View.VISIBLE);
			String replyTo = "@" + comment.getReplayUsernick();
			commentHolder.mCommentReplyNick.setText(replyTo);
		} else {
			commentHolder.mCommentReplyNick.setVisibility(View.GONE);
			// The text is cleared along with hiding it, so a reused holder keeps no nick from a
			// previous row.
			commentHolder.mCommentReplyNick.setText("");
		}
		// 设置评论内容
		commentHolder.mCommentContentText.setText(comment.getContent());
		// 设置评论时间
		commentHolder.mCreateTimeText.setText(TimeUtils.formatTime(comment.getCtime()));
		commentHolder.mCommentTitle.setText(comment.getTopicTitle());

		commentHolder.ll_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getAdapterPosition is read at click time. It can be RecyclerView.NO_POSITION
				// (-1) if the item was removed and layout has not yet caught up.
				listener.OnClick(holder.getAdapterPosition());
			}
		});
		commentHolder.ll_container.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				listener.OnLongClick(holder.getAdapterPosition());
				return true;
			}
		});

	}

	public void deleteComment(int position) {
		MyComment comment = comments.get(position);
		// Deletes every stored MyComment with this tid. The comments list and the rows on screen
		// are not changed here.
		DataSupport.deleteAll(MyComment.class, "tid = ?", comment.getTid());
	}

	@Override
	public int getItemCount() {
		return comments.size();
	}

	public class CommentHolder extends RecyclerView.ViewHolder {
		/**
		 * Filled by ButterKnife.bind in the constructor; the fields are package-private so the
		 * binder can assign them.
		 */
		@Bind(R.id.text_my_comment) TextView mMyCommentText;
		@Bind(R.id.text_my_comment_create_time) TextView mCreateTimeText;
		@Bind(R.id.text_my_comment_content) TextView mCommentContentText;
		@Bind(R.id.text_my_comment_title) TextView mCommentTitle;
		@Bind(R.id.text_my_comment_reply_nick) TextView mCommentReplyNick;
		@Bind(R.id.mycomment_ll_container) LinearLayout ll_container;
		public CommentHolder(View v) {
			super(v);
			ButterKnife.bind(this,v);
		}

	}

}
