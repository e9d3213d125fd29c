/*
 * Shows the signed-in user's follow list in a pull-to-refresh recycler view, with loading,
 * no-network and empty placeholders around it. onCreate sets up the pull listeners and the loading
 * animation, and onResume reloads the first page each time the screen returns with network.
 * loadFirstPage and loadNextPage each build an Observer and hand it to subscribeFeed, which
 * requests the list after the cursor lastTid and passes on only responses whose code is "0" or
 * "2001". The first page replaces the contents of the shared items list, and later pages append to
 * it. Follow buttons reach onItemAction, which sends a follow request through reportFollow and
 * updates that row.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.AppState;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.adapter.MyFollowedAdapter;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.own.model.myfollow.MyFollowItem;
import com.tortemex.hystyle.own.model.myfollow.MyFollowObject;
import com.tortemex.hystyle.own.model.subscribe.FollowData;
import com.tortemex.hystyle.own.model.subscribe.FollowObject;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseStyleActivity implements ItemClickListener,ItemActionListener{

    /**
     * Holds the activity itself as a Context, used for network checks, preference reads, the
     * adapter and dialogs.
     */
    private Context context = this;

    /**
     * Goes up by one after each next page that returned items. Only a debug log reads it.
     */
    private int page = 1;

    /**
     * Paging cursor: the tid of the last item shown, which loadNextPage sends to the server. It is
     * reset to "0" on pull refresh and moved after every non-empty page.
     */
    private String lastTid = "0";

    /**
     * Keeps a second unfollow confirmation dialog from opening while one is already shown.
     */
    private boolean dialogShowing  = false;

    /**
     * Passed to AdManager.reportExposure on every pull and then set true. The first pull since
     * creation reports false, and every later pull reports true.
     */
    private boolean  hasLoaded = false;
    @Bind(R.id.pullToRefreshLayout_my_followed)
    PullToRefreshLayout mPullToRefreshLayout;

    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;

    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.text_nonet_content)
    TextView mTextNotNetContaienr;
    @Bind(R.id.linear_mytopic_empty)
    LinearLayout  mLinearEmpty;

    @Bind(R.id.text_layout_content_empty)
    TextView mTextNotContentEmpty;

    /**
     * Controls the loading gif. Its animation is restarted whenever the loading view is shown
     * again and stopped one second after the no-network view appears.
     */
    private com.facebook.drawee.interfaces.DraweeController loadingController;
    PullableRecyclerView recyclerView;
    private OwnApi followApi;
    /**
     * The most recently built page Observer. Each load replaces it.
     */
    private Observer<MyFollowObject> subscriber;
    /**
     * The latest request, from subscribeFeed or reportFollow. onDestroy unsubscribes only this
     * one.
     */
    private Subscription subscription;
    private MyFollowedAdapter adapter;
    /**
     * Shared backing list for the adapter. A first page replaces its contents in place, next pages
     * append to it, and onItemClick2 reads it by position.
     */
    private ArrayList<MyFollowItem> items;

    /**
     * Runs when the no-network placeholder is tapped. With network it swaps the placeholder for
     * the restarted loading animation and reloads the first page; without network it shows the
     * no-network state again.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable mAnimatable = loadingController.getAnimatable();
                if (mAnimatable !=null){
                    mAnimatable.start();
                }
            }
            loadFirstPage();
        } else {
            showNoNetwork();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_followed;
    }
    /**
     * Shows the no-network placeholder and hides the loading view. The loading animation is
     * stopped one second later rather than at once.
     */
    private void showNoNetwork() {
        if (mLinearNotNetContaienr != null) {
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        }
        if(mLinearLoadingContainer.getVisibility()==View.VISIBLE){
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        // A Handler built without arguments posts to the calling thread's looper. Every caller
        // here runs on the main thread, so the stop happens there.
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(loadingController!=null) {
                    Animatable mAnimatable = loadingController.getAnimatable();
                    if ( mAnimatable!= null && mAnimatable.isRunning()) {
                        mAnimatable.stop();
                    }

                }

            }
        }, 1000);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("我的关注");
        setHomeAsUpEnabled(true);
        // The list object is created once and emptied, so the adapter always works on the same
        // instance, starting with no rows.
        if(items==null){
            items=new ArrayList<MyFollowItem>();
        }
        items.clear();
        if (followApi==null){
            followApi= ApiClient.createService(OwnApi.class);
        }
        // AdManager supplies the refresh and load-more header views. When isGif is set, objView is
        // cast to a GifDrawable; otherwise it is cast to a plain View.
        AdBackModle refreshAdModle = AdManager.buildRefreshBackground(this);
        AdBackModle loadMoreAdModle = AdManager.buildLoadingBackground(this);
        if (refreshAdModle.isGif){
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refreshAdModle.objView);
        }else{
            mPullToRefreshLayout.setCustomRefreshView((View) refreshAdModle.objView);
        }
        if (loadMoreAdModle.isGif){
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadMoreAdModle.objView);
        }else{
            mPullToRefreshLayout.setCustomLoadmoreView((View) loadMoreAdModle.objView);
        }
        // The recycler view comes from inside the pull layout. Fixed size tells RecyclerView that
        // content changes do not change its own size.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The loading view is shown straight away; onResume then starts the first load, which
        // hides it again on completion or error.
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // The asset gif plays automatically once attached, so the spinner animates without an
        // explicit start.
        loadingController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(loadingController);


        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull callbacks do nothing once the activity is no longer alive, because they
                // would touch views that may be gone.
                if(MyFollowActivity.this.isAlive){
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // A refresh resets the cursor and reloads from the start. Without network
                        // it ends the refresh animation at once and shows a toast instead.
                        lastTid = "0";
                        loadFirstPage();
                    } else {
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }

                    //暴光计数
                    AdManager.reportExposure(hasLoaded);
                    // Both refresh and load-more report an ad exposure before the flag is set, so
                    // only the first pull carries false.
                    hasLoaded = true;
                }

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if(MyFollowActivity.this.isAlive){
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadNextPage();
                    } else {
                        // Without network, load-more ends its animation immediately so the footer
                        // does not stay stuck.
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }

                    //暴光计数
                    AdManager.reportExposure(hasLoaded);
                    hasLoaded = true;
                }

            }
        });


    }
    /**
     * Builds the first-page Observer as a raw type, casting each result to MyFollowObject; that is
     * why unchecked warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
    private void loadFirstPage(){
        subscriber =new Observer() {
            @Override
            public void onCompleted() {
                // Responses dropped by the filter in subscribeFeed still end here without an
                // onNext call, so the loading view and refresh animation close either way.
                if (MyFollowActivity.this.isAlive) {
                    if (mLinearLoadingContainer != null) {
                        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                            mLinearLoadingContainer.setVisibility(View.GONE);
                        }
                    }
                    if (mPullToRefreshLayout != null) {
                        mPullToRefreshLayout.refreshFinish(0);
                    }
                }

            }
            @Override
            public void onError(Throwable e) {

                if(MyFollowActivity.this.isAlive) {
                    // The toast appears only when the error's text names one of these three
                    // exception types. Every error shows the no-network placeholder and ends the
                    // refresh.
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
                            || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    showNoNetwork();
                    if (mPullToRefreshLayout != null) {
                        mPullToRefreshLayout.refreshFinish(0);
                    }
                    e.printStackTrace();
                    Logger.debug("see", "====user===============---==onError==" + e);

                }

            }
            @Override
            public void onNext(Object o) {
                MyFollowObject myDraftzLinkTopicObject = (MyFollowObject) o;
                if (MyFollowActivity.this.isAlive) {
                    // A code of "2001" is handed to attachContext and leaves the list untouched.
                    // Only code "0" can reach the list branch, since the filter passes no other
                    // codes.
                    if ("2001".equals(myDraftzLinkTopicObject.getC().toString())) {
                        attachContext(context);
                    } else {
                        ArrayList<MyFollowItem> myFollowItems = myDraftzLinkTopicObject.getD();
                        // Example: with 10 rows shown and a response of 3 items, the list is
                        // emptied and refilled with those 3. A new adapter is attached, and
                        // lastTid becomes the third item's tid.
                        if (myFollowItems != null && myFollowItems.size() > 0) {
                            mLinearEmpty.setVisibility(View.GONE);
                            items.clear();
                            items.addAll(myFollowItems);
                            // Each first-page result builds a new adapter over the shared items
                            // list. loadNextPage appends to items and notifies it, or builds one
                            // if no first page has.
                            adapter = new MyFollowedAdapter(context, items, "follow");
                            adapter.setItemClickListener(MyFollowActivity.this);
                            adapter.setFollowClickListener(MyFollowActivity.this);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            // Setting the cursor to the last item's tid makes the next load-more
                            // continue after this page.
                            lastTid = items.get(items.size() - 1).getTid();

                        }else{
                            //如果返回成功，但是不能执行（数据为空也这样）
                            items.clear();
                            // An empty or null result empties the list. Any existing adapter is
                            // notified so old rows vanish, and the empty placeholder is shown.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            mLinearEmpty.setVisibility(View.VISIBLE);
                            mTextNotContentEmpty.setText("不要错过\n关注个好友试试");
                        }
                    }
                }

            }

        };
        subscribeFeed(subscriber,"0");
    }
    /**
     * Reads uid from the "user" preferences, defaulting to an empty string. It sends a fixed "0"
     * and the cursor iii, runs the request on the io scheduler and delivers results on the main
     * thread.
     */
    private void subscribeFeed(Observer<MyFollowObject> mSubscriber,String iii){
        if (followApi==null){
            followApi= ApiClient.createService(OwnApi.class);
        }
        String uid = (String) PreferenceUtils.get(context,"user","uid","");
        // The handle is kept so onDestroy can cancel the request; a later call overwrites it.
        subscription = followApi.getUserFollowList(uid,"0", iii)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        MyFollowObject myLinkTopicObject = (MyFollowObject) o;
                        // Only codes "0" and "2001" pass. Any other response ends in onCompleted
                        // without onNext, leaving the list unchanged. toString is used so the
                        // check works whatever type getC returns.
                        return "0".equals(myLinkTopicObject.getC().toString())||"2001".equals(myLinkTopicObject.getC().toString());
                    }
                })
                .subscribe(mSubscriber);


    }

    /**
     * Builds the load-more Observer, which appends to items instead of replacing them, and then
     * subscribes it using the current lastTid.
     */
    @SuppressWarnings("unchecked")
    private void loadNextPage(){
        subscriber = new Observer() {
            @Override
            public void onCompleted() {
                if(MyFollowActivity.this.isAlive) {
                    if (null != mLinearLoadingContainer) {
                        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                            mLinearLoadingContainer.setVisibility(View.GONE);
                        }
                    }
                    if (mPullToRefreshLayout != null) {
                        // Ends the load-more footer animation, not the refresh header animation
                        // that the first-page observer closes.
                        mPullToRefreshLayout.loadmoreFinish(0);
                    }

                }

            }
            @Override
            public void onError(Throwable e) {
                if(MyFollowActivity.this.isAlive) {
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
                            || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    // Unlike a first-page error, this keeps the rows already shown and does not
                    // show the no-network placeholder.
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                    e.printStackTrace();
                    Logger.debug("see", "====user===============---==onError==" + e);
                }

            }

            @Override
            public void onNext(Object o) {
                MyFollowObject myDraftzLinkTopicObject = (MyFollowObject) o;
                if (MyFollowActivity.this.isAlive) {
                    if ("2001".equals(myDraftzLinkTopicObject.getC().toString())) {
                        attachContext(context);
                    } else {
                        ArrayList<MyFollowItem> myFollowItems = myDraftzLinkTopicObject.getD();
                        // Example: 10 rows plus 5 new items gives 15 rows, and lastTid becomes the
                        // 15th item's tid. An empty page only shows a toast and leaves the cursor
                        // unchanged, so the next pull asks from the same point.
                        if (myFollowItems != null && myFollowItems.size() > 0) {
                            items.addAll(myFollowItems);
                            // The adapter is still null when no first page has delivered items,
                            // for example after an empty first page. In that case it is built and
                            // attached here.
                            if (adapter == null) {
                                mLinearEmpty.setVisibility(View.GONE);
                                adapter = new MyFollowedAdapter(context, items, "follow");
                                adapter.setItemClickListener(MyFollowActivity.this);
                                adapter.setFollowClickListener(MyFollowActivity.this);
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            lastTid = items.get(items.size() - 1).getTid();
                            page = page + 1;
                            Logger.debug("see", "===================---==onNext=p=" + page);
                        }else{
                            showToast(getString(R.string.no_more_content));
                        }
                    }
                }

            }
        };
        subscribeFeed(subscriber,this.lastTid);
    }

    /**
     * Sends a follow request for fid with the flag f, which onItemAction sets to "1" or "0". It
     * uses the same code filter as the list requests, then updates the row at position from the
     * returned state.
     */
    private void reportFollow(String fid, final String f, final int position) {
        if (followApi==null){
            followApi= ApiClient.createService(OwnApi.class);
        }
        Logger.debug("MyFollowedAdapter", "========reportWords===---fid=" + fid);
        Logger.debug("MyFollowedAdapter", "========reportWords===---f=" + f);
        subscription = followApi.follow(fid, f)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .filter(new Func1 <FollowObject,Boolean>() {
                    @Override
                    public Boolean call(FollowObject followObject) {
                        Logger.info("MyFollowedAdapter", "=================-==reportWordsObject.getC()=" + followObject.getC());

                        return "0".equals(followObject.getC().toString())||"2001".equals(followObject.getC().toString());
                    }
                })
                .subscribe(new Observer<FollowObject>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Failures are only logged; the row keeps its current follow state and no
                    // toast is shown.
                    @Override
                    public void onError(Throwable e) {
                        Logger.info("MyFollowedAdapter", "========reportWords===e=" + e);

                    }

                    @Override
                    public void onNext(FollowObject followObject) {
                        if (MyFollowActivity.this.isAlive) {
                            if ("2001".equals(followObject.getC().toString())) {
                                attachContext(context);
                            } else {
                                FollowData followData = followObject.getD();
                                if (followData != null) {
                                    String isFollow = followData.getIsFollow();
                                    String isFan = followData.getIsFan();
                                    Logger.debug("MyFollowedAdapter", "========reportWords===isFollow=-------" + isFollow);
                                    Logger.debug("MyFollowedAdapter", "========reportWords===isFan=----------" + isFan);
                                    // With rows present, only the row at position receives the new
                                    // isFollow and isFan values. With no rows, the empty
                                    // placeholder is shown instead.
                                    if (items != null && items.size() > 0) {
                                        adapter.updateFollowStatus(position, isFollow, isFan);
                                    } else {
                                        mLinearEmpty.setVisibility(View.VISIBLE);
                                        mTextNotContentEmpty.setText("不要错过\n关注个好友试试");
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("see", "onActivityResult==uid="+requestCode+"----====="+resultCode);
        // Only this request and result code pair reloads the list, and only when the returned
        // extras carry a non-empty sid. The base class still receives every result afterwards.
        if (requestCode == 215 && resultCode == 216){
            Bundle bundle = data.getExtras();
            if (bundle != null){
                String sid = bundle.getString("sid");
                String uidd = bundle.getString("uid");
                // The sid value itself is never logged, only whether it is present.
                Logger.debug("see", "onActivityResult==sid="+(TextUtils.isEmpty(sid) ? "" : "***"));
                Logger.debug("see", "onActivityResult==uid="+uidd);
                if (!TextUtils.isEmpty(sid)){
                    loadFirstPage();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick2(View v, int position) {
        // The tapped item's tid is passed as the uid of the profile to open. An empty tid opens
        // nothing, and position must index into items.
        String uid = items.get(position).getTid();
        if (!(TextUtils.isEmpty(uid))) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("ref", "list_myfollow");
            openActivity(UserCenterActivity.class, bundle);
        }

    }



    /**
     * Long presses on rows have no action on this screen.
     */
    @Override
    public void onItemLongClick(View v, int position) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent request is cancelled, and only if it is still active.
        if (subscription!=null && !(subscription.isUnsubscribed())) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag is consumed: when it is set, it is cleared and this resume sends no
        // page-view record. Otherwise one record for this list page is reported.
        if(AppState.INSTANCE.isSkipStats()){
            AppState.INSTANCE.setSkipStats(false);
        }else{
            //页面统计
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("list_myfollow");
            pageRecord.setType("list");
            pageRecord.setRef("usercenter");
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
        Logger.debug("see", "onResume=============================uid=");
        // With network, every resume shows the loading view and reloads the first page, replacing
        // whatever rows were shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable mAnimatable = loadingController.getAnimatable();
                if (mAnimatable !=null){
                    mAnimatable.start();
                }
            }
            loadFirstPage();
        } else {
            // Offline, the no-network placeholder covers the screen only when no rows are loaded
            // yet. The toast is shown in both cases.
            if(items ==null || items.size()==0){
            showNoNetwork();}
            showToast(getString(R.string.without_network));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemAction(View v, ProfileAction action, HashMap<String, Object> obj) {
        // obj must carry "fid" and an Integer under "position"; a missing position makes the cast
        // fail. A null obj does nothing.
        if (obj != null) {
            final String fid = String.valueOf(obj.get("fid"));
            final String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
            final int position = (Integer) obj.get("position");// position

            // Without a stored sid the user is sent to login, with flag and request code 300, and
            // no request is made.
            if (TextUtils.isEmpty(sid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 300);
                openActivityForResult(LoginActivity.class, bundle, 300);
            } else {
                switch (action) {
                    // FOLLOW_FANS_00 and FOLLOW_FANS_01 send "1" and FOLLOW_FANS_10 sends "0", all
                    // at once; FOLLOW_FANS_11 sends "0" only after confirmation.
                    case FOLLOW_FANS_00:
                        reportFollow(fid, "1", position);
                        break;
                    case FOLLOW_FANS_01:
                        reportFollow(fid, "1", position);
                        break;
                    case FOLLOW_FANS_10:
                        reportFollow(fid, "0", position);
                        break;
                    case FOLLOW_FANS_11:
                        // The flag is set after show and cleared by the confirm button or by
                        // dismissal, so repeated taps open at most one dialog.
                        if (!dialogShowing) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                    .setTitle("提示").setMessage("是否要取消关注?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialogShowing = false;
                                            // sid was read before the dialog opened, so this check
                                            // sees that same value.
                                            if (!TextUtils.isEmpty(sid)) {
                                                reportFollow(fid, "0", position);
                                            } else {
                                                Logger.debug("see", "用户未登录");
                                            }

                                        }
                                    }).setNegativeButton("取消", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            dialogShowing = false;
                                        }
                                    });
                            builder.show();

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
