/*
 * Shows one channel's item list with pull-to-refresh and load-more: onCreate reads the channel
 * from the intent extras, sets up ad backgrounds and the loading animation, then loads the first
 * page when online. Each load builds an Observer and hands it to requestPage, which fetches on an
 * IO thread, delivers on the main thread and drops responses whose code is not "0". loadFirstPage
 * replaces the list and adapter, while loadNextPage appends and advances pageIndex. These
 * callbacks switch the loading, empty and no-network views, and taps on an item or a tag open
 * StarPersonalActivity.
 */
package com.tortemex.hystyle.find.activity;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.find.adapter.ItemAdapter;
import com.tortemex.hystyle.find.api.FindApi;
import com.tortemex.hystyle.find.callback.OnSizedItemClickListener;
import com.tortemex.hystyle.find.model.channelitem.ChannelItemData;
import com.tortemex.hystyle.find.model.channelitem.ChannelItemObject;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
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

import pl.droidsonroids.gif.GifDrawable;

public class ItemActivity extends BaseStyleActivity implements ItemClickListener,OnSizedItemClickListener {

    /**
     * Holds only the most recent request, which onDestroy unsubscribes; each requestPage call
     * overwrites it.
     */
    private Subscription subscription;
    // 布局
    PullableRecyclerView recyclerView;
    /**
     * Recreated by every successful first page; loadNextPage builds one only if none exists yet.
     */
    private ItemAdapter adapter;
    /**
     * Shared with the adapter: first pages replace its contents, and later pages append to it.
     */
    private ArrayList<ChannelItemData> items;
    private Context context = this;
    /**
     * Fresco controller for the loading GIF; its Animatable is started on each load and stopped
     * one second after showNoNetState.
     */
    private DraweeController controller;
    /**
     * Page number sent as p by the next load-more: 0 before any first page succeeds, 1 after it,
     * then one more per appended page, e.g. after two appended pages the next request asks for
     * p=3.
     */
    private int pageIndex = 0;

    protected FindApi api;
    // 网络传递参数
    private String channelId;
    private String channelName;
    /**
     * Taken from the "openway" extra and sent unchanged with every request; null when no extras
     * came.
     */
    private String openWay;
    /**
     * Replaced by each load, so only the newest observer is kept here.
     */
    private Observer<ChannelItemObject> subscriber;

    // 应用广告收集
    private boolean refreshed = false;

    @Bind(R.id.pullToRefreshLayout_find_item)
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
    LinearLayout mLinearTopicEmpty;
    @Bind(R.id.text_layout_content_empty)
    TextView mTextContentEmpty;

