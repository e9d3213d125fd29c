/*
 * Shows one user's profile page with a pull-to-refresh list of that user's topics, plus overlays
 * for loading, no network and an empty list. onCreate reads the uid from the intent extras, sets
 * up the GIF animations and the list with its adapter over topics. It then either posts a load
 * through refreshData and loadTopics or shows the no-network overlay, and the two reload handlers
 * make the same choice when tapped. rightSubscribe toggles the subscription using subscribeState.
 * The app bar offset listener, active only between onResume and onPause, blocks pull-down while
 * the toolbar is collapsed.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.UserCenterAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.MyTopic;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.stat.ActionRecorder;
import com.tortemex.hystyle.stat.PageRecorder;
import com.tortemex.hystyle.utils.LegacyReporter;
import com.tortemex.hystyle.utils.NetworkUtils;
import com.tortemex.hystyle.view.DividerDecoration;
import com.tortemex.videoplayer.utils.PreferenceUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 个人中心界面
 */
public class UserCenterActivity extends BaseActivity implements OnItemClickListener, AppBarLayout.OnOffsetChangedListener {

	@Bind(R.id.circleimageview_user_center_avatar)
	CircleImageView mCircleImageViewAvatar;
	@Bind(R.id.text_user_center_nick)
	TextView mTextNickName;
	@Bind(R.id.image_user_center_sex)
	ImageView mImageSex;
	@Bind(R.id.image_user_center_constellation)
	ImageView mImageConstellation;
	@Bind(R.id.text_user_center_constellation)
	TextView mTextConstellation;
	@Bind(R.id.image_user_center_location)
	ImageView mImageLocation;
	@Bind(R.id.text_user_center_location)
	TextView mTextLocation;
	@Bind(R.id.frame_user_center_top_container)
	FrameLayout mFrameUserCenterTopContainer;
	@Bind(R.id.pullToRefreshLayout)
	PullToRefreshLayout mPullToRefreshLayout;
	@Bind(R.id.appBarLayout_user_center)
	AppBarLayout mAppBarLayout;
	@Bind(R.id.relative_top_loading_container)
	RelativeLayout mRelativeTopLoadingContainer;
	@Bind(R.id.linear_content_loading_container)
	LinearLayout mLinearContentLoadingContainer;
	@Bind(R.id.image_content_loading)
	GifImageView mGifImageContentLoading;
	@Bind(R.id.linear_nonet_content_container)
	LinearLayout mLinearNoNetContentContainer;
	@Bind(R.id.linear_mytopic_empty)
	LinearLayout mLinearMyTopicEmpty;

	PullableRecyclerView recyclerView;
	GifDrawable loadingDrawable;
	ArrayList<MyTopic> topics;
	UserCenterAdapter adapter;
	/**
	 * Built in onCreate from uid as a one-element JSON array, so uid 42 gives ["42"], and passed
	 * to changeSubscription; it stays null when no uid arrives.
	 */
	private String uidJsonArray;
	int pageIndex = 0;
	String uid;
	/**
	 * Sent as the count argument of every topic request made by loadTopics.
	 */
	String countText = "0";
	/**
	 * Passed unchanged to the avatar preview under the key "avatar".
	 */
	String avatarUrl = "";
	/**
	 * 订阅状态，默认为未订阅
	 * 0：未订阅
	 * 1：已订阅
	 */
	int subscribeState;
	/**
	 * Page source that onResume reports with each page record.
	 */
	private String ref = "";

	@OnClick(R.id.circleimageview_user_center_avatar)
	public void avatarPreview(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("avatar", avatarUrl);
		openActivity(AvatarPreviewActivity.class, bundle);
	}

