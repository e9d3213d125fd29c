/*
 * Shows a paged vertical list of tags for one category, taken from the "id" extra, and lets the
 * user narrow it by a first-letter index picked on a wheel. onCreate sets up the pull layout,
 * shows an animated loading view and calls loadTags for page 0. A pull-up calls loadMoreTags for
 * the next page, while a pull-down only ends the refresh and reports an ad exposure. Both loaders
 * build an Observer and hand it to requestTags, which runs the FindApi call on an IO thread and
 * delivers filtered results on the main thread into tagDataList, the list TagListAdapter shows.
 * Confirming a letter on the index wheel maps it to a filter and reloads from the first page;
 * tapping an item opens StarPersonalActivity.
 */
package com.tortemex.hystyle.find.activity;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.widget.wheel.WheelView;
import com.tortemex.hystyle.core.widget.wheel.OnWheelChangedListener;
import com.tortemex.hystyle.find.api.FindApi;
import com.tortemex.hystyle.find.adapter.IndexWheelAdapter;
import com.tortemex.hystyle.find.adapter.TagListAdapter;
import com.tortemex.hystyle.find.callback.OnItemClickListener;
import com.tortemex.hystyle.find.model.channeltag.ChannelTagData;
import com.tortemex.hystyle.find.model.channeltag.ChannelTagObject;
import com.tortemex.hystyle.find.view.helper.RecyclerViewHelper;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerViewWithoutRefresh;

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Serves as the wheel's change listener, registered in setupIndexWheel, and as the adapter's item
 * click listener, registered in both loaders.
 */
public class StarListActivity extends BaseStyleActivity implements OnWheelChangedListener, OnItemClickListener {
    private Context context = this;

    @Bind(R.id.pullToRefreshLayout_star_list)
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
     * Not bound by id. onCreate takes it from mPullToRefreshLayout's pullable view, so it is null
     * before then.
     */
    PullableRecyclerViewWithoutRefresh recyclerView;
    @Bind(R.id.layout_cover)
    LinearLayout mCoverLayout;//遮罩，覆盖全屏
    @Bind(R.id.linearlayout_find_star_index_container)
    LinearLayout mLinearIndextContainer;//索引容器
    @Bind(R.id.wheelview_find_star_index)
    WheelView mWheelviewStarIndex;//明星索引


    /**
     * The list backing tagAdapter. loadTags replaces its contents, loadMoreTags appends to it, and
     * onItemClick reads it by adapter position.
     */
    private ArrayList<ChannelTagData> tagDataList;
    private TagListAdapter tagAdapter;

    protected FindApi presenter;
    /**
     * Label at the wheel's current position; confirmIndexSelection turns it into the title and the
     * filter.
     */
    protected String currentLetter;
    private com.facebook.drawee.interfaces.DraweeController loadingController;
    /**
     * Replaced on every load, so it refers to the observer of the latest request only.
     */
    private Observer<ChannelTagObject> tagSubscriber;
    private String categoryId;
    private String openWay;
    private String categoryName;
    /**
     * Filter from the last confirmed index choice, reused by pull-up paging. It is null until the
     * first confirmation, and onLoadMore sends null as an empty string.
     */
    private String selectedFilter;
    /**
     * Holds only the most recent request; onDestroy unsubscribes it if it is still active.
     */
    private Subscription subscription;

    /**
     * Has 28 entries. Index 0 is the unfiltered choice, 1 to 26 are A to Z, and 27 is the
     * catch-all choice that confirmIndexSelection sends as "_".
     */
    public final String[] indexLetters = {"全部", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "其他"};//索引数据


    /**
     * Index into indexLetters, 0 to 27. It follows the wheel as it turns, even when the picker is
     * then cancelled, so reopening the picker starts from the last wheel position.
     */
    private int currentIndex = 0;//全部
    private String defaultCategory = "0";
    /**
     * Next page to ask for on pull-up. A successful first load sets it to 1, and each non-empty
     * extra page adds 1. For example, page 0 leaves 1, then a pull-up asks for page 1 and leaves
     * 2.
     */
    private int pageNumber = 0;
    /**
     * False until the first pull in either direction. It is passed to AdManager.reportExposure
     * before being set to true, so only the first report gets false.
     */
    private boolean hasRequested = false;


