/*
 * Shows the user's favorited topics in a pull-to-refresh list and routes item taps, long presses
 * and per-item actions to detail screens, praise, unfavorite and share. onViewCreated sets up the
 * list and loading views and starts loadFavorites; a pull down calls loadFavorites for the first
 * page, and a pull up calls loadMoreFavorites for the page after lastTid. Both go through
 * subscribeFavorites, which fetches on an IO thread and delivers on the main thread. topicItems is
 * the one list shared with TopicsAdapter, so each change to it is followed by an adapter notify.
 * Detail screens open with request code 219 so onActivityResult can copy praise and comment counts
 * back into the row at the returned position.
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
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
 * 收藏的话题
 */

public class CollectTopicsFragment extends LiveBase implements ItemClickListener,ProfileActionListener{

	@Bind(R.id.pullToRefreshLayout_fragment_collect_topic)
	PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * Not bound by id; onViewCreated takes it from mPullToRefreshLayout.getPullableView().
	 */
	PullableRecyclerView recyclerView;

	/**
	 * Built in onViewCreated with autoplay on; its Animatable is started when a load begins and
	 * stopped a second after the no-network panel shows.
	 */
	private DraweeController loadingController;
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
	 * The same list instance is handed to each TopicsAdapter, so adds, clears and removes here
	 * change what the adapter shows once it is notified.
	 */
	private ArrayList<SearchTopicItem> topicItems;
	private Context context;
    private OwnApi ownApi;

	private Subscriber<MyFavorObject> favorSubscriber;
	/**
	 * Paging cursor: the tid of the last item received. loadMoreFavorites requests the page after
	 * it, and a refresh resets it to "0".
	 */
	private String lastTid = "0";

	/**
	 * Null until the first non-empty page arrives; loadFavorites replaces it on every non-empty
	 * first-page load, while loadMoreFavorites reuses it.
	 */
	private TopicsAdapter adapter;
	private String refTag = null;

	private SearchTopicItem currentTopic;
	private int page = 1;

	/**
	 * Each request below overwrites this with its own subscription, so it holds whichever request
	 * was started most recently.
	 */
	private Subscription subscription;

	/**
	 * dialog状态
	 */
	private boolean dialogShowing = false;

	/**
	 * Passed to AdManager.reportExposure before being set, so the first pull reports false and
	 * every later pull reports true.
	 */
	private boolean hasPulled = false;

	/**
	 * 初始化当前的话题
	 * @param topicItem
	 */
	public void setCurrentTopic(SearchTopicItem topicItem){
        // The share path stores the tapped item here, and the share dialog reads its title, url,
        // picture and user id from this field.
        this.currentTopic = topicItem;
    }

	/**
	 * Tapping the no-network panel calls this, both through this annotation and through the
	 * debounced listener in the view binder.
	 */
	@OnClick(R.id.linear_nonet_content_container)
	public void noNetReload(){
		// The network is re-checked on each tap; only when it is up does the loading view replace
		// the panel, restart the animation and reload the first page.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			mLinearNotNetContaienr.setVisibility(View.GONE);
			mLinearLoadingContainer.setVisibility(View.VISIBLE);
			if (loadingController != null) {
				Animatable animatable = loadingController.getAnimatable();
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
	 * 展示无网络
	 */
	private void showNoNetwork(){
		// The no-network panel takes the loading view's place so only one of them is visible.
		mLinearNotNetContaienr.setVisibility(View.VISIBLE);
		if (mLinearLoadingContainer.getVisibility() == View.VISIBLE){
			mLinearLoadingContainer.setVisibility(View.GONE);
		}
		// new Handler() uses the calling thread's looper, here the main thread, and the animation
		// is stopped one second later rather than at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 停止加载动画
				if (loadingController != null) {
					Animatable animatable = loadingController.getAnimatable();
					if (animatable != null && animatable.isRunning()) {
						animatable.stop();
                    }
				}
			}
		}, 1000);

	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The application context from GlobalConfig serves adapters, layout managers and network
		// checks, so these do not depend on the activity.
		context = GlobalConfig.getContext();
		if (ownApi == null) {
			ownApi = ApiClient.createService(OwnApi.class);
		}
		if (topicItems == null) {
			topicItems = new ArrayList<SearchTopicItem>();
		}
		// A recreated view starts from an empty list even if the fragment instance kept an old
		// one.
		topicItems.clear();

