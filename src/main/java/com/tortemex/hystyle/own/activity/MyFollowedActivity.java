/*
 * Shows the list of users returned by getUserFansList for the stored uid, with pull-to-refresh,
 * paged load-more, and separate loading, no-network and empty panels, and lets each row follow or
 * unfollow that user. onCreate only wires views and listeners. Data arrives through loadFollowed,
 * which replaces the list from the start, and loadMoreFollowed, which appends the page after
 * lastTid. loadFollowed is called from onResume, refresh, the no-network retry and a login result.
 * Both loaders go through requestFollowed and share items, adapter, lastTid and subscription with
 * reportFollow, and their response callbacks run on the main thread and do nothing once isActive
 * is false.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.adapter.MyFollowedAdapter;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.myfollowed.MyFollowedItem;
import com.tortemex.hystyle.own.model.myfollowed.MyFollowedObject;
import com.tortemex.hystyle.own.model.subscribe.FollowData;
import com.tortemex.hystyle.own.model.subscribe.FollowObject;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

public class MyFollowedActivity extends BaseStyleActivity implements
		ItemClickListener, ItemActionListener{
	@Bind(R.id.pullToRefreshLayout_my_followed)
	PullToRefreshLayout mPullToRefreshLayout;
	@Bind(R.id.linear_nonet_content_container)
	LinearLayout mLinearNotNetContaienr;
	@Bind(R.id.text_nonet_content)
	TextView mTextNotNetContaienr;
	@Bind(R.id.linear_content_loading_container)
	LinearLayout mLinearLoadingContainer;
	@Bind(R.id.image_content_loading)
	SimpleDraweeView mSimpleDraweeViewLoading;
	@Bind(R.id.linear_mytopic_empty)
	LinearLayout mLinearEmpty;
	@Bind(R.id.text_layout_content_empty)
	TextView mTextNotContentEmpty;
	/**
	 * Taken from the pull layout in onCreate; it is the list that shows the adapter.
	 */
	PullableRecyclerView recyclerView;

	private Context context = this;

	/**
	 * The same list object is handed to each adapter, so callbacks mutate it in place and then
	 * notify the adapter.
	 */
	private ArrayList<MyFollowedItem> items;
	private MyFollowedAdapter adapter;
	private Subscriber<MyFollowedObject> subscriber;
	private OwnApi followService;
	/**
	 * Only the most recent request is held here; onDestroy cancels it if it is still running.
	 */
	private Subscription subscription;
	private DraweeController controller;
	/**
	 * Advanced once per non-empty load-more page.
	 */
	private int pageIndex = 1;
	/**
	 * Paging cursor: the tid of the last item currently shown, sent as lastId by loadMoreFollowed;
	 * pull-to-refresh resets it to "0".
	 */
	private String lastTid = "0";
	/**
	 * Keeps a second unfollow confirmation from opening while one is already on screen.
	 */
	private boolean dialogShowing = false;
	/**
	 * Passed to AdManager.reportExposure before being set, so the first pull of either kind
	 * reports false and every later pull reports true.
	 */
	private boolean refreshed = false;

	/**
	 * Retry handler for the no-network panel, wired by the binder. With a connection it swaps that
	 * panel for the loading panel, restarts the loading animation and reloads from the first page;
	 * otherwise it just shows the panel again.
	 */
	@OnClick(R.id.linear_nonet_content_container)
	public void noNetReload() {
		if(NetworkUtils.isNetworkAvailable(context)){
			mLinearNotNetContaienr.setVisibility(View.GONE);
			mLinearLoadingContainer.setVisibility(View.VISIBLE);
			if (controller != null) {
				Animatable animatable = controller.getAnimatable();
				if (animatable != null) {
					animatable.start();
				}
			}
			loadFollowed();
		}else{
			showNoNetwork();
		}
	}

	/**
	 * Shows the no-network panel in place of the loading panel, then stops the loading animation
	 * one second later.
	 */
	private void showNoNetwork() {
		mLinearNotNetContaienr.setVisibility(View.VISIBLE);
		if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
			mLinearLoadingContainer.setVisibility(View.GONE);
		}
		// The stop is posted 1000 ms ahead on a Handler of the calling thread and checks
		// isRunning, so an animation that has already stopped is left alone.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 加载中动画停止
				if (controller != null) {
					Animatable animatable = controller.getAnimatable();
					if (animatable != null && animatable.isRunning()) {
						animatable.stop();
					}
				}
			}
		}, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMiddleTitle("我的粉丝");
		setHomeAsUpEnabled(true);
		// items and followService are only created when absent, and the list is emptied so the
		// first load starts from nothing.
		if (items == null) {
			items = new ArrayList<MyFollowedItem>();
		}
		items.clear();
		if (followService == null) {
			followService = ApiClient.createService(OwnApi.class);
		}

		// AdManager supplies the pull header and load-more footer content, each either a
		// GifDrawable or a plain View according to isGif, and objView is cast to match before
		// being handed to the layout.
		AdBackModle adbm = AdManager.buildRefreshBackground(this);
		AdBackModle adbmload = AdManager.buildLoadingBackground(this);
		if(adbm.isGif){
			mPullToRefreshLayout.setGifRefreshView((GifDrawable)adbm.objView);
		}else{
			mPullToRefreshLayout.setCustomRefreshView((View)adbm.objView);
		}
		if(adbmload.isGif){
			mPullToRefreshLayout.setGifLoadmoreView((GifDrawable)adbmload.objView);
		}else{
			mPullToRefreshLayout.setCustomLoadmoreView((View)adbmload.objView);
		}
		
		// PullableRecyclerView
		recyclerView = (PullableRecyclerView) mPullToRefreshLayout
				.getPullableView();
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		// Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
		recyclerView.setHasFixedSize(true);

		// The loading panel is shown at once, and its GIF, read from the app assets, plays
		// automatically as soon as the controller is attached.
		mLinearLoadingContainer.setVisibility(View.VISIBLE);
		// 先迅速加载loading
		controller =
                Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                        .setUri(Uri.parse("asset:///loading_small.gif")).build();
		mSimpleDraweeViewLoading.setController(controller);

		mPullToRefreshLayout
				.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						// Refresh clears lastTid and reloads the first page; without a connection
						// it closes the pull header at once with result 0 and shows a toast,
						// keeping the current list.
						if (isActive) {
							if(NetworkUtils.isNetworkAvailable(context)){
								lastTid = "0";
								loadFollowed();
							}else{
								mPullToRefreshLayout.refreshFinish(0);
								showToast(getString(R.string.without_network));
							}
							AdManager.reportExposure(refreshed);
							refreshed = true;
						}
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						// Load-more requests the page after lastTid; without a connection the
						// footer is closed with result 0.
						if (isActive) {
							if (NetworkUtils.isNetworkAvailable(context)) {
								loadMoreFollowed();
							} else {
								mPullToRefreshLayout.loadmoreFinish(0);
								showToast(getString(R.string.without_network));
							}
							AdManager.reportExposure(refreshed);
							refreshed = true;
						}
					}
				});
	}

	/**
	 * Loads the first page and replaces the whole list with it; a new subscriber is built on each
	 * call and stored in subscriber.
	 */
	private void loadFollowed() {
		subscriber = new Subscriber<MyFollowedObject>() {
			@Override
			public void onNext(MyFollowedObject myFollowedObject) {
				if (isActive) {
					// Code "2001" skips the data and calls attachContext; only "0" and "2001"
					// reach this point because of the filter in requestFollowed.
					if ("2001".equals(myFollowedObject.getC().toString())) {
						attachContext(context);
					} else {
						ArrayList<MyFollowedItem> newDatas = myFollowedObject
								.getD();
						if (newDatas != null && newDatas.size() > 0) {
							mLinearEmpty.setVisibility(View.GONE);
							items.clear();
							items.addAll(newDatas);
							// A fresh adapter is built and set on every non-empty first page, so
							// all rows are rebound from scratch.
							adapter = new MyFollowedAdapter(context, items);
							adapter.setItemClickListener(MyFollowedActivity.this);
							adapter.setFollowClickListener(MyFollowedActivity.this);
							adapter.notifyDataSetChanged();
							recyclerView.setAdapter(adapter);
							// Example: a page whose last item has tid "57" leaves lastTid = "57",
							// and the next load-more sends "57" as lastId.
							lastTid = items.get(items.size() - 1).getTid();
						}else{
							// An empty page empties the list, refreshes any adapter already set,
							// and shows the empty panel.
							items.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							mLinearEmpty.setVisibility(View.VISIBLE);
							mTextNotContentEmpty.setText("不要错过\n关注个好友试试");
						}
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				if (isActive) {
					// The toast is chosen by matching exception class names in the text of e; any
					// error still shows the no-network panel and closes the pull header.
					if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
							|| e.toString().contains("UnknownHostException")) {
						showToast("网络超时，先看看其他的吧。");
					}
					showNoNetwork();
					mPullToRefreshLayout.refreshFinish(0);
					e.printStackTrace();
					Logger.debug("see", "====user===============---==onError==" + e);
				}
			}

			@Override
			public void onCompleted() {
				// onCompleted also runs when the filter dropped the response, so the loading panel
				// is hidden and the header closed even though the list is unchanged.
				if(isActive){
					if (mLinearLoadingContainer != null && mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
						mLinearLoadingContainer.setVisibility(View.GONE);
					}
					mPullToRefreshLayout.refreshFinish(0);
				}
			}
		};
		// The first page is always requested with "0", whatever lastTid holds.
		String lasttopicId = "0";
		requestFollowed(subscriber, lasttopicId);
	}

	/**
	 * Runs getUserFansList for the uid stored in the "user" preferences (empty string if none) on
	 * the io scheduler and delivers on the main thread. Responses whose code is neither "0" nor
	 * "2001" are filtered out, so the subscriber sees only onCompleted for them.
	 */
	private void requestFollowed(Subscriber<MyFollowedObject> sub, String lastId) {
		if (followService == null) {
			followService = ApiClient.createService(OwnApi.class);
		}
		String uid = (String) PreferenceUtils.getValue(
				context, "user", "uid", "");
		subscription = followService
				.getUserFansList(uid, "0", lastId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<MyFollowedObject, Boolean>() {
					@Override
					public Boolean call(MyFollowedObject myFollowedObject) {
						return "0".equals(myFollowedObject.getC().toString()) 
								|| "2001".equals(myFollowedObject.getC().toString());
					}
				}).subscribe(sub);
	}

	/**
	 * Appends to the current list and reuses the adapter that was set up by loadFollowed, or sets
	 * one up if none exists yet.
	 */
	private void loadMoreFollowed() {
		subscriber = new Subscriber<MyFollowedObject>() {
			@Override
			public void onNext(MyFollowedObject myFollowedObject) {
				if(isActive){
					if ("2001".equals(myFollowedObject.getC().toString())) {
						attachContext(context);
					} else {
						ArrayList<MyFollowedItem> newDatas = myFollowedObject.getD();
						// An empty page leaves the list and the cursor unchanged and only shows
						// the no-more-content toast.
						if (newDatas != null && newDatas.size() > 0) {
							items.addAll(newDatas);
							if (adapter == null) {
								mLinearEmpty.setVisibility(View.GONE);
								adapter = new MyFollowedAdapter(context, items);
								adapter.setItemClickListener(MyFollowedActivity.this);
								adapter.setFollowClickListener(MyFollowedActivity.this);
								recyclerView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
							// The cursor moves to the tid of the new last item, so the next
							// load-more continues after this page.
							lastTid = items.get(items.size() - 1).getTid();
							pageIndex++;
							Logger.debug("see",
									"===================---==onNext=p=" + pageIndex);
						} else {
							showToast(getString(R.string.no_more_content));
						}
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				if (isActive) {
					if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
							|| e.toString().contains("UnknownHostException")) {
						showToast("网络超时，先看看其他的吧。");
					}
					// Unlike the first-page error path, this does not show the no-network panel;
					// the list stays visible and only the footer is closed.
					mLinearLoadingContainer.setVisibility(View.GONE);
					mPullToRefreshLayout.loadmoreFinish(0);
					e.printStackTrace();
					Logger.debug("see", "====user===============---==onError==" + e);
				}
			}

			@Override
			public void onCompleted() {
				if (isActive) {
					if (mLinearLoadingContainer != null && mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
						mLinearLoadingContainer.setVisibility(View.GONE);
					}
					mPullToRefreshLayout.loadmoreFinish(0);
				}
			}
		};
		requestFollowed(subscriber, lastTid);
	}
	
	/**
	 * Sends follow for otherUid with flag f and, on success, updates the row at pos with the
	 * isFollow and isFan values returned. onItemAction passes "1" for FOLLOW_FANS_00 and
	 * FOLLOW_FANS_01, and "0" for FOLLOW_FANS_10 and FOLLOW_FANS_11. The same code filter as the
	 * list request applies, and errors are only logged.
	 */
	private void reportFollow(String otherUid,String f,final int pos){
		if (followService == null) {
			followService = ApiClient.createService(OwnApi.class);
		}
		Logger.debug("MyFollowedAdapter", "========reportWords===---fid="+otherUid);
		Logger.debug("MyFollowedAdapter", "========reportWords===---f="+f);
		subscription = followService
				.follow(otherUid,f)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<FollowObject, Boolean>() {
					@Override
					public Boolean call(FollowObject reportWordsObject) {
						Logger.info("MyFollowedAdapter", "=================-==reportWordsObject.getC()=" + reportWordsObject.getC());
						return "0".equals(reportWordsObject.getC().toString()) 
								|| "2001".equals(reportWordsObject.getC().toString());
					}
				}).subscribe(new Subscriber<FollowObject>() {
					@Override
					public void onNext(FollowObject reportWordsObject) {
						if(isActive){
							if ("2001".equals(reportWordsObject.getC().toString())) {
								attachContext(context);
							} else {
								FollowData d = reportWordsObject.getD();
								if(d != null){
									String isFollow = d.getIsFollow();
									String isFan = d.getIsFan();
									Logger.debug("MyFollowedAdapter", "========reportWords===isFollow=-------"+isFollow);
									Logger.debug("MyFollowedAdapter", "========reportWords===isFan=----------"+isFan);
									// A non-empty items means one of the load paths has already
									// created adapter, since both create it whenever they fill the
									// list.
									if(items != null && items.size() > 0){
										adapter.updateFollowStatus(pos,isFollow,isFan);
									}else{
										mLinearEmpty.setVisibility(View.VISIBLE);
										mTextNotContentEmpty.setText(" 不要错过\n关注个好友试试");
									}
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						Logger.info("MyFollowedAdapter", "========reportWords===e="+e);
					}

					@Override
					public void onCompleted() {
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("see",
				"onActivityResult==uid=" + requestCode + "----=====" + resultCode);
		// A result with request code 215 and result code 216 carrying a non-empty sid reloads the
		// first page; data must be non-null on that path because its extras are read directly.
		if (requestCode == 215
				&& resultCode == 216) {
			Bundle bd = data.getExtras();
			if (bd != null) {
				String sid = bd.getString("sid");
				String uid = bd.getString("uid");
				Logger.debug("see", "onActivityResult==sid=" + (TextUtils.isEmpty(sid) ? "" : "***"));
				Logger.debug("see", "onActivityResult==uid=" + uid);
				if (!TextUtils.isEmpty(sid)) {
					loadFollowed();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_followed;
	}

	@Override
	public void onItemClick2(View v, int position) {
		// The row's tid is passed to UserCenterActivity under the key "uid"; rows with an empty
		// tid open nothing.
		String tid = items.get(position).getTid();
		if(!TextUtils.isEmpty(tid)){
			Bundle bd = new Bundle();
			bd.putString("uid", tid);
			openActivity(UserCenterActivity.class, bd);
		}
	}

	@Override
	public void onItemLongClick(View v, int position) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a pending response from reaching the callbacks after the activity is
		// gone.
		if(subscription != null && !subscription.isUnsubscribed()){
			subscription.unsubscribe();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first after onCreate, so the list is reloaded from
		// the first page each time the screen returns. Offline, the no-network panel appears only
		// when there is nothing to show, but the toast always appears.
		if (NetworkUtils.isNetworkAvailable(context)) {
			mLinearNotNetContaienr.setVisibility(View.GONE);
			mLinearLoadingContainer.setVisibility(View.VISIBLE);
			if (controller != null) {
				Animatable animatable = controller.getAnimatable();
				if (animatable != null) {
					animatable.start();
				}
			}
			loadFollowed();
		} else {
			if (items == null || items.size() == 0) {
				showNoNetwork();
			}
			showToast(getString(R.string.without_network));
		}
	}

	@Override
	public void onItemAction(View v, ProfileAction action,
			HashMap<String, Object> params) {
		// params must hold "fid" and an Integer under "position", since unboxing a missing
		// position throws. Without a stored sid the login screen opens with request code 300
		// instead of sending anything.
		if(params != null){
			final String otherUid = String.valueOf(params.get("fid"));
			final String sid = (String) PreferenceUtils.getValue(context, "user", "sid", "");
			final int pos = (int) params.get("position");
			if(TextUtils.isEmpty(sid)){
				Bundle b = new Bundle();
				b.putInt("flag", 300);
				openActivityForResult(LoginActivity.class,b,300);
			}else{
				switch (action) {
					case FOLLOW_FANS_00:
						reportFollow(otherUid, "1", pos);
						break;
					case FOLLOW_FANS_10:
						reportFollow(otherUid, "0", pos);
						break;
					case FOLLOW_FANS_01:
						reportFollow(otherUid, "1", pos);
						break;
					case FOLLOW_FANS_11:
						// Unfollowing an entry in state FOLLOW_FANS_11 needs confirmation;
						// dialogShowing is set once the dialog is shown and cleared by the confirm
						// button or by any dismissal.
						if(!dialogShowing){
							AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示")
									.setMessage("是否要取消关注?")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialogShowing = false;
											if(!TextUtils.isEmpty(sid)){
												reportFollow(otherUid,"0",pos);
											}else{
												Logger.debug("see", "用户未登录");
											}
										}
									}).setNegativeButton("否", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											dialogShowing = false;
										}
									}).show();
									dialogShowing = true;
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
