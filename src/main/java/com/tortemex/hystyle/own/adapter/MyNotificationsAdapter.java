/*
 * Feeds a RecyclerView list of notification rows, each with a sender avatar, nickname, time and a
 * message line whose wording comes from the item's type and subtype. onCreateViewHolder inflates
 * one layout for every row. onBindViewHolder fills that row, colors read rows with spans, records
 * the holder by position and then attaches listeners through bindListeners. Row clicks and long
 * clicks go to the ItemClickListener given to setItemListener, and an avatar click opens the user
 * center screen for the item's uid.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsItem;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MyNotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Kept by reference from the caller and only read by position here, so getItemCount requires a
	 * non-null list.
	 */
	private ArrayList<MyNotificationsItem> items;
	
	private Context context;
	
	/**
	 * Maps a position to the holder last bound there; it is filled only in onBindViewHolder.
	 */
	private HashMap<Integer, MyNotificationViewHolder> viewHolders;
	
	private ItemClickListener itemListener;
	
	public MyNotificationsAdapter(Context context, ArrayList<MyNotificationsItem> items)
	{
		this.context = context;
		this.items = items;
		if( viewHolders == null)
		{
			viewHolders = new HashMap<Integer, MyNotificationViewHolder>();
		}
	}
	
	public void setItemListener(ItemClickListener itemListener)
	{
		this.itemListener = itemListener;
	}
	
	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_own_my_notification, viewGroup, false);
		return new MyNotificationViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int index)
	{
		if (items!=null && items.size() > 0)
		{
			final MyNotificationViewHolder vHolder =(MyNotificationViewHolder)viewHolder;
			// Holders are recycled, so one holder can be stored under several positions;
			// getViewHolder returns whichever holder was bound at that position most recently.
			viewHolders.put(index, vHolder);
			MyNotificationsItem item = items.get(index);
			if (item != null)
			{
				long ctime = item.getCtime();
				int type = item.getType();
				int read = item.getRead();
				item.getMid();
				int subtype = item.getSubtype();
				String uid = null;
				String topictitle = null;
				String head;
				String nick;
				String myComment = null;
				String content = null;
				if (item.getContent()!=null)
				{
					nick = item.getContent().getNick();
					head = item.getContent().getHead();
					uid = item.getContent().getUid();
					String openway = item.getContent().getOpenway();
					String contenttype = item.getContent().getContenttype();
					topictitle =  item.getContent().getTopictitle();
					myComment = item.getContent().getMyCommentContent();
					content = item.getContent().getCommentContent();
					vHolder.mTextNotifyUserNickname.setText(TextUtils.isEmpty(nick) ? 
							"网友" : nick);
					// A ctime of 0 shows a fixed just-now label instead of a date; any other value
					// goes through DateUtils.formatTime with two patterns, and an empty result
					// clears the time text.
					if (ctime==0)
					{
						vHolder.mTextNotifyTime.setText("刚刚");
					}
					else
					{
						String time_str = DateUtils.formatTime(ctime, "MM-dd", "yyyy-MM-dd");
						vHolder.mTextNotifyTime.setText(TextUtils.isEmpty(time_str) ? "" : time_str);
					}
					Uri headImageUri = null;
					if (TextUtils.isEmpty(head))
					{
						headImageUri = Uri.parse("res:///2130838082");
					}
					else
					{
						headImageUri = Uri.parse(head);
					}
					ImageRequest requet = ImageRequestBuilder.newBuilderWithSource(headImageUri).setProgressiveRenderingEnabled(true).build();
					AbstractDraweeController controller = Fresco
							.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(requet).build();
					vHolder.mImageNotifyUserAvatar.setController(controller);
					
						// Type 1 ignores subtype and shows only the user's own comment text; every
						// other type picks its wording from subtype below.
						if (type==1)
						{
							if (read==1)
							{
								// buildGraySpan returns null for an empty comment, and
								// TextUtils.isEmpty treats that null as empty, so the view is
								// cleared instead.
								SpannableString span = buildGraySpan(myComment);
								vHolder.mTextNotifyContent.setText(TextUtils.isEmpty(span) ? "" : span);
							}
							else
							{
								vHolder.mTextNotifyContent.setText(TextUtils.isEmpty(myComment) ? "" : myComment);
							}
							// The sub line is hidden here because a recycled holder may still show
							// it from a subtype that made it visible.
							if (vHolder.mTextNotifySubContent.getVisibility()==View.VISIBLE)
							{
								vHolder.mTextNotifySubContent.setVisibility(View.GONE);
							}
						}
						else
						{
							switch (subtype)
							{
							case 1:
								if (read==1)
								{
									SpannableString graySpan = buildGraySpan("赞了你的话题");
									vHolder.mTextNotifyContent.setText(graySpan);
								}
								else
								{
									// setTextColor changes the view's base color, which stays on
									// the holder after recycling; read rows do not reset it and
									// rely on the span to color their text.
									vHolder.mTextNotifyContent.setTextColor(Color.BLACK);
									vHolder.mTextNotifyContent.setText("赞了你的话题");
								}
								vHolder.mTextNotifySubContent.setVisibility(View.VISIBLE);
								vHolder.mTextNotifySubContent.setText("《"+topictitle+"》");
								break;
							case 2:
								if (read==1)
								{
									SpannableString graySpan = buildGraySpan("赞了你的评论");
									vHolder.mTextNotifyContent.setText(graySpan);
								}
								else
								{
									vHolder.mTextNotifyContent.setTextColor(Color.BLACK);
									vHolder.mTextNotifyContent.setText("赞了你的评论");
								}
								vHolder.mTextNotifySubContent.setVisibility(View.VISIBLE);
								vHolder.mTextNotifySubContent.setText("“"+myComment+"”");
								break;
							case 3:
							{
								if (read==1)
								{
									// Read rows get the prefix in the same span color as the
									// content; unread rows get a different span color, so only the
									// prefix marks the unread state while the appended content
									// uses one color either way.
									SpannableString span = buildGraySpan("评论:");
									vHolder.mTextNotifyContent.setText(span);
								}
								else
								{
									SpannableString span = buildHighlightSpan("评论:");
									vHolder.mTextNotifyContent.setText(span);
								}
								SpannableString span = buildGraySpan(content);
								// Appending after setText keeps the prefix span, and flag 33
								// (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) keeps each color on its own
								// text, so content "abc" shows as the prefix followed by "abc" in
								// its own span.
								vHolder.mTextNotifyContent.append(TextUtils.isEmpty(span)?"" : span);
								vHolder.mTextNotifySubContent.setVisibility(View.VISIBLE);
								vHolder.mTextNotifySubContent.setText("《"+topictitle+"》");
								break;
							}
							case 4://Reply
							{
								if (read==1)
								{
									SpannableString span = buildGraySpan("回复:");
									vHolder.mTextNotifyContent.setText(span);
								}
								else
								{
									SpannableString span = buildHighlightSpan("回复:");
									vHolder.mTextNotifyContent.setText(span);
								}
								SpannableString span = buildGraySpan(content);
								vHolder.mTextNotifyContent.append(TextUtils.isEmpty(span)?"" : span);
								vHolder.mTextNotifySubContent.setVisibility(View.VISIBLE);
								// Replies quote the user's own comment on the sub line, while
								// subtype 3 shows the topic title there.
								vHolder.mTextNotifySubContent.setText("“"+myComment+"”");
								break;
							}
							case 5:
									// Subtype 5 renders only for openway "5" with contenttype "7".
									// For any other pair, the content text is cleared and the sub line hidden.
									if ("5".equals(openway) && "7".equals(contenttype))
									{
										if (read==1)
										{
											SpannableString graySpan = buildGraySpan("赞了你的活动");
											vHolder.mTextNotifyContent.setText(graySpan);
										}
										else
										{
											vHolder.mTextNotifyContent.setTextColor(Color.BLACK);
											vHolder.mTextNotifyContent.setText("赞了你的活动");
										}
										vHolder.mTextNotifySubContent.setVisibility(View.VISIBLE);
										vHolder.mTextNotifySubContent.setText("《"+topictitle+"》");
									}
									else
									{
										vHolder.mTextNotifyContent.setText("");
										vHolder.mTextNotifySubContent.setVisibility(View.GONE);
									}
									break;
							case 6:
								
								if (read==1)
								{
									SpannableString span = buildGraySpan(content);
									vHolder.mTextNotifyContent.setText(TextUtils.isEmpty(span) ? "" : span);
								}
								else
								{
									vHolder.mTextNotifyContent.setTextColor(Color.BLACK);
									vHolder.mTextNotifyContent.setText(content);
								}
								if (vHolder.mTextNotifySubContent.getVisibility()==View.VISIBLE)
								{
									vHolder.mTextNotifySubContent.setVisibility(View.GONE);
								}
								break;
							default:
								break;
							}
						}
					// Listeners are attached on every bind so the avatar click captures this
					// item's uid; rows whose item or content is null skip this call.
					bindListeners(vHolder, uid);
				}
			}
		}
	}

	/**
	 * A non-static inner class; ButterKnife.bind in the constructor fills the annotated fields
	 * from the item view through the matching ViewBinder, so they are set before the first bind.
	 */
	public class MyNotificationViewHolder extends RecyclerView.ViewHolder
	{
		@Bind(R.id.linear_mynofication_container)
		LinearLayout mLinearContainer;

		@Bind(R.id.image_notification_user_avatar)
		SimpleDraweeView mImageNotifyUserAvatar;
		
		@Bind(R.id.text_notification_user_nickname)
		TextView mTextNotifyUserNickname;
		
		@Bind(R.id.text_notification_content)
		public TextView mTextNotifyContent;
		
		@Bind(R.id.text_notification_sub_content)
		TextView mTextNotifySubContent;
		
		@Bind(R.id.text_notification_time)
		TextView mTextNotifyTime;
		
		public MyNotificationViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
		
	}
	
	private void bindListeners(final MyNotificationViewHolder holder, final String uid)
	{
		holder.mImageNotifyUserAvatar.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The Intent carries the uid captured at bind time plus a fixed ref value.
				Intent intent = new Intent(context, UserCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("uid", uid);
				bundle.putString("ref", "list_mymessage");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		holder.mLinearContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The position is read at click time, not bind time, so it follows later inserts
				// or moves in the list.
				if (itemListener!=null)
				{
					int position = holder.getLayoutPosition();
					itemListener.onItemClick2(v, position);
				}
			}
		});
		
		holder.mLinearContainer.setOnLongClickListener(new View.OnLongClickListener()
		{
			
			@Override
			public boolean onLongClick(View v)
			{
				if (itemListener!=null)
				{
					int position = holder.getLayoutPosition();
					itemListener.onItemLongClick(v, position);
				}
				// Returning false leaves the long press unconsumed, so the view may still perform
				// its normal click when the touch ends.
				return false;
			}
		});
	}
	
	/**
	 * Both span builders return null for null or empty text, which callers either guard with
	 * TextUtils.isEmpty or pass straight to setText; any other text gets a single foreground color
	 * span over its whole length.
	 */
	private SpannableString buildHighlightSpan(String msg)
	{
		if (TextUtils.isEmpty(msg))
		{
			return null;
		}
		SpannableString span = new SpannableString(msg);
		span.setSpan(new ForegroundColorSpan(0xfffcc700), 0, msg.length(), 33);
		return span;
	}
	
	private SpannableString buildGraySpan(String msg)
	{
		if (TextUtils.isEmpty(msg))
		{
			return null;
		}
		SpannableString span = new SpannableString(msg);
		span.setSpan(new ForegroundColorSpan(0xff999999), 0, msg.length(), 33);
		return span;
	}
	
	/**
	 * Returns null for a position that has never been bound.
	 */
	public MyNotificationViewHolder getViewHolder(int position)
	{
		return viewHolders.get(position);
	}
}