		// AdManager supplies either a GifDrawable or a View for the refresh and load-more headers;
		// isGif picks the matching setter and cast.
		AdBackModle adBackModle = AdManager.buildRefreshBackground(getActivity());
		AdBackModle loadingBackModle = AdManager.buildLoadingBackground(getActivity());
		if (adBackModle.isGif){
			mPullToRefreshLayout.setGifRefreshView((GifDrawable)adBackModle.objView);
		}else{
			mPullToRefreshLayout.setCustomRefreshView((View)adBackModle.objView);
		}
		if (loadingBackModle.isGif){
			mPullToRefreshLayout.setGifLoadmoreView((GifDrawable)loadingBackModle.objView);
		}else{
			mPullToRefreshLayout.setCustomLoadmoreView((View)loadingBackModle.objView);
		}
		recyclerView = (PullableRecyclerView)mPullToRefreshLayout.getPullableView();
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		// The loading view is shown before the network check so it is visible as soon as the view
		// appears.
		mLinearLoadingContainer.setVisibility(View.VISIBLE);
		loadingController = Fresco.newDraweeControllerBuilder()
				.setAutoPlayAnimations(true)
				.setUri(Uri.parse("asset:///loading_small.gif"))
				.build();
		mSimpleDraweeViewLoading.setController(loadingController);

