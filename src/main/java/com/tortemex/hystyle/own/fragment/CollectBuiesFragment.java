/*
 * Shows the signed-in user's favorited topics in a pull-to-refresh list. Favorites come from
 * OwnApi.getUserFavorList, paged by a cursor that holds the tid of the last item loaded. A refresh
 * replaces topicItems and builds a new adapter, and a load-more appends to the list. Each request
 * runs on the io scheduler and is observed on the main thread. Responses are filtered to codes "0"
 * and "2001", and a "2001" code is handed to setup(context) instead of the list. Row callbacks
 * praise, delete, share or open a topic; results from the detail screen, request code 219, are
 * written back into the matching row. onViewCreated must run before anything else, since it sets
 * up the list, the API service, the recycler view and the loading animation that every other path
 * uses.
 */
package com.tortemex.hystyle.own.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.OwnDeleteObject;
import com.tortemex.hystyle.own.model.myfavor.MyFavorObject;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.search.adapter.TopicsAdapter;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicItem;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Acts as the adapter's ItemClickListener for taps and long presses on rows, and as its
 * ProfileActionListener for praise, comment and share actions.
 */
public class CollectBuiesFragment extends LiveBase implements
		ItemClickListener, ProfileActionListener {
	@Bind(R.id.pullToRefreshLayout_fragment_collect_topic)
	PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * Not bound by annotation. It is taken from mPullToRefreshLayout in onViewCreated, so it is
	 * null until then.
	 */
	PullableRecyclerView recyclerView;
	@Bind(R.id.linear_nonet_content_container)
	LinearLayout mLinearNotNetContaienr;
	@Bind(R.id.linear_content_loading_container)
	LinearLayout mLinearLoadingContainer;
	@Bind(R.id.image_content_loading)
	SimpleDraweeView mSimpleDraweeViewLoading;
	@Bind(R.id.text_nonet_content)
	TextView mTextNotNetContaienr;
	@Bind(R.id.linear_mytopic_empty)
	LinearLayout mLinearTopicEmpty;
	@Bind(R.id.text_layout_content_empty)
	TextView mTextContentEmpty;
	/**
	 * Holds only the most recently started request. Each new call overwrites it, and onDestroy
	 * unsubscribes only the request stored here.
	 */
	private Subscription subscription;
	private Subscriber<MyFavorObject> subscriber;
	private TopicsAdapter adapter;
	private Context context;
	/**
	 * Backing list shared with TopicsAdapter. Every handler changes it first and then notifies the
	 * adapter, so positions in this list match adapter positions.
	 */
	private ArrayList<SearchTopicItem> topicItems;
	/**
	 * Set from the tapped row just before the share dialog is built. The dialog's title, text,
	 * link and picture are read from it.
	 */
	private SearchTopicItem selectedItem;
	public void setSelectedItem(SearchTopicItem selectedItem) {
		this.selectedItem = selectedItem;
	}
	/**
	 * Paging cursor: the tid of the last loaded item, where "0" asks for the first page.
	 */
	private String lastTid = "0";
	private int pageIndex = 1;
	private com.facebook.drawee.interfaces.DraweeController draweeController;
	/**
	 * Set when the long-press confirmation dialog opens. It is cleared on "yes" or on dismiss, so
	 * repeated long presses cannot stack several dialogs.
	 */
	private boolean dialogShowing = false;
	//标志发起第一次广告位请求
	private boolean firstLoadDone = false;
	/**
	 * Retries only when the network is available. It shows the loading container and starts the
	 * animation first, so the request's onCompleted or onError has a spinner to hide. Without
	 * network it shows the no-network panel again.
	 */
	@OnClick(R.id.linear_nonet_content_container)
	public void noNetReload() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			mLinearNotNetContaienr.setVisibility(View.GONE);
			mLinearLoadingContainer.setVisibility(View.VISIBLE);
			if (null != draweeController) {
				Animatable animatable = draweeController.getAnimatable();
				if (animatable != null) {
					animatable.start();
				}
			}
			loadFavorites();
		} else {
			showNoNetwork();
		}
	}

	/**
	 * Shows the no-network panel and hides the loading container. The animation is stopped one
	 * second later, and only if it is still running.
	 */
	private void showNoNetwork() {
		mLinearNotNetContaienr.setVisibility(View.VISIBLE);
		if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
			mLinearLoadingContainer.setVisibility(View.GONE);
		}
		// A Handler created with no arguments posts to the looper of the calling thread. Every
		// caller here runs on the main thread, including onError, which is observed on
		// AndroidSchedulers.mainThread().
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null != draweeController) {
					Animatable animatable = draweeController.getAnimatable();
					if (null != animatable && animatable.isRunning()) {
						animatable.stop();
					}
				}
			}
		}, 1000);
	}

	private OwnApi ownApi;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// An application-level context from GlobalConfig. The layout manager, the adapters and the
		// preference reads use it rather than the activity.
		context = GlobalConfig.getContext();
		if (null == topicItems) {
			topicItems = new ArrayList<>();
		}
		// Clearing makes a recreated view start from an empty list even when this fragment
		// instance kept the old one.
		topicItems.clear();

		if (null == ownApi) {
			ownApi = ApiClient.createService(OwnApi.class);
		}

		// Each ad background is either a GifDrawable or a View, and isGif decides which cast and
		// setter is used.
		AdBackModle adRefresh = AdManager.buildRefreshBackground(getActivity());
		AdBackModle adLoadMore = AdManager.buildLoadingBackground(getActivity());
		if (adRefresh.isGif) {
			mPullToRefreshLayout.setGifRefreshView((GifDrawable) adRefresh.objView);
		}else{
			mPullToRefreshLayout.setCustomRefreshView((View) adRefresh.objView);
		}
		if (adLoadMore.isGif) {
			mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) adLoadMore.objView);
		}else{
			mPullToRefreshLayout.setCustomLoadmoreView((View) adLoadMore.objView);
		}
		// The pullable view inside the layout must be a PullableRecyclerView, or this cast throws.
		recyclerView = (PullableRecyclerView) mPullToRefreshLayout
				.getPullableView();
		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerView.setLayoutManager(layoutManager);

		recyclerView.setHasFixedSize(true);

		mLinearLoadingContainer.setVisibility(View.VISIBLE);

		// The controller is kept in a field so noNetReload, showNoNetwork and this method can
		// start or stop its Animatable. getAnimatable can return null, which is why every use
		// checks it.
		draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
				.setUri(Uri.parse("asset:///loading_small.gif")).build();
		mSimpleDraweeViewLoading.setController(draweeController);
		if (NetworkUtils.isNetworkAvailable(context)) {
			mLinearNotNetContaienr.setVisibility(View.GONE);
			mLinearLoadingContainer.setVisibility(View.VISIBLE);
			if (null != draweeController) {
				Animatable animatable = draweeController.getAnimatable();
				if (animatable != null) {
					animatable.start();
				}
			}
			loadFavorites();
		} else if (null == topicItems || topicItems.size() == 0) {
			showNoNetwork();
		}

		mPullToRefreshLayout
				.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						// isAlive comes from LiveBase. It guards pull callbacks that arrive after
						// the view has been torn down.
						if (isAlive) {
							if (NetworkUtils.isNetworkAvailable(context)) {
								lastTid = "0";
								loadFavorites();
							} else {
								// Ends the pull state even though no request is made, so the
								// header does not stay stuck in refreshing.
								mPullToRefreshLayout.refreshFinish(0);
								showToast(getString(R.string.without_network));
							}

							// The first pull reports false, because firstLoadDone starts false,
							// and every later pull reports true.
							AdManager.reportExposure(firstLoadDone);
							firstLoadDone = true;
						}
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						if (isAlive) {
							if (NetworkUtils.isNetworkAvailable(context)) {
								loadMoreFavorites();
							} else {
								mPullToRefreshLayout.loadmoreFinish(0);
								showToast(getString(R.string.without_network));
							}
							AdManager.reportExposure(firstLoadDone);
							firstLoadDone = true;
						}
					}
				});

	}

	/**
	 * 收藏话题
	 */
	private void loadFavorites() {
		// Stored in the field, replacing the previous subscriber. It is passed to requestFavorites
		// with cursor "0", so a refresh always starts from the first page.
		subscriber = new Subscriber<MyFavorObject>() {
			@Override
			public void onCompleted() {
				// Also reached when the filter dropped the only response, for a code other than
				// "0" or "2001". In that case onNext never runs, and the spinner and refresh
				// header are still cleared.
				if (isAlive) {
					mLinearLoadingContainer.setVisibility(View.GONE);
					mPullToRefreshLayout.refreshFinish(0);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (isAlive) {
					// DNS failures and timeouts are recognised by class name within the exception
					// text. Only these get the timeout toast, but every error goes on to the
					// no-network panel.
					if (e.toString().contains("GaiException")
							|| e.toString().contains("SocketTimeoutException")
							|| e.toString().contains("UnknownHostException")) {
						showToast("网络超时，先看看其他的吧。");
					}
					showNoNetwork();
					mPullToRefreshLayout.refreshFinish(0);
				}
				e.printStackTrace();
				Logger.d("see", "===================---==onError==" + e);
			}

			@Override
			public void onNext(MyFavorObject favorObject) {
				if (isAlive) {
					handleFavorites(favorObject);
				}

			}
		};
		requestFavorites(subscriber, "0");
	}

	/**
	 * Creates ownApi lazily. It runs the call on the io scheduler and delivers on the main thread.
	 * Responses whose code is neither "0" nor "2001" are dropped, so those requests end with
	 * onCompleted alone.
	 */
	private void requestFavorites(Subscriber<MyFavorObject> subscriber, String lastTid) {
		if (null == ownApi) {
			ownApi = ApiClient.createService(OwnApi.class);
		}
		// Overwrites the stored subscription, so a refresh started during a load-more leaves only
		// the newer one tracked.
		subscription = ownApi
				.getUserFavorList(lastTid, "1")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<MyFavorObject, Boolean>() {

					@Override
					public Boolean call(MyFavorObject myFavorObject) {

						return isValid(myFavorObject);
					}

					private Boolean isValid(
							MyFavorObject myFavorObject) {
						return
								"0".equals(myFavorObject.getC().toString())
										|| "2001".equals(myFavorObject.getC().toString());
					}
				}).subscribe(subscriber);
	}

	/**
	 * Load-more path, which appends to the existing list using lastTid as the cursor. It builds the
	 * adapter if no successful refresh has.
	 */
	private void loadMoreFavorites() {
		// Unlike the refresh subscriber, its onError only hides the spinner and the load-more
		// footer. It does not show the no-network panel, so items already loaded stay visible.
		subscriber = new Subscriber<MyFavorObject>() {
			@Override
			public void onCompleted() {
				if (isAlive) {
					mLinearLoadingContainer.setVisibility(View.GONE);
					mPullToRefreshLayout.loadmoreFinish(0);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (isAlive) {
					if (e.toString().contains("GaiException")
							|| e.toString().contains("SocketTimeoutException")
							|| e.toString().contains("UnknownHostException")) {
						showToast("网络超时，先看看其他的吧。");
					}
					mLinearLoadingContainer.setVisibility(View.GONE);
					mPullToRefreshLayout.loadmoreFinish(0);
				}
				e.printStackTrace();
				Logger.d("see", "===================---==onError==" + e);
			}

			@Override
			public void onNext(MyFavorObject favorObject) {
				if (isAlive) {
					handleMoreFavorites(favorObject);
				}

			}
		};
		// Passes the current cursor, so this page starts after the last item already shown.
		requestFavorites(subscriber, lastTid);
	}

	/**
	 * Replaces the list contents and builds a new adapter each time. The cursor moves to the last
	 * item's tid: with items whose tids are a, b and c, lastTid becomes c, and the next load-more
	 * asks for items after c.
	 */
	private void handleFavorites(MyFavorObject favorObject) {
		if (isAlive) {
			String code = favorObject.getC().toString();
			// A "2001" response goes to setup(context) and returns, leaving the list and the
			// cursor untouched.
			if ("2001".equals(code)) {
				Logger.d("see", "====user===============-=====code===-=" + code);
				setup(context);

				return;
			}
			List<SearchTopicItem> favorites = favorObject.getD();

			// An empty or null page shows the empty panel and leaves the earlier list contents and
			// the cursor as they were.
			if (null != favorites && favorites.size() > 0) {
				mLinearTopicEmpty.setVisibility(View.GONE);
				topicItems.clear();
				topicItems.addAll(favorites);
				lastTid = favorites
						.get(favorites.size() - 1)
						.getTid();
				// Both listeners are attached before setAdapter, so rows bound at once already
				// route taps and actions to this fragment.
				adapter = new TopicsAdapter(context, topicItems,"逛街");
				adapter.setItemClickListener(this);
				adapter.setPraiseActionListener(this);
				adapter.notifyDataSetChanged();
				recyclerView
						.setAdapter(adapter);
			} else {
				mLinearTopicEmpty.setVisibility(View.VISIBLE);
				mTextContentEmpty.setText("空空哒，快去把天下好物都收藏起来吧~~");
			}
		}

	}

	private void handleMoreFavorites(MyFavorObject favorObject) {
		if (isAlive) {
			String code = favorObject.getC().toString();
			if ("2001".equals(code)) {
				Logger.d("see", "====user===============-=====code===-=" + code);
				setup(context);

				return;
			}
			List<SearchTopicItem> favorites = favorObject.getD();

			if (null != favorites && favorites.size() > 0) {
				// Appends after the current items, so positions already on screen keep their
				// indices.
				topicItems.addAll(favorites);
				if (null == adapter) {
					adapter = new TopicsAdapter(context, topicItems,"逛街");
					adapter.setItemClickListener(this);
					adapter.setPraiseActionListener(this);
					recyclerView.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
				// The cursor advances only on a non-empty page. An empty page keeps it and shows
				// the no-more-content toast, so the next pull asks for the same page again.
				lastTid = favorites
						.get(favorites.size() - 1)
						.getTid();
				Logger.d("see", "===================---==onNext=mLastTid=" + lastTid);
			} else {
				showToast(getString(R.string.no_more_content));
			}
		}

	}

	/**
	 * p is 1 or 0, chosen by onAction. The tid is wrapped in a list and sent as its toString form:
	 * tid 57 is sent as "[57]". position is used after the response to update that row in the
	 * adapter.
	 */
	private void praiseTopic(final TopicsAdapter.SearchViewHolder viewHolder, String tid, int p,
							 final int position) {
		if (null == ownApi) {
			ownApi = ApiClient.createService(OwnApi.class);
		}
		List<String> tidList = new ArrayList<>();
		tidList.add(tid);
		Logger.d("MyCollectsActivity", "========reportWords===---tid=" + tidList);
		Logger.d("MyCollectsActivity", "========reportWords===---p=" + p);
		subscription = ownApi
				.praiseTopic(tidList.toString(), p)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<TopicPraiseObject, Boolean>() {

					@Override
					public Boolean call(TopicPraiseObject reportWordsObject) {

						return isValid(reportWordsObject);
					}

					private Boolean isValid(
							TopicPraiseObject reportWordsObject) {
						Logger.e("MyCollectsActivity", "=================-==reportWordsObject.getC()="
								+ reportWordsObject.getC());
						return
								"0".equals(reportWordsObject.getC().toString())
										|| "2001".equals(reportWordsObject.getC().toString());
					}
				}).subscribe(new Subscriber<TopicPraiseObject>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				Logger.e("MyCollectsActivity", "========reportWords===e=" + e);
			}

			@Override
			public void onNext(TopicPraiseObject reportWordsObject) {
				handlePraise(reportWordsObject);

			}

			private void handlePraise(
					TopicPraiseObject topicPraiseObject) {
				if (isAlive) {
					String code = topicPraiseObject.getC().toString();
					if ("2001".equals(code)) {
						setup(context);
						return;
					}
					TopicPraiseData data = topicPraiseObject.getD();
					if (null != data) {
						String p = data.getP();
						// The praise animation plays only when the server returns "1". The adapter
						// row is updated with whatever p comes back, so an un-praise also
						// refreshes the row.
						if ("1".equals(p)) {
							PraiseAnimator.play(getActivity(), viewHolder.mImagePraiseIcon, viewHolder.mLinearPraiseContainer, R.drawable.btn_home_like_pressed);
						}
						Logger.d("MyCollectsActivity", "========reportWords===p=" + "-------"
								+ p);

						if (null != topicItems
								&& topicItems.size() > 0) {
							adapter.updatePraise(position, p);
						}
					}
				}

			}
		});
	}

	/**
	 * The tid is sent as a fastjson array string: tid 57 becomes ["57"]. position is the row index
	 * captured when the confirmation dialog was shown.
	 */
	private void deleteTopic(final int position, String tid) {
		if (null == ownApi) {
			ownApi = ApiClient.createService(OwnApi.class);
		}
		JSONArray jsonArray = new JSONArray();
		jsonArray.add(tid);
		subscription = ownApi
				.favorTopic(jsonArray.toString(), "0")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<OwnDeleteObject, Boolean>() {

					@Override
					public Boolean call(OwnDeleteObject searchObject) {

						return isValid(searchObject);
					}

					private Boolean isValid(OwnDeleteObject searchObject) {
						Logger.d("see", "=================-==searchObject.getC()="
								+ searchObject.getC());
						return
								"0".equals(searchObject.getC().toString())
										|| "2001".equals(searchObject.getC().toString());
					}
				}).subscribe(new Subscriber<OwnDeleteObject>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(OwnDeleteObject deleteObject) {
				handleDelete(deleteObject);

			}

			private void handleDelete(
					OwnDeleteObject deleteObject) {
				if (isAlive) {
					String code = deleteObject.getC().toString().toString();
					if ("2001".equals(code)) {
						setup(context);
						return;
					}

					if (null != topicItems
							&& topicItems.size() > 0) {
						// Removes by the captured index, and notifyItemRemoved animates only that
						// row. When the last row goes, the empty panel is shown.
						topicItems.remove(position);

						adapter.notifyItemRemoved(position);
						if (null == topicItems || topicItems.size() == 0) {
							mLinearTopicEmpty.setVisibility(View.VISIBLE);
							mTextContentEmpty.setText("空空哒，快去把天下好物都收藏起来吧~~");
						}
					}
				}
			}
		});
	}



	/**
	 * Acts only on request codes 219, the topic detail screen, and 215. For any other code nothing
	 * runs, including the super call.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("CollectBuiesFragment", "onActivityResult==requestCode="
				+ requestCode);
		if(requestCode == 219 || requestCode == 215){
			// A detail result with isTopicDel "yes" and a non-negative position removes that row
			// and returns early. Otherwise the praise and comment values are copied back into the
			// item at "pos".
			if(requestCode == 219 && null != data && null != data.getExtras()) {
				String isTopicDel = data.getStringExtra("isTopicDel");

				if("yes".equals(isTopicDel)) {
					final String pos = data.getStringExtra("position");

					// parseInt on the "position" extra. A negative value skips the removal and
					// falls through to the count sync below.
					int position = Integer.parseInt(pos);
					if (position >= 0) {
						// 取消收藏后只刷新当前的一个条目
						topicItems.remove(position);
						adapter.notifyItemRemoved(position);
						return;
					}
					else
						Logger.d("hahaha", "hahahhaha   pos = " + pos);
				}
				else {
					Logger.d("hahaha", "isTopicDel = " + isTopicDel);
				}

				final Bundle params = data.getExtras();
				String pos = params.getString("pos");
				String praise = params.getString("praise");
				String praiseCountS = params.getString("praiseCount");
				String commentCountS = params.getString("commentCount");
				// CountFormatter produces the text shown in the row, while the raw count strings
				// are stored in the item model.
				String praiseCount = CountFormatter.formatCount(praiseCountS);
				String commentCount = CountFormatter.formatCount(commentCountS);
				Logger.d("CollectBuiesFragment", "onActivityResult==pos=" + (null == pos ? "null" : pos));
				Logger.d("CollectBuiesFragment", "onActivityResult==praiseCount=" + praiseCountS);
				Logger.d("CollectBuiesFragment", "onActivityResult==praise=" + praise);
				Logger.d("CollectBuiesFragment", "onActivityResult==commentCount=" + commentCountS);
				if (StringUtils.isNotEmpty(pos)) {
					int position = Integer.parseInt(pos);
					// The holder comes from the adapter by position. Both the model and the
					// visible views are updated, so the row shows the new values without a rebind.
					TopicsAdapter.SearchViewHolder holder = adapter
							.getViewHolder(position);
					topicItems.get(position).setIsPraise(
							praise);
					topicItems.get(position).setCommentCount(
							commentCountS);
					holder.mTextCommentNum.setText(commentCount);
					// The two branches set the same count text and store the same value; only the
					// icon resource differs.
					if ("1".equals(praise)) {
						holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
						holder.mTextPraiseNum.setText(praiseCount);
						topicItems.get(position).setPraiseCount(
								praiseCountS);
					} else {
						holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
						holder.mTextPraiseNum.setText(praiseCount);
						topicItems.get(position).setPraiseCount(
								praiseCountS);
					}
				}
			}

			// 登录后返回处理
			if(requestCode == 215 && resultCode == 216){
				// Login result: favorites are reloaded only when the returned extras carry a
				// non-empty sid. The sid is logged only as a mask.
				Bundle bundle = data.getExtras();
				if(null != bundle) {
					String sid = bundle.getString("sid");
					String userId = bundle.getString("uid");
					Logger.d("see", "onActivityResult==sid=" + (TextUtils.isEmpty(sid) ? "" : "***"));
					Logger.d("see", "onActivityResult==uid=" + userId);

					if (!TextUtils.isEmpty(sid)) {
						loadFavorites();
					}
				}
			}
			// Reached only for request codes 219 and 215.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Writes "1" under "guide" into preferences before releasing the stored request.
		PreferenceUtils.put(context,
				"guide", "guide",
				"1");
		if (null != subscription) {
			if (!subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_collect_topics;
	}


	@Override
	public void onItemClick2(
			View view, int position) {
		SearchTopicItem item = topicItems
				.get(position);
		String tid = item.getTid();
		String recmd = item.getRecommend();
		String contentType = item.getContentType();

		final Bundle params = new Bundle();
		params.putString("tid", tid);
		// The position travels as a string under "pos", which onActivityResult parses back to find
		// the row to update. Request code 219 routes the result there.
		params.putString("pos", "" + position);
		// The flag is 1 with network and 5 without.
		if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext()))
			params.putInt("flag", 1);
		else
			params.putInt("flag", 5);
		params.putString("recommend", recmd);
		params.putString("contentType", contentType);
		params.putString("ref","list_myfavor");
		startActivityForResult(TopicDetailActivity.class,
			params, 219);


	}

	/**
	 * Asks for confirmation before removing a favorite. The sid is read from preferences at press
	 * time; with no sid, "yes" only logs and sends no request.
	 */
	@Override
	public void onItemLongClick(View view, final int position) {
		if (null != topicItems
				&& topicItems.size() > 0) {
			SearchTopicItem item = topicItems
					.get(position);
			final String sid = (String) PreferenceUtils.get(
					context, "user", "sid", "");
			final String tid = item.getTid();
			if (!dialogShowing) {
				// The dialog is shown before dialogShowing is set. Its click and dismiss listeners
				// run later, so the flag is reset only after this method has returned.
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("要取消收藏吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogShowing = false;
						if (null == sid || "".equals(sid)) {
							Logger.d("see", "用户未登录");
						} else {
							deleteTopic(position, tid);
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
		}
	}

	/**
	 * data must hold "position" as an Integer, since the unboxing cast throws otherwise. tid goes
	 * through String.valueOf, so a missing tid becomes the text "null".
	 */
	@Override
	public void onAction(final RecyclerView.ViewHolder viewHolder, View convertView, ProfileAction action,
						 HashMap<String, Object> data) {
		if (null != data) {
			String tid = String.valueOf(data.get("tid"));
			String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
			final int position = (int) data.get(("position"));

			TopicsAdapter.SearchViewHolder holder =
					(TopicsAdapter.SearchViewHolder) viewHolder;
			switch (action) {
				case FOLLOW_FANS_00:
					// Without a sid, the login screen is opened with request code 300 and the
					// praise is not sent.
					if (StringUtils.isEmpty(sid)) {
						final Bundle params = new Bundle();
						params.putInt("flag", 300);
						startActivityForResult(LoginActivity.class,
								params, 300);
						return;
					}

					// FOLLOW_FANS_00 sends p = 1 and FOLLOW_FANS_01 sends p = 0, both through
					// praiseTopic.
					praiseTopic(holder,
							tid,
							1,
							position);
					break;

				case FOLLOW_FANS_01:
					if (StringUtils.isEmpty(sid)) {
						final Bundle params = new Bundle();
						params.putInt("flag", 300);
						startActivityForResult(LoginActivity.class,
								params, 300);
						return;
					}

					praiseTopic(holder,
							tid,
							0,
							position);
					break;
				// Opens the same detail screen as a row tap, with pushType 2 added and request
				// code 219, so its result goes through the same sync in onActivityResult.
				case LIST_MENU_COMMENT:
					if (null != data) {
						int pos = (int) data.get("position");
						SearchTopicItem item = topicItems
								.get(pos);
						String recmd = item.getRecommend();
						String contentType = item.getContentType();
						final Bundle params = new Bundle();
						params.putString("tid", tid);
						params.putString("pos", "" + position);
						params.putInt("pushType", 2);
						if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext()))
							params.putInt("flag", 1);
						else
							params.putInt("flag", 5);
						params.putString("recommend", recmd);
						params.putString("contentType", contentType);
						startActivityForResult(TopicDetailActivity.class,
								params, 219);
					}
					break;
				case LIST_MENU_SHARE:
					if (null != data) {
						SearchTopicItem item = topicItems
								.get(position);
						String recommendFlag = item.getRecommend();
						String contentType = item.getContentType();
						// selectedItem is set before the login check, so it already points at this
						// row when the login screen opens.
						if(item != null)
							setSelectedItem(item);

						if (StringUtils.isEmpty(sid)) {
							final Bundle params = new Bundle();
							params.putInt("flag", 300);
							startActivityForResult(LoginActivity.class,
								params, 300);

							return;
						}

						ShareDialog shareDialog = new ShareDialog(getActivity());
						String shareText = selectedItem.getTitle();
						String shareIntro = selectedItem.getTitle2();
						// The share link is ApiAddresses.shareTopicUrl followed by the tid. When
						// the title is empty, the second title is used as the share text.
						String shareURL = ApiAddresses.shareTopicUrl
								+ selectedItem.getTid();
						String sharePic = selectedItem.getSharePic();
						shareText = (StringUtils.isEmpty(shareText) ? shareIntro : shareText);
						shareDialog.setShareContent(shareText, shareIntro, shareURL, sharePic,
								contentType, recommendFlag);
						shareDialog.prepareShare(recommendFlag, selectedItem.getUserId(), tid,
								new ShareDialog.ShareResultListener() {

									@Override
									public void onActionResult(boolean succeed, String message) {
									}

									@Override
									public void onDeleteResult(boolean succeed, String message) {
										// A successful delete from the share dialog removes the
										// row at the position captured when the action fired. When
										// the list empties, an empty-state message different from
										// the long-press delete's is shown.
										if (succeed) {
											if (null != topicItems && topicItems.size() > 0) {
												topicItems.remove(position);
												adapter.notifyItemRemoved(position);
												if (null == topicItems || topicItems.size() == 0) {
													mLinearTopicEmpty.setVisibility(View.VISIBLE);
													mTextContentEmpty.setText("好内容不容错过\n收藏话题试试");
												}
											}
										}
									}
								});
						shareDialog.createDialog().show();
					}
					break;

				default:
					break;
			}
		}
	}


}
