/*
 * Renders a comment thread: the top comment (the "floor") in the first row, followed by its
 * replies, where the author and replied-to nicknames are tappable spans. The adapter holds no
 * listeners of its own. Every tap or long press sets a string tag on the tapped view and posts a
 * ViewClickTarget on the RxBus singleton, sometimes with a map of data. Subscribers therefore tell
 * actions apart by the view's tag. The floor and the reply list are kept from the constructor and
 * read only at bind time.
 */
package com.tortemex.hystyle.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.model.commentlist.TopicCommentFloor;
import com.tortemex.hystyle.detail.model.commentreply.CommentReplyItem;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.hystyle.utils.event.RxBus;
import com.tortemex.hystyle.utils.event.ViewClickTarget;
import com.tortemex.images.bitmap.CircleTransformation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表adapter
 */
public class TopicCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Position 0 is always the floor. Other positions bind replies.get(position - 1), and the item
	 * count is replies.size() + 1.
	 */
	private final int TYPE_FLOOR = 17;
	private final int TYPE_REPLY = 18;
	private Context context;
	private TopicCommentFloor floor;
	private List<CommentReplyItem> replies = null;

	public TopicCommentAdapter(Context context, TopicCommentFloor floor, List<CommentReplyItem> replies) {
		this.replies = replies;
		this.context = context;
		this.floor = floor;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// Any view type other than TYPE_FLOOR inflates the reply layout.
		if (viewType == TYPE_FLOOR) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_comment_replay_top, parent, false);
			viewHolder = new FloorViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_comment_list_sub, parent, false);
			viewHolder = new ReplyViewHolder(view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Type dispatch goes through getItemViewType, so only position 0 binds the floor. Every
		// other position is cast to ReplyViewHolder.
		if (getItemViewType(position) == TYPE_FLOOR) {
			bindFloor(floor, (FloorViewHolder) holder);
		}else{
			bindReply(( ReplyViewHolder)holder, replies.get(position - 1));
		}
	}

	@Override
	public int getItemCount() {
		return replies.size() + 1;
	}


	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_FLOOR : TYPE_REPLY;
	}

	private void bindFloor(TopicCommentFloor floor, final FloorViewHolder holder) {
		// A null floor leaves the header row with whatever it showed before.
		if (floor == null) {
			return;
		}
		String head = floor.getHead();
		String avatar = StringUtils.isEmpty(head) ? "" : head;
		Glide.with(context)
				.load(avatar)
				.error(R.drawable.img_square_default)
				.transform(new BitmapTransformation[]{new CircleTransformation(context)})
				.into(holder.avatar);

		if (floor.isSofa()) {
			holder.sofaIcon.setVisibility(View.VISIBLE);
		} else {
			holder.sofaIcon.setVisibility(View.GONE);
		}
		//显示用户名
		String nickname = floor.getNick();
		// A missing nickname falls back to a fixed default display name.
		holder.nickname.setText(!StringUtils.isNotEmpty(nickname) ? "网友" : nickname);
		//级别图标显示
		String identityStr = floor.getLevel();
		// An empty level is treated as "0" and shows no badge. Any code other than "-1", "1" or
		// "2" also hides the badge.
		if (StringUtils.isEmpty(identityStr)) identityStr = "0";
		if ("-1".equals(identityStr)) {//官方认证
			holder.identityIcon.setVisibility(View.VISIBLE);
			holder.identityIcon.setImageResource(R.drawable.icon_guan_blue);
		} else if ("0".equals(identityStr)) {//无级别 不显示级别标识
			holder.identityIcon.setVisibility(View.GONE);
		} else if ("1".equals(identityStr)) {//星级会员
			holder.identityIcon.setVisibility(View.VISIBLE);
			holder.identityIcon.setImageResource(R.drawable.icon_xing);
		} else if ("2".equals(identityStr)) {//达人
			holder.identityIcon.setVisibility(View.VISIBLE);
			holder.identityIcon.setImageResource(R.drawable.icon_square_red);
		} else {
			holder.identityIcon.setVisibility(View.GONE);
		}
		String gender = floor.getSex();
		if (StringUtils.isEmpty(gender)) {
		}
		//发布地
		String publishPlace = floor.getCity();
		// The checks run in sequence on the already shortened string, each removing a fixed number
		// of trailing characters. For example, "广西壮族自治区" matches the 3-character check and becomes
		// "广西壮族", and "北京市" drops only its last character to become "北京".
		if (StringUtils.isNotEmpty(publishPlace)) {
			if (publishPlace.endsWith("自治")) {
				publishPlace = publishPlace.substring(0, publishPlace.length() - 2);
			}
			if (publishPlace.endsWith("自治区") || publishPlace.endsWith("自治州")) {
				publishPlace = publishPlace.substring(0, publishPlace.length() - 3);
			}
			if (publishPlace.endsWith("特别行政")) {
				publishPlace = publishPlace.substring(0, publishPlace.length() - 4);
			}
			if (publishPlace.endsWith("特别行政区")) {
				publishPlace = publishPlace.substring(0, publishPlace.length() - 5);
			}
			// This last pass removes a single trailing city, province or district character left
			// after the longer suffixes.
			if (publishPlace.endsWith("市") || publishPlace.endsWith("省") || publishPlace.endsWith("区")) {
				publishPlace = publishPlace.substring(0, publishPlace.length() - 1);
			}
		} else {
			// When there is no city, a fixed placeholder place name is shown instead.
			publishPlace = "时髦星";
		}
		holder.publishPlace.setText(publishPlace);
		//是否点赞
		String isPraise = floor.getIsPraise();
		Logger.log("isPraise==" + isPraise);
		// Only the exact string "1" counts as praised. Null or any other value shows the default
		// icon and grey count.
		if ("1".equals(isPraise)) {
			holder.supportIcon.setImageResource(R.drawable.btn_home_like_pressed);
			holder.supportNum.setTextColor(Color.parseColor("#fcc700"));
		} else {
			holder.supportIcon.setImageResource(R.drawable.btn_home_like_default);
			holder.supportNum.setTextColor(Color.parseColor("#BABABA"));
		}
		//支持数目
		String supportStr = floor.getPraiseNum();
		Logger.log("praiseNum==" + supportStr);
		String praiseNum = CountFormatter.formatCount(supportStr);
		holder.supportNum.setText(praiseNum);
		//显示发布时间
		String publishTime = DateUtils.formatDate(floor.getCreateTime(), "MM-dd", "yyyy-MM-dd");
		holder.publishTime.setText(StringUtils.isEmpty(publishTime) ? "" : publishTime);
		//显示评论内容
		String replyUserId = floor.getReplyUserId();
		// A reply is shown when the reply user id is non-empty and not "0". The "回复@nick：" prefix
		// is put in front of the content, and only that prefix is coloured.
		if (StringUtils.isNotEmpty(replyUserId) && !"0".equals(replyUserId)) {
			String replyUserNick = floor.getReplyUserNick();
			replyUserNick = StringUtils.isEmpty(replyUserNick) ? "网友" : replyUserNick;
			String hightLightStr = "回复@" + replyUserNick + "：";
			String content = hightLightStr + floor.getContent();
			holder.content.setText(content);
			// The text is set first and then read back into a SpannableString, so the span indices
			// cover exactly hightLightStr.length() characters from the start.
			SpannableString stylestring = new SpannableString(holder.content.getText());
			stylestring.setSpan(new ForegroundColorSpan(Color.parseColor("#fcc700")), 0, hightLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.content.setText(stylestring);
		} else {
			String content = floor.getContent();
			holder.content.setText(!StringUtils.isNotEmpty(content) ? "" : content);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every floor view except the support button posts the same "topCommentClick" tag
				// with no data, so subscribers can tell which part was tapped only by the view
				// itself.
				v.setTag("topCommentClick");
				ViewClickTarget target = new ViewClickTarget(v, null);
				RxBus.getInstance().post(target);
			}
		});
		holder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setTag("topCommentClick");
				ViewClickTarget target = new ViewClickTarget(v, null);
				RxBus.getInstance().post(target);
			}
		});
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setTag("topCommentClick");
				ViewClickTarget target = new ViewClickTarget(v, null);
				RxBus.getInstance().post(target);
			}
		});
		holder.nameAndSexContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setTag("topCommentClick");
				ViewClickTarget target = new ViewClickTarget(v, null);
				RxBus.getInstance().post(target);
			}
		});
		//点击点赞
		holder.supportContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				v.setTag("topCommentClick");
				Map<String, Object> objectMap = new HashMap<>();
				objectMap.put("topCommentHolder", holder);
				ViewClickTarget target = new ViewClickTarget(v, objectMap);
				RxBus.getInstance().post(target);
			}
		});
		//长按item
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				v.setTag("topCommentLongClick");
				ViewClickTarget target = new ViewClickTarget(v, null);
				RxBus.getInstance().post(target);
				return true;
			}
		});
		//长按评论
		holder.content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				v.setTag("topCommentLongClick");
				ViewClickTarget target = new ViewClickTarget(v, null);
				RxBus.getInstance().post(target);
				return true;
			}
		});
	}

	private void bindReply(ReplyViewHolder holder, final CommentReplyItem item) {
		String avatar = item.getHead();
		avatar = StringUtils.isEmpty(avatar) ? "" : avatar;
		Glide.with(this.context)
				.load(avatar)
				.error(R.drawable.img_square_default)
				.transform(new BitmapTransformation[]{new CircleTransformation(this.context)})
				.into(holder.avatar);
		// Builds "nick   回复   replyNick:". For nick "Ann" and reply nick "Bo", the pieces have
		// lengths 3, 8 and 3, so length1 = 3, length2 = 11 and length3 = 14.
		String nick = item.getNick();
		String reply_nick = item.getReplayUserNick() + ":";
		String reply = "   回复   ";
		String totalStr = nick + reply + reply_nick;
		int length1 = nick.length();

		int length2 = nick.length() + reply.length();
		// The + 1 - 1 cancels, so length3 is the full length of totalStr.
		int length3 = nick.length() + reply.length() + reply_nick.length() + 1 - 1;
		SpannableString spannableString = new SpannableString(totalStr);
		spannableString.setSpan(new CommentClickSpan(false, item), 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second span starts at length2 - 1, on the last padding space before the replied-to
		// nick. In the example that is [10, 14), which includes the trailing colon.
		spannableString.setSpan(new CommentClickSpan(true, item), length2 - 1, length3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
		holder.nickname.setMovementMethod(LinkMovementMethod.getInstance());
		holder.nickname.setText(spannableString);
		holder.content.setText(item.getContent());
		// A tap on the avatar container opens the comment author, not the replied-to user.
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onUserClick(v, item.getUserId(), item.getTopicId());
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCommentClick(v, item);
			}
		});
		// Consumes the long press so the row's click is not also posted.
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				onCommentLongClick(v, item);
				return true;
			}
		});
	}
	class ReplyViewHolder extends RecyclerView.ViewHolder {
		TextView nickname;
		LinearLayout container;
		ImageView avatar;
		TextView content;

		public ReplyViewHolder(View itemView) {
			super(itemView);
			container = (LinearLayout) itemView.findViewById(R.id.image_item_topic_user_avatar_container);
			avatar = (ImageView) itemView.findViewById(R.id.image_item_topic_user_avatar);
			nickname = (TextView) itemView.findViewById(R.id.text_item_topic_user_nickname_sub);
			content = (TextView) itemView.findViewById(R.id.text_item_topic_comment_list_content_sub);
		}
	}

	/**
	 * Tags the view "commentClick" and sends the tapped reply under the "comment" key.
	 */
	public void onCommentClick(View view, CommentReplyItem item) {
		Map<String, Object> map = new HashMap<>();
		map.put("comment", item);
		String action = "commentClick";
		view.setTag(new String(action));
		ViewClickTarget click = new ViewClickTarget(view, map);
		RxBus.getInstance().post(click);
	}

	/**
	 * Same payload as onCommentClick, but tagged "commentLongClick".
	 */
	public void onCommentLongClick(View view, CommentReplyItem item) {
		String action = "commentLongClick";
		view.setTag(new String(action));
		Map<String, Object> map = new HashMap<>();
		map.put("comment", item);
		ViewClickTarget click = new ViewClickTarget(view, map);
		RxBus.getInstance().post(click);
	}

	/**
	 * Shared by the avatar tap and both nickname spans. It tags the view "usercenter" and sends
	 * the topic id under "mmtid" and the user id under "mmuid".
	 */
	public void onUserClick(View view, String userId, String topicId) {
		Map<String, Object> map = new HashMap<>();
		map.put("mmtid", topicId);
		map.put("mmuid", userId);
		view.setTag(new String("usercenter"));
		ViewClickTarget click = new ViewClickTarget(view, map);
		RxBus.getInstance().post(click);
	}

	public class CommentClickSpan extends ClickableSpan {
		// true: opens the replied-to user, false: opens the comment's author
		private boolean toReplyUser;
		private CommentReplyItem item;

		public CommentClickSpan(boolean toReplyUser, CommentReplyItem item) {
			this.toReplyUser = toReplyUser;
			this.item = item;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Replaces the default link styling with the nickname colour and removes the
			// underline, so the spans look like plain names.
			ds.setColor(context.getResources().getColor(R.color.colorNikeName));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// Passes the reply_userid or the author's userId, together with the comment's topic
			// id.
			onUserClick(widget, toReplyUser ? item.getReply_userid() : item.getUserId(), item.getTopicId());
		}

	}

	//评论列表中head
	public class FloorViewHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		LinearLayout nameAndSexContainer;
		ImageView sofaIcon;
		TextView nickname;
		ImageView identityIcon;
		TextView publishPlace;
		TextView publishTime;
		LinearLayout supportContainer;
		public ImageView supportIcon;
		public TextView supportNum;
		TextView content;
		private View itemView = null;

		public FloorViewHolder(View convertView) {
			super(convertView);
			// The private itemView must be assigned before initViews runs, because every
			// findViewById call there reads this field.
			this.itemView = convertView;
			initViews();
		}

		private void initViews() {
			this.avatar = (ImageView) itemView.findViewById(R.id.image_item_topic_user_avatar);
			this.nameAndSexContainer = (LinearLayout) itemView.findViewById(R.id.ll_topic_comment_nameandsex_container);
			this.sofaIcon = (ImageView) itemView.findViewById(R.id.image_item_topic_sofa);
			this.nickname = (TextView) itemView.findViewById(R.id.text_item_topic_user_nickname);
			this.identityIcon = (ImageView) itemView.findViewById(R.id.image_item_topic_identity);
			this.publishPlace = (TextView) itemView.findViewById(R.id.text_item_topic_user_publish_place);
			this.publishTime = (TextView) itemView.findViewById(R.id.text_item_topic_user_publish_time);
			this.supportContainer = (LinearLayout) itemView.findViewById(R.id.linear_item_topic_comment_support);
			this.supportIcon = (ImageView) itemView.findViewById(R.id.image_item_topic_comment_support);
			this.supportNum = (TextView) itemView.findViewById(R.id.text__item_topic_comment_support_num);
			this.content = (TextView) itemView.findViewById(R.id.text_item_topic_comment_list_content);
		}
	}
}