	@Override
	public void rightSubscribe(View view) {
		super.rightSubscribe(view);
		// An empty sid means no stored login, so the else branch sends the user to the login
		// screen instead.
		String sid = (String) PreferenceUtils.get(UserCenterActivity.this, "user", "sid", "");
		String localUid = (String) PreferenceUtils.get(UserCenterActivity.this, "user", "uid", "");
		if (!TextUtils.isEmpty(sid)) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				// Online, the request asks for the opposite of the current state; this method does
				// not change subscribeState on this path.
				if (subscribeState == 1) {
					changeSubscription(sid, uidJsonArray, 0);
				} else if (subscribeState == 0) {
					changeSubscription(sid, uidJsonArray, 1);
				}
			} else {
				// Offline, the change is recorded locally under the key localUid@uid, such as
				// 7@42, with the new state as the value, and the button and subscribeState flip at
				// once. A state other than 0 or 1 does nothing.
				if (subscribeState == 1) {
					ActionRecorder.record(context, "subscribe", localUid + "@" + uid, "0");
					Toast.makeText(context, "已取消", Toast.LENGTH_SHORT).show();
					showSubscribe();
					subscribeState = 0;
				} else if (subscribeState == 0) {
					ActionRecorder.record(context, "subscribe", localUid + "@" + uid, "1");
					Toast.makeText(context, "订阅成功", Toast.LENGTH_SHORT).show();
					hideSubscribe();
					subscribeState = 1;
				}
			}
		} else {
			Bundle bundle = new Bundle();
			// Request code 104 identifies the login result when it returns to this activity.
			bundle.putInt("flag", 1);
			openActivityForResult(LoginActivity.class, bundle, 104);
		}
	}

	@OnClick(R.id.relative_top_loading_container)
	public void reload(View view) {
		// Taps only act while the no-network overlay is showing; otherwise the click is ignored.
		if (mLinearNoNetContentContainer.getVisibility() == View.VISIBLE) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				mLinearNoNetContentContainer.setVisibility(View.GONE);
				mLinearMyTopicEmpty.setVisibility(View.GONE);
				mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
				loadingDrawable.start();
				this.refreshData();
			} else {
				mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
				mLinearContentLoadingContainer.setVisibility(View.GONE);
				loadingDrawable.stop();
			}
		}
	}

	@OnClick(R.id.linear_nonet_content_container)
	public void noNetReload() {
		// With the network back, the no-network and empty overlays hide and the loading animation
		// runs while the load is posted; with no network, the no-network overlay stays up.
		if (NetworkUtils.isNetworkAvailable(context)) {
			mLinearNoNetContentContainer.setVisibility(View.GONE);
			mLinearMyTopicEmpty.setVisibility(View.GONE);
			mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
			loadingDrawable.start();
			this.refreshData();
		} else {
			mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
			mLinearContentLoadingContainer.setVisibility(View.GONE);
			loadingDrawable.stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle("个人主页");
		setHomeButtonEnabled(true);

		// The page starts in the loading state until the first load or the network check below
		// changes it.
		mLinearNoNetContentContainer.setVisibility(View.GONE);
		mLinearMyTopicEmpty.setVisibility(View.GONE);
		mLinearContentLoadingContainer.setVisibility(View.VISIBLE);

		mFrameUserCenterTopContainer.setBackgroundColor(getResources().getColor(R.color.default_top_bg));
		try {
			// The small loading GIF comes from the assets folder, while the pull-refresh and
			// load-more GIFs come from drawable resources.
			loadingDrawable = new GifDrawable(getAssets(), "loading_small.gif");
			loadingDrawable.setSpeed(1.3f);
			mGifImageContentLoading.setImageDrawable(loadingDrawable);

			GifDrawable refreshView = new GifDrawable(getResources(), R.drawable.style_refresh);
			refreshView.setSpeed(1.5f);
			mPullToRefreshLayout.setGifRefreshView(refreshView);
			GifDrawable loadMoreView = new GifDrawable(getResources(), R.drawable.loading_more);
			mPullToRefreshLayout.setGifLoadmoreView(loadMoreView);
		} catch (IOException e) {

		}
		recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
		Bundle extra = getIntent().getExtras();
		if (null != extra) {
			uid = extra.getString("uid");
			ref = extra.getString("ref");
			// The JSON array is only built for a non-empty uid.
			if (!TextUtils.isEmpty(uid)) {
				uidJsonArray = "[\"" + uid + "\"]";
			}
		}
		if (topics == null) {
			topics = new ArrayList<>();
		}
		// This same list object goes to the adapter, and onItemClick later reads it by the clicked
		// position.
		topics.clear();
		adapter = new UserCenterAdapter(this, topics);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UserCenterActivity.this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.addItemDecoration(new DividerDecoration(UserCenterActivity.this, R.drawable.item_divider));
		recyclerView.setAdapter(adapter);

		// 加载用户动态
		if (NetworkUtils.isNetworkAvailable(UserCenterActivity.this.context)) {
			// refreshData only posts the load, so the load runs after onCreate returns and after
			// the pull and item listeners below are set.
			this.refreshData();
		} else {
			mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
			mLinearContentLoadingContainer.setVisibility(View.GONE);
			loadingDrawable.stop();
		}
		mPullToRefreshLayout.setOnPullListener(new PullListener(this));
		adapter.setListener(this);
	}

	private void changeSubscription(String sid, String uid, int subscribe) {
		// Posting through a new Handler runs the change later on the calling thread's looper
		// rather than inside the click.
		new Handler().post(new ChangeSubscriptionRunnable(this, sid, uid, subscribe));
	}

	final void refreshData() {
		// The sid is read at call time, so a login made after onCreate is used.
		String sid = (String) PreferenceUtils.get(UserCenterActivity.this, "user", "sid", "");
		new Handler().post(new LoadTopicsRunnable(this, sid));
	}

	final void loadTopics() {
		// The results go to TopicsCallback, which holds this activity.
		LegacyReporter.getUserTopics(UserCenterActivity.this, uid, countText, new TopicsCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAppBarLayout.addOnOffsetChangedListener(this);
		// The flag skips exactly one page record and is reset, so the next resume records again.
		if (App.skipNextPageRecord) {
			App.skipNextPageRecord = false;
		} else {
			PageRecord pageRecord = new PageRecord();
			pageRecord.setPageId("list_personalspace");
			pageRecord.setType("list");
			pageRecord.setRef(ref);
			PageRecorder pageRecorder = new PageRecorder(this);
			pageRecorder.record(pageRecord);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the listener here pairs with onResume, so offsets are not handled while the
		// activity is paused.
		mAppBarLayout.removeOnOffsetChangedListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_center;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (null != mToolBar) {
			// verticalOffset is 0 when the bar is expanded and grows negative as it collapses. For
			// example, a toolbar height of 168 with minimum 56 and offset -120 gives 48, which is
			// below 56, so pull-down is off; offset -100 gives 68 and turns pull-down back on.
			if (mToolBar.getHeight() + verticalOffset < ViewCompat.getMinimumHeight(mToolBar)) {
				recyclerView.setIsCanPullDown(false);
			} else {
				recyclerView.setIsCanPullDown(true);
			}
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// position indexes topics directly and opens that topic's detail, with list_personalspace
		// as its ref.
		MyTopic topic = topics.get(position);
		Bundle ext = new Bundle();
		ext.putInt("flag", 0);
		ext.putString("id", topic.getTid());
		ext.putString("ref", "list_personalspace");
		openActivity(TopicDetailActivity.class, ext);
	}
}
