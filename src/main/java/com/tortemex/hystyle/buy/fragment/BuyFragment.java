/*
 * Shows a two-column grid of purchase topics with a horizontal strip of navigation tags in a list
 * header, and supports pull-to-refresh and load-more. onViewCreated sets up the loading animation,
 * the grid, the scroll listener and the pull callbacks, then fills the list from the local
 * database. Each pull calls loadData, which asks BuyApi for topics after the score of the last
 * shown item and appends them to buyItems, the list the adapter displays. A refresh empties the
 * list and the stored rows and saves the new first page, so the database keeps only the latest
 * first page for the next start. lastScore and page are shared between the pull callbacks and the
 * request observer.
 */
package com.tortemex.hystyle.buy.fragment;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.buy.activity.BuyTagActivity;
import com.tortemex.hystyle.buy.adapter.BuyAdapter;
import com.tortemex.hystyle.buy.adapter.TopTagAdapter;
import com.tortemex.hystyle.buy.api.BuyApi;
import com.tortemex.hystyle.buy.model.BuyData;
import com.tortemex.hystyle.buy.model.BuyItem;
import com.tortemex.hystyle.buy.model.BuyObject;
import com.tortemex.hystyle.buy.model.NavTag;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.find.view.helper.RecyclerViewHelper;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;

public class BuyFragment extends LiveBase implements BuyAdapter.OnPositionChangedListener, ItemClickListener, ProfileActionListener {

    /**
     * Drives the loading GIF; it is built in onViewCreated, so the null checks in noNetReload and
     * showNoNetwork cover calls made before then.
     */
    private com.facebook.drawee.interfaces.DraweeController controller;

