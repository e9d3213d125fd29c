/*
 * Lists comments from OwnApi.getUserCommentList in a pull-to-refresh RecyclerView, loads further
 * pages on pull-up, and deletes an entry after a long press and a confirmation. onCreate sets up
 * the refresh and load-more views, the loading animation and the pull listener, then calls
 * loadFirstPage if the network is up. Both page loaders build an Observer and pass it to
 * requestComments, which lets only results with code "0" or "2001" through. The observers share
 * the comments list, the adapter and the lastTid cursor, and deleteComment removes entries from
 * that same list by position. Each request overwrites subscription, which onDestroy cancels.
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
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.adapter.MyCommentsAdapter;
import com.tortemex.hystyle.own.model.mycomment.CommentDeleteObject;
import com.tortemex.hystyle.own.model.mycomment.MyCommentItem;
import com.tortemex.hystyle.own.model.mycomment.MyCommentObject;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscription;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class MyCommentsActivity extends BaseStyleActivity implements ItemClickListener {

    private Context context = this;
    /**
     * Counts appended pages; it is only incremented and logged, while the request itself pages by
     * lastTid.
     */
    private int page = 1;
    /**
     * The one list the adapter shows: a first page clears and refills it, later pages append to
     * it, and deletes remove from it by position, so adapter positions index straight into it.
     */
    private ArrayList<MyCommentItem> comments;
    private MyCommentsAdapter adapter;

    @Bind(R.id.pullToRefreshLayout_my_comments)
    PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Not annotated for binding; onCreate takes it from the pull layout's pullable view before any
     * load sets its adapter.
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

    @Bind(R.id.linear_empty_text)
    TextView mEmptyText;

    @Bind(R.id.linear_mycomment_empty)
    LinearLayout mLinearEemty;

    private OwnApi apiService;
    /**
     * Paging cursor holding the tid of the last loaded comment; "0" means start from the top.
     */
    private String lastTid = "0";
    /**
     * Fresco controller for the loading gif; every use checks its Animatable for null before
     * starting or stopping it.
     */
    private com.facebook.drawee.interfaces.DraweeController controller;
    /**
     * Keeps repeated long presses from opening a second confirmation while one is on screen.
     */
    private boolean dialogShowing = false;
    /**
     * Holds only the most recently started request, whether a page load or a delete.
     */
    private Subscription subscription;

    private Observer<MyCommentObject> subscriber;

    /**
     * Retry from the no-network panel: only with a network does it swap the panel for the loading
     * view, restart the animation and reload from the first page; otherwise it shows the panel
     * again.
     */
    @OnClick({R.id.linear_nonet_content_container})
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (controller != null) {
                Animatable anim = controller.getAnimatable();
                if (anim != null) {
                    anim.start();
                }
            }
            loadFirstPage();

        } else {
            showNoNetwork();
        }
    }

    /**
     * Shows the no-network panel, hides the loading view, and stops a running loading animation
     * one second later.
     */
    private void showNoNetwork() {
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }

        // The Handler uses the calling thread's looper, so this must be called from a thread that
        // has one, as the main-thread callbacks here do.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // 获取Animatable实例
                if (controller != null) {
                    Animatable anim = controller.getAnimatable();
                    if (anim != null && anim.isRunning()) {
                        // 停止
                        anim.stop();
                    }
                }

            }
        }, 1000);
    }

    /**
     * False until the first handled pull, so reportExposure gets false on that pull and true on
     * every later one.
     */
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("我的评论");
        setHomeAsUpEnabled(true);

        if (null == comments) {
            comments = new ArrayList<MyCommentItem>();
        }
        // The list is empty from here on, so the offline branch below always shows the no-network
        // panel.
        comments.clear();

        if (apiService == null) {
            apiService = ApiClient.createService(OwnApi.class);
        }

        // Each AdBackModle carries either a GifDrawable or a plain View in objView; isGif picks
        // the cast and the setter, so the flag must match the object or the cast throws.
        AdBackModle refresh = AdManager.buildRefreshBackground(this);
        AdBackModle loadingview = AdManager.buildLoadingBackground(this);

        if (refresh.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refresh.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) refresh.objView);
        }

        if (loadingview.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadingview.objView);
        } else {
             mPullToRefreshLayout.setCustomLoadmoreView((View)loadingview.objView);
        }

        recyclerView = ((PullableRecyclerView) mPullToRefreshLayout.getPullableView());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        // 正在加载中显示
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(controller);

        // Online, the first page is requested at once; offline, the panel and a toast appear and
        // nothing loads until a retry or a pull.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (controller != null) {
                Animatable anim = controller.getAnimatable();
                if (anim != null) {
                    anim.start();
                }
            }
            loadFirstPage();

        } else {
            if (comments == null || comments.size() == 0) {
                showNoNetwork();
            }
            showToast(getString(R.string.without_network));
        }

        // Both callbacks return early while isActive is false. Otherwise an offline pull ends the
        // refresh or load-more at once with a toast, and every handled pull reports ad exposure
        // whether or not a request went out.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (!isActive)
                    return;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Resets the cursor; if the new first page is not empty, loadFirstPage moves
                    // it again to that page's last tid.
                    lastTid = "0";
                    loadFirstPage();
                } else {
                    mPullToRefreshLayout.refreshFinish(0);
                    showToast(getString(R.string.without_network));
                }

                AdManager.reportExposure(initialized);
                initialized = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (!isActive)
                    return;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadNextPage();
                } else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                    showToast(getString(R.string.without_network));
                }

                AdManager.reportExposure(initialized);
                initialized = true;
            }
        });
    }

    /**
     * Always requests tid "0". On a non-empty result it replaces the list and builds a new
     * adapter. loadNextPage reuses that adapter, or creates one if no first page has loaded.
     */
    private void loadFirstPage() {

        subscriber = new Observer<MyCommentObject>() {
            @Override
            public void onCompleted() {
                // Every observer callback returns without touching views once isActive is false.
                if (!isActive)
                    return;
                mLinearLoadingContainer.setVisibility(View.GONE);
                mPullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onError(Throwable e) {

                if (!isActive)
                    return;
                // Matches on the exception's string form, so only errors naming these classes get
                // the timeout toast; every error shows the no-network panel and ends the refresh.
                if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
                    showToast("网络超时，先看看其他的吧。");
                }
                showNoNetwork();

                e.printStackTrace();
                Logger.debug("see", "====user===============---==onError==" + e);
                mPullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onNext(MyCommentObject searchObject) {
                if (!isActive)
                    return;
                // A "2001" result goes to attachContext and leaves the list untouched.
                if ("2001".equals(searchObject.getC().toString())) {

                    attachContext(context);

                } else {
                    ArrayList<MyCommentItem> list = searchObject.getD();
                    // A null or empty page leaves comments unchanged and only shows the empty
                    // panel.
                    if (null != list && list.size() > 0) {

                        mLinearEemty.setVisibility(View.GONE);
                        comments.clear();
                        comments.addAll(list);

                        // A new adapter is built over the same comments list each time, so
                        // loadNextPage can append to the list and just notify.
                        adapter = new MyCommentsAdapter(context, comments);
                        adapter.setListener(MyCommentsActivity.this);
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);

                        // If the page ends with a comment whose tid is "120", the next pull-up
                        // requests tid "120".
                        lastTid = comments.get(comments.size() - 1).getTid();
                    } else {
                        showEmpty();
                    }

                }
            }
        };
        requestComments(subscriber, "0");
    }

    /**
     * The call runs on the io scheduler and delivers on the main thread, so observers may touch
     * views. A result with any other code, say "500", is dropped by the filter; the observer then
     * gets only onCompleted, which hides the loading view and ends the pull while the list stays
     * as it was.
     */
    private void requestComments(Observer<MyCommentObject> subscriber, String tid) {
        if (apiService == null) {
            apiService = ApiClient.createService(OwnApi.class);
        }

        // Overwrites any earlier subscription, so onDestroy can cancel only this latest request.
        subscription = apiService
                .getUserCommentList(tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 只保留返回码为0或2001的结果
                .filter(new Func1<MyCommentObject, Boolean>() {
                    @Override
                    public Boolean call(MyCommentObject resultInfo) {
                        return "0".equals(resultInfo.getC()) || "2001".equals(resultInfo.getC());
                    }
                }).subscribe(subscriber);

    }

    /**
     * Requests the page after lastTid with its own observer, replacing the one kept in subscriber.
     */
    private void loadNextPage() {
        subscriber = new Observer<MyCommentObject>() {
            @Override
            public void onCompleted() {
                if (!isActive)
                    return;
                mLinearLoadingContainer.setVisibility(View.GONE);

                mPullToRefreshLayout.loadmoreFinish(0);
            }

            @Override
            public void onError(Throwable e) {

                if (!isActive)
                    return;
                if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
                    showToast("网络超时，先看看其他的吧。");
                }
                // On failure this path keeps the current list visible and only ends the load-more,
                // without showing the no-network panel.
                mLinearLoadingContainer.setVisibility(View.GONE);
                mPullToRefreshLayout.loadmoreFinish(0);

                e.printStackTrace();
                Logger.debug("see", "====user===============---==onError==" + e);
            }

            @Override
            public void onNext(MyCommentObject searchObject) {
                if (!isActive)
                    return;
                if ("2001".equals(searchObject.getC().toString())) {

                    attachContext(context);

                } else {

                    ArrayList<MyCommentItem> list = searchObject.getD();
                    if (null != list && list.size() > 0) {

                        // Appends after the existing items. An existing adapter already holds this
                        // same list, so a notify is enough.
                        comments.addAll(list);

                        if (adapter == null) {
                            adapter = new MyCommentsAdapter(context, comments);
                            adapter.setListener(MyCommentsActivity.this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        lastTid = comments.get(comments.size() - 1).getTid();

                        // Advances only when items were appended; an empty page leaves page and
                        // lastTid unchanged, so the next pull-up asks for the same cursor.
                        page++;
                        Logger.debug("see", "===================---==onNext=p=" + page);
                    } else {
                        // An empty next page means the end of the list and shows a toast instead
                        // of changing anything.
                        showToast(getString(R.string.no_more_content));
                    }

                }
            }

        };

        requestComments(subscriber, lastTid);
    }

    /**
     * Shows the empty panel over the list with the fixed message; nothing here hides it again
     * except a non-empty first page.
     */
    private void showEmpty() {
        mLinearEemty.setVisibility(View.VISIBLE);
        mEmptyText.setText("空空如也，你还没有评论任何人");
    }

    /**
     * Asks the server to delete one comment; position, captured at long-press time, indexes
     * comments when the answer arrives.
     */
    private void deleteComment(final int position, final String tid, final String topicId) {
        if (apiService == null) {
            apiService = ApiClient.createService(OwnApi.class);
        }

        subscription = apiService
                .deleteComment(tid, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CommentDeleteObject, Boolean>() {
                    @Override
                    public Boolean call(CommentDeleteObject resultInfo) {
                        Logger.debug("see", "=================-==searchObject.getC()=" + resultInfo.getC());

                        // The code is compared as a number here; only 0 and 2001 reach onNext, any
                        // other answer leaves the list unchanged.
                        return resultInfo.getC() == 0 || resultInfo.getC() == 2001;
                    }
                }).subscribe(new Observer<CommentDeleteObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed delete is only logged; the comment stays in the list.
                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("see", "删除失败");
                    }

                    @Override
                    public void onNext(CommentDeleteObject searchObject) {
                        handleDeleteResult(searchObject);
                    }

                    public void handleDeleteResult(CommentDeleteObject searchObject) {
                        if (!isActive)
                            return;
                        // After the filter, any code other than 2001 is 0, meaning the comment is
                        // removed locally. For example, deleting the only remaining comment leaves
                        // size 0 and shows the empty panel.
                        if (searchObject.getC() == 2001) {
                            attachContext(context);
                        } else {
                            if (null != comments && comments.size() > 0) {
                                comments.remove(position);
                                // The adapter holds this same list, so a notify is enough to show
                                // the removal.
                                adapter.notifyDataSetChanged();

                                if (comments.size() == 0) {
                                    showEmpty();
                                }
                            } else {
                                showEmpty();
                            }

                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("see", "onActivityResult==uid=" + requestCode + "----=====" + resultCode);

        // Reloads the first page only for request 215 with result 216 and a non-empty "sid" extra;
        // other results only reach the base class.
        if (requestCode == 215 && resultCode == 216) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String sid = bundle.getString("sid");
                String uid = bundle.getString("uid");

                Logger.debug("see", "onActivityResult==sid=" + !TextUtils.isEmpty(sid));
                Logger.debug("see", "onActivityResult==uid=" + uid);
                if (!TextUtils.isEmpty(sid)) {
                    loadFirstPage();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_comments;
    }

    /**
     * Short clicks on an item do nothing on this screen.
     */
    @Override
    public void onItemClick2(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, final int position) {
        final MyCommentItem item = comments.get(position);

        // This sid is only logged; the confirm button reads it again at click time to decide
        // between deleting and logging in.
        String sid = (String) PreferenceUtils.get(context, "user", "sid", "");

        final String tid = item.getTid();
        final String topicId = item.getTopicId();
        Logger.debug("see", "====onLongClick===============---==sid==" + !TextUtils.isEmpty(sid));

        Logger.debug("see", "====onLongClick===============---==tid==" + tid);
        Logger.debug("see", "====onLongClick===============---==topicId==" + topicId);

        // The flag is set after show and cleared by the dismiss listener, so at most one
        // confirmation is open at a time.
        if (!dialogShowing) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("要删除这条评论吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialogShowing = false;

                    String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
                    if (sid != null && !"".equals(sid)) {
                        // tid and topicId were read from the item at press time, so the delete
                        // targets that comment even if the dialog stays open.
                        deleteComment(position, tid, topicId);
                    } else {
                        Logger.debug("see", "用户未登录");
                        // Without a sid, nothing is deleted; the login screen opens with flag 300
                        // and request code 300.
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        launchActivity(LoginActivity.class, bundle, 300);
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

    /*
     * 页面销毁的时候，取消订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest request is cancelled, because each request overwrites subscription.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after the first-open flag was set only clears the flag; every later
        // resume reports a page view for this list with usercenter as the referrer.
        if (AppState.INSTANCE.isFirstOpen()) {
            AppState.INSTANCE.setFirstOpen(false);
        }else{
            PageRecord record = new PageRecord();
            record.setPageId("list_comment");
            record.setType("list");
            record.setRef("usercenter");

            CommonInfo common = new CommonInfo();
            common.setApp(ApiAddresses.appName);
            common.fromRecord(GlobalConfig.getContext(), record);

            StatsReporter.report(GlobalConfig.getContext(), common);
        }


    }

}