    /**
     * Any touch on the full-screen cover hides it and slides the index panel out, as cancel does,
     * without loading anything. The result comes from the activity's own onTouchEvent for the same
     * event and decides whether the cover consumes the touch.
     */
    @OnTouch(R.id.layout_cover)
    public boolean cover(View view, MotionEvent motionEvent) {
        Logger.info("hahaa", "点击了");

        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearIndextContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearIndextContainer);
        }

        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setTopRightVisible(true);
        // Creates the FindApi service once here. requestTags repeats the same check, so a load
        // still works if the field is null when it runs.
        if (null == presenter) {
            presenter = ApiClient.createService(FindApi.class);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras the category falls back to "1", while openWay and categoryName stay null.
        // The title is then set from null, and requests send a null open way.
        if (extras != null) {
            categoryId = extras.getString("id");
            openWay = extras.getString("openway");
            categoryName = extras.getString("name");

        } else {
            categoryId = "1";
        }

        Logger.info("see", "===================-------------=======mId=-=" + categoryId);
        Logger.info("see", "===================-------------==mOpenway=====" + openWay);
        Logger.info("see", "===================-------------==mName=====" + categoryName);
        setActionBarTitle(categoryName);

        //标签列表的数据源
        if (tagDataList == null)
            tagDataList = new ArrayList<>();

        // The list starts empty on each onCreate; the offline branch below relies on that.
        tagDataList.clear();

        AdBackModle refresh = AdManager.buildRefreshBackground(this); // 刷新背景
        AdBackModle load = AdManager.buildLoadingBackground(this); // 加载背景
        // The refresh header and the load-more footer each take either a GIF drawable or a plain
        // view, chosen by the isGif flag on the model AdManager builds.
        if (refresh.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refresh.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) refresh.objView);
        }

        if (load.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) load.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) load.objView);
        }

        //标签列表界面
        recyclerView = (PullableRecyclerViewWithoutRefresh) mPullToRefreshLayout.getPullableView();
        // Lays the tags out in a single vertical column. setHasFixedSize tells the RecyclerView
        // that changes to its items do not change its own size.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        RecyclerViewHelper.attach(recyclerView, 0);

        mLinearLoadingContainer.setVisibility(View.VISIBLE);

        // Fresco plays the loading GIF from the app assets with auto-play on. The controller is
        // kept in a field so its animation can be started and stopped later.
        PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true);
        loadingController = builder.setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(loadingController);

        // When online, the loading view shows and page 0 is requested with no filter. When
        // offline, tagDataList was just cleared, so the size check is always true here and the
        // error view shows.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);

            if (loadingController != null) {
                final Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }

            }
            loadTags(categoryId, "");
        } else {
            if (tagDataList == null || tagDataList.size() == 0)
                showNetworkError();

        }

        // Pull-down does not reload; it ends the refresh at once and only reports an exposure.
        // Pull-up requests the next page with the last confirmed filter, or ends loading with a
        // toast when offline.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                mPullToRefreshLayout.refreshFinish(0);
                AdManager.reportExposure(hasRequested);


                hasRequested = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // While isAttached is false nothing here runs, including the exposure report and
                // the change to hasRequested.
                if (isAttached) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadMoreTags(categoryId, selectedFilter == null ? "" : selectedFilter);

                    } else {

                        mPullToRefreshLayout.loadmoreFinish(0);

                        showToast(getString(R.string.without_network));

                    }
                    AdManager.reportExposure(hasRequested);


                    hasRequested = true;
                }


            }
        });

    }


    /**
     * Loads page 0 for a category and filter and replaces whatever is listed. If items come back,
     * it rebuilds the adapter and resets pageNumber to 1. An empty or null result clears the
     * adapter and shows the empty panel, and any error shows the network error view. This observer
     * always ends the pull-down refresh state.
     */
    private void loadTags(String categoryId, String filterValue) {

        tagSubscriber = new Observer<ChannelTagObject>() {

            @Override
            public void onNext(ChannelTagObject channelTagObject) {
                handleTagObject(channelTagObject);
            }

            @Override
            public void onCompleted() {
                // Also reached when the filter in requestTags drops the only response. In that
                // case onNext never ran, and only the loading view is hidden.
                if (!isAttached) return;

                mLinearLoadingContainer.setVisibility(View.GONE);
                mPullToRefreshLayout.refreshFinish(0);

            }

            @Override
            public void onError(Throwable e) {
                if (isAttached) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.refreshFinish(0);


                    // Matches on the exception's text. A DNS failure or a timeout adds a toast
                    // before the common error view, while any other error shows only the error
                    // view.
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    showNetworkError();
                    e.printStackTrace();
                    Logger.info("see", "===================---==onError==" + e);

                }
            }

            public void handleTagObject(ChannelTagObject channelTagObject) {
                if (isAttached) {
                    if (channelTagObject != null) {
                        ArrayList<ChannelTagData> tempList = channelTagObject.getD();
                        if (tempList != null && tempList.size() > 0) {//请求到数据
                            if (mLinearTopicEmpty.getVisibility() == View.VISIBLE)
                                mLinearTopicEmpty.setVisibility(View.GONE);
                            // A new adapter is created and set on each successful first load.
                            // tagAdapter therefore always belongs to the current list, and later
                            // pages can reuse it.
                            tagDataList.clear();
                            tagDataList.addAll(tempList);
                            tagAdapter = new TagListAdapter(context, tagDataList);
                            tagAdapter.setOnItemClickListener(StarListActivity.this);
                            tagAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(tagAdapter);

                            pageNumber = 1;
                        } else {
                            // Removing the adapter blanks the list, but tagDataList keeps its old
                            // contents.
                            recyclerView.setAdapter(null);
                            mLinearTopicEmpty.setVisibility(View.VISIBLE);
                            mTextContentEmpty.setText("敬请期待\nwatch this space");
                        }

                    } else {
                        mLinearTopicEmpty.setVisibility(View.VISIBLE);
                        mTextContentEmpty.setText("敬请期待\nwatch this space");
                    }


                }
            }
        };

        requestTags(tagSubscriber, categoryId, filterValue, 0);
    }

    /**
     * Fetches the page in pageNumber and appends it to tagDataList. An empty or null page shows a
     * no-more-content toast and leaves pageNumber unchanged. This observer ends the load-more
     * state. On error it shows the error view only when nothing is listed yet.
     */
    private void loadMoreTags(String categoryId, String filterValue) {

        tagSubscriber = new Observer<ChannelTagObject>() {

            @Override
            public void onNext(ChannelTagObject channelTagObject) {
                handleTagObject(channelTagObject);
            }

            @Override
            public void onCompleted() {
                if (!isAttached) return;

                mLinearLoadingContainer.setVisibility(View.GONE);
                mPullToRefreshLayout.loadmoreFinish(0);

            }

            @Override
            public void onError(Throwable e) {
                if (isAttached) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);


                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    if (tagDataList.size() == 0)
                        showNetworkError();
                    e.printStackTrace();
                    Logger.info("see", "===================---==onError==" + e);

                }
            }

            public void handleTagObject(ChannelTagObject channelTagObject) {
                if (isAttached) {
                    if (channelTagObject != null) {
                        ArrayList<ChannelTagData> tempList = channelTagObject.getD();
                        if (tempList != null && tempList.size() > 0) {//请求到数据

                            mLinearTopicEmpty.setVisibility(View.GONE);
                            tagDataList.addAll(tempList);

                            // tagAdapter is null only if no load has yet produced items. Otherwise
                            // the existing adapter is kept and just told about the added rows.
                            if (tagAdapter == null) {
                                tagAdapter = new TagListAdapter(context, tagDataList);
                                tagAdapter.setOnItemClickListener(StarListActivity.this);
                                recyclerView.setAdapter(tagAdapter);
                            }
                            tagAdapter.notifyDataSetChanged();

                            pageNumber = pageNumber + 1;
                        } else {
                            showToast(getString(R.string.no_more_content));
                        }

                    } else {
                        showToast(getString(R.string.no_more_content));
                    }


                }
            }
        };

        requestTags(tagSubscriber, categoryId, filterValue, pageNumber);
    }

    /**
     * Starts the FindApi call for one page and keeps its Subscription. The call runs on the IO
     * scheduler, and the filter and the subscriber run on the main thread, so the observers can
     * update views directly.
     */
    private void requestTags(Observer<ChannelTagObject> subscriber, String categoryId,
                             String filterValue, int pageNumber) {

        if (null == presenter) {
            presenter = ApiClient.createService(FindApi.class);
        }

        // only responses with code "0" or "2001" reach the subscriber
        subscription = presenter.getChannelTags(categoryId, filterValue, openWay, pageNumber)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<ChannelTagObject, Boolean>() {
                    @Override
                    public Boolean call(ChannelTagObject tagObject) {
                        return isValidResponse(tagObject);
                    }

                    public Boolean isValidResponse(ChannelTagObject tagObject) {
                        // getC is compared by its string form. A code of 0 or 2001 passes; any
                        // other, such as 500, is dropped, and the subscriber then gets onCompleted
                        // without onNext.
                        return "0".equals(tagObject.getC().toString()) || "2001".equals(tagObject.getC().toString());
                    }
                })
                .subscribe(subscriber);
    }


    /**
     * Shows the no-network panel and hides the loading panel at once. One second later (1000 ms)
     * it stops the loading GIF if it is still running. The Handler uses the calling thread's
     * looper, which for every caller here is the main thread.
     */
    private void showNetworkError() {
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (loadingController != null) {
                    final Animatable animatable = loadingController.getAnimatable();
                    if (animatable != null) {
                        if (animatable.isRunning())
                            animatable.stop();
                    }

                }

            }

        }, 1 * 1000);
    }

    /**
     * Retry from the no-network panel. When online, it swaps the panel for the loading view,
     * restarts the GIF and requests page 0 with an empty filter. selectedFilter itself is left as
     * it was, so a later pull-up still sends it. When still offline, the panel stays visible.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(StarListActivity.this)) {

            if (mLinearNotNetContaienr.getVisibility() == View.VISIBLE) {
                mLinearNotNetContaienr.setVisibility(View.GONE);
            }

            mLinearLoadingContainer.setVisibility(View.VISIBLE);


            if (loadingController != null) {
                final Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }

            }
            loadTags(categoryId, "");

        } else {
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_list;
    }


    /**
     * position indexes tagDataList, so the list must match what the adapter shows. The bundle
     * carries type 7, the current category as mId, and the clicked tag's id and name.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        String sName = tagDataList.get(position).getName();
        String stId = tagDataList.get(position).getTagid();
        bundle.putInt("type", 7);

        bundle.putString("mId", categoryId);
        bundle.putString("mStId", stId);
        bundle.putString("name", sName);

        openActivity(StarPersonalActivity.class, bundle);
    }


    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mWheelviewStarIndex) {
            currentIndex = mWheelviewStarIndex.getCurrentItem();
            currentLetter = indexLetters[currentIndex];
            Logger.debug("------->ModifyPersonalProfileActivity=mCurrentConstellation====" + currentLetter);
        }

    }


    /**
     * Closes the cover and the index panel without loading anything. currentIndex keeps whatever
     * position the wheel reached.
     */
    @OnClick(R.id.text_find_star_index_title_cancel)
    public void clickIndexCancel(View view) {


        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearIndextContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearIndextContainer);

        }
    }

    /**
     * Closes the picker the same way as cancel, then applies the current letter through
     * confirmIndexSelection.
     */
    @OnClick(R.id.text_find_star_index_title_confirm)
    public void clickIndexConfirm(View view) {

        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearIndextContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearIndextContainer);

        }

        confirmIndexSelection();
    }

    /**
     * Opens the index picker. It shows the cover, slides the panel in, syncs currentLetter with
     * currentIndex, and rebuilds the wheel at that position before the base handler runs.
     */
    @Override
    public void clickTopRight(View v) {
        mCoverLayout.setVisibility(View.VISIBLE);
        translateQuickIn(mLinearIndextContainer);
        currentLetter = indexLetters[currentIndex];
        setupIndexWheel();

        super.clickTopRight(v);
    }

    /**
     * Sets the wheel's look, listener and adapter, then moves it to currentIndex. It runs every
     * time the picker opens.
     */
    private void setupIndexWheel() {
        mWheelviewStarIndex.addChangingListener(this);
        //设置控件
        mWheelviewStarIndex.setVisibleItems(7); // number of visible items

        mWheelviewStarIndex.setWheelBackground(R.drawable.wheel_bg);
        mWheelviewStarIndex.setWheelForeground(R.drawable.wheel_val);
        mWheelviewStarIndex.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0xFFFFFF);
        mWheelviewStarIndex.setViewAdapter(new IndexWheelAdapter(this));

        mWheelviewStarIndex.setCurrentItem(currentIndex);
    }

    /**
     * Turns the chosen entry into a title suffix and a server filter, then reloads page 0. Index 2
     * gives "B", a title of categoryName-B and the filter "B". Index 0 gives the plain title and
     * filter "". Index 27 keeps its label in the title but sends "_". The loading panel is not
     * shown for this reload.
     */
    private void confirmIndexSelection() {
        if (!"全部".equals(currentLetter)) {
            setActionBarTitle(categoryName + "-" + currentLetter);
        } else {
            setActionBarTitle(categoryName);
        }

        selectedFilter = currentLetter;
        if ("全部".equals(currentLetter)) {
            selectedFilter = "";
        } else if ("其他".equals(currentLetter)) {
            selectedFilter = "_";
        }

        loadTags(categoryId, selectedFilter);
    }


    /**
     * Cancels only the latest request. The observers also check isAttached before they change any
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Reports a page view unless AppState asked to skip one. In that case the flag is reset, so
     * the next resume reports again. Only categories "1" and "3" set the page id, type and
     * referrer; for any other id an empty PageRecord is still reported.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AppState.INSTANCE.isSkipRecord()) {

            AppState.INSTANCE.setSkipRecord(false);
        } else {

            final PageRecord record = new PageRecord();
            if ("1".equals(categoryId)) {
                record.setPageId("list_channel_1");
                record.setType("list");
                record.setRef("list_discover");
            } else if ("3".equals(categoryId)) {
                record.setPageId("list_channel_3");
                record.setType("list");
                record.setRef("list_discover");
            }

            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);

            info.fromRecord(GlobalConfig.getContext(), record);
            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }
}
