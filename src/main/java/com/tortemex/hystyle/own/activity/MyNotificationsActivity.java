/*
 * Shows a paged list of the user's notifications for the type and subtype passed in the launching
 * intent. onCreate sets up the pull-to-refresh headers and the loading GIF, then loads page one
 * when a network is available. Pulling down reloads from mid "0", and pulling up asks for the page
 * after lastMid. Every list call goes through requestNotifications, which keeps only replies with
 * code "0" or "2001" and stores that code in resultCode. The subscriber then reads resultCode to
 * choose between attachContext and updating items and adapter. A click on an item opens a detail
 * screen and reports the message as read. A long click offers deletion, and onActivityResult
 * redraws the clicked row's text.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.active.activity.ActiveActivity;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.adapter.MyNotificationsAdapter;
import com.tortemex.hystyle.own.model.OwnDeleteObject;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsData;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsItem;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsObject;
import com.tortemex.hystyle.own.model.mymessage.NotificationsReadObject;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 我的消息、点赞、评论
 */
public class MyNotificationsActivity extends BaseStyleActivity implements ItemClickListener{
	/** 特殊结果码，收到后调用attachContext */
	private static final String CODE_ACCOUNT_VALUE = "2001";
	/** 上下文 */
	private			Context			context						=	this;
	/** 上下拉刷新组件 */
	@Bind(R.id.pullToRefreshLayout_my_notifications)
	PullToRefreshLayout				mPullToRefreshLayout;
	/** 下拉刷新的recyclerView控件 */
	PullableRecyclerView			recyclerView;
	/** 当前页索引 */
	private			int				pageIndex					=	0;
	/** 当前列表最后一条消息的id，用于加载下一页 */
	private			String			lastMid						=	"0";
	/** model list*/
	private ArrayList<MyNotificationsItem>	items;
	/** 返回结果码 */
	private  String  resultCode =  null;
	/** 没网容器 */
	@Bind(R.id.linear_nonet_content_container)
	LinearLayout mLinearNotNetContaienr;
	@Bind(R.id.text_nonet_content)
	TextView mTextNotNetContaienr;
	/** 加载容器 */
	@Bind(R.id.linear_content_loading_container)
	LinearLayout mLinearLoadingContainer;
	/**
	 * Shows the loading GIF, whose controller is built in onCreate.
	 */
	@Bind(R.id.image_content_loading)
	SimpleDraweeView mSimpleDraweeViewLoading;
    
	/**
	 * Stays null until onCreate builds it, hence the null checks around it. noNetReload and
	 * onCreate start its animation, and showNoNetwork stops it a second later.
	 */
	private DraweeController controller;
	/** 无评论空容器 */
	@Bind(R.id.linear_mycomment_empty)
	LinearLayout mLinearCommentEmpty;
	/**
	 * Filled by showEmptyView with a text that depends on subtype.
	 */
	@Bind(R.id.linear_empty_text)
	TextView mEmptyText;
	/** api */
	private			OwnApi			api;
	/**
	 * 提供recyclerview的adapter
	 */
	private		    MyNotificationsAdapter adapter;
	/**
	 * 当前请求的订阅关系
	 */
	private		Subscription			subscription;
	/**
	 * 当前请求的subscriber
	 */
	private		Subscriber<MyNotificationsData>		subscriber;
	
	/** 消息的类型 */
	private int type;
	/** 消息的子类型 */
	private int subtype;
	/** 标题 */
	private String title;
	/** 删除消息的对话框显示标识 */
	private boolean isDeleteDialogShowing  =  false;
	/** 是否已经上下拉过，传给广告曝光上报 */
	private boolean hasRefreshed = false;
	