		if (NetworkUtils.isNetworkAvailable(context)) {
			mLinearNotNetContaienr.setVisibility(View.GONE);
			mLinearLoadingContainer.setVisibility(View.VISIBLE);
			if (loadingController != null) {
				Animatable animatable = loadingController.getAnimatable();
				if (animatable != null) {
					animatable.start();
				}
			}
			loadFavorites();
		} else {
			// topicItems was cleared above, so on this path the list is always empty and the
			// no-network panel always shows, followed by a toast.
			if (topicItems == null || topicItems.size() == 0) {
				showNoNetwork();
			}
			showToast(getString(R.string.without_network));
		}
		// Both pull handlers are ignored once the fragment is detached, and each one ends its own
		// spinner with refreshFinish or loadmoreFinish.
		mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener(){

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				if (isAttached) {
					if (NetworkUtils.isNetworkAvailable(context)) {
						// Resetting the cursor makes the next load-more after a refresh start
						// again from the new first page.
						lastTid = "0";
						loadFavorites();
					} else {
						// With no network no request is made, so the spinner has to be finished
						// here or it would keep turning.
						mPullToRefreshLayout.refreshFinish(0);
						showToast(getString(R.string.without_network));
					}
					// An ad exposure is reported on every attached pull, whether or not a request
					// was sent.
					AdManager.reportExposure(hasPulled);
					hasPulled = true;
				}
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				if (isAttached) {
					if (NetworkUtils.isNetworkAvailable(context)) {
						loadMoreFavorites();
					} else {
						mPullToRefreshLayout.loadmoreFinish(0);
						showToast(getString(R.string.without_network));
					}
					AdManager.reportExposure(hasPulled);
					hasPulled = true;
				}
			}
		});

	}

	/**
	 * 加载收藏的话题
	 *
	 */
	private void loadFavorites(){
		// A new subscriber per call; its callbacks run on the main thread because
		// subscribeFavorites observes on it.
		favorSubscriber = new Subscriber<MyFavorObject>() {
			@Override
			public void onNext(MyFavorObject favorObject) {
				handleFavorites(favorObject);
			}

			@Override
			public void onCompleted() {
				// Responses the filter drops still reach onCompleted, so the loading view and
				// refresh spinner are cleared even when the list is left unchanged.
				if (isAttached) {
					mLinearLoadingContainer.setVisibility(View.GONE);
					mPullToRefreshLayout.refreshFinish(0);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (isAttached) {
					// The error type is matched by its name in toString, so a timeout or DNS
					// failure gets the timeout toast and any other error shows only the panel.
					if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
						showToast("网络超时，先看看其他的吧。");
					}
					mPullToRefreshLayout.refreshFinish(0);
					// Any error on the first-page path brings up the no-network panel, even when
					// items from an earlier load are still listed.
					showNoNetwork();
				}
				e.printStackTrace();
				Logger.d("see", "===================---==onError==" + e);
			}

			public void handleFavorites(MyFavorObject favorObject){
				if (CollectTopicsFragment.this.isAttached) {
					String code = favorObject.getC().toString();
					// A code of "2001" is handed to setup instead of touching the list; only other
					// codes that passed the filter, that is "0", reach the data branch.
					if ("2001".equals(code)) {
						Logger.d("see", "====user===============-=====code===-=" + code);
						CollectTopicsFragment.this.setup(context);
					} else {
						ArrayList<SearchTopicItem> topicItem = favorObject.getD();
						if (topicItem != null && topicItem.size() > 0) {
							mLinearTopicEmpty.setVisibility(View.GONE);
							// The first page replaces the whole list rather than appending to it.
							topicItems.clear();
							topicItems.addAll(topicItem);
							// 最后一条的tid作为下次请求数据的起始tid
							lastTid = topicItem.get(topicItem.size() - 1).getTid();
							// A new adapter is attached on every non-empty first load, and
							// listeners are set again because the old adapter is discarded.
							adapter = new TopicsAdapter(context, topicItems,refTag);
							adapter.setItemClickListener((ItemClickListener) CollectTopicsFragment.this);
                            adapter.setPraiseActionListener((ProfileActionListener) CollectTopicsFragment.this);
							adapter.notifyDataSetChanged();
							recyclerView.setAdapter(adapter);
						} else {
							// An empty or missing first page shows the empty-state view; items
							// already listed stay in topicItems.
							mLinearTopicEmpty.setVisibility(View.VISIBLE);
							mTextContentEmpty.setText("好内容不容错过\n收藏话题试试");
						}
					}
				}
			}
		};
		// The first page always uses "0" as the starting tid, regardless of lastTid.
		subscribeFavorites(favorSubscriber, "0");
	}

	private void subscribeFavorites(Subscriber<MyFavorObject> favorSubscriber, String tid){

		if (ownApi == null) {
			ownApi = ApiClient.createService(OwnApi.class);
		}

		// getUserFavorList runs on an IO thread and results come back on the main thread; the
		// second argument is always "0".
		subscription = ownApi.getUserFavorList(tid, "0")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1() {
					@Override
					public Object call(Object o) {
						// Only codes "0" and "2001" pass. Any other code produces no onNext and
						// goes straight to onCompleted; for example a response with code "500"
						// clears the spinner and leaves the list as it was.
						return isValidResponse((MyFavorObject) o);
					}

					public Boolean isValidResponse(MyFavorObject myFavorObject) {
						return "0".equals(myFavorObject.getC().toString())
								|| "2001".equals(myFavorObject.getC().toString());
					}

				})
				.subscribe(favorSubscriber);

	}

	/**
	 * Appends the page after lastTid. This path notifies the existing adapter, or creates one if no
	 * earlier non-empty first load has.
	 */
	private void loadMoreFavorites(){
		favorSubscriber = new Subscriber<MyFavorObject>() {
			@Override
			public void onNext(MyFavorObject collectTopicResultObject) {
				handleFavorites(collectTopicResultObject);
			}

			@Override
			public void onCompleted() {
				if (isAttached) {
					mLinearLoadingContainer.setVisibility(View.GONE);
					// Ends the load-more spinner, unlike the first-page path, which ends the
					// refresh spinner.
					mPullToRefreshLayout.loadmoreFinish(0);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (isAttached) {
					if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
						showToast("网络超时，先看看其他的吧。");
					}
					// Unlike the first-page error path, the no-network panel is not shown here, so
					// the items already loaded stay visible.
					mLinearLoadingContainer.setVisibility(View.GONE);
					mPullToRefreshLayout.loadmoreFinish(0);
					e.printStackTrace();
					Logger.d("see", "===================---==onError==" + e);
				}
			}

			public void handleFavorites(MyFavorObject collectTopicResultObject){
				if (CollectTopicsFragment.this.isAttached) {
					String code = collectTopicResultObject.getC().toString();
					if ("2001".equals(code)) {
						Logger.d("see", "====user===============-=====code===-=" + code);
						CollectTopicsFragment.this.setup(context);
					} else {
						ArrayList<SearchTopicItem> topicItem = collectTopicResultObject.getD();
						if (topicItem != null && topicItem.size() > 0) {
							// Appended to the list the adapter holds; the adapter is built here
							// if no first load has built it.
							topicItems.addAll(topicItem);
							if (adapter == null) {
								adapter = new TopicsAdapter(context, topicItems,refTag);
								adapter.setItemClickListener((ItemClickListener) CollectTopicsFragment.this);
								adapter.setPraiseActionListener((ProfileActionListener) CollectTopicsFragment.this);
								recyclerView.setAdapter(adapter);
							}
							// The whole data set is notified, so every row rebinds after an
							// append.
							adapter.notifyDataSetChanged();
							// 最后一条的tid作为下次请求数据的起始tid
							lastTid = topicItem.get(topicItem.size() - 1).getTid();

							Logger.d("see", "===================---==onNext=mLastTid=" + lastTid);
						} else {
							// An empty page leaves lastTid unchanged, so the next pull up asks for
							// the same page again.
							showToast(getString(R.string.no_more_content));
						}
					}
				}
			}
		};

		subscribeFavorites(favorSubscriber,lastTid);
	}
	/**
	 * Sends a praise (praise 1) or unpraise (praise 0) for one topic; position is the row the
	 * result is written back to.
	 */
	private void praiseTopic(final TopicsAdapter.SearchViewHolder holder, final String tid, int praise, final int position) {
		if (ownApi == null) {
			ownApi = ApiClient.createService(OwnApi.class);
		}

		List<String> tids = new ArrayList<String>();
		tids.add(tid);
        // List.toString formats the single id in brackets, so tid "123" is sent as "[123]".
        subscription = ownApi.praiseTopic(tids.toString(), praise)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1() {

					@Override
					public Object call(Object object) {
						return isValidResponse((TopicPraiseObject) object);
					}

					public Boolean isValidResponse(
							TopicPraiseObject reportWordsObject) {
						Logger.i("MyCollectsActivity", "=================-==reportWordsObject.getC()="
							+ reportWordsObject.getC());
						// As in subscribeFavorites, other codes are dropped and nothing in the UI
						// changes.
						return "0".equals(reportWordsObject.getC().toString())
								|| "2001".equals(reportWordsObject.getC().toString());
					}

				}).subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handlePraise((TopicPraiseObject)o);

					}
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Logger.i("MyCollectsActivity", "========reportWords===e=" + e);
					}

					public void handlePraise(TopicPraiseObject topicPraiseObject){
						if (CollectTopicsFragment.this.isAttached) {
							if ("2001".equals(topicPraiseObject.getC().toString())) {
								CollectTopicsFragment.this.setup(context);
							} else {
								TopicPraiseData topicPraiseData = topicPraiseObject.getD();
								if (topicPraiseData != null) {
									String p = topicPraiseData.getP();
									// The animation plays only when the server reports the topic
									// as praised ("1"); any p value is still written to the row.
									if ("1".equals(p)) {
										PraiseAnimator.play(getActivity(), holder.mImagePraiseIcon, holder.mLinearPraiseContainer, R.drawable.btn_home_like_pressed );
									}
									Logger.d("MyCollectsActivity", "========reportWords===p=-------" + p);
									if (topicItems != null && topicItems.size() > 0) {
										// The row at the position captured at tap time is updated
										// with the server's p value.
										adapter.updatePraise(position, p);
									}
								}
							}
						}
					}


		});
	}

	/**
	 * Unfavorites one topic and removes its row once the server answers with code "0".
	 */
	private void deleteFavorite(final int position, String tid){

		if (ownApi == null) {
			ownApi = ApiClient.createService(OwnApi.class);
		}
		// The id is sent as a JSON array, so tid "123" becomes ["123"], a different format from
		// praiseTopic's bracketed list string.
		com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
		jsonArray.add(tid);
		// The second argument "0" is what distinguishes this favorTopic call as an unfavorite.
		subscription = ownApi.favorTopic(jsonArray.toString(), "0")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1() {

					@Override
					public Object call(Object object) {
						return isValidResponse((OwnDeleteObject) object);
					}

					public Boolean isValidResponse(
							OwnDeleteObject searchObject) {
						Logger.d("see", "=================-==searchObject.getC()="
								+ searchObject.getC());
						return "0".equals(searchObject.getC().toString())
								|| "2001".equals(searchObject.getC().toString());
					}
				})
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Logger.d("see","删除失败");
					}

					@Override
					public void onNext(Object o) {
						handleDelete((OwnDeleteObject)o);

					}

					public void handleDelete(OwnDeleteObject ownDeleteObject){
						if (CollectTopicsFragment.this.isAttached) {
							if ("2001".equals(ownDeleteObject.getC().toString())) {
								CollectTopicsFragment.this.setup(context);
							} else {
								if (topicItems != null && topicItems.size() > 0) {
									// Removes by the position captured when the long press
									// happened, so the row must still be at that index when the
									// response arrives.
									topicItems.remove(position);
									adapter.notifyDataSetChanged();
									// Once the last favorite is removed, the empty-state view
									// replaces the list.
									if (topicItems == null || topicItems.size() == 0) {
										mLinearTopicEmpty.setVisibility(View.VISIBLE);
                        				mTextContentEmpty.setText("好内容不容错过\n收藏话题试试");
									}
								}
							}
						}
					}

				});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("CollectTopicsFragment","onActivityResult==requestCode="+requestCode);
    	 // Only request codes 219 (detail screens) and 215 are handled, and super is reached only
    	 // for these two codes.
    	 if (requestCode == 219
                                       || requestCode == 215) {
             // The detail screen returns its row index and counts as strings under the keys "pos",
             // "praise", "praiseCount" and "commentCount".
             if (requestCode == 219 && data != null && data.getExtras() != null) {
    		Bundle bundle = data.getExtras();
    		String pos = bundle.getString("pos");
			String isPraise = bundle.getString("praise");
    		String praiseCount = bundle.getString("praiseCount");
    		String commentcount = bundle.getString("commentCount");

			// Counts are formatted for display by CountFormatter while the raw strings are stored
			// on the item.
			String formattedCount = CountFormatter.formatCount(praiseCount);
			String commentCountStr = CountFormatter.formatCount(commentcount);
    		Logger.d("CollectTopicsFragment","onActivityResult==pos="+(pos==null?"null":pos));
			Logger.d("CollectTopicsFragment","onActivityResult==praiseCount="+praiseCount);
			Logger.d("CollectTopicsFragment","onActivityResult==praise="+isPraise);
			Logger.d("CollectTopicsFragment","onActivityResult==commentCount="+commentcount);
    		if (StringUtils.isNotEmpty(pos)) {
    			// "pos" is the index this fragment put into the bundle when it opened the screen,
    			// so it is parsed back to find the same row in adapter and list.
    			int intPos = Integer.parseInt(pos);
				TopicsAdapter.SearchViewHolder vh = adapter.getViewHolder(intPos);
				topicItems.get(intPos).setIsPraise(isPraise);
				topicItems.get(intPos).setCommentCount(commentcount);
				vh.mTextCommentNum.setText(commentCountStr);
                // Both branches store and show the same count; the praise flag only chooses the
                // pressed or default icon.
                if ("1".equals(isPraise)){

					vh.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
					vh.mTextPraiseNum.setText(formattedCount);
					topicItems.get(intPos).setPraiseCount(praiseCount);
                }else{
					vh.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
					vh.mTextPraiseNum.setText(formattedCount);
					topicItems.get(intPos).setPraiseCount(praiseCount);
                }


			}
        }
        // A 215 request that returns result 216 with a non-empty sid reloads the first page.
        if (requestCode == 215   &&

                                           resultCode == 216) {
            Bundle bundle = data.getExtras();
            if (bundle != null){
                String sid = bundle.getString("sid");
                String uid = bundle.getString("uid");
                Logger.d("see", "onActivityResult==sid=" + sid);
                Logger.d("see","onActivityResult==uid="+uid);
                if (!TextUtils.isEmpty(sid)) {
					loadFavorites();
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    	 }
    }


	@Override
	public void onDestroy() {
		super.onDestroy();

    	// On destroy, "1" is written under the "guide" key in the "guide" preference.
    	PreferenceUtils.put(context, "guide", "guide", "1");
		// Only the subscription stored last is cancelled here.
		if (subscription != null && !subscription.isUnsubscribed()){
			subscription.unsubscribe();
		}

	}

	@Override
	public int getLayoutId() {
		// The layout holding every view bound in the view binder.
		return R.layout.fragment_collect_topics;
	}

	@Override
	public void onItemClick2(View view, int position) {
		// contentstyle picks the destination; switching on a String needs it to be non-null, and
		// unlisted values, like "0", open nothing.
		SearchTopicItem topicItem = topicItems.get(position);
		String contentstyle = topicItem.getContentstyle();
		String tid = topicItem.getTid();
		String recommend = topicItem.getRecommend();
		String contentType = topicItem.getContentType();
		final Bundle bundle = new Bundle();
		switch (contentstyle){

			case "1":
			case "3":
			case "8":
			case "14":
				// Native topic styles open the detail screen with request code 219 and the row
				// index in "pos", so onActivityResult can sync this row; "flag" is 1 online and 6
				// offline.
				bundle.putString("tid",tid);
				bundle.putString("pos",position+"");
				if (NetworkUtils.isNetworkAvailable(context)) {
					bundle.putInt("flag", 1);
				} else {
					bundle.putInt("flag", 6);
				}
				bundle.putString("recommend",recommend);
				bundle.putString("contentType", contentType);
				bundle.putString("ref", "list_myfavor");
				openActivity(TopicDetailActivity.class,bundle , 219);
				break;
			case "6":
			case "7":
				// Styles 6 and 7 open a web page without a request code, so their result is never
				// synced back, and nothing opens if extContent is null.
				ExtContent extContent = topicItem.getExtContent();
				if (extContent != null) {
					Bundle extBundle1 = new Bundle();
					if ("6".equals(contentstyle)) {
						String tid6 = topicItem.getTid();
						// Style 6 builds its url from urlWatchUrl with platform 2, the app version
						// name and the topic id as b; style 7 uses extContent's own url.
						extBundle1.putString("path", ApiAddresses.urlWatchUrl+"?platform=2&soft_ver="+DeviceUtils.getVersionName(GlobalConfig.getContext())+"&b="+tid6);
						extBundle1.putInt("h5Type", 1);
						extBundle1.putString("id",topicItem.getTid());
					} else if ("7".equals(contentstyle)) {
						extBundle1.putString("path",extContent.getUrl());
						String isTopic = topicItem.getIsTopic();
						if ("1".equals(isTopic)) {
							extBundle1.putInt("h5Type", 3);
						}else if ("2".equals(isTopic)){
							extBundle1.putInt("h5Type",2);
						}
						extBundle1.putString("id",topicItem.getTid());
					}
					extBundle1.putInt("from",2);
					String mTitle = topicItem.getTitle();
					String title2 = topicItem.getTitle2();
					// Title falls back to title2, and to "" if both are empty, so "mTitle" is
					// never null.
					if (!StringUtils.isNotEmpty(mTitle)) {
						if (StringUtils.isNotEmpty(title2)){
							mTitle = title2;
						}else{
							mTitle = "";
						}
					}
					extBundle1.putString("mTitle", mTitle);


					extBundle1.putString("isPraise",topicItem.getIsPraise());
					extBundle1.putString("isFavor",topicItem.getIsFavor());
					extBundle1.putString("title2", topicItem.getTitle2());
					extBundle1.putString("sharePic",topicItem.getSharePic());
					extBundle1.putString("recommend",topicItem.getRecommend());
					extBundle1.putString("contentType", topicItem.getContentType());
					openActivity(WebViewActivity.class, extBundle1);
				}
				break;


			case "11":
				bundle.putString("tid",tid);
				bundle.putString("pos",position+"");
				bundle.putString("recommend",recommend);
				bundle.putString("contentType",contentType);
				bundle.putString("ref", "list_myfavor");
				if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
					bundle.putInt("flag", 1);
				} else {
					// Style 11 uses flag 5 offline instead of 6.
					bundle.putInt("flag", 5);
				}
				openActivity(TopicDetailActivity.class,bundle , 219);
				break;
			case "12":
				bundle.putString("tid", tid);
				bundle.putString("pos", position+"");
				bundle.putString("recommend", recommend);
				bundle.putString("contentType", contentType);
				bundle.putString("ref", "list_myfavor");

				ExtContent tempExtContent12 = topicItem.getExtContent();
				if (tempExtContent12 != null) {
					String isStart = tempExtContent12.getIsStart();
					// A missing isStart is treated as "2", so an item with no start state shows
					// the third status title.
					if (StringUtils.isEmpty(isStart)) {
						//没数据的时候，默认是已结束状态
						isStart = "2";
					}
					if ("0".equals(isStart)) {
						bundle.putString("title", "未开始");
					} else if ("1".equals(isStart)) {
						bundle.putString("title","正在直播");
					} else if ("2".equals(isStart)) {
						bundle.putString("title","已结束");
					}
				}

				openActivity(LiveNewDetailActivity.class,bundle , 219);
				break;
			case "13":
				bundle.putString("tid", tid);
				bundle.putString("pos", position+"");
				bundle.putString("recommend", recommend);

				if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
					bundle.putInt("flag", 1);
				} else {
					bundle.putInt("flag", 6);
				}
				bundle.putString("ref", "list_myfavor");
				bundle.putString("contentType", contentType);
				openActivity(LongArticleDetailActivity.class, bundle, 219);
				break;

			case "0":
				break;

		}

	}

	/**
	 * 当长按的时候可能取消收藏
	 * @param view
	 * @param position
	 */
	@Override
	public void onItemLongClick(View view, final int position) {
		// Ignored while the list is empty; position must be a valid index into topicItems.
		if (topicItems != null && topicItems.size() >0) {
			final SearchTopicItem topicItem = topicItems.get(position);
			final String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
			final String tid = topicItem.getTid();

			// dialogShowing stops a second long press from stacking another dialog; it is set
			// after show and cleared by either button or dismissal.
			if (!dialogShowing) {
				new AlertDialog.Builder(getActivity())
						.setTitle("提示")
						.setMessage("要取消收藏吗？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialogShowing = false;
								// Without a stored sid the confirmation only logs and sends
								// nothing.
								if (sid == null || "".equals(sid)) {
									Logger.d("see", "用户未登录");
								} else {
									deleteFavorite(position,tid);
								}
							}
						}).setNegativeButton("否", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						dialogShowing = false;
					}
				}).show();
				// Set after show returns; the dismiss listener clears it.
				dialogShowing = true;
			}
		}
	}

	@Override
	public void onAction(RecyclerView.ViewHolder viewHolder, View view, ProfileAction profileAction, HashMap<String, Object> extra) {
		// extra must carry "tid" and an Integer "position"; without extra no action runs.
		if (extra != null) {
			final String tid = String.valueOf(extra.get("tid"));
			final int position = ((Integer)extra.get("position"));
			String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
			TopicsAdapter.SearchViewHolder vh = (TopicsAdapter.SearchViewHolder) viewHolder;
			switch (profileAction) {
				// Praise (00) and unpraise (01) both send an empty sid to the login screen with
				// flag and request code 300 instead of calling praiseTopic.
				case FOLLOW_FANS_00:
					if (StringUtils.isEmpty(sid)) {
						Bundle bundle = new Bundle();
						bundle.putInt("flag"	, 300);
						openActivity(LoginActivity.class, bundle, 300);
					}else {
						praiseTopic(vh, tid, 1, position);
					}
					break;
				case FOLLOW_FANS_01:
					//取消点赞
					if (StringUtils.isEmpty(sid)) {
						Bundle bundle = new Bundle();
						bundle.putInt("flag"	, 300);
						openActivity(LoginActivity.class, bundle, 300);
					}else {
						praiseTopic(vh, tid, 0, position);
					}
					break;
				case LIST_MENU_SHARE:
					if (extra != null) {
						final SearchTopicItem topic = topicItems.get(position);
						String itemRecommend = topic.getRecommend();
						String itemContentType = topic.getContentType();
						if (topic != null) {
							// The topic is kept in currentTopic, which the share dialog code below
							// reads.
							this.setCurrentTopic(topic);
						}
						//点击分享
						if (StringUtils.isEmpty(sid)){
							Bundle bundle = new Bundle();
							bundle.putInt("flag"	, 300);
							openActivity(LoginActivity.class, bundle, 300);
						}else {
							final ShareDialog dialog = new ShareDialog(getActivity());
							String title = currentTopic.getTitle();
							String title2 = currentTopic.getTitle2();
							String url = ApiAddresses.shareTopicUrl + currentTopic.getTid();
							String sharePic = currentTopic.getSharePic();
							// The title falls back to title2 when empty, and the share url is
							// shareTopicUrl followed by the topic id.
							dialog.setShareContent(StringUtils.isEmpty(title)?title2:title,title2,url,sharePic,itemContentType,itemRecommend);
							dialog.prepareShare(itemRecommend,currentTopic.getUserId(),tid, new ShareDialog.ShareResultListener() {
                    			@Override
                    			public void onActionResult(boolean result, String msg) {

                    			}

								@Override
								public void onDeleteResult(boolean result, String msg) {
									// This if has no braces, so it guards only the next if: the
									// row is removed only when the delete succeeded.
									if (result)

									if (topicItems != null && topicItems.size() > 0) {
										topicItems.remove(position);
										// notifyItemRemoved animates just this row, while the
										// long-press delete path notifies the whole set.
										adapter.notifyItemRemoved(position);

										if (topicItems == null || topicItems.size() == 0) {
											mLinearTopicEmpty.setVisibility(View.VISIBLE);
											mTextContentEmpty.setText("好内容不容错过\n收藏话题试试");
										}
									}
								}
                    		});
							dialog.createDialog().show();
						}
					}

					break;
				// Opens the same destinations as onItemClick2, but every bundle carries pushType
				// 2.
				case LIST_MENU_COMMENT:
					if (extra != null) {
						// Reads the same "position" value again; it equals position.
						final int intPos = ((Integer) extra.get("position")).intValue();
						final SearchTopicItem searchTopicItem = topicItems.get(intPos);
						String itemRecommend = searchTopicItem.getRecommend();
						String contentstyle = searchTopicItem.getContentstyle();
						String itemContentType = searchTopicItem.getContentType();
						final Bundle bundle = new Bundle();
						switch (contentstyle) {

							case "1":
							case "3":
							case "8":
							case "14":
								// The tid here comes from extra rather than from the item.
								bundle.putString("tid", tid);
								bundle.putString("pos", position+"");
								bundle.putInt("pushType",2);
								if (NetworkUtils.isNetworkAvailable(context)) {
									bundle.putInt("flag", 1);
								} else {
									bundle.putInt("flag", 6);
								}
								bundle.putString("recommend", itemRecommend);
								bundle.putString("contentType", itemContentType);
								openActivity(TopicDetailActivity.class, bundle, 219);
								break;

							case "6":
							case "7":
								ExtContent extContent = searchTopicItem.getExtContent();
								if (extContent != null) {
									Bundle extBundle1 = new Bundle();
									if ("6".equals(contentstyle)) {
										String tid6 = searchTopicItem.getTid();
										extBundle1.putString("path", ApiAddresses.urlWatchUrl+"?platform=2&soft_ver="+DeviceUtils.getVersionName(GlobalConfig.getContext())+"&b="+tid6);
										extBundle1.putInt("h5Type", 1);
										extBundle1.putString("id",searchTopicItem.getTid());
									} else if ("7".equals(contentstyle)) {
										extBundle1.putString("path",extContent.getUrl());
										String isTopic = searchTopicItem.getIsTopic();
										if ("1".equals(isTopic)) {
											extBundle1.putInt("h5Type", 3);
										}else if ("2".equals(isTopic)){
											extBundle1.putInt("h5Type",2);
										}
										extBundle1.putString("id",searchTopicItem.getTid());
									}
									String mTitle = searchTopicItem.getTitle();
									String title2 = searchTopicItem.getTitle2();
									if (!StringUtils.isNotEmpty(mTitle)) {
										if (StringUtils.isNotEmpty(title2)){
											mTitle = title2;
										}else{
											mTitle = "";
										}
									}
									extBundle1.putString("mTitle", mTitle);
									extBundle1.putInt("from",2);

									extBundle1.putInt("pushType",2);
									extBundle1.putString("isPraise",searchTopicItem.getIsPraise());
									extBundle1.putString("isFavor",searchTopicItem.getIsFavor());
									extBundle1.putString("title2", searchTopicItem.getTitle2());
									extBundle1.putString("sharePic",searchTopicItem.getSharePic());
									extBundle1.putString("recommend",searchTopicItem.getRecommend());
									extBundle1.putString("contentType",searchTopicItem.getContentType());
									openActivity(WebViewActivity.class, extBundle1);
								}
								break;
							case "11":
								bundle.putString("tid", tid);
								bundle.putString("pos", position+"");
								bundle.putString("recommend", itemRecommend);
								bundle.putInt("pushType",2);
								bundle.putString("contentType", itemContentType);
								if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
									bundle.putInt("flag", 1);
								} else {
									bundle.putInt("flag", 5);
								}
								openActivity(TopicDetailActivity.class, bundle, 219);
								break;
							case "12":
								bundle.putString("tid", tid);
								bundle.putString("pos", position+"");
								bundle.putString("recommend", itemRecommend);
								bundle.putString("contentType", itemContentType);
								bundle.putInt("pushType",2);
								bundle.putString("ref", "list_myfavor");

								ExtContent tempExtContent12 = searchTopicItem.getExtContent();
								if (tempExtContent12 != null) {
									String isStart = tempExtContent12.getIsStart();
									if (StringUtils.isEmpty(isStart)) {
										//没数据的时候，默认是已结束状态
										isStart = "2";
									}
									if ("0".equals(isStart)) {
										bundle.putString("title", "未开始");
									} else if ("1".equals(isStart)) {
										bundle.putString("title","正在直播");
									} else if ("2".equals(isStart)) {
										bundle.putString("title","已结束");
									}
								}

								openActivity(LiveNewDetailActivity.class, bundle, 219);
								break;
							case "13":
								bundle.putString("tid", tid);
								bundle.putString("pos", position+"");
								bundle.putString("recommend", itemRecommend);

								if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
									bundle.putInt("flag", 1);
								} else {
									// Style 13 uses flag 5 offline here, while onItemClick2 uses 6
									// for the same style.
									bundle.putInt("flag", 5);
								}
								bundle.putInt("pushType",2);
								bundle.putString("contentType", itemContentType);
								openActivity(LongArticleDetailActivity.class, bundle, 219);
								break;

							case "0":
								break;

						}

					}
					break;
			}
		}

	}
}