    /**
     * Retries from the no-network view: when online it hides the banner, shows the loading view,
     * restarts the animation and reloads the first page; when offline it just keeps the banner
     * shown.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isConnected(this)) {
            if (mLinearNotNetContaienr.getVisibility() == View.VISIBLE) {
                mLinearNotNetContaienr.setVisibility(View.GONE);
            }
            // show loading
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            // The animation has to be restarted because showNoNetState stops it a second after an
            // error.
            if (controller != null) {
                Animatable animatable = controller.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            // 需要加载的网络数据
            loadFirstPage(channelId, "");
        } else {
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 19 and up the status bar is made translucent, and the flag is added before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // requestPage repeats this check, so a load never runs with a null api.
        if (api == null) {
            api = ApiClient.createService(FindApi.class);
        }
        // toolbar
        setHomeAsUpEnabled(true);
        // 渲染试图并加载网络数据
        // 得到上一个activity传递过来的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channelId = bundle.getString("id");
            openWay=bundle.getString("openway");
            channelName=bundle.getString("name");
        } else {
            // Without extras the screen falls back to channel 1 with no name or openway, so the
            // title is set from null.
            channelId = "1";
        }
        // 根据参数设置标题
        setActionBarTitle(channelName);
        Logger.debug("see","===================-------------=======mId=-="+channelId);
        Logger.debug("see","===================-------------=======mOpenway=-="+openWay);
        Logger.debug("see","===================-------------=======mName=-="+channelName);
        // 内容块初始化
        if (items == null) {
            items = new ArrayList<ChannelItemData>();
        }
        items.clear();

        // 广告背景相关
        // 广告图片初始化
        AdBackModle adBackModRefresh = AdManager.buildRefreshBackground(this);
        AdBackModle adBackModLoading = AdManager.buildLoadingBackground(this);
        // 下拉刷新的背景广告
        if (adBackModRefresh.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) adBackModRefresh.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) adBackModRefresh.objView);
        }
        // 上拉加载的背景广告显示
        if (adBackModLoading.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) adBackModLoading.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) adBackModLoading.objView);
        }

        // 内容块界面布局
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fixed size tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);

        // loading
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // The loading GIF is read from the app's assets and plays automatically once attached.
        controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(controller);

        if (NetworkUtils.isConnected(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            // show loading
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (controller != null) {
                Animatable animatable = controller.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            // 需要加载的网络数据
            loadFirstPage(channelId, "");
        } else if (items == null || items.size() == 0) {
            showNoNetState();
        }

        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulls are ignored unless isActive; when offline, the refresh header is finished
                // at once with result 0 and a toast replaces the request.
                if (isActive) {
                    if (NetworkUtils.isConnected(context)) {
                        // 下拉刷新获取内容。此处应该执行更新
                        loadFirstPage(channelId, "");
                    } else {
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    // 广告曝光
                    AdManager.reportExposure(refreshed);
                    refreshed = true;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more mirrors refresh, but it calls loadNextPage and finishes the load-more
                // footer when offline.
                if (isActive) {
                    if (NetworkUtils.isConnected(context)) {
                        // 上拉加载内容。此处应该执行更新
                        loadNextPage(channelId, "");
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    // 广告曝光
                    AdManager.reportExposure(refreshed);
                    refreshed = true;
                }
            }
        });

    }

    /**
     * 第一次发送请求
     */
    private void loadFirstPage(String id, String myIndex) {
        subscriber = new Observer<ChannelItemObject>() {
            @Override
            public void onCompleted() {
                if (isActive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    // The pull-down header is finished whether or not data arrived, since
                    // onCompleted also follows a filtered-out response.
                    mPullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.refreshFinish(0);
                    // Timeouts are recognised by the exception's text; any of the three names
                    // shows a toast, and every error then shows the no-network view even if items
                    // are already listed.
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException"))
                        showToast("网络超时，先看看其他的吧。");
                    showNoNetState();
                }
                // The stack trace and the log line run even when the activity is no longer active.
                e.printStackTrace();
                Logger.debug("see", "===================---==onError==" + e);
            }

            @Override
            public void onNext(ChannelItemObject channelItemObject) {
                showItems(channelItemObject);
            }

            public void showItems(ChannelItemObject channelItemObject) {
                if (isActive) {
                    // A null response or an empty getD() list leaves the current items untouched
                    // and shows the empty-content message instead.
                    if (channelItemObject != null) {
                        ArrayList<ChannelItemData> channelItemDatas = channelItemObject.getD();
                        if (channelItemDatas != null && channelItemDatas.size() > 0) {
                            mLinearTopicEmpty.setVisibility(View.GONE);
                            items.clear();
                            items.addAll(channelItemDatas);
                            Logger.debug("see", "===================---==getName==" + channelItemDatas.get(0).getName());
                            // A new adapter is made for each first page and attached to the list,
                            // and pageIndex becomes 1 so the next load-more requests p=1.
                            adapter = new ItemAdapter(context, items);
                            adapter.setItemClickListener(ItemActivity.this);
                            adapter.setTagClickListener(ItemActivity.this);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            pageIndex = 1;
                        } else {
                            mLinearTopicEmpty.setVisibility(View.VISIBLE);
                            mTextContentEmpty.setText("稍等，最全最IN的内容马上就到~");
                        }
                    } else {
                        mLinearTopicEmpty.setVisibility(View.VISIBLE);
                        mTextContentEmpty.setText("稍等，最全最IN的内容马上就到~");
                    }
                }
            }
        };

        // First pages always request p=0 with the given myindex.
        requestPage(subscriber, id, myIndex, 0);
    }

