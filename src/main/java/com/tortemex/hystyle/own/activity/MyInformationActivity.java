/*
 * Shows a paged list of official notifications in a pull-to-refresh RecyclerView and switches
 * between loading, no-network and empty states by changing view visibility. onCreate builds the
 * list and the loading animation, then loads the first page. A pull down calls loadFirstPage and a
 * pull up calls loadNextPage. Each of these builds a subscriber and passes it to
 * fetchNotifications, whose filter writes the shared responseCode before the subscriber reads it.
 * lastTid holds the mid of the last item shown, so the next page starts after it. A long press
 * offers to delete an item and, on success, removes it from the notifications list that the
 * adapter shows.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import com.tortemex.hystyle.own.adapter.MyInformationAdapter;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.OwnDeleteObject;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsData;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsItem;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class MyInformationActivity extends BaseStyleActivity implements ItemClickListener{

    /**
     * The activity itself, kept so the Context-taking calls and the anonymous callbacks can reach
     * it.
     */
    private Context context = this;

    @Bind(R.id.pullToRefreshLayout_my_notifications)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;
    @Bind(R.id.linear_content_loading_container)//数据正在加载时的进度条
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.text_nonet_content)
    TextView mTextNotNetContaienr;
    @Bind(R.id.linear_mycomment_empty)
    LinearLayout mLinearCommentEmpty;
    @Bind(R.id.linear_empty_text)
    TextView mEmptyText;

    /**
     * Not bound by ButterKnife. It is taken from mPullToRefreshLayout in onCreate, so it is null
     * before then.
     */
    PullableRecyclerView recyclerView;

    private MyInformationAdapter adapter;
    /**
     * Passed to the adapter in onCreate. Every add, clear or remove below is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MyNotificationsItem> notifications;
    private OwnApi api;

    /**
     * Holds only the most recent list or delete request, because each request overwrites it.
     * onDestroy unsubscribes just that one.
     */
    private Subscription subscription;
    /**
     * Replaced on every page load. The first-page and next-page subscribers differ only in how
     * they merge results and close the pull header or footer.
     */
    private Subscriber<MyNotificationsData> subscriber;

    /**
     * "0" asks for the first page. After each non-empty page this becomes the last item's mid. For
     * example, a page ending in mid "57" makes the next loadNextPage request tid "57".
     */
    private String lastTid = "0"; //加载更多时提交的tid
    /**
     * Keeps long presses from stacking delete dialogs. It is set after show() and reset by the
     * positive button and by dismissal.
     */
    private boolean dialogShowing = false;
    /**
     * Written by the filter in fetchNotifications for each response and read by handleResult.
     * "2001" sends the user to attachContext instead of updating the list.
     */
    private String responseCode = null;

    /**
     * Built in onCreate. The null checks guard any call made before that.
     */
    private DraweeController loadingController;   //封装了SimpleDraweeView使用所需的动画
    /**
     * False until the first pull of this activity. reportExposure therefore receives false once
     * and true on every later pull.
     */
    private boolean refreshed = false;

    /**
     * Retry handler for the no-network screen. With a network it swaps that screen for the loading
     * spinner, restarts the animation and reloads the first page. Without one it shows the
     * no-network screen again.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload(){
        if(NetworkUtils.isNetworkAvailable(context)){//判断网络是否可用
            mLinearNotNetContaienr.setVisibility(View.GONE);

            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadFirstPage();
        }else{
            showNoNetwork();
        }
    }

    /**
     * 没有网络时，显示重新加载页面
     */
    private void showNoNetwork(){
        // Shows the retry screen and hides the spinner at once. The spinner's animation is stopped
        // one second later by a Handler created on this thread.
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if(mLinearLoadingContainer.getVisibility() == View.VISIBLE){
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        // 延迟停止加载动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The controller and its animatable may both be null, and an animation that is not
                // running is left alone.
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
    protected void onCreate(Bundle savedInstanceState) {
        // The bound fields are used from here on, so they must already be set when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        setHomeAsUpEnabled(true);
        setMiddleTitle("官方消息");


        // A fresh activity starts with null here, so each creation begins with an empty list.
        if (notifications == null)
            notifications = new ArrayList<>();
        notifications.clear();


        if (api == null) {
            api = ApiClient.createService(OwnApi.class);
        }

        //选择刷新背景图
        AdBackModle adRefreshBackModle = AdManager.buildRefreshBackground(this);
        AdBackModle adLoadingBackModle = AdManager.buildLoadingBackground(this);
        // objView is cast to GifDrawable when isGif is true and to View otherwise, so an objView
        // of the other type throws ClassCastException. The loading footer below follows the same
        // rule.
        if (adRefreshBackModle.isGif) {
            mPullToRefreshLayout.setGifRefreshView((pl.droidsonroids.gif.GifDrawable) adRefreshBackModle.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((android.view.View) adRefreshBackModle.objView);
        }
        //选择加载背景图
        if (adLoadingBackModle.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((pl.droidsonroids.gif.GifDrawable) adLoadingBackModle.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((android.view.View) adLoadingBackModle.objView);
        }

        // The layout must put a PullableRecyclerView inside the pull layout, or this cast fails.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        adapter = new MyInformationAdapter(context, notifications);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        // The spinner is shown before the network check, and the no-network branch hides it again
        // through showNoNetwork.
        mLinearLoadingContainer.setVisibility(View.VISIBLE);    //加载页面时转圈圈的方法

        // Loads the GIF from the app's assets. Auto-play starts it as soon as it is ready, while
        // the explicit start below covers a controller whose animatable already exists.
        loadingController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(loadingController);

        // Same steps as noNetReload, inlined for the first load.
        if(NetworkUtils.isNetworkAvailable(context)){//判断网络是否可用
            mLinearNotNetContaienr.setVisibility(View.GONE);

            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadFirstPage();
        }else{
            // The list was cleared just above, so this test always holds here and the retry screen
            // is shown.
            if(notifications == null || notifications.size() == 0){
                showNoNetwork();
            }
            showToast(getString(R.string.without_network));	//没有网络，显示提示
        }

        // Pull-down reloads from the first page and pull-up appends the next one. Both report an
        // ad exposure on every pull, even when offline.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull callbacks act only while isActive is set. Otherwise the header or
                // footer is not finished here.
                if (isActive) {
                    if(NetworkUtils.isNetworkAvailable(context)){
                        // Reset before a refresh so a later load-more follows the new first page.
                        // If that page comes back empty, lastTid stays "0".
                        lastTid = "0";
                        loadFirstPage();
                    }else{
                        // The header is closed right away, because no subscriber will close it
                        // while offline.
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(refreshed);
                    refreshed = true;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isActive) {
                    if(NetworkUtils.isNetworkAvailable(context)){
                        loadNextPage();
                    }else{
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(refreshed);
                    refreshed = true;
                }
            }
        });
    }


    private void loadFirstPage() {

        // onNext replaces the list. onCompleted hides the spinner and closes the refresh header. A
        // response dropped by the filter reaches only onCompleted, so the list stays as it was.
        subscriber = new Subscriber<MyNotificationsData>() {
            @Override
            public void onNext(MyNotificationsData myNotificationsData) {
                handleResult(myNotificationsData);
            }

            @Override
            public void onCompleted() {
                if (isActive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.refreshFinish(0);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                if (isActive) {
                    // Errors are matched by the text of their toString. Only DNS, timeout and
                    // unknown-host failures get the timeout toast, but every error shows the retry
                    // screen.
                    if (throwable.toString().contains(("GaiException")) ||
                            throwable.toString().contains(("SocketTimeoutException"))||
                            throwable.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }

                    // The retry screen is shown even when the list already holds items from an
                    // earlier load.
                    showNoNetwork();
                    mPullToRefreshLayout.refreshFinish(0);
                    throwable.printStackTrace();
                    Logger.log("see", "====user===============---==onError==" + throwable);
                }
            }

            public void handleResult(MyNotificationsData data) {
                if (isActive) {
                    // A response with code "2001" still passes the filter and arrives here, where
                    // it leaves the list untouched.
                    if ("2001".equals(responseCode)) {
                        Logger.log("see", "====user===============-=====code===-=" + responseCode);
                        attachContext(context);
                    } else {
                        if (data != null) {
                            final ArrayList<MyNotificationsItem> list = data.getList();
                            // A non-empty page replaces the whole list. An empty or missing list
                            // shows the empty view, and the items already loaded are not cleared.
                            if (list != null && list.size() > 0) {
                                mLinearCommentEmpty.setVisibility(View.GONE);
                                notifications.clear();
                                notifications.addAll(list);
                                adapter.notifyDataSetChanged();

                                // This must come after the list is filled. A page ending in mid
                                // "57" sets lastTid to "57" for the next load-more.
                                lastTid = list.get(list.size() - 1).getMid();
                                //更新了之后，清空sharepreference保存的数量
                                PreferenceUtils.put(context, "user", "messageCount", "");
                            } else {
                                //没有信息显示
                                showEmptyView();

                            }
                        } else {
                            showEmptyView();
                        }
                    }
                }
            }
        };
        fetchNotifications(subscriber, "0");
    }

    private void fetchNotifications(Subscriber<MyNotificationsData> whichSubscriber, String tid) {
        // The service is created lazily, in case this runs before onCreate has set it.
        if (api == null) {
            api = ApiClient.createService(OwnApi.class);
        }
        // The request runs on the IO scheduler. The filter, map and subscriber run on the main
        // thread, so they can touch views and the shared fields.
        subscription = api.getSysMessageList(tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<MyNotificationsObject, Boolean>() {
                    @Override
                    public Boolean call(MyNotificationsObject myNotificationsObject) {
                        // getC() must not be null. If it is, toString throws and the subscriber's
                        // onError runs.
                        responseCode = myNotificationsObject.getC().toString();
                        Logger.log("see", "=================-==code=" + responseCode);
                        // Only codes "0" and "2001" go on to the map and to onNext. Any other code
                        // ends the stream with onCompleted alone.
                        boolean isSuccess = ("0".equals(responseCode) || "2001".equals(responseCode));
                        return isSuccess;
                    }
                })
                .map(new Func1<MyNotificationsObject, MyNotificationsData>() {
                    @Override
                    public MyNotificationsData call(MyNotificationsObject myNotificationsObject) {
                        // Passes on just the payload. The code has already been saved in
                        // responseCode for handleResult.
                        return myNotificationsObject.getD();
                    }
                })
                .subscribe(whichSubscriber);

    }


    private void loadNextPage() {
        // onNext appends to the list. onCompleted and onError both close the load-more footer so
        // it does not stay open.
        subscriber = new Subscriber<MyNotificationsData>() {
            @Override
            public void onNext(MyNotificationsData myNotificationsData) {
                handleResult(myNotificationsData);
            }

            @Override
            public void onCompleted() {
                if (isActive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                if (isActive) {
                    if (throwable.toString().contains(("GaiException")) ||
                            throwable.toString().contains(("SocketTimeoutException"))|| throwable.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    // Unlike the first-page error path, this keeps the current list and does not
                    // show the retry screen.
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                    throwable.printStackTrace();
                    Logger.log("see", "====user===============---==onError==" + throwable);
                }
            }

            public void handleResult(MyNotificationsData data) {
                if (isActive) {
                    if ("2001".equals(responseCode)) {
                        Logger.log("see", "====user===============-=====code===-=" + responseCode);
                        attachContext(context);
                    } else {
                        // Items are appended after the existing ones, so positions already on
                        // screen keep their indexes.
                        final ArrayList<MyNotificationsItem> list = data.getList();
                        if (list != null && list.size() > 0) {
                            notifications.addAll(list);
                            adapter.notifyDataSetChanged();

                            // For example, appending a page whose last mid is "120" makes the next
                            // pull-up request tid "120".
                            lastTid = list.get(list.size() - 1).getMid();
                            Logger.log("see", "===================---==onNext=mLastTid=" + lastTid);
                        } else {
                            // An empty page leaves lastTid unchanged, so the next pull-up asks for
                            // the same tid again.
                            showToast(getString(R.string.no_more_content));
                        }
                    }
                }
            }


        };
        Logger.log("see", "===================---==onNext=mLastTid--===" + lastTid);
        fetchNotifications(subscriber, lastTid);
    }

    /**
     * Only makes the empty container visible and sets its text. It neither clears the list nor
     * hides the recycler view.
     */
    private void showEmptyView(){
        mLinearCommentEmpty.setVisibility(View.VISIBLE);
        mEmptyText.setText("暂无官方消息\n宝宝们，所有信息以官方消息为准~");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops any callback from a pending request after the activity is gone. Only
        // the latest stored subscription is covered.
        super.onDestroy();
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * recycleview 的item的click事件
     * @param view  点击的view
     * @param position  位置
     */
    @Override
    public void onItemClick2(View view, int position) {

    }

    /**
     * 长按删除消息
     * @param view  点击的view
     * @param position  位置
     */
    @Override
    public void onItemLongClick(View view, int position) {
        // position comes from the adapter and must lie within the list. The non-empty check covers
        // only a list that has already been emptied.
        if (notifications != null && notifications.size() > 0) {
            MyNotificationsItem item = notifications.get(position);
            // An empty sid is treated as logged out when the user confirms.
            final String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
            final String mid = item.getMid();
            final int type = item.getType();
            // Captured as finals for the dialog callback. subtype is only logged, and only mid and
            // type reach deleteMessage.
            final int subtype = item.getSubtype();

            Logger.log("see", "===================---==onLongClick======mid--===" + mid);
            Logger.log("see", "===================---==onLongClick======type--===" + type);
            Logger.log("see", "===================---==onLongClick======subtype--===" + subtype);


            // A second long press while the dialog is open does nothing.
            if (!dialogShowing) {
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("要删除这条消息吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialogShowing = false;
                                //这里添加点击确定后的逻辑
                                if (sid != null && !"".equals(sid)) {//调用删除消息的方法
                                    deleteMessage(position, mid, type);
                                } else { //否则跳转到登录页面
                                    Logger.log("see", "用户未登录");
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("flag", 300);
                                    openActivityForResult(LoginActivity.class, bundle, 300);
                                }
                            }
                        })
                        .setNegativeButton("否", null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialogShowing = false;
                            }
                        })
                        .show();
                // Set after show(), so the flag is raised once the dialog is up. The dismiss
                // listener lowers it again.
                dialogShowing = true;
            }
        }
    }


    /**
     * position is the index captured at the long press. A successful delete removes the item at
     * that index once the server answers.
     */
    private void deleteMessage(final int position, String mid, int type) {

        if (api == null) {
            api = ApiClient.createService(OwnApi.class);
        }
        // Runs on the IO scheduler and reports back on the main thread, like fetchNotifications.
        // The subscription is stored in the same field, so onDestroy can cancel it.
        subscription = api.deleteMessage(mid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<OwnDeleteObject, Boolean>() {
                    @Override
                    public Boolean call(OwnDeleteObject searchObject) {
                        Logger.log("see", "=================-==searchObject.getC()=" + searchObject.getC());
                        // Codes other than "0" and "2001" are dropped, so the item stays in the
                        // list without any message to the user.
                        boolean isSuccess = ("0".equals(searchObject.getC().toString()) || "2001".equals(searchObject.getC().toString()));
                        return isSuccess;
                    }
                })
                .subscribe(new Subscriber<OwnDeleteObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete is only logged, and the list is left unchanged.
                        Logger.log("see", "删除失败");
                    }

                    @Override
                    public void onNext(OwnDeleteObject searchObject) {
                        handleDeleteResult(searchObject);
                    }

                    public void handleDeleteResult(OwnDeleteObject searchObject) {
                        if (isActive) {
                            // "2001" sends the user to attachContext and does not remove the item.
                            if ("2001".equals(searchObject.getC().toString())) {
                                attachContext(context);
                            } else {
                                //这里要考虑缓存列表为空时直接删除会抱空的问题；
                                if (notifications != null && notifications.size() > 0) {
                                    // The item is removed by index rather than by mid, so it
                                    // relies on the list order being unchanged since the long
                                    // press.
                                    notifications.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // Removing the last item switches to the empty view.
                                    if (notifications.size() == 0) {
                                        showEmptyView();
                                    }
                                } else {
                                    showEmptyView();
                                }
                            }
                        }
                    }
                });
    }
}