    private PullableRecyclerView recyclerView;
    private BuyAdapter adapter;
    private ArrayList<BuyItem> buyItems;

    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout layoutNoNet;
    @Bind(R.id.linear_mytopic_empty)
    LinearLayout mLinearEmpty;
    @Bind(R.id.text_layout_content_empty)
    TextView tvEmpty;
    @Bind(R.id.pullToRefreshLayout_buy_fragment)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.img_buy_list_up)
    ImageView imgListUp;
    /**
     * Set by createNavTagHeader; bindNavTags fills it when a refresh returns navigation tags.
     */
    RecyclerView navTagRecycler = null;

    /**
     * A negative value turns off the scroll-up button logic until onPositionChanged sets a
     * measured threshold.
     */
    private int scrollThreshold = -10;
    /**
     * Tracks whether the scroll-up image is showing, so the slide-in and slide-out animations run
     * only when the state changes.
     */
    private boolean upImageShown = false;

    /**
     * Paging cursor: the score of the last topic loaded, sent with the next request; "0" asks for
     * the list from the top.
     */
    private String lastScore = "0";
    /**
     * Number of the last requested load-more page: incremented before each load-more, decremented
     * on failure, reset to 0 by a successful refresh.
     */
    private int page = 0;
    private BuyApi buyService;
    /**
     * Holds only the most recent request; each loadData call overwrites it, and onDestroy
     * unsubscribes it.
     */
    private Subscription subscription;
    private boolean firstShow = true;


    /**
     * Stays false until the first pull callback has run; it is passed to AdManager.reportExposure
     * so the first call can be told apart from later ones.
     */
    private boolean hasRefreshed = false;

    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isConnected(getActivity())) {
            layoutNoNet.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (controller != null) {
                Animatable animatable = controller.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            lastScore = "0";
            loadData(0, true);
        } else {
            showToast(getString(R.string.without_network));
            showNoNetwork();
        }
    }

    @OnClick(R.id.img_buy_list_up)
    public void onScrollUpImageClick() {
        if (recyclerView != null)
            recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Hides the loading view and shows the no-network view. Stopping the animation is posted to
     * the current thread's looper, so it runs after this call returns rather than inside it.
     */
    private void showNoNetwork() {
        layoutNoNet.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    Animatable animatable = controller.getAnimatable();
                    if (animatable != null && animatable.isRunning()) {
                        animatable.stop();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created once and later handed to the adapter. Other methods only clear and
        // refill it and never replace it, so the adapter always sees the same instance.
        if (buyItems == null)
            buyItems = new ArrayList<>();
        buyItems.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created lazily and kept across view recreation; loadData repeats the same check.
        if (buyService == null) {
            buyService = ApiClient.createService(BuyApi.class);
        }

        // 设置广告
        AdBackModle refreshBack = AdManager.buildRefreshBackground(getActivity());
        AdBackModle moreBack = AdManager.buildLoadingBackground(getActivity());

        // Each background arrives either as a GifDrawable or as a View, as isGif says, and each is
        // passed to the matching setter; the cast must agree with the flag.
        if (refreshBack.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refreshBack.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) refreshBack.objView);
        }

        if (moreBack.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) moreBack.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) moreBack.objView);
        }


        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // Auto-plays the bundled loading GIF as soon as the controller is attached to the drawee
        // view.
        controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
        if (mSimpleDraweeViewLoading == null)
            Logger.log("hahaha", "mSimpleDraweeViewLoading == null");
        if (controller == null)
            Logger.log("hahaha", "controller == null");
        mSimpleDraweeViewLoading.setController(controller);

        // The grid is the pullable child of the pull layout, so pulls on the list trigger the
        // refresh and load-more callbacks.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Net vertical scroll since the listener was attached: scrolling down adds dy and
            // scrolling up subtracts it. With a threshold of 2000, scrolling down 2100 shows the
            // button, and scrolling back up 200 (total 1900) hides it again.
            private int scrolledDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                if (scrollThreshold >= 0) {
                    boolean condition = scrolledDistance >= scrollThreshold;
                    if (condition && !upImageShown) {
                        //show
                        imgListUp.setVisibility(View.VISIBLE);
                        upImageShown = true;
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_buy_list_image);
                        imgListUp.startAnimation(animation);
                    } else if (!condition && upImageShown) {
                        //hide
                        imgListUp.setVisibility(View.GONE);
                        upImageShown = false;
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_buy_list_image);
                        imgListUp.startAnimation(animation);
                    }
                }
            }
        });
        // The adapter receives buyItems itself, so every change to that list below is followed by
        // notifyDataSetChanged.
        adapter = new BuyAdapter(getActivity(), buyItems, recyclerView, mPullToRefreshLayout);
        adapter.setPositionChangedListener((BuyAdapter.OnPositionChangedListener) this);
        // createNavTagHeader also assigns navTagRecycler, which must exist before any refresh
        // result reaches bindNavTags.
        recyclerView.addHeaderView(createNavTagHeader());
        recyclerView.setAdapter(adapter);
        adapter.setUserCenterListener(this);
        adapter.setOnItemClickListener(this);

        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // When offline, the spinner is finished at once. The no-network view appears only
                // if nothing is listed, so cached items stay visible.
                if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
                    // 下拉刷新操作
                    lastScore = "0";
                    loadData(0, true);
                } else {
                    mPullToRefreshLayout.refreshFinish(0);
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    showToast(BuyFragment.this.getString(R.string.without_network));
                    if (buyItems == null || buyItems.size() == 0) {
                        layoutNoNet.setVisibility(View.VISIBLE);
                    }
                }
                // Reported after every pull, online or not; after the first call hasRefreshed
                // stays true.
                AdManager.reportExposure(hasRefreshed);
                hasRefreshed = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
                    // page is raised before the request. From 0 the request asks for page 1; if it
                    // fails, onError lowers page back to 0, so the next load-more asks for page 1
                    // again.
                    loadData(++page, false);
                } else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    showToast(BuyFragment.this.getString(R.string.without_network));
                }
                AdManager.reportExposure(hasRefreshed);
                hasRefreshed = true;
            }

        });
        // Runs last because it needs the adapter and the bound views set up above.
        restoreFromDb();
    }

    public void refreshOnFirstShow() {
        Log.i("hahaha", "-----5");
        // Auto-refreshes only once; when the layout is not yet bound, nothing happens and
        // firstShow stays true, so a later call can still trigger the refresh.
        if (firstShow && mPullToRefreshLayout != null) {

            mPullToRefreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
            firstShow = false;
        }
    }

    //网络和存储======================================================================================
    private void loadData(final int requirePage, final boolean isRefresh) {
        // A refresh always restarts from the top of the list, whatever cursor the caller left.
        if (isRefresh) {
            lastScore = "0";
        }
        String pageStr = requirePage + "";
        if (buyService == null) buyService = ApiClient.createService(BuyApi.class);
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // where the observer touches views and buyItems.
        subscription = buyService.getTopicList(lastScore, pageStr, "4")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<BuyObject, Boolean>() {
                    @Override
                    public Boolean call(BuyObject obj) {
                        // Only responses with code "0" reach onNext; others pass straight to
                        // onCompleted, which stops the spinner and leaves the list unchanged. A
                        // null code is dropped rather than causing an error.
                        return "0".equals(obj.getC());
                    }
                })
                .flatMap(new Func1<BuyObject, rx.Observable<BuyData>>() {
                    @Override
                    public rx.Observable<BuyData> call(BuyObject obj) {
                        // Unwraps the payload; it may be null, and handleData checks for that.
                        return rx.Observable.just(obj.getD());
                    }
                })
                .subscribe(new Observer<BuyData>() {
                    @Override
                    public void onNext(BuyData data) {
                        handleData(data);
                    }

                    @Override
                    public void onCompleted() {
                        // Views are touched only while isAlive holds; otherwise the result is
                        // ignored.
                        if (isAlive) {
                            mLinearLoadingContainer.setVisibility(View.GONE);
                            layoutNoNet.setVisibility(View.GONE);
                            // The pull spinner is finished whatever the server answered.
                            if (isRefresh) {
                                mPullToRefreshLayout.refreshFinish(0);
                            } else {
                                mPullToRefreshLayout.loadmoreFinish(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a refresh failure, the no-network view appears only when the list is
                        // empty. page is lowered for both refresh and load-more failures.
                        if (isAlive) {
                            if (isRefresh) {
                                mPullToRefreshLayout.refreshFinish(0);
                                mLinearLoadingContainer.setVisibility(View.GONE);
                                if (buyItems == null || buyItems.size() <= 0) {
                                    layoutNoNet.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mPullToRefreshLayout.loadmoreFinish(0);
                            }
                            page--;
                        }
                    }

                    public void handleData(BuyData data) {
                        if (isAlive) {
                            if (data != null) {
                                ArrayList<BuyItem> list = data.getTopicList();
                                ArrayList<NavTag> tags = data.getNavTags();

                                // Before any new rows are added, a refresh empties the in-memory
                                // list and all stored rows, resets page and hides the empty view.
                                // A refresh that returns no topics therefore leaves the list
                                // empty.
                                if (isRefresh) {
                                    buyItems.clear();
                                    adapter.notifyDataSetChanged();
                                    clearItems();
                                    page = 0;
                                    mLinearEmpty.setVisibility(View.GONE);
                                }
                                // Tags are bound to the header only on a refresh. The wrapper item
                                // with uiType 1 is used to bind them and is not added to buyItems.
                                if (tags != null && tags.size() != 0) {
                                    if (isRefresh) {
                                        BuyItem item = new BuyItem();
                                        item.setUiType(1);
                                        item.setNavTags(tags);
                                        item.setNavTagsToString(JSON.toJSONString(tags));
                                        bindNavTags(navTagRecycler, item);
                                    }
                                }

                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++)
                                        list.get(i).setUiType(2);
                                    buyItems.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    // The new cursor is the score of the last topic received, so
                                    // the next load-more continues after it.
                                    lastScore = list.get(list.size() - 1).getScore();

                                    // Before saving, the nested objects are serialized into string
                                    // fields so that restoreFromDb can parse them back. Only
                                    // refresh results are stored.
                                    if (isRefresh) {
                                        for (int index = 0; index < list.size(); index++) {
                                            BuyItem item = list.get(index);
                                            list.get(index).setPicturesToString(JSON.toJSONString(item.getPictures()));
                                            list.get(index).setCoverPicsToString(JSON.toJSONString(item.getCoverPic()));
                                            list.get(index).setExtContentToString(JSON.toJSONString(item.getExtContent()));
                                            list.get(index).setVideoToString(JSON.toJSONString(item.getVideoList()));
                                            list.get(index).setTagsToString(JSON.toJSONString(item.getTags()));
                                        }
                                        saveItems(list);
                                    }
                                } else {
                                    // An empty load-more shows a toast and leaves page raised. An
                                    // empty refresh shows the empty view with its message.
                                    if (!isRefresh) {
                                        showToast(BuyFragment.this.getString(R.string.no_more_content));
                                    } else {
                                        tvEmpty.setText("稍等，天下好物正在上架~");
                                        mLinearEmpty.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds buyItems from the stored rows. Rows with uiType 1 get their nav tags parsed back
     * from JSON; other rows get their pictures, cover pictures, extra content, videos and tags
     * parsed back. The cursor is taken from the last stored row, so the first load-more continues
     * after the cached items. With nothing stored and no network, the no-network view is shown.
     */
    private void restoreFromDb() {
        lastScore = "0";
        List<BuyItem> list = loadItems();
        if (list != null && list.size() > 0) {
            buyItems.clear();
            for (int i = 0; i < list.size(); i++) {
                BuyItem item = list.get(i);
                if (item.getUiType() == 1) {
                    ArrayList<NavTag> tags = (ArrayList<NavTag>) JSON.parseArray(item.getNavTagsToString(), NavTag.class);
                    item.setNavTags(tags);
                    buyItems.add(item);
                } else {
                    String picStr = item.getPicturesToString();
                    String cpStr = item.getCoverPicsToString();
                    String extStr = item.getExtContentToString();
                    String vedioStr = item.getVideoToString();
                    String tgStr = item.getTagsToString();
                    List<Pictures> pictures = JSON.parseArray(picStr, Pictures.class);
                    List<CoverPic> coverPics = JSON.parseArray(cpStr, CoverPic.class);
                    ExtContent extContent = JSON.parseObject(extStr, ExtContent.class);
                    List<Videos> videos = JSON.parseArray(vedioStr, Videos.class);
                    List<Tags> tags = JSON.parseArray(tgStr, Tags.class);
                    item.setPictures((ArrayList<Pictures>) pictures);
                    item.setCoverPic((ArrayList<CoverPic>) coverPics);
                    item.setExtContent(extContent);
                    item.setVideoList((ArrayList<Videos>) videos);
                    item.setTags((ArrayList<Tags>) tags);
                    buyItems.add(item);
                }
            }
            lastScore = list.get(list.size() - 1).getScore();
            adapter.notifyDataSetChanged();
        } else {
            //无数据且无网络
            if (!NetworkUtils.isConnected(getActivity())) {
                layoutNoNet.setVisibility(View.VISIBLE);
            }
        }
    }

    public void saveItems(List<BuyItem> items) {
        DataSupport.saveAll(items);
    }

    /**
     * Returns every stored BuyItem row from a separate findAll call; the first result held in
     * topicItems is not used.
     */
    public List<BuyItem> loadItems() {
        List<BuyItem> topicItems = DataSupport.findAll(BuyItem.class);
        return DataSupport.findAll(BuyItem.class);
    }

    /**
     * Deletes every stored BuyItem row; it is called at the start of each successful refresh.
     */
    public void clearItems() {
        DataSupport.deleteAll(BuyItem.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest request is cancelled, since each loadData call overwrites subscription.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    //回调============================================================================================
    @Override
    public void onAction(RecyclerView.ViewHolder holder, View view, ProfileAction action, HashMap<String, Object> extras) {
        // Only BUY_TAG is handled. String.valueOf turns a missing "tag" or "tagId" entry into the
        // string "null" rather than failing.
        switch (action) {
            case BUY_TAG:
                if (extras != null) {
                    String content = String.valueOf(extras.get("tag"));
                    String tagId = String.valueOf(extras.get("tagId"));
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putString("tagId", tagId);
                    openActivity(BuyTagActivity.class, bundle);
                }
                break;
        }
    }

    //点击事件========================================================================================

    @Override
    public void onItemClick2(View view, int position) {
        // Only items whose content style is "11" open the detail screen. The flag is 1 when online
        // and 5 when offline, and the result comes back under request code 103.
        BuyItem item = buyItems.get(position);
        if (item != null) {
            String contentstyle = item.getContentstyle();
            String contenttype = item.getContenttype();
            if (StringUtils.isNotEmpty(contentstyle) && "11".equals(contentstyle)) {
                String tid = item.getTid();
                String recommend = item.getRecommend();
                Bundle bundle = new Bundle();
                bundle.putString("tid", tid);
                bundle.putString("pos", position + "");
                bundle.putString("recommend", recommend);
                Logger.log("hahaha", "recommend = " + recommend);
                if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 5);
                }
                bundle.putString("ref", "list_purchase");
                bundle.putString("contentType", contenttype);
                openActivityForResult(TopicDetailActivity.class, bundle, 103);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, a page-view record with id "list_purchase" and type
        // "list" is reported.
        if (isVisibleToUser) {
            PageRecord pg = new PageRecord();
            pg.setPageId("list_purchase");
            pg.setType("list");
            CommonInfo cf = new CommonInfo();
            cf.setApp(ApiAddresses.appName);
            cf.fromRecord(GlobalConfig.getContext(), pg);
            StatsReporter.report(GlobalConfig.getContext(), cf);
        }
    }

    //内部方法========================================================================================

    public View createNavTagHeader() {
        // Inflated without a parent; the header view is handed to recyclerView.addHeaderView by
        // onViewCreated.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_nav_tags, null);
        navTagRecycler = (RecyclerView) view.findViewById(R.id.recycler_nav_tag);
        return view;
    }

    public void bindNavTags(RecyclerView tagRecycler, BuyItem item) {
        ArrayList<NavTag> navTags = item.getNavTags();

        // Does nothing when the item carries no tags. Otherwise it gives the tag strip a
        // horizontal layout and a fresh TopTagAdapter on each call, then attaches the helper.
        if (navTags != null) {
            FullyLinearLayoutManager navLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
            // 设置水平
            navLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagRecycler.setLayoutManager(navLinearLayoutManager);
            TopTagAdapter navAdapter = new TopTagAdapter(getActivity(), navTags);
            tagRecycler.setAdapter(navAdapter);
            RecyclerViewHelper.attach(tagRecycler, 1);
        }
    }

    @Override
    public void onPositionChanged(int position, int viewType) {
        // Only viewType 2 sets the threshold, taken from the height of the grid's second child.
        // For example, a child 250 px tall gives 8 × 250 = 2000 px, which turns on the scroll-up
        // logic in onScrolled.
        if (viewType == 2) {
            // 以列表项高度的8倍作为显示回顶按钮的滚动阈值
            scrollThreshold = recyclerView.getChildAt(1).getHeight() * 8;
        }
    }


}
