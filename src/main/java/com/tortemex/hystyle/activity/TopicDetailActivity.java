/*
 * Shows one topic as a list of rows and lets a signed-in user subscribe to its author, praise it,
 * collect it, comment on it and report comments. onCreate reads the launch extras: flag 0 loads
 * the topic by id from the network or from LitePal rows, and flags 1 and 2 bind a parcelled
 * StyleItem or SquareItem directly. bindTopic fills details with the header rows and sets
 * headerCount, the index where comment rows begin; updatePraiseCommentCount rewrites the counts
 * row at headerCount-1. Network work is posted to the main-thread Handler as Runnable objects.
 * Actions that need a stored sid first open LoginActivity for a result, which onActivityResult
 * handles.
 */
package com.tortemex.hystyle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.ReportAdapter;
import com.tortemex.hystyle.adapter.TopicRecyclerViewAdapter;
import com.tortemex.hystyle.adapter.TopicShareAdpter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.listener.OnNetworkActionListener;
import com.tortemex.hystyle.model.Picture;
import com.tortemex.hystyle.model.ReportReason;
import com.tortemex.hystyle.model.ShareData;
import com.tortemex.hystyle.model.SquareItem;
import com.tortemex.hystyle.model.StyleItem;
import com.tortemex.hystyle.model.Topic;
import com.tortemex.hystyle.model.TopicComment;
import com.tortemex.hystyle.model.TopicDetail;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.tracking.ActionRecorder;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.hystyle.util.TimeUtils;
import com.tortemex.videoplayer.util.DisplayUtil;
import com.tortemex.videoplayer.util.PreferenceUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerViewWithoutRefresh;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 帖子详情页面
 */