    /**
     * 加载下一个页面
     */
    private void loadNextPage(String stId, String name) {
        subscriber = new Observer<ChannelItemObject>() {
            @Override
            public void onCompleted() {
                if (isActive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException"))
                        showToast("网络超时，先看看其他的吧。");
                    // A failed load-more shows the no-network view only when nothing has been
                    // loaded yet, so items already shown stay visible.
                    if (items.size() == 0)
                        showNoNetState();
                    e.printStackTrace();
                    Logger.debug("see", "===================---==onError==" + e);
                }
            }

            @Override
            public void onNext(ChannelItemObject channelItemObject) {
                showItems(channelItemObject);
            }

            public void showItems(ChannelItemObject channelItemObject) {
                if (isActive) {
                    if (channelItemObject != null) {
                        ArrayList<ChannelItemData> channelItemDatas = channelItemObject.getD();
                        if (channelItemDatas != null && channelItemDatas.size() > 0) {
                            mLinearTopicEmpty.setVisibility(View.GONE);
                            // Pages are appended to the shared list; an adapter is created only if
                            // no first page has succeeded, otherwise the existing one is told the
                            // data changed.
                            items.addAll(channelItemDatas);
                            if (adapter == null) {
                                adapter = new ItemAdapter(context, items);
                                adapter.setItemClickListener(ItemActivity.this);
                                adapter.setTagClickListener(ItemActivity.this);
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            // pageIndex advances only on a non-empty page, so an empty or failed
                            // page is requested again on the next pull.
                            pageIndex++;
                        } else {
                            showToast(getString(R.string.no_more_content));
                        }
                    } else {
                        showToast(getString(R.string.no_more_content));
                    }
                }
            }
        };

        // The second argument goes out as myindex, and the page number is the current pageIndex.
        requestPage(subscriber, stId, name, pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_item;
    }

    /**
     * 加载网络数据
     */
    private void requestPage(Observer<ChannelItemObject> subscriber, String id, String myIndex, int currentPage) {
        if (api == null) {
            api = ApiClient.createService(FindApi.class);
        }
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the observers touch views.
        subscription = api
                .getChannelItems(id, myIndex, openWay, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ChannelItemObject, Boolean>() {
                    @Override
                    public Boolean call(ChannelItemObject feedsObject) {
                        // Only responses whose getC() prints as "0" reach onNext; others are
                        // dropped, so the observer sees just onCompleted and the views reset
                        // without new data. A null code would throw here and end in onError.
                        if (feedsObject.getC().toString().equals("0"))
                            return true;
                        else
                            return false;
                    }
                })
                .subscribe(subscriber);
    }

    @Override
    public void onItemClick2(View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the shared items list; type 6 is passed to StarPersonalActivity along
        // with the channel id and the item's tid and name.
        if (items!=null&&items.size()>0){
            String tid=items.get(position).getTid();
            String name=items.get(position).getName();
            bundle.putInt("type", 6);
            bundle.putString("mId",channelId);
            bundle.putString("mStId",tid);
            bundle.putString("name", name);
            openActivity(StarPersonalActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    // 点击标签，进入标签页
    @Override
    public void onSizedItemClick(View view, int itemPosition, int tagPosition) {
        Bundle bundle = new Bundle();
        if (items != null && items.size() > 0) {
            // Opens the tag at tagPosition of the item at itemPosition with type 7; an item
            // without tags does nothing.
            ArrayList<Tags> tags = items.get(itemPosition).getTags();
            if (tags != null && tags.size() > 0) {
                String name = tags.get(tagPosition).getName();
                String tagId = tags.get(tagPosition).getTagId();
                bundle.putInt("type", 7);
                bundle.putString("mId", channelId);
                bundle.putString("mStId", tagId);
                bundle.putString("name", name);
                openActivity(StarPersonalActivity.class, bundle);
            }
        }
    }

    // 显示无网络状态
    private void showNoNetState() {
        // show no net warning
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        // hide loading
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        // The loading animation is stopped one second later, and only if it is still running, on a
        // Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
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
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops delivery of a pending response, so its callbacks do not reach this
        // activity after destroy.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The suppression flag skips exactly one page report and is cleared here, so the next
        // resume reports again.
        if (AppState.INSTANCE.isPageRecordSuppressed()) {
            AppState.INSTANCE.setPageRecordSuppressed(false);
        } else {
            PageRecord pageRecord = new PageRecord();
            // Only channels 2 and 4 get a page id, type and ref; other channels report a record
            // with none of these set here.
            if ("2".equals(channelId)) {
                pageRecord.setPageId("list_channel_2");
                pageRecord.setType("list");
                pageRecord.setRef("list_discover");
            } else if ("4".equals(channelId)) {
                pageRecord.setPageId("list_channel_4");
                pageRecord.setType("list");
                pageRecord.setRef("list_discover");
            }
            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            // The common info is filled from the application context and the record, then sent
            // through StatsReporter.
            info.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }
}