	/**
	 * Runs on a tap on the no-network container. With a connection it swaps that container for the
	 * loading one, restarts the GIF and reloads page one. Without a connection it shows the
	 * no-network view again.
	 */
	@OnClick(R.id.linear_nonet_content_container)
	public void noNetReload(){
		/** 判断有没有网络可用 */
		if(NetworkUtils.isNetworkAvailable(context)){
			/** 隐藏没网容器，显示加载容器 */
			mLinearNotNetContaienr.setVisibility(View.GONE);
			mLinearLoadingContainer.setVisibility(View.VISIBLE);
			// getAnimatable can return null before the GIF has loaded, so start is skipped in that
			// case. The controller's auto-play then starts the animation once the GIF is ready.
			if(controller != null){
				Animatable anim = controller.getAnimatable();
				if(anim != null){
					anim.start();
				}
			}
			/** 加载第一页数据 */
			loadFirstPage();
		}else{
			showNoNetwork();
		}
	};
	
	/**
	 * 显示没有网络的情况
	 */
	private void showNoNetwork(){
		mLinearNotNetContaienr.setVisibility(View.VISIBLE);
		if(mLinearLoadingContainer.getVisibility() == View.VISIBLE){
			mLinearLoadingContainer.setVisibility(View.GONE);
		}
		/** 延时停止加载动画 */
		Handler handler  = new Handler();
		Runnable runnable  =  new Runnable() {
			@Override
			public void run() {
				if(controller != null){
					Animatable anim = controller.getAnimatable();
					if(anim != null){
						if(anim.isRunning())
							anim.stop();
					}
				}
			}
		};
		// The Handler is created on the calling thread, which is the main thread for every caller
		// here. The stop therefore runs there one second later, and only if the animation is still
		// running.
		handler.postDelayed(runnable, 1000);
	}
	