public class TopicDetailActivity extends BaseActivity implements
		OnItemClickListener, OnNetworkActionListener {

	@Bind(R.id.linear_topic_detail_bottom)
	LinearLayout mLinearBottom;

	@Bind(R.id.relative_fixed_top_container)
	RelativeLayout mRelativeFixedTopContainer;

	@Bind(R.id.view_fixed_top_divider)
	View mViewFixedTopDivider;

	@Bind(R.id.linear_topic_detail_subscribe)
	LinearLayout mLinearSubscribe;

	@Bind(R.id.text_topic_detail_subscribe)
	TextView mTextSubscribe;

	@Bind(R.id.image_detail_user_avatar)
	CircleImageView mImageUserAvatar;

	@Bind(R.id.text_detail_user_nickname)
	TextView mTextUserNickname;

	@Bind(R.id.image_detail_user_sex)
	ImageView mImageUserSex;

	@Bind(R.id.text_detail_user_publish_time)
	TextView mTextUserPublishTime;

	/**
	 * This is the share panel: clickTopRight slides it in, and touching the cover or pressing back
	 * slides it out.
	 */
	@Bind(R.id.layout_topic_share_linearlayout)
	LinearLayout layout_share;
	@Bind(R.id.layout_topic_share_gridview)
	GridView gridview_share;
	@Bind(R.id.layout_topic_report_gridview)
	GridView gridview_report;
	/**
	 * This overlay is shown while the share or report panel is open. Touching it closes whichever
	 * panel is open.
	 */
	@Bind(R.id.layout_cover)
	LinearLayout layout_cover;
	/**
	 * styleItem and squareItem are set only when onCreate receives flag 1 or flag 2.
	 */
	private StyleItem styleItem;
	private SquareItem squareItem;

	@Bind(R.id.imageButton_topic_detail_bottom_comment)
	ImageButton mImageBottomComment;

	@Bind(R.id.imageButton_topic_detail_bottom_favorite)
	ImageButton mImageBottomPraise;

	@Bind(R.id.imageButton_topic_detail_bottom_collect)
	ImageButton mImageBottomFavor;

	@Bind(R.id.listview_report)
	ListView lvReport;
	@Bind(R.id.linearlayout_report)
	LinearLayout llReport;

	@Bind(R.id.linear_nonet_content_container)
	LinearLayout mLinearNoNetContentContainer;

	@Bind(R.id.linear_topic_delete_container)
	LinearLayout mLinearTopicDeleteContainer;

	@Bind(R.id.relative_top_loading_container)
	RelativeLayout mRelativeTopLoadingContainer;

	@Bind(R.id.linear_content_loading_container)
	LinearLayout mLinearContentLoadingContainer;

	@Bind(R.id.image_content_loading)
	GifImageView mGifImageView;

	/**
	 * The pull layout owns the list; onCreate gets the RecyclerView from it through
	 * getPullableView.
	 */
	@Bind(R.id.refresh_topic_detail_gif_recyclerview)
	PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * 主题的加载的动画
	 */
	GifDrawable loadingDrawable;

	/**
	 * The list view of rows, assigned in onCreate after the switch on flag. It is still null if
	 * bindTopic runs from inside that switch.
	 */
	private PullableRecyclerViewWithoutRefresh recyclerView;

	/**
	 * The adapter renders details. It is created in onCreate after the first bind, which is why
	 * code that runs earlier checks it for null before notifying.
	 */
	TopicRecyclerViewAdapter adapter;
	/**
	 * These are the rows shown. The type codes set in this class are: 0 title, 1 text segment, 2
	 * picture, 3 tag, 4 praise and comment counts, and 5 comment.
	 */
	ArrayList<TopicDetail> details;
	/**
	 * The latest page of comments, read by loadMoreComments, appendComments and loadLocalComments.
	 * Fewer than 20 entries is treated as the last page.
	 */
	ArrayList<TopicComment> comments;

	/**
	 * This id is replaced by the extras in onCreate for flags 0, 1 and 2. It is used as the key
	 * for local comment rows and for page records.
	 */
	String topicId = "161";
	/** 作者用户ID **/
	String authorId;
	ShareData shareData;

	/**
	 * A JSON array holding the single author id, for example ["42"]. It is built by bindStyleItem
	 * and bindSquareItem and passed to sendSubscribe.
	 */
	String authorIdArray;

	/** 评论之前的条目数 **/
	int headerCount;

	/**
	 * Maps the adapter position of a picture row to its index in pictureUrls. For example, two
	 * inline pictures placed at rows 2 and 4 give {2→0, 4→1}. onItemClick uses this map to open
	 * the preview at the right image.
	 */
	private HashMap<Integer, Integer> picturePositionMap;
	/**
	 * Holds the resized URL for each picture row, in the same index order as the values in
	 * picturePositionMap.
	 */
	private ArrayList<String> pictureUrls;

	/**
	 * The screen size is cached once in onCreate. getLargeImageUrl uses it to choose the image
	 * size it requests.
	 */
	private int screenWidth;
	private int screenHeight;

	/**
	 * This flag is only logged in bindTopic.
	 */
	private boolean isCommentAdded = false;
	/**
	 * Holds the last comment or reply returned by CommentActivity, kept until addLocalComment has
	 * inserted it.
	 */
	private String replyContent;
	private String replyCreateTime;
	private String replyCommentId = null;

	private String replyUserId = null;
	private String replyNick = null;

	/**
	 * 消息提醒的push来源
	 */
	private int pushType = 0;

	/**
	 * The index of the counts row, which is the last header row. The list scrolls there when
	 * pushType is 2.
	 */
	private int lastPosition = 0;

	String initialCount = "0";

	/**
	 * commentCountText and praiseCountText hold the raw count strings from the bound topic.
	 * onBackPressed logs them but returns the integer counts instead.
	 */
	private String commentCountText = "0";

	private String praiseCountText = "0";

	/** 评论个数 **/
	int commentCount = 0;

	/** 赞个数 **/
	int praiseCount = 0;

	private String unusedText = "每日精选,精彩服饰,日常八卦,你说我说,你问我答,开心生活,穿衣搭配";

	
	String typeFlagOne = "1";
	String typeFlagTwo = "2";
	String typeFlagThree = "3";
	String typeFlagFour = "4";
	
	/**订阅状态 **/
	int followState;
	/**赞状态**/
	int praiseState;
	/**收藏状态 **/
	int favorState;
	/**
	 * When this is nonzero, onItemClick treats a comment that has no tid as the user's own comment
	 * and gives it this id.
	 */
	int pendingTopicId = 0;
	
	/**
	 * Stores the status string of the last bound topic.
	 */
	private String topicStatus = "";

	/**
	 * The source tag read from the extras in onCreate and sent with the page record in onResume.
	 */
	private String ref = "";

	/**
	 * Stays -1 until it is set from the extras or from a StyleItem. The value 2 hides the fixed
	 * top bar in updateFixedTopVisibility.
	 */
	int itemType = -1;
	
	/**
	 * bindTopic disables the favor, comment and praise buttons for a topic with status "0" and
	 * enables them for status "1" or "3".
	 */
	private void setBottomButtonsEnabled(boolean flag){
		mImageBottomFavor.setEnabled(flag);
		mImageBottomComment.setEnabled(flag);
		mImageBottomPraise.setEnabled(flag);
	}

	@OnClick(R.id.linear_nonet_content_container)
	public void noNetReload(View v) {

		// The error panel is hidden first. If the device is still offline it is shown again, so
		// the user can tap it to retry.
		mLinearNoNetContentContainer.setVisibility(View.GONE);

		boolean available2 = NetworkUtils.isNetworkAvailable(context);
		if (available2) {
			mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
			loadingDrawable.start();
			// The request only starts when the network check passes, and the loading panel and
			// animation are shown while it runs.
			requestTopicDetail();
		} else {
			mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Opens the author's profile, with the topic id passed as ref. authorId is set by bindTopic
	 * and is null before a topic has been bound.
	 */
	@OnClick(R.id.image_detail_user_avatar)
	public void userAvatar() {
		Bundle bundle = new Bundle();
		bundle.putString("uid", authorId);
		bundle.putString("ref", topicId);
		openActivity(UserCenterActivity.class, bundle);
	}

	/**
	 * This does the same as userAvatar, but it is reached from the nickname text.
	 */
	@OnClick(R.id.text_detail_user_nickname)
	public void userNickName(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", authorId);
		bundle.putString("ref", topicId);
		openActivity(UserCenterActivity.class, bundle);
	}

	/**
	 * followState 1 means the user already follows the author, so a tap sends code 0 to
	 * unsubscribe; followState 0 sends code 1. Any other followState value does nothing. Without a
	 * stored sid, LoginActivity opens for request 104.
	 */
	@OnClick(R.id.linear_topic_detail_subscribe)
	public void subscribe(View v) {

		String authToken = (String) PreferenceUtils.get(context,
				"user", "sid", "");
		String uId = (String) PreferenceUtils.get(context, "user",
				"uid", "");

		if (!TextUtils.isEmpty(authToken)) {
			boolean available = NetworkUtils.isNetworkAvailable(context);
			if (available) {
				if (1 == followState) {// 取消订阅按钮

					sendSubscribe(authToken, authorIdArray, 0);

				} else if (0 == followState) {// 订阅按钮

					sendSubscribe(authToken, authorIdArray, 1);

				}
			} else {
				// 网络异常
				if (1 == followState) {
					// The recorded key joins the user and author ids with "@". For example, uid
					// "7" and author "42" give "7@42" with value "0".
					ActionRecorder.record(context, "subscribe", uId + "@"
							+ authorId, "0");
					Toast scuToast = Toast.makeText(context, "已取消",
							Toast.LENGTH_SHORT);
					scuToast.setGravity(Gravity.CENTER, 0, 0);
					scuToast.show();
					mTextSubscribe.setText("订阅");
					mLinearSubscribe
							.setBackgroundResource(R.drawable.subscribe_shape);
					followState = 0;
				} else if (0 == followState) {
					ActionRecorder.record(context, "subscribe", uId + "@"
							+ authorId, "1");
					Toast scuToast = Toast.makeText(context, "订阅成功",
							Toast.LENGTH_SHORT);
					scuToast.setGravity(Gravity.CENTER, 0, 0);
					scuToast.show();
					mTextSubscribe.setText("取消");
					mLinearSubscribe
							.setBackgroundResource(R.drawable.subscribe_cancel_shape);
					followState = 1;
				}
			}
		} else {
			// 未登录
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 1);
			// onActivityResult accepts request 104, but it only passes that request on to super;
			// there is no branch of its own for it.
			openActivityForResult(LoginActivity.class, bundle, 104);
		}
	}

	/**
	 * Closes whichever panel is open, hides the cover, and returns the default Activity
	 * onTouchEvent result for the event.
	 */
	@OnTouch(R.id.layout_cover)
	public boolean coverOnClick(View v, MotionEvent event) {
		if (layout_share.getVisibility() == View.VISIBLE) {
			translateQuickOut(layout_share);
		}
		if (llReport.getVisibility() == View.VISIBLE) {
			translateQuickOut(llReport);
			// Removes the reason rows laid out for the last report before the panel is hidden.
			lvReport.removeAllViewsInLayout();
		}
		layout_cover.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}

	@Override
	public void clickTopRight(View v) {
		// Both grids are rebuilt on every tap. The share grid uses shareData in mode 1, and the
		// report grid uses mode 2 with no share data. shareData is null until a topic has been
		// bound.
		super.clickTopRight(v);
		gridview_share.setAdapter(new TopicShareAdpter(this, shareData, 1,
				layout_share, layout_cover));
		TopicShareAdpter adpterReport = new TopicShareAdpter(this,
				null, 2, layout_share, layout_cover);
		// The report grid gets a listener object built with this activity.
		adpterReport.setListener(new gj(this));
		gridview_report.setAdapter(adpterReport);
		// The panel slides in and the cover is shown, so a touch outside the panel closes it.
		translateQuickIn(layout_share);
		layout_cover.setVisibility(View.VISIBLE);

	}

	/**
	 * 底部返回键.
	 * 
	 * @param view
	 *            The view.
	 */
	@OnClick(R.id.imageButton_topic_detail_bottom_back)
	public void bottomBack(View view) {

		// These locals shadow the fields with the same names. String.valueOf of an int is never
		// empty, so the check below passes whenever it is reached.
		String praiseCountText = String.valueOf(praiseCount);
		String commentCountText = String.valueOf(commentCount);

		if (!TextUtils.isEmpty(praiseCountText)
				&& !TextUtils.isEmpty(commentCountText)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The caller's praiseNum extra selects the result code: 0 gives 230 and 1 gives 232.
			// Any other value sets no result before finish.
			int index = getIntent().getExtras().getInt("praiseNum");
			bundle.putString("commentCount", commentCountText);
			bundle.putString("praiseCount", praiseCountText);
			intent.putExtras(bundle);
			if (index == 0) {
				setResult(230, intent);
			} else if (index == 1) {
				setResult(232, intent);
			}
		}

		// finish runs in every case, whether or not a result was set.
		finish();
	}

	/**
	 * 底部收藏按钮.
	 * 
	 * @param v
	 *            The view.
	 */
	@OnClick(R.id.imageButton_topic_detail_bottom_collect)
	public void topicCollect(View v) {

		// An empty sid stored under the "user" preferences means no one is signed in.
		String authToken = (String) PreferenceUtils.get(context,
				"user", "sid", "");

		String userId = (String) PreferenceUtils.get(context, "user",
				"uid", "");
		if (!TextUtils.isEmpty(authToken)) {
			// The topic id is wrapped in a one-element JSON array. For example, "161" becomes
			// ["161"], which is the text sent with the request.
			JSONArray jsonArray = new JSONArray();
			jsonArray.add(topicId);
			Logger.debug("topicFavorite", "========List===tid=" + jsonArray);
			// headerCount stays 0 until bindTopic has built a topic with status "1" or "3". Taps
			// before that do nothing.
			if (0 == headerCount) {
				return;
			}
			boolean available = NetworkUtils.isNetworkAvailable(context);
			if (available) {
				// 网络正常
				if (1 == favorState) {
					// 取消收藏

					sendCollect(authToken, jsonArray.toString(), 0);

				} else if (0 == favorState) {
					// 添加收藏

					sendCollect(authToken, jsonArray.toString(), 1);

				}
			} else {
				// 网络异常
				if (1 == favorState) {

					// When offline, the icon and favorState are flipped locally and the action is
					// recorded under the key "uid@topicId".
					mImageBottomFavor
							.setImageResource(R.drawable.btn_collect_normal);
					favorState = 0;
					ActionRecorder.record(context, "collect", userId + "@"
							+ topicId, "0");
				} else if (0 == favorState) {

					mImageBottomFavor
							.setImageResource(R.drawable.btn_collect_selected);
					favorState = 1;
					ActionRecorder.record(context, "collect", userId + "@"
							+ topicId, "1");
				}
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 2);
			// Request 216 is listed in onActivityResult but has no branch of its own there.
			openActivityForResult(LoginActivity.class, bundle, 216);
		}

	}

	/**
	 * 底部评论按钮.
	 * 
	 * @param v
	 *            The view.
	 */
	@OnClick(R.id.imageButton_topic_detail_bottom_comment)
	public void mIndex(View v) {

		String authToken = (String) PreferenceUtils.get(context,
				"user", "sid", "");
		String nospeak = (String) PreferenceUtils.get(context,
				"user", "nospeak", "");
		if (!TextUtils.isEmpty(authToken)) {
			// A stored nospeak value of "0" blocks commenting with a toast, and the comment screen
			// is not opened.
			if ("0".equals(nospeak)) {
				showToast("你被禁言了");
			} else {

				Logger.debug("topicFavorite", "=========mIndex=" + headerCount);
				if (0 == headerCount) {
					return;
				}
				// CommentActivity's result, code 209 for request 210, is handled in
				// onActivityResult, which passes it to addLocalComment.
				openActivityForResult(CommentActivity.class, null, 210);
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 3);
			// When the login returns result 217 for request 218, onActivityResult passes the sid
			// and uid to handleLoginResult.
			openActivityForResult(LoginActivity.class, bundle, 218);
		}
	}

	/**
	 * 底部点赞按钮.
	 * 
	 * @param v
	 *            The view.
	 */
	@OnClick(R.id.imageButton_topic_detail_bottom_favorite)
	public void topicFavorite(View v) {

		// These values are final because the original code captures them for use after the check;
		// they are read once per tap.
		final String authToken = (String) PreferenceUtils.get(context,
				"user", "sid", "");

		final String userId = (String) PreferenceUtils.get(context,
				"user", "uid", "");
		if (!TextUtils.isEmpty(authToken)) {
			JSONArray jsonArray = new JSONArray();
			jsonArray.add(topicId);
			final String tId = jsonArray.toString();
			Logger.debug("topicFavorite", "========List===tId=" + tId);
			if (0 == headerCount) {
				return;
			}
			boolean available = NetworkUtils.isNetworkAvailable(context);
			if (available) {
				// 网络正常
				if (1 == praiseState) {
					// 取消赞

					sendPraise(authToken, tId, 0);

				} else if (0 == praiseState) {
					// 添加赞

					sendPraise(authToken, tId, 1);

				}
			} else {
				// 网络异常
				if (1 == praiseState) {
					// The decrement is guarded at zero so the offline count never goes negative.
					// updatePraiseCommentCount rewrites the counts row.
					if (praiseCount > 0) {
						praiseCount--;
						updatePraiseCommentCount(String.valueOf(praiseCount),
								String.valueOf(commentCount));
					}
					mImageBottomPraise
							.setImageResource(R.drawable.btn_like_normal);
					praiseState = 0;
					ActionRecorder.record(context, "praise", userId + "@" + topicId,
							"0");
				} else if (0 == praiseState) {
					// For example, praiseCount 3 becomes 4 and the counts row is replaced with "4"
					// and the current comment count.
					praiseCount++;
					Logger.debug("topicFavorite", "========commentdCount===p="
							+ String.valueOf(commentCount));
					updatePraiseCommentCount(String.valueOf(praiseCount),
							String.valueOf(commentCount));
					mImageBottomPraise
							.setImageResource(R.drawable.btn_like_selected);
					praiseState = 1;
					ActionRecorder.record(context, "praise", userId + "@" + topicId,
							"1");
				}
			}
		} else {
			// 未登录
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 4);
			// Request 222 is listed in onActivityResult but has no branch of its own there.
			openActivityForResult(LoginActivity.class, bundle, 222);
		}
	}

	/**
	 * 订阅 或者取消订阅
	 * 
	 * @param authToken
	 * @param authorIdArray
	 * @param code
	 *            1=订阅 0=取消订阅
	 */
	private void sendSubscribe(final String authToken,
			final String authorIdArray, final int code) {
		// new Handler() uses the calling thread's Looper. Called from a click on the main thread,
		// it queues the runnable to run there after the current event finishes.
		Handler handler = new Handler();
		handler.post(new gv(this, authToken, authorIdArray,
				code));
	}

	/**
	 * 赞 或者 取消赞
	 * 
	 * @param authToken
	 * @param tId
	 * @param code
	 *            1=赞 0=取消赞
	 */
	private void sendPraise(final String authToken, final String tId,
			final int code) {
		Handler handler = new Handler();
		// This uses the same posting pattern as sendSubscribe, with the one-element tid array and
		// the praise code.
		handler.post(new gx(this, authToken, tId,
				code));
	}

	/**
	 * 收藏
	 * 
	 * @param authToken
	 * @param tId
	 * @param code
	 *            1=收藏 0=取消收藏
	 */
	private void sendCollect(final String authToken, final String tId,
			final int code) {
		Handler handler = new Handler();
		// This uses the same posting pattern, with the one-element tid array and the collect code.
		handler.post(new gz(this, authToken, tId,
				code));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the title and the top-right more icon; clickTopRight handles taps on that icon.
		setToolbarTitle("话题详情");
		setHomeButtonEnabled(false);
		setTopRightIcon(R.drawable.btn_album_more);
		// The starting state: both loading panels are visible and the offline and deleted panels
		// are hidden, until a bind or a failure changes them.
		mLinearNoNetContentContainer.setVisibility(View.GONE);
		mLinearTopicDeleteContainer.setVisibility(View.GONE);
		mRelativeTopLoadingContainer.setVisibility(View.VISIBLE);
		mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
		try {
			// Loads the small loading GIF from assets and plays it at 1.3x speed in the content
			// loading view.
			loadingDrawable = new GifDrawable(getAssets(), "loading_small.gif");
			loadingDrawable.setSpeed(1.3f);
			mGifImageView.setImageDrawable(loadingDrawable);
		} catch (IOException e) {
		}
		// The lists are created once and then emptied, so this instance starts with no rows, no
		// picture mappings and no URLs.
		if (details == null) {
			details = new ArrayList<>();
		}
		details.clear();
		if (picturePositionMap == null) {
			picturePositionMap = new HashMap<>();
		}
		picturePositionMap.clear();
		if (pictureUrls == null) {
			pictureUrls = new ArrayList<>();
		}
		pictureUrls.clear();

		screenWidth = DisplayUtil.getScreenWidth(this);
		screenHeight = DisplayUtil.getScreenHeight(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			// Bundle.getInt returns 0 when the key is absent, so an intent without a flag takes
			// the load-by-id path.
			int flag = bundle.getInt("flag");
			ref = bundle.getString("ref");
			switch (flag) {
			case 0:
				topicId = bundle.getString("id");
				pushType = bundle.getInt("pushType");
				itemType = bundle.getInt("itemType");
				Logger.debug("---------pushType=" + pushType);
				// When offline, the topic is looked for among the LitePal StyleItem and SquareItem
				// rows.
				boolean available = NetworkUtils.isNetworkAvailable(this.context);
				if (!available) {
					loadTopicFromLocal();
				} else {
					requestTopicDetail();
				}
				break;
			case 1:
				// A parcelled item is bound straight away without a network call. bindTopic is
				// given false, so comments come from the local rows for this topic.
				styleItem = bundle.getParcelable("style");
				topicId = styleItem.getTid();
				bindStyleItem(styleItem);
				break;
			case 2:
				squareItem = bundle.getParcelable("square");
				topicId = squareItem.getTid();
				bindSquareItem(squareItem);
				break;

			}
		}
		// The adapter wraps the same details list that the switch above may already have filled.
		adapter = new TopicRecyclerViewAdapter(this, details);
		try {
			mPullToRefreshLayout.setGifLoadmoreView(new GifDrawable(
					getResources(), R.drawable.loading_more));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The RecyclerView used here is the pullable view inside the pull layout, so load-more
		// gestures on the list reach the pull listener.
		recyclerView = (PullableRecyclerViewWithoutRefresh) mPullToRefreshLayout
				.getPullableView();
		mPullToRefreshLayout.setOnPullListener(new hb(this));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// This covers the case where the header was built synchronously in the switch, while
		// recyclerView was still null inside bindTopic.
		if (pushType == 2 && headerCount > 0) {
			recyclerView.scrollToPosition(lastPosition);
		}
		// Both adapter listeners are set to this activity.
		adapter.setPicListener(this);

		recyclerView.addOnScrollListener(new hd(this));

		adapter.setItemListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("OwnFragment",
				"========requestCode===resultCode=" + requestCode + "--"
						+ resultCode);
		Logger.debug("OwnFragment",
				"========requestCode===resultCode=" + requestCode + "--"
						+ resultCode);
		if ((requestCode == 210 || requestCode == 212 || requestCode == 104
				|| requestCode == 108 || requestCode == 216
				|| requestCode == 218 || requestCode == 222
				|| requestCode == 224 || requestCode == 228)
				&& (resultCode == 209 || resultCode == 211
				|| resultCode == 105 || resultCode == 215
				|| resultCode == 217 || resultCode == 221
				|| resultCode == 109 || resultCode == 223
				|| resultCode == 227)) {

			if (requestCode == 210 && resultCode == 209) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					replyContent = bundle.getString("commentContent");
					replyCreateTime = bundle.getString("createTime");
					// A top-level comment clears any earlier reply target, so addLocalComment
					// stores and sends no recid or reuid.
					replyUserId = null;
					replyCommentId = null;
					replyNick = null;
					Logger.debug("OwnFragment",
							"========requestCode===recid=" + replyCommentId);
					Logger.debug("OwnFragment",
							"========requestCode===reuid=" + replyUserId);
					addLocalComment(replyContent, replyCreateTime, replyCommentId,
							replyUserId, replyNick);
				}
			}
			if (requestCode == 212 && resultCode == 211) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					replyContent = bundle.getString("commentContent");
					replyCreateTime = bundle.getString("createTime");
					replyCommentId = bundle.getString("recid");
					replyUserId = bundle.getString("reuid");
					replyNick = bundle.getString("renick");
					// A missing or empty nickname for the replied-to user is replaced with a fixed
					// default display name.
					if (replyNick == null || "".equals(replyNick)) {
						replyNick = "时尚用户";
					}
					Logger.debug("OwnFragment",
							"========requestCode===recid=" + replyCommentId);
					Logger.debug("OwnFragment",
							"========requestCode===reuid=" + replyUserId);
					Logger.debug("OwnFragment",
							"========requestCode===renick=" + replyNick);
					Logger.debug("OwnFragment",
							"========requestCode===topicId=" + topicId);
					addLocalComment(replyContent, replyCreateTime, replyCommentId,
							replyUserId, replyNick);
				}
			}
			if (requestCode == 218 && resultCode == 217) {

				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String authToken = bundle.getString("sid");
					String uId = bundle.getString("uid");
					// Login data is used only when the sid is non-empty and the uid is not the
					// literal text "null".
					if (!TextUtils.isEmpty(authToken)
							&& !"null".equals(uId)) {
						handleLoginResult(uId, authToken);
					}
					Logger.debug("OwnFragment",
							"========requestCode===sid=***");
					Logger.debug("OwnFragment",
							"========requestCode===uid=" + uId);
				}
			}
			if (requestCode == 224 && resultCode == 223) {

				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String authToken = bundle.getString("sid");
					String uId = bundle.getString("uid");
					if (!TextUtils.isEmpty(authToken)
							&& !"null".equals(uId)) {
						handleLoginResult(uId, authToken);
					}
					Logger.debug("OwnFragment",
							"========requestCode===sid=***");
					Logger.debug("OwnFragment",
							"========requestCode===uid=" + uId);
				}
			}
			Logger.debug("OwnFragment",
					"========requestCode===end=");

			// super.onActivityResult is reached only for accepted code pairs. Other results are
			// just logged in the else branch.
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Logger.debug("OwnFragment",
					"========requestCode===return=");
		}
	}

	private void handleLoginResult(final String uId, final String authToken) {
		// Posts a runnable built with the new uid and sid to the main thread's queue.
		Handler handler = new Handler();
		handler.post(new he(this, uId, authToken));
	}

	private void sendComment(final String content, final String topicId,
			final String recId, final String recUid) {
		Handler handler = new Handler();
		// Posts a runnable built with the comment text, topic id and reply target to the main
		// thread's queue.
		handler.post(new hg(this, content, topicId, recId,
				recUid));
	}

	private void addLocalComment(String content, String createTime,
			String recid, String reuid, String renick) {
		// Builds the comment from the signed-in user's stored nick, sex and head. It inserts the
		// comment at headerCount, the first comment position, so it appears on top, and then sends
		// it.
		TopicComment topicComment = new TopicComment();
		topicComment.setContent(content);
		topicComment.setPraiseNum("0");
		topicComment.setReplyUserId(reuid);
		topicComment.setReplyUserNick(renick);
		String nick = (String) PreferenceUtils.get(context,
				"user", "nick", "");
		String sex = (String) PreferenceUtils.get(context, "user",
				"sex", "");
		String head = (String) PreferenceUtils.get(context, "user",
				"head", "");
		if (nick != null && !"".equals(nick)) {
			topicComment.setNick(nick);
		} else {
			Logger.debug("OwnFragment",
					"onActivityResult==nick=");
			topicComment.setNick("时尚用户");
		}
		// Any sex value other than "F", including an empty one, is stored as "M".
		if (!"F".equals(sex)) {
			topicComment.setSex("M");
		} else {
			topicComment.setSex(sex);
		}
		if (head != null && !"".equals(head)) {
			topicComment.setHead(head);
		} else {
			// When no head is stored, the literal text "R.drawable.img_square_default" is stored
			// as the head value.
			topicComment.setHead("R.drawable.img_square_default");
		}
		if (!StringUtils.isEmpty(createTime)) {
			// A non-numeric createTime makes Long.parseLong throw NumberFormatException. An empty
			// or null value stores 0.
			topicComment.setCreateTime(Long.parseLong(createTime));
		} else {
			topicComment.setCreateTime(0);
		}
		Logger.info("----------->jsoncommentLists=ing===" + topicComment.getContent());

		TopicDetail detail = new TopicDetail();
		detail.setType(5);
		detail.setTopicComment(topicComment);
		// With no header built, the comment is dropped: it is not shown, not counted and not sent.
		if (0 == headerCount) {
			return;
		}
		// For example, with six header rows the new comment goes to index 6, and earlier comments
		// move down by one.
		details.add(headerCount, detail);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The count is bumped and the counts row is rewritten before the server call is posted.
		commentCount++;
		Logger.debug("topicFavorite", "========commentdCount===----p="
				+ String.valueOf(commentCount));
		updatePraiseCommentCount(String.valueOf(praiseCount),
				String.valueOf(commentCount));
		// 发送服务端
		sendComment(content, topicId, recid, reuid);
	}

	private void loadTopicFromLocal() {
		Topic mTopic = new Topic();
		boolean isFound = false;
		List<StyleItem> styleItems = findLocalStyleItems();
		if (styleItems != null && styleItems.size() > 0) {

			// Every StyleItem whose tid equals topicId is bound; the loop does not stop at the
			// first match. SquareItem rows are searched only when no StyleItem matched.
			for (int i = 0; i < styleItems.size(); i++) {
				StyleItem styleItem = styleItems.get(i);
				if (styleItem.getTid().equals(topicId)) {
					bindStyleItem(styleItem);
					isFound = true;
				}
			}
		}

		if (!isFound) {
			List<SquareItem> squareItems = findLocalSquareItems();
			if (squareItems != null && squareItems.size() > 0) {
				for (int i = 0; i < squareItems.size(); i++) {
					SquareItem squareItem = squareItems.get(i);
					if (squareItem.getTid().equals(topicId)) {
						bindSquareItem(squareItem);
						isFound = true;
					}
				}
			}
		}

		// With no local copy, the offline panel is shown in place of the loading panel, and
		// tapping it calls noNetReload.
		if (!isFound) {
			mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
			mLinearContentLoadingContainer.setVisibility(View.GONE);
			loadingDrawable.stop();
		}
	}

	public List<StyleItem> findLocalStyleItems() {
		// findAll loads every row of the table. The caller then filters the rows by tid in memory.
		return DataSupport.findAll(StyleItem.class);
	}

	private List<SquareItem> findLocalSquareItems() {
		return DataSupport.findAll(SquareItem.class);
	}

	private void bindStyleItem(StyleItem styleItem) {
		// Copies the stored item into a Topic so that bindTopic builds the rows for both kinds of
		// item.
		Topic topic = new Topic();
		topic.setTid(styleItem.getTid());
		topic.setTitle(styleItem.getTitle());
		topic.setContent(styleItem.getContent());
		topic.setPictures(styleItem.getPictures());
		topic.setTag(styleItem.getTag());
		topic.setUserId(styleItem.getUserId());
		topic.setPublishTime(styleItem.getPublishTime());
		topic.setStatus(styleItem.getStatus());
		topic.setIsFollow(styleItem.getIsFollow());
		topic.setIsFavor(styleItem.getIsFavor());
		topic.setIsPraise(styleItem.getIsPraise());
		topic.setNick(styleItem.getNick());
		topic.setHead(styleItem.getHead());
		topic.setSmallPic(styleItem.getSmallPic());
		topic.setSharePic(styleItem.getSharePic());
		topic.setFavorCount(styleItem.getFavorCount());
		topic.setPraiseCount(styleItem.getPraiseCount());
		topic.setCommentCount(styleItem.getCommentCount());
		topic.setSex(styleItem.getSex());
		topic.setIsSelf(styleItem.getIsSelf());
		topic.setLevel(styleItem.getLevel());
		topic.setIsTopic(styleItem.getIsTopic());
		topic.setCoverPic(styleItem.getCoverPic());
		topic.setIsCheck(styleItem.getIscheck());
		topic.setChecker(styleItem.getChecker());
		topic.setCheckTime(styleItem.getChecktime());
		topic.setCheckret(styleItem.getCheckret());
		topic.setDeleteBy(styleItem.getDeleteby());
		// itemType is set before bindTopic, so updateFixedTopVisibility sees this item's value.
		// bindSquareItem keeps whatever value the extras gave.
		itemType = styleItem.getItemType();
		
		// Integer.valueOf throws NumberFormatException on a null or non-numeric flag. The accepted
		// values are 0 and 1.
		followState = Integer.valueOf(topic.getIsFollow());
		praiseState = Integer.valueOf(topic.getIsPraise());
		favorState = Integer.valueOf(topic.getIsFavor());

		// For example, userId "42" gives ["42"], the form that sendSubscribe passes on.
		authorIdArray = "[\"" + topic.getUserId() + "\"]";
		bindTopic(topic, false);
		// shareData is built after bindTopic from the same Topic. clickTopRight reads it later.
		shareData = new ShareData();
		shareData.setContent(topic.getContent());
		shareData.setTitle(topic.getTitle());
		shareData.setSharePic(topic.getSharePic());
		shareData.setTopicId(topic.getTid());
		shareData.setTopicUserId(topic.getUserId());

		String pictures = topic.getPictures();
		if (pictures != null && !"".equals(pictures)) {
			// Only the first entry of the pictures array is used, and its url is set through
			// setSinaSharePic when it is non-empty.
			JSONArray jsonArray = JSON.parseArray(pictures);
			if (jsonArray != null && jsonArray.size() > 0) {
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				Picture picture = JSON.parseObject(jsonObject.toJSONString(),
						Picture.class);
				if (!TextUtils.isEmpty(picture.getUrl())) {
					shareData.setSinaSharePic(picture.getUrl());
				}
			}

		}

	}

	private void bindSquareItem(SquareItem squareItem) {
		// Mirrors bindStyleItem, but takes the fields from a SquareItem and leaves itemType
		// unchanged.
		Topic topic = new Topic();
		topic.setTid(squareItem.getTid());
		topic.setTitle(squareItem.getTitle());
		topic.setContent(squareItem.getContent());
		topic.setPictures(squareItem.getPictures());
		topic.setTag(squareItem.getTag());
		topic.setUserId(squareItem.getUserId());
		topic.setPublishTime(squareItem.getPublishTime());
		topic.setStatus(squareItem.getStatus());
		topic.setIsFollow(squareItem.getIsFollow());
		topic.setIsFavor(squareItem.getIsFavor());
		topic.setIsPraise(squareItem.getIsPraise());
		topic.setNick(squareItem.getNick());
		topic.setHead(squareItem.getHead());
		topic.setSmallPic(squareItem.getSmallPic());
		topic.setSharePic(squareItem.getSharePic());
		topic.setFavorCount(squareItem.getFavorCount());
		topic.setPraiseCount(squareItem.getPraiseCount());
		topic.setCommentCount(squareItem.getCommentCount());
		topic.setSex(squareItem.getSex());
		topic.setIsSelf(squareItem.getIsSelf());
		topic.setLevel(squareItem.getLevel());
		topic.setIsTopic(squareItem.getIsTopic());
		topic.setCoverPic(squareItem.getCoverPic());
		topic.setIsCheck(squareItem.getIscheck());
		topic.setChecker(squareItem.getChecker());
		topic.setCheckTime(squareItem.getChecktime());
		topic.setCheckret(squareItem.getCheckret());
		topic.setDeleteBy(squareItem.getDeleteby());

		Logger.info("-----------getSquareData---------mSquareItem.getIsFollow()="
				+ squareItem.getIsFollow());
		Logger.info("-----------getSquareData---------mSquareItem.getIsPraise()="
				+ squareItem.getIsPraise());
		Logger.info("-----------getSquareData---------mSquareItem.getIsFavor()="
				+ squareItem.getIsFavor());

		// As in bindStyleItem, these flags must be "0" or "1" text; other values throw or match no
		// button state.
		followState = Integer.valueOf(topic.getIsFollow());
		praiseState = Integer.valueOf(topic.getIsPraise());
		favorState = Integer.valueOf(topic.getIsFavor());

		// Wraps the author id in a one-element JSON array text, as bindStyleItem does.
		authorIdArray = "[\"" + topic.getUserId() + "\"]";
		bindTopic(topic, false);
		shareData = new ShareData();
		shareData.setSharePic(topic.getSharePic());
		shareData.setTitle(topic.getTitle());
		shareData.setContent(topic.getContent());
		shareData.setTopicId(topic.getTid());
		shareData.setTopicUserId(topic.getUserId());

		String pictures = topic.getPictures();
		if (pictures != null && !"".equals(pictures)) {
			// As in bindStyleItem, only the first picture's url is used for the extra share
			// picture.
			JSONArray jsonArray = JSON.parseArray(pictures);
			if (jsonArray != null && jsonArray.size() > 0) {
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				Picture picture = JSON.parseObject(jsonObject.toJSONString(),
						Picture.class);
				if (!TextUtils.isEmpty(picture.getUrl())) {
					shareData.setSinaSharePic(picture.getUrl());
				}
			}

		}

	}

	private void requestTopicDetail() {
		// Posts a runnable built with this activity to the main thread's queue.
		Handler handler = new Handler();
		handler.post(new hi(this));
	}

	private void requestComments() {
		// Posts a runnable built with this activity to the main thread's queue. bindTopic calls
		// this when it is given true.
		Handler handler = new Handler();
		handler.post(new gk(this));
	}

	private void reloadTopic() {

		// Posts a runnable built with this activity to the main thread's queue. onActionResult
		// calls this for action 4.
		Handler handler = new Handler();
		handler.post(new gm(this));
	}

	final void loadMoreComments() {

		// A page with fewer than 20 comments is taken as the last one. The user sees a toast, and
		// loadmoreFinish(0) ends the pull without a request.
		if (comments.size() < 20) {
			Toast toast = Toast.makeText(TopicDetailActivity.this,
					"没有新的评论了，稍后再试试吧", Toast.LENGTH_SHORT);
			toast.show();
			mPullToRefreshLayout
					.loadmoreFinish(0);
		} else {
			Handler handler = new Handler();
			// A full page posts a runnable built with this activity to the main thread's queue.
			handler.post(new go(this));
		}
	}

	/**
	 * 向下⬇滑动,添加评论数据
	 */
	final void appendComments() {
		Logger.info("----------->jsoncommentLists=topicComment.commentdCount()===" + commentCount);
		Logger.info("----------->jsoncommentLists=topicComment.mTopicComment.size()()===" + comments.size());
		// Positions below headerCount+commentCount replace existing comment rows, and later ones
		// are appended. For example, with headerCount 6, commentCount 3 and 5 comments, indexes 6
		// to 8 are replaced and 9 and 10 are appended. commentCount then becomes 5.
		if (comments != null) {
			for (int i = headerCount; i < comments.size() + headerCount; i++) {
				TopicComment topicComment = comments.get(i - headerCount);
				Logger.info("----jsoncommentLists------->getContent()===-------" + topicComment.getContent());
				TopicDetail detail = new TopicDetail();
				detail.setType(5);
				detail.setTopicComment(topicComment);
				if (i <= commentCount + headerCount
						&& i != commentCount + headerCount) {
					details.remove(i);
					details.add(i, detail);
				} else {
					details.add(detail);
				}
				Logger.info("----------->jsoncommentLists=topicComment.getTopicId()==="+ topicComment.getTopicId());
			}
			commentCount = comments.size();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Keeps a push-opened page at the counts row after the list grows.
		if (pushType == 2) {
			recyclerView.scrollToPosition(lastPosition);
		}
		// The stored rows for the topic are deleted before the new page is saved, so the same
		// comments are not saved twice.
		deleteLocalComments(topicId);
		saveComments(comments);
	}

	private int countImagePlaceholders(String content) {
		// Counts occurrences of the literal inline-image marker "[)#](", the same marker bindTopic
		// splits the content on.
		Pattern pattern = Pattern.compile("\\[\\)\\#\\]\\(");
		Matcher matcher = pattern.matcher(content);
		int i = 0;
		while (matcher.find()) {
			i++;
		}
		Logger.info("----->count=" + i);
		return i;
	}

	private void updateFixedTopVisibility() {
		// itemType 2 hides the fixed top bar, its loading container and the divider. Every other
		// value shows all three.
		if (itemType == 2) {
			mRelativeFixedTopContainer.setVisibility(View.GONE);
			mRelativeTopLoadingContainer.setVisibility(View.GONE);
			mViewFixedTopDivider.setVisibility(View.GONE);
		} else {
			mRelativeFixedTopContainer.setVisibility(View.VISIBLE);
			mRelativeTopLoadingContainer.setVisibility(View.VISIBLE);
			mViewFixedTopDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定话题内容
	 * 
	 * @param topic
	 */
	private void bindTopic(Topic topic, boolean isdbSaved) {
		// authorId is set before the status check, so profile and subscribe actions have it even
		// for a deleted topic.
		authorId = topic.getUserId();
		String status = topic.getStatus();
		topicStatus = status;
		updateFixedTopVisibility();
		String coverPic = topic.getCoverPic();
		String pictures = topic.getPictures();
		String smallPic = topic.getSmallPic();
		// Each image field is parse-checked as a JSON array, and a field that fails is cleared to
		// "" on the Topic. The code below reads getPictures again, so it sees the cleared value.
		try {
			if (!StringUtils.isEmpty(coverPic)){
				JSON.parseArray(coverPic);
			}
		} catch (Exception e) {
			topic.setCoverPic("");
		}
		try {
			if (!StringUtils.isEmpty(pictures)){
				JSON.parseArray(pictures);
			}
		} catch (Exception e) {
			topic.setPictures("");
		}
		try {
			if (!StringUtils.isEmpty(smallPic)){
				JSON.parseArray(smallPic);
			}
		} catch (Exception e) {
			topic.setSmallPic("");
		}
		// Status "0" shows the deleted panel and disables all actions. No rows are built and
		// headerCount stays unchanged. Statuses other than "0", "1" and "3" change nothing here.
		if("0".equals(status)){
			mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
			mLinearContentLoadingContainer.setVisibility(View.GONE);
			loadingDrawable.stop();
			setTopRightEnabled(false);
			setBottomButtonsEnabled(false);
		}else if("1".equals(status)||"3".equals(status)){
			setTopRightEnabled(true);
			setBottomButtonsEnabled(true);
			String uId = (String) PreferenceUtils.get(this.context,
					"user", "uid", "");
			// The subscribe button is hidden on the user's own topic. When no uid is stored, its
			// visibility is left as it was.
			if(!StringUtils.isEmpty(uId)){
				if(uId.equals(authorId)){
					mLinearSubscribe.setVisibility(View.GONE);
				}else{
					mLinearSubscribe.setVisibility(View.VISIBLE);
				}
			}
			if (followState == 0) {
				// 订阅
				mTextSubscribe.setText("订阅");
				mLinearSubscribe
						.setBackgroundResource(R.drawable.subscribe_shape);
			} else if (followState == 1) {
				// 取消订阅
				mTextSubscribe.setText("取消");
				mLinearSubscribe
						.setBackgroundResource(R.drawable.subscribe_cancel_shape);
			}
			if (favorState == 0) {
				// 收藏
				mImageBottomFavor.setImageResource(R.drawable.btn_collect_normal);
			} else if (favorState == 1) {
				// 取消收藏
				mImageBottomFavor
						.setImageResource(R.drawable.btn_collect_selected);
			}

			// 点赞
			if (praiseState == 0) {
				mImageBottomPraise.setImageResource(R.drawable.btn_like_normal);
			} else if (praiseState == 1) {
				mImageBottomPraise
						.setImageResource(R.drawable.btn_like_selected);
			}

			if (!TextUtils.isEmpty(topic.getHead())) {
				Glide.with(context).load(topic.getHead())
						.placeholder(R.drawable.img_square_default).centerCrop()
						.error(R.drawable.img_square_default).into(mImageUserAvatar);
			} else {
				mImageUserAvatar.setImageResource(R.drawable.img_square_default);
			}
			mTextUserNickname.setText(topic.getNick());
			mTextUserPublishTime.setText(TimeUtils.formatTime(topic.getPublishTime()));

			String sex = topic.getSex();
			// A null sex becomes "" before it is compared. Level "-1" shows icon_guan; level "0",
			// the default for an empty level, shows the sex icon, with an empty sex treated as
			// "F". Other levels leave the icon unchanged.
			sex = sex == null ? "" : sex.toUpperCase();
			String authorLevel = topic.getLevel();
			if (TextUtils.isEmpty(authorLevel)) {
				authorLevel = "0";
			}
			if ("-1".equals(authorLevel)) {
				mImageUserSex.setImageResource(R.drawable.icon_guan);
			} else if ("0".equals(authorLevel)) {
				if (TextUtils.isEmpty(sex)) {
					sex = "F";
				}
				if ("F".equals(sex)) {
					mImageUserSex.setImageResource(R.drawable.icon_female);
				} else if ("M".equals(sex)) {
					mImageUserSex.setImageResource(R.drawable.icon_male);
				}
			}
			// The title row is always the first row, at index 0.
			TopicDetail detail = new TopicDetail();
			detail.setType(0);
			detail.setTitle(topic.getTitle());
			details.add(detail);
			int picLength = 0;
			int contentLength = 0;
			int nu = countImagePlaceholders(topic.getContent());
			String content = topic.getContent();
			// A trailing space is added because String.split drops trailing empty parts. For
			// example, "a[)#](b[)#](" splits into "a", "b" and " ", so there are three text rows
			// for two markers.
			content = content.replaceAll("#br#", "");
			content = content + " ";
			String split[] = content.split("\\[\\)\\#\\]\\(");
			JSONArray atlas = JSON.parseArray(topic.getPictures());
			if (atlas != null) {
				picLength = atlas.size();
			}
			contentLength = split.length;
			// Only as many pictures as there are markers are placed inline. Any extra pictures are
			// not added in this branch.
			picLength = Math.min(nu, picLength);
			Logger.info("-----------nu---------picLength=" + picLength);
			Logger.info("-----------nu---------contentLength=" + contentLength);
			if (contentLength >= picLength) {
				for (int i = 0; i < contentLength; i++) {
					TopicDetail detail2 = new TopicDetail();
					detail2.setType(1);
					detail2.setContent(split[i]);

					Logger.info("-----------nu---------split[" + i + "]="
							+ split[i]);
					details.add(detail2);
				}
				picturePositionMap.clear();
				pictureUrls.clear();
				if (picLength > 0) {

					for (int i = 0; i < picLength; i++) {
						JSONObject jsonObject = atlas.getJSONObject(i);
						Picture picture = JSON.parseObject(
								jsonObject.toJSONString(), Picture.class);
						String pic = jsonObject.getString("url");
						TopicDetail detail3 = new TopicDetail();
						detail3.setType(2);
						detail3.setPic(pic);
						detail3.setPicture(picture);
						// Text segment k sits at index k+1. Inserting picture i at (i+1)*2 puts it
						// right after segment i. With three segments, picture 0 goes to index 2
						// and picture 1 to index 4, giving title, s0, p0, s1, p1, s2.
						details.add((i + 1) * 2, detail3);
						picturePositionMap.put((i + 1) * 2, i);

						pictureUrls.add(getLargeImageUrl(picture));
					}


				} else if (picLength == 0) {
					// This branch runs when there are no markers or no pictures. If pictures exist
					// without markers, all of them are appended after the text. For example, 3
					// pictures give rows at the next three indexes.
					int count = atlas == null ? 0 : atlas.size();
					if (count == 0 && nu == 0){

					} else if (count > 0){
						count = count;
					} else if (nu > 0){
						count = nu;
					}
					if (count > 0 && atlas != null && count <= atlas.size()) {
						for (int i = 0; i < count; i++) {
							JSONObject jsonObject = atlas.getJSONObject(i);
							Picture picture = JSON.parseObject(
									jsonObject.toJSONString(), Picture.class);
							String pic = jsonObject.getString("url");
							TopicDetail detail3 = new TopicDetail();
							detail3.setType(2);
							detail3.setPic(pic);
							detail3.setPicture(picture);
							details.add(detail3);
							picturePositionMap.put(details.size() - 1, i);

							pictureUrls.add(getLargeImageUrl(picture));
						}

					}

				}

			}
			// A tag row is added only when the tag is non-blank, and it stores the trimmed text.
			if (topic.getTag() != null && !"".equals(topic.getTag().trim())) {
				TopicDetail detail4 = new TopicDetail();
				detail4.setType(3);
				detail4.setTag(topic.getTag().trim());
				details.add(detail4);

			}

			TopicDetail detail5 = new TopicDetail();
			detail5.setType(4);
			praiseCountText = topic.getPraiseCount();
			commentCountText = topic.getCommentCount();
			// Integer.parseInt throws NumberFormatException on a null or non-numeric count from
			// the topic.
			commentCount = Integer.parseInt(commentCountText);
			praiseCount = Integer.parseInt(praiseCountText);
			detail5.setPraiseCount(praiseCountText);
			detail5.setCommentCount(commentCountText);
			details.add(detail5);
			// headerCount is the index where comments start. lastPosition is the counts row, which
			// is always headerCount-1.
			headerCount = details.size();
			lastPosition = details.size() - 1;
			if (mLinearContentLoadingContainer.getVisibility() == View.VISIBLE) {
				// While the loading panel is still visible, a runnable built with this activity is
				// posted to the main queue after the header rows are in place.
				Handler handler = new Handler();
				handler.post(new gq(this));
			}

			// When true, comments are requested over the network. When false, the locally stored
			// comments for topicId are appended after the header.
			if (isdbSaved) {
				requestComments();
			} else {
				List<TopicComment> localComment = findLocalComments(topicId);
				Logger.info("----------->jsoncommentLists=localComment" + localComment);
				if (localComment != null && localComment.size() > 0) {
					for (int i = 0; i < localComment.size(); i++) {
						TopicComment topicComment = localComment.get(i);
						TopicDetail detailComment = new TopicDetail();
						detailComment.setType(5);
						detailComment.setTopicComment(topicComment);
						details.add(detailComment);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
			// recyclerView is still null when this runs from onCreate's switch. onCreate does its
			// own scroll after creating it.
			if (pushType == 2 && recyclerView != null) {
				recyclerView.scrollToPosition(lastPosition);
			}
			Logger.info("----------->jsoncommentLists=isAddComment==" + isCommentAdded);
		}

	}// bindTopic

	/**
	 * 更新赞数和评论数条目
	 * 
	 * @param praiseCount
	 *            赞个数
	 * @param commentdCount
	 *            评论个数
	 */
	final void updatePraiseCommentCount(String praiseCount,
			String commentdCount) {
		// Replaces the counts row at headerCount-1. Callers return early while headerCount is 0,
		// because index -1 would throw.
		TopicDetail topicDetail = new TopicDetail();
		topicDetail.setType(4);
		topicDetail.setPraiseCount(praiseCount);
		topicDetail.setCommentCount(commentdCount);
		details.remove(headerCount - 1);
		details.add(headerCount - 1, topicDetail);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void loadLocalComments() {
		// Every comment in the page is appended after the current rows, with no replacement as in
		// appendComments. The stored rows for the topic are then replaced.
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++) {
				TopicComment topicComment = comments.get(i);
				Logger.info("----------->topicComment.getContent()===" + topicComment.getContent());
				TopicDetail detail = new TopicDetail();
				detail.setType(5);
				detail.setTopicComment(topicComment);
				details.add(detail);
				Logger.info("----------->jsoncommentLists=topicComment.getTopicId()==="+ topicComment.getTopicId());

			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		deleteLocalComments(topicId);
		saveComments(comments);
	}

	private void saveComments(ArrayList<TopicComment> comments) {
		// LitePal's saveAll writes the whole list of comments in one call.
		DataSupport.saveAll(comments);
	}

	private List<TopicComment> findLocalComments(String topicId) {
		// Loads every stored comment whose topicId column equals the given id.
		return DataSupport.where("topicId = ?", topicId).find(
				TopicComment.class);
	}

	private void deleteLocalComments(String topicId) {
		// Deletes every stored comment for the given topic.
		DataSupport.deleteAll(TopicComment.class, "topicId = ?", topicId);
	}

	private void showReportDialog(final String tid, final String authorId,
			final String nospeak, final String isSelf, final String username,final int pos,final String content) {
		final String authToken = (String) PreferenceUtils.get(context,
				"user", "sid", "");
		// Without a sid the method returns without showing anything; onItemClick opens the login
		// screen instead.
		if (!TextUtils.isEmpty(authToken)) {
			String[] arrays = getResources().getStringArray(
					R.array.comment_click);
			ArrayList<ReportReason> list = new ArrayList<ReportReason>();
			// The user's own comment (isSelf "1") gets every reason in comment_click, and other
			// comments get all but the last. Ids count down from 4, so four entries give ids 4, 3,
			// 2, 1, or 4, 3, 2 for someone else's comment.
			if ("1".equals(isSelf)) {
				for (int i = 0; i < arrays.length; i++) {
					ReportReason reason = new ReportReason();
					reason.setReason(arrays[i]);
					reason.setId(4 - i);
					list.add(reason);
				}
			} else {
				for (int i = 0; i < arrays.length - 1; i++) {
					ReportReason reason = new ReportReason();
					reason.setReason(arrays[i]);
					reason.setId(4 - i);
					list.add(reason);
				}
			}
			ReportAdapter reportAdapter = new ReportAdapter(this, list, llReport,
					layout_cover, typeFlagTwo);
			// The reason listener is built with the comment's tid, author, nospeak flag,
			// ownership, nickname, content, row position and sid.
			reportAdapter.setReasonClickListener(new gr(this, tid, authorId, nospeak, isSelf,username,content,pos,authToken));
			reportAdapter.notifyDataSetChanged();
			lvReport.setAdapter(reportAdapter);
			// The report list slides in and the cover is shown, so a touch outside the list closes
			// it.
			translateQuickIn(llReport);
			layout_cover.setVisibility(View.VISIBLE);
		} 
	}

	@Override
	public void onBackPressed() {
		Logger.debug("======density========commentCount=" + commentCountText);
		Logger.debug("======density========praiseCount=" + praiseCountText);
		
		// This sets the same result as bottomBack, but before checking the panels. If a panel is
		// open, back only closes it, and the result is already set for the later finish.
		String praiseCountText = String.valueOf(praiseCount);
		String commentCountText = String.valueOf(commentCount);

		if (!TextUtils.isEmpty(praiseCountText)
				&& !TextUtils.isEmpty(commentCountText)) {

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			int index = getIntent().getExtras().getInt("praiseNum");
			bundle.putString("commentCount", commentCountText);
			bundle.putString("praiseCount", praiseCountText);
			intent.putExtras(bundle);
			if (index == 0) {
				setResult(230, intent);
			} else if (index == 1) {
				setResult(232, intent);
			}
		}

		// The share panel is closed before the report panel. super.onBackPressed is reached only
		// when neither panel is open.
		if (layout_share.getVisibility() == View.VISIBLE) {
			translateQuickOut(layout_share);
			layout_cover.setVisibility(View.GONE);
		} else if (llReport.getVisibility() == View.VISIBLE) {
			translateQuickOut(llReport);
			layout_cover.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public int getLayoutId() {
		// BaseActivity inflates this layout, which holds every id that the binder looks up.
		return R.layout.activity_topic_detail;
	}

	@Override
	public void onItemClick(View v, int position) {
		String authToken = (String) PreferenceUtils.get(context,
				"user", "sid", "");

		String userId = (String) PreferenceUtils.get(context, "user",
				"uid", "");

		String nospeak = (String) PreferenceUtils.get(context,
				"user", "nospeak", "");
		// position indexes details directly, so the adapter must report positions in the same
		// order as the list.
		TopicDetail detail = details.get(position);
		int type = detail.getType();
		if (type == 5) {
			// 评论
			TopicComment topicComment = detail.getTopicComment();
			String tid = topicComment.getTid();
			String authorId = topicComment.getUserId(); 
			String username = topicComment.getNick();
			String isSelf = topicComment.getIsSelf();
			String content = topicComment.getContent();
			Logger.info("----------->jsoncommentLists==onItemClick===isSelf===="+ isSelf);
			Logger.info("----------->jsoncommentLists==onItemClick===tid====" + tid);
			Logger.info("----------->jsoncommentLists==onItemClick=======");
			Logger.info("----------->jsoncommentLists==onItemClick===renick====" +username);
			Logger.info("----------->jsoncommentLists==onItemClick==");
			Bundle bundle = new Bundle();
			// A comment with a tid opens the report dialog when the user is signed in, or the
			// login screen with request 224 when not. A comment without a tid is reported only
			// when pendingTopicId is nonzero, and it is then marked as the user's own.
			if (tid != null) {
				if (!TextUtils.isEmpty(authToken)) {
					showReportDialog(tid, authorId, nospeak, isSelf,username,position,content);
				} else {
					// 未登录
					bundle.putInt("flag", 6);
					openActivityForResult(LoginActivity.class, bundle, 224);
				}
			} else {
				if (pendingTopicId != 0) {
					tid = String.valueOf(pendingTopicId);
					topicComment.setTid(tid);
					isSelf = "1";
					topicComment.setIsSelf(isSelf);
					authorId = userId;
					showReportDialog(tid, authorId, nospeak, isSelf,username,position,content);
				}
			}
		} else if (type == 2) {
			//浏览大图
			int index = picturePositionMap.get(position);
			String picture = pictureUrls.get(index);
			Logger.info("----------->pic==onItemClick==pos=" + index);
			Logger.info("----------->pic==onItemClick==pic=" + picture);
			
			Bundle b = new Bundle();
			
			b.putInt("pos", index);
			b.putStringArrayList("picture", pictureUrls);
			openActivity(ImagePreviewActivity.class, b);
		}
	}

	private String getLargeImageUrl(Picture picture) {
		// The lookbehind captures the first path segment after a fixed image-host prefix, which is
		// the part the size string replaces. A URL without that prefix comes back unchanged.
		Pattern pattern = Pattern.compile("(?<=http://d.ifengimg.com/)[^/]+");
		String pic = picture.getUrl();
		Matcher matcher = pattern.matcher(pic);

		// When the width or height is missing, the original URL is returned, because the scaling
		// below needs both.
		if (StringUtils.isEmpty(picture.getW()) || StringUtils.isEmpty(picture.getH())) {
			return pic;
		}

		int height = Integer.valueOf(picture.getH());
		int width = Integer.valueOf(picture.getW());
		// numH is the image height scaled to the screen width, and numW is the width scaled to the
		// screen height.
		int numH = (screenWidth * height) / width;

		int numW = (width * screenHeight) / height;

		// For example, on a 1080x1920 screen an image 2000 wide and 1000 high gives numH 540 and
		// numW 3840, so the URL asks for w1080_h540_q70.
		if (numW >= screenWidth && numH < screenHeight) {
			String str = "";
			if (matcher.find()) {
				str = matcher.group();
				Logger.debug("", str);
				String url = String.format("w%s_h%s_q70", screenWidth, numH);
				pic = pic.replaceAll(str, url);
			}
		} else if (numW < screenWidth && numH >= screenHeight) {
			String str = "";
			if (matcher.find()) {
				str = matcher.group();
				Logger.debug("", str);
				String url = String.format("w%s_h%s_q70", numW, screenHeight);
				pic = pic.replaceAll(str, url);
			}
		} else {
			String str = "";
			if (matcher.find()) {
				str = matcher.group();
				Logger.debug("", str);
				String url = String.format("w%s_h%s_q70", screenWidth,
						screenHeight);
				pic = pic.replaceAll(str, url);
			}
		}

		Logger.info("----------->pic==onItemClick==getLargeImageUrl=" + pic);
		return pic;
	}

	@Override
	public void onActionResult(int action, int result) {
		// Only action 4 is handled. It reloads the topic when online and shows a no-network toast
		// otherwise; the result argument is not read.
		switch (action) {
		case 4:
			boolean available2 = NetworkUtils.isNetworkAvailable(context);
			if (available2) {
				reloadTopic();
			} else {
				Toast.makeText(this, R.string.without_network,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
    @Override
    public void onResume() {
        super.onResume();
        
        // When App.skipPageRecord is set, this resume is not recorded and the flag is cleared, so the next
        // resume is recorded.
        if (App.skipPageRecord) {
        	App.skipPageRecord = false;
        } else { 
        	// The page record uses the topic id as the page id and the type "article", together
        	// with the ref taken from the launch extras.
        	PageRecord record = new PageRecord();
        	record.setPageId("" + topicId);
            record.setType("article");
            record.setRef(ref);
            new PageRecorder(this).record(record);
        }
    }

}