	/**
	 * onCreate（）方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras leave type and subtype at 0 and title at null. Both ints are sent with
		// every list request.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			this.type  = bundle.getInt("type");
			this.subtype = bundle.getInt("subtype");
			this.title  = bundle.getString("titleName");
		}
		/** 设置中间标题为传入的title */
		setMiddleTitle(title);
		/** 设置返回键为可用状态 */
		setHomeAsUpEnabled(true);
		/** 初始化items */
		if(items == null){
			// The adapter holds this same list, so later code changes it in place (clear, addAll,
			// remove) and never replaces it.
			items = new ArrayList<MyNotificationsItem>();
		}
		/** 清空旧数据 */
		items.clear();
		/** 初始化api */
		if(api == null){
			api = ApiClient.createService(OwnApi.class);
		}
		/** 处理下拉刷新中的广告背景图 */
		AdBackModle modelRefresh = AdManager.buildRefreshBackground(this);
		AdBackModle modelLoadMore = AdManager.buildLoadingBackground(this);
		// Each ad model picks its header kind: objView is cast to GifDrawable when isGif is set
		// and to a plain View otherwise.
		if(modelRefresh.isGif){
			mPullToRefreshLayout.setGifRefreshView((GifDrawable) modelRefresh.objView);
		}else{
			mPullToRefreshLayout.setCustomRefreshView((View) modelRefresh.objView);
		}
		if(modelLoadMore.isGif){
			mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) modelLoadMore.objView);
		}else{
			mPullToRefreshLayout.setCustomLoadmoreView((View) modelLoadMore.objView);
		}
		
		/**
		 * 使用recyclerview，这里只是初始化
		 */
		recyclerView = (PullableRecyclerView)mPullToRefreshLayout.getPullableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The local variable is the same object as the field and only shortens the calls below.
        PullableRecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        
        /** 显示加载容器 */
		mLinearLoadingContainer.setVisibility(View.VISIBLE);
        /** 创建加载动画的controller */
		controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
		// The GIF plays from the app's assets, and auto-play starts it as soon as it has loaded.
		mSimpleDraweeViewLoading.setController(controller);
		/** 判断有没有网络可用 */
		if(NetworkUtils.isNetworkAvailable(context)){
			mLinearNotNetContaienr.setVisibility(View.GONE);
			mLinearLoadingContainer.setVisibility(View.VISIBLE);
			if(controller != null){
				Animatable anim = controller.getAnimatable();
				if(anim != null){
					anim.start();
				}
			}
			/** 加载第一页数据 */
			loadFirstPage();
		}else{
			// items was cleared a few steps earlier in onCreate, so this check always passes here
			// and the no-network view is shown.
			if(items == null || items.size()==0){
				showNoNetwork();
			}
			showToast(getString(R.string.without_network));
		}
		/** 注册上下拉监听 */
		mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener(){
			/**
			 * 下拉刷新动作，加载的是第一页的消息
			 */
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// isActive comes from the base activity. Both pull handlers return at once when it
				// is false and leave the pull state as it is.
				if(!isActive)return;
				if(NetworkUtils.isNetworkAvailable(context)){
					/** 重置为0 */
					lastMid = "0";
					// Resetting lastMid matters for a later pull-up, because loadFirstPage always
					// requests from "0" and sets lastMid again from the reply.
					loadFirstPage();
				}else{
					// Ends the pull-down so the header doesn't stay open when no request was made.
					mPullToRefreshLayout.refreshFinish(0);
					showToast(getString(R.string.without_network));
				}
				/**上传广告曝光信息*/
				AdManager.reportExposure(hasRefreshed);
				// The flag is set after the call, so the first pull reports false and every later
				// pull reports true.
				hasRefreshed = true;
			}

			/**
			 * 上拉加载，加载的是下一页的消息数据
			 */
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				if(!isActive)return;
				if(NetworkUtils.isNetworkAvailable(context)){
					loadNextPage();
				}else{
					mPullToRefreshLayout.loadmoreFinish(0);
					showToast(getString(R.string.without_network));
				}
				/**上传广告曝光信息*/
				AdManager.reportExposure(hasRefreshed);
				hasRefreshed = true;
			}
	    });
	}
	
	/**
	 * 加载第一页数据
	 */
	private void loadFirstPage() {
		/** 订阅 */
		this.subscriber  =  new Subscriber<MyNotificationsData>() {
			
			/**
			 * onNext(T t)方法
			 */
			@Override
			public void onNext(MyNotificationsData myNotificationData) {
				// handleData is declared on this subscriber. observeOn in requestNotifications
				// delivers the reply on the main thread, so the views can be touched here.
				handleData(myNotificationData);
			}

			/**
			 * onCompleted()方法
			 */
			@Override
			public void onCompleted() {
				// If the filter dropped the reply, no onNext runs and only this step does: the
				// spinner hides, the pull ends, and the list keeps its old contents.
				if(!isActive)return;
				mLinearLoadingContainer.setVisibility(View.GONE);
				mPullToRefreshLayout.refreshFinish(0);
			}

			/**
			 * onError(Throwable e) 方法
			 */
			@Override
			public void onError(Throwable e) {
				if(!isActive)return;
				// The toast depends on the exception name appearing in toString(). Every error,
				// timeout or not, then ends the refresh and, when no items are shown, switches to
				// the no-network view.
				if(e.toString().contains("GaiException")||e.toString().contains("SocketTimeoutException")||e.toString().contains("UnknownHostException")){
					showToast("网络超时，先看看其他的吧。");
				}
				mPullToRefreshLayout.refreshFinish(0);
				/** 显示没有网络的界面 */
				if(items == null || items.size()==0){
					showNoNetwork();
				}
				e.printStackTrace();
				Logger.log("see","====user===============---==onError=="+e);
			}

			/**
			 * 处理返回的第一页数据
			 */
			public void handleData(MyNotificationsData data){
				// The same isActive guard as onCompleted and onError, so a reply that arrives
				// while it is false changes nothing.
				if(!isActive)return;
				/** 结果码为2001时的处理 */
				if(MyNotificationsActivity.CODE_ACCOUNT_VALUE.equals(resultCode)){
					Logger.log("see", "====user===============-=====code===-="+resultCode);
					attachContext(context);
				}else{
				if(data != null){
					// This local items shadows the field. The field is reached through
					// MyNotificationsActivity.this.
					ArrayList<MyNotificationsItem> items = data.getList();
					/** 本次返回的数据不为空时更新列表 */	
					if(items!=null&&items.size()>0){
						// Replaces rather than appends, so a refresh drops every earlier page. A
						// new adapter is built and set each time; loadNextPage builds one if no
						// first page has.
						mLinearCommentEmpty.setVisibility(View.GONE);
						MyNotificationsActivity.this.items.clear();
						MyNotificationsActivity.this.items.addAll(items);
						adapter = new MyNotificationsAdapter(context, MyNotificationsActivity.this.items);
						adapter.setItemListener(MyNotificationsActivity.this);
						adapter.notifyDataSetChanged();
						recyclerView.setAdapter(adapter);
						/** 刷新成功，更新索引 */
						pageIndex = 1;
						// lastMid becomes the mid of the page's last item and is the cursor that
						// loadNextPage sends. For example, a page ending at mid "88" makes the
						// next request start at "88".
						lastMid  =  items.get(items.size() - 1).getMid();
						// Clears the stored messageCount preference once a non-empty first page
						// has loaded.
						PreferenceUtils.put(context, "user", "messageCount", "");
					}else{
						/** 显示空页面 */
						showEmptyView();
					}
				}else{
					/** 显示空页面 */
					showEmptyView();
				}
			}
			}
		};
		/** 加载第一页的数据 */
		requestNotifications(subscriber , "0");
	}
	
	/**
	 * 请求消息内容
	 * @param subscriber 观察者
	 * @param mid 起始消息id
	 */
	private void requestNotifications(Subscriber<MyNotificationsData> subscriber , String mid) {
		// The api is created lazily, so this method also works if the field is still null.
		if(api == null){
			api = ApiClient.createService(OwnApi.class);
		}
		// The field keeps the newest call's Subscription, and that is the one onDestroy cancels.
		subscription  =  api.getMessageList(mid , this.type , this.subtype).subscribeOn(Schedulers.io())
 								.observeOn(AndroidSchedulers.mainThread())
								.filter(new Func1<MyNotificationsObject, Boolean>() {
									@Override
									public Boolean call(MyNotificationsObject searchObj) {
										// The filter runs on the main thread after observeOn and
										// writes the shared resultCode before it decides. If
										// getC() returns null, toString throws inside the stream
										// and the error reaches onError.
										resultCode = searchObj.getC().toString();
										Logger.log("see" ,"=================-==code="+resultCode);
										// For example, code "0" or "2001" passes, while any other
										// code is dropped, so only onCompleted reaches the
										// subscriber.
										return "0".equals(resultCode) || CODE_ACCOUNT_VALUE.equals(resultCode);
									}

								})
								.map(new Func1<MyNotificationsObject, MyNotificationsData>() {
									@Override
									public MyNotificationsData call(MyNotificationsObject searchObj) {
										// Passes on the payload. The first-page handler shows the
										// empty view when it is null.
										MyNotificationsData data = searchObj.getD();
										return data;
									}
								})
								.subscribe(subscriber);
	}
	
	/**
	 * 加载下一页的数据
	 */
	private void loadNextPage() {
		/** 订阅 */
		this.subscriber  =  new Subscriber<MyNotificationsData>() {

			/**
			 * onNext(T t) 方法
			 */
			@Override
			public void onNext(MyNotificationsData myNotificationData) {
				handleData(myNotificationData);				
			}

			/**
			 * onCompleted() 方法
			 */
			@Override
			public void onCompleted() {
				// Like the first-page path, this hides the loading container, but it ends the
				// pull-up state instead of the pull-down.
				if(!isActive)return;
				mLinearLoadingContainer.setVisibility(View.GONE);
				mPullToRefreshLayout.loadmoreFinish(0);
			}

			/**
			 * onError(Throwable e) 方法
			 */
			@Override
			public void onError(Throwable e) {
				if(!isActive)return;
				if(e.toString().contains("GaiException")||e.toString().contains("SocketTimeoutException")||e.toString().contains("UnknownHostException")){
					showToast("网络超时，先看看其他的吧。");
				}
				// Unlike the first-page error path, this leaves the list and the empty view alone
				// and only ends the load-more.
				mLinearLoadingContainer.setVisibility(View.GONE);
				mPullToRefreshLayout.loadmoreFinish(0);
				e.printStackTrace();
				Logger.log("see","====user===============---==onError=="+e);
			}

			
			/**
			 * 处理返回的下一页数据
			 */
			public void handleData(MyNotificationsData data) {
				// The same resultCode rule as the first page: code "2001" calls attachContext and
				// skips the append.
				if(!isActive)return;
				/** 结果码为2001时的处理 */
				if(MyNotificationsActivity.CODE_ACCOUNT_VALUE.equals(resultCode)){
					Logger.log("see", "====user===============-=====code===-="+resultCode);
					attachContext(context);
				}else{
				/** 本次返回的数据不为空时追加到列表 */
				ArrayList<MyNotificationsItem> items = data.getList();
				if(items!=null && items.size()>0){
					// Appends to the list the adapter holds, building the adapter if no first page
					// has. pageIndex counts loaded pages, for example 1 after a refresh and 3
					// after two more.
					MyNotificationsActivity.this.items.addAll(items);
					if(adapter == null){
						adapter = new MyNotificationsAdapter(context, MyNotificationsActivity.this.items);
						adapter.setItemListener(MyNotificationsActivity.this);
						recyclerView.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
					/** 刷新成功，更新索引 */
					lastMid  =  items.get(items.size() - 1).getMid();
					pageIndex++;
					Logger.log("see", "===================---==onNext=mLastTid=" + lastMid);
				}else{
					// An empty page leaves lastMid and pageIndex unchanged, so the next pull-up
					// sends the same request again.
					showToast(getString(R.string.no_more_content));
				}
			}
			}
		};
		/** 加载下一页的数据 */
		Logger.log("see", "===================---==onNext=mLastTid--===" + lastMid);
		// lastMid is "0" until a first page loads, or after a pull-down resets it. In that case
		// this request is the same as the first page's.
		requestNotifications(subscriber, lastMid);
	}
	
	/**
	 * 无数据的时候显示空页面
	 */
	private void showEmptyView(){
		// Subtypes 3, 1 and 6 each get their own text. Any other value, including 0, gets the
		// default message text.
		String emptyText = "暂时没有消息\n发布个话题试试";
		if(3==subtype){
			emptyText = "暂时没有评论\n发布个话题试试";
		}else if(1==subtype){
			emptyText = "暂时没有点赞\n发布个话题试试";
		}else if(6==subtype){
			emptyText = "还没有人关注你\n快去秀一下~引起关注吧";
		}
        mLinearCommentEmpty.setVisibility(View.VISIBLE);
		mEmptyText.setText(emptyText);
    }
	
	/**
	 * 删除当前的消息
	 */
	private void deleteNotification(final int position , String mid , int type , int subtype){
		if(api == null){
			api = ApiClient.createService(OwnApi.class);
		}
		// Stored in the shared subscription field, the one onDestroy cancels.
		subscription  =  api.deleteMessageWithSubtype(mid , type , subtype).subscribeOn(Schedulers.io())
 								.observeOn(AndroidSchedulers.mainThread())
								.filter(new Func1<OwnDeleteObject, Boolean>() {
									@Override
									public Boolean call(OwnDeleteObject searchObject) {
										Logger.log("see" ,"=================-==searchObject.getC()=" + searchObject .getC() );
										// Uses the same pass rule as the list request: code "0" or
										// "2001". A reply with any other code never reaches
										// handleDelete.
										return "0".equals(searchObject .getC().toString()) || MyNotificationsActivity.CODE_ACCOUNT_VALUE.equals(searchObject .getC().toString());
									}

								})
								.subscribe(new Subscriber<OwnDeleteObject>() {

									/**
									 * onNext(T t) 方法
									 */
									@Override
									public void onNext(OwnDeleteObject searchObject) {
										handleDelete(searchObject);				
									}

									/**
									 * onCompleted() 方法
									 */
									@Override
									public void onCompleted() {
										
									}

									/**
									 * onError(Throwable e) 方法
									 */
									@Override
									public void onError(Throwable e) {
										// A failed call is only logged, and the item stays in the
										// list.
										Logger.log("see","删除失败");
									}

									public void handleDelete(OwnDeleteObject searchObject){
										if(!isActive)return;
										// Code "2001" calls attachContext and keeps the item. Code
										// "0" removes it.
										if(MyNotificationsActivity.CODE_ACCOUNT_VALUE.equals(searchObject.getC().toString()) ){
											attachContext(context);
										}else{
											if(items!=null && items.size()>0){
												// position is the index captured at long-click time.
												// Whatever item sits at that index when the reply
												// arrives is the one removed.
												items.remove(position);
												adapter.notifyDataSetChanged();
												/** 全部删除完成的话，显示空容器 */
												if(items.size() == 0){
													showEmptyView();
												}
											}else{
												// With no items there is nothing to remove, so only
												// the empty view is shown.
												showEmptyView();
											}
										}
									}
								});
	}
	
	/**
	 *  上报阅读结果
	 */
	private void reportRead(String mid){
		if(api == null){
			api = ApiClient.createService(OwnApi.class);
		}
		// The read report is fire-and-forget: success and failure are only logged, and nothing in
		// the list changes.
		subscription  =  api.markMessageRead(mid).subscribeOn(Schedulers.io())
 								.observeOn(AndroidSchedulers.mainThread())
								.filter(new Func1<NotificationsReadObject, Boolean>() {
									@Override
									public Boolean call(NotificationsReadObject searchObject) {
										Logger.log("see" ,"=================-==searchObject.getC()=" + searchObject .getC() );
										// Uses the same pass rule as the other calls. Replies with
										// other codes are dropped without a log from
										// logReadResult.
										return "0".equals(searchObject .getC().toString()) || MyNotificationsActivity.CODE_ACCOUNT_VALUE.equals(searchObject .getC().toString());
									}

								})
								.subscribe(new Subscriber<NotificationsReadObject>() {

									/**
									 * onNext(T t) 方法
									 */
									@Override
									public void onNext(NotificationsReadObject searchObject) {
										logReadResult(searchObject);				
									}

									/**
									 * onCompleted() 方法
									 */
									@Override
									public void onCompleted() {
										
									}

									/**
									 * onError(Throwable e) 方法
									 */
									@Override
									public void onError(Throwable e) {
										Logger.log("see","上报失败");
									}

									public void logReadResult(NotificationsReadObject searchObject){
										Logger.log("see","------------=====-----------------==--"+searchObject.getC().toString());
									}
								});
	}
	
	/**
	 * 处理其他页面返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("see", "onActivityResult==uid="+requestCode+"----====="+resultCode);
		// Only request 215 with result 216 is handled here. In that case, a non-empty sid in the
		// extras reloads page one.
		if (requestCode==215&& resultCode==216) {
			Bundle bundle =  data.getExtras();
			if(bundle!=null){
				String sid  =  bundle.getString("sid");
				String uid  =  bundle.getString("uid");
				// The sid is masked in the log: "***" when present and "" when empty.
				Logger.log("see", "onActivityResult==sid="+(TextUtils.isEmpty(sid) ? "" : "***"));
				Logger.log("see", "onActivityResult==uid="+uid);
				/** sid不为空时重新加载第一页 */
				if (!TextUtils.isEmpty(sid)) {
					loadFirstPage();
				}
			}
		}
		// 221 is the request code that each branch of onItemClick2 uses. onItemClick2 saves the
		// clicked position to preferences, and -10 here means nothing was saved.
		if(requestCode == 221){
			int position  =  (Integer) PreferenceUtils.get(context, "user", "position", -10);
			if(position != -10){
				// Rewrites the row's text in grey. Type 1 shows the item's own comment text.
				// Otherwise the subtype picks the text, and subtype 5 only counts with openway "5"
				// and contenttype "7". Other subtypes leave the text as it was.
				MyNotificationsAdapter.MyNotificationViewHolder holder  =  adapter.getViewHolder(position);
				MyNotificationsItem item  =  items.get(position);
				int type  =  item.getType();
				int subtype  =  item.getSubtype();
				String openway  =  item.getContent().getOpenway();
				String contenttype  =  item.getContent().getContenttype();
				if(type == 1){
					SpannableString ss  = highlightText(item.getContent().getMyCommentContent());
					holder.mTextNotifyContent.setText(ss);
				}else{
					switch (subtype) {
					case 1:
						 holder.mTextNotifyContent.setText(highlightText("赞了你的话题"));
						 break;
					case 2:
						 holder.mTextNotifyContent.setText(highlightText("赞了你的评论"));
						 break;
					case 3:
						holder.mTextNotifyContent.setText(highlightText("评论:"));
						 break;
					case 4:
						holder.mTextNotifyContent.setText(highlightText("回复:"));
						 break;
					case 5:
						if("5".equals(openway)&& "7".equals(contenttype)){
							 holder.mTextNotifyContent.setText(highlightText("赞了你的活动"));
						}
						 break;
					case 6:
						holder.mTextNotifyContent.setText(highlightText(item.getContent().getCommentContent()));
						break;
					default:
						break;
					}
				}
			}
		}
		// super runs last, so the base activity still receives every result, including the ones
		// handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 将文本变为浅灰色
	 */
	private  SpannableString highlightText(String text){
        // Colours the whole string with the opaque grey 0xff999999. For example, "回复:" gets one
        // span over all 3 chars. EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end
        // uncoloured.
        SpannableString ss  = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan( 0xff999999), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  ss;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_my_notifications;
	}
	
	/**
	 * Activity Destroy时要取消注册observeable
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		/** 取消注册Observable */
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}
	
	/**
	 * 页面统计上报
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The skip flag is used up here: one resume skips the page report and clears the flag, and
		// the next resume reports as usual.
		if (AppState.INSTANCE.isSkipPageRecord()) {
			AppState.INSTANCE.setSkipPageRecord(false);
		} else {
			PageRecord pageRecord = new PageRecord();
			pageRecord.setPageId("list_mymessage");
			pageRecord.setType("list");
			pageRecord.setRef("usercenter");
			CommonInfo commonInfo = new CommonInfo();
			commonInfo.setApp(ApiAddresses.appName);
			commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
			StatsReporter.report(GlobalConfig.getContext(), commonInfo);
		}
	}
	
	/**
	 * 单击事件
	 */
	@Override
	public void onItemClick2(View view, int position) {
		// Routing: subtype 6 opens UserCenterActivity with the item's uid. Openway "5" with
		// contenttype "7" opens ActiveActivity with the item url plus "&ver=" and the app version
		// name, but only when a sid is stored. Contenttype "9" opens LongArticleDetailActivity,
		// and anything else opens TopicDetailActivity. Each of them uses request code 221.
		MyNotificationsItem item  =  items.get(position);
		int type  =  item.getType();
		int read  =  item.getRead();
		String mid  =  item.getMid();
		int subtype  =  item.getSubtype();
		String openway  =  item.getContent().getOpenway();
		String contenttype  =  item.getContent().getContenttype();
		Bundle bundle  =  new Bundle();
		if(subtype == 6){
			bundle.putString("uid", item.getContent().getUid());
			bundle.putString("ref", "list_mymessage");
			openActivityForResult(UserCenterActivity.class, bundle, 221);
		}else{
			if("5".equals(openway) && "7".equals(contenttype)){
				String sid  = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
				String ver  =  DeviceUtils.getVersionName(context);
				if(!TextUtils.isEmpty(sid)){
					String url  =  item.getContent().getUrl() + "&ver=" + ver;
					bundle.putInt("type",  4);
			        bundle.putString("url", url);
			        openActivityForResult(ActiveActivity.class, bundle, 221);
				}
			}else{
				if("9".equals(contenttype)){
					String topicId  =  item.getContent().getTopicid();
					// flag is 1 with a network and 6 without. Both detail branches set it the same
					// way.
					if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
						bundle.putInt("flag", 1);
					} else {
						bundle.putInt("flag", 6);
					}
					bundle.putString("tid", topicId);
					bundle.putString("contentType", contenttype);
					bundle.putString("ref", "list_mymessage");
					openActivityForResult(LongArticleDetailActivity.class, bundle, 221);
				}else{
					String topicId  =  item.getContent().getTopicid();
					if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
						bundle.putInt("flag", 1);
					} else {
						bundle.putInt("flag", 6);
					}
					bundle.putString("tid", topicId);
					bundle.putString("contentType", contenttype);
					bundle.putString("ref", "list_mymessage");
					openActivityForResult(TopicDetailActivity.class, bundle, 221);
				}
			}
		}
		// The position is saved and the read is reported in every branch, even when the missing
		// sid skipped opening a screen.
		PreferenceUtils.put(context, "user", "position", position);
		/** 上报已读 */
		reportRead(mid);
	}
	
	/**
	 * 长按事件
	 */
	@Override
	public void onItemLongClick(View view, final int position) {
		// sid is read when the long click happens, not when the user confirms.
		MyNotificationsItem item  =  items.get(position);
		final String sid  =  (String) PreferenceUtils.get(context, "user", "sid" , "");
        final  String  mid  =  item.getMid();
        final  int  type  =  item.getType();
        final  int  subtype  =  item.getSubtype();
		// Blocks a second dialog while one is open. The flag is set just after show() and cleared
		// by the positive button or on dismiss.
		if(!isDeleteDialogShowing){
			new AlertDialog.Builder(context)
	        .setTitle("提示")
	        .setMessage(
			"要删除这条消息吗？")
	        .setPositiveButton("是",
	           new DialogInterface.OnClickListener() {
	              @Override
	              public void onClick(DialogInterface dialog,
	               				int whichButton) {
	            	   isDeleteDialogShowing  =  false;
	            	   // Without a stored sid nothing is deleted. LoginActivity is opened with
	            	   // flag 300 and request code 300, which only the base activity's
	            	   // onActivityResult receives.
	            	   if (sid!=null && !"".equals(sid)) {
	            		   deleteNotification(position, mid , type , subtype);
	            	   }else {
	            		   Logger.log("see","用户未登录");
	            		   Bundle bundle  =  new Bundle();
		           			bundle.putInt("flag", 300);
		           			openActivityForResult(LoginActivity.class, bundle, 300);
					}
	               }
	             }).setNegativeButton("否",null)
	  		     .setOnDismissListener(new DialogInterface.OnDismissListener() {
	  		     @Override
	  			    public void onDismiss(DialogInterface arg0) {
	  			    // The negative button has no listener, so dismissing the dialog is what clears
	  			    // the flag after "否" or a cancel.
	  			    isDeleteDialogShowing  =  false;	    
	  		}
	  			}).show();
			 isDeleteDialogShowing  =  true;
	        
	       } 
		
	}
}
