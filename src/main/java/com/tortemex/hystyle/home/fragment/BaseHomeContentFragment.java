/*
 * Drives one tab of the home feed. The category string is read from the arguments in onCreate or
 * supplied by initCategory, and it decides which cached lists showCategory restores and which
 * request loadPage sends. showCategory fills mHomeItems from HomeItemStore and asks the tab
 * listener to start a refresh with a per-category index, while pulling up calls loadPage with the
 * next page. Each request runs on an io scheduler and has its status code checked on the main
 * thread. Its data is merged into the shared mHomeItems list that HomeAdapter renders, and
 * lastScore and mPage carry the paging cursor from one call to the next. For the "关注" category,
 * two broadcast receivers registered in onCreate and removed in onDestroy react to login and
 * follow changes.
 */
package com.tortemex.hystyle.home.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.home.adapter.HomeAdapter;
import com.tortemex.hystyle.home.api.HomeApi;
import com.tortemex.hystyle.home.cache.HomeItemStore;
import com.tortemex.hystyle.home.listener.CtimeListener;
import com.tortemex.hystyle.home.listener.LoginDotListener;
import com.tortemex.hystyle.home.listener.PageIndexListener;
import com.tortemex.hystyle.home.listener.RefreshListener;
import com.tortemex.hystyle.home.listener.TabDotListener;
import com.tortemex.hystyle.home.model.Activeset;
import com.tortemex.hystyle.home.model.MyFollowSet;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.banner.BannerSet;
import com.tortemex.hystyle.home.model.home.HomeData;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.model.home.HomeObject;
import com.tortemex.hystyle.home.receiver.LoginReceiver;
import com.tortemex.hystyle.home.receiver.OneKeyFollowReceiver;
import com.tortemex.hystyle.home.view.onekeyfollow.OneKeyFollowLayout;
import com.tortemex.hystyle.home.view.onekeyfollow.listener.OnSubmitClickListener;
import com.tortemex.hystyle.home.view.onekeyfollow.model.StarUser;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.callback.OnStateChangedListener;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.pulltorefresh.PullUpRecyclerView;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页各分类(精选/关注/广场/直播)内容Fragment的基类
 */
public abstract class BaseHomeContentFragment extends LiveBase {
    protected static final String TAG = BaseHomeContentFragment.class.getName();
    @Bind(R.id.pullUpRecyclerView)
    PullUpRecyclerView mRecyclerView;  //recycleview控件
    /**
     * This list instance is handed to HomeAdapter in onViewCreated, so every add or clear here
     * must be followed by notifyDataSetChanged before the view matches. After onCreate it is
     * cleared but never replaced.
     */
    protected ArrayList<HomeItem> mHomeItems;  //首页item内容
    /**
     * Cursor sent with each request. A refresh resets it to "0", and each non-empty page then sets
     * it to the score of that page's last item, so the next load-more continues after it. Example:
     * a page whose last item has score "1520" makes the next request send "1520".
     */
    private String lastScore = "0";  //加载后台数据使用的参数
    private RefreshListener mTabListener;  //刷新的过程监听
    private TabDotListener mFollowCountListener;  //新消息数目的监听
    /**
     * Page index sent to the server as a string. onLoadMore pre-increments it, a failed or
     * rejected load-more decrements it again, and a refresh sets it to the page passed in.
     */
    private int mPage = 0;  //加载后台数据使用的参数
    protected HomeApi mHomeApi;  //首页加载的网络请求类
    private CtimeListener mNewCtimeListener;  //数据加载时用到的ctime
    /**
     * Holds only the latest request. Each loadPage call overwrites it, and onDestroy unsubscribes
     * whatever it holds at that point.
     */
    protected Subscription subscription;  //网络请求的订阅
    /**
     * Every branch in this class compares this value against the four literal names. Any other
     * value makes showCategory restore no cache and makes loadPage send no request.
     */
    protected String mCategory = ""; //组建分类
    protected HomeAdapter mAdapter;  //适配器

    @Bind(R.id.linear_focus_no_login)
    LinearLayout linearFocusNoLogin;

    @Bind(R.id.onekeyfollowlayout_no_login)
    OneKeyFollowLayout oneKeyFollowLayout;
    
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout linearNoNet;
    /**
     * Number of hot items at the head of the "广场" list, taken from the last response that had any.
     * insertItem uses it as the insert index, so a new post lands right after those items.
     */
    private int hotCount;
    LoginReceiver loginReceiver;
    OneKeyFollowReceiver oneKeyFollowReceiver;
    /**
     * Post passed in through showCategory. A later "广场" refresh adds it once, ahead of the fetched
     * topics, and then clears it.
     */
    private HomeItem mTempPublish;
    /**
     * Stays false until the first load-more. It is passed to AdManager.reportExposure before being
     * set, so that first call sees false.
     */
    private boolean loadedOnce = false;  //首次是否加载完成
    private OnStateChangedListener mLoadListener;  //该fragment是否加载完成

    public boolean canRefresh() {
        // Returns false before the view is bound and after unbind has nulled the field. Otherwise
        // the answer comes from the recycler's own pull-down check.
        if (null != mRecyclerView) {
            return mRecyclerView.canPullDown();
        } else {
            return false;
        }
    }


    /**
     * This listener receives onStartRefresh from updateTab and onRefreshComplete from the refresh
     * paths of loadPage.
     */
    public void setTabListener(RefreshListener listener) {
        mTabListener = listener;
    }

    /**
     * 设置加载状态监听
     *
     * @param listener 加载状态监听
     */
    public void setLoadListener(OnStateChangedListener listener) {
        this.mLoadListener = listener;
    }

    /**
     * On a refresh, this listener is given the new-count from myfollowset together with the same
     * tab index each category uses in updateTab: 0, 1, 2 or 3.
     */
    public void setFollowCountListener(TabDotListener listener){
        mFollowCountListener = listener;
    }


    //重试
    @OnClick(R.id.linear_nonet_content_container)
    public void click() {
        // Retry only happens when the network is up. It then calls selectAll on the follow layout
        // and restarts the tab refresh, and updateTab also hides this retry view. With no network
        // it only shows a toast.
        if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
            oneKeyFollowLayout.selectAll();
            updateTab();
        }else{
            showToast(getString(R.string.without_network));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            // The category comes from the "category" argument. Without arguments it stays "" until
            // initCategory supplies one.
            mCategory = bundle.getString("category");
            if(StringUtils.isNotEmpty(mCategory)){
                Logger.log("tag","bundle==!null=mCategory=="+mCategory);
            }else{
                Logger.log("tag","bundle==!null=mCategory==null");
            }
        }else{
            Logger.log("tag","bundle==null");
        }
        // Created only when missing, then emptied. The same instance therefore survives a
        // re-created view of this fragment.
        if(null == mHomeItems) {
            mHomeItems = new ArrayList<>();
        }
        
        //先清空
        mHomeItems.clear();
        // Receivers are registered only for "关注", and only once per instance thanks to the null
        // checks. Both are registered on the hosting activity, and onDestroy unregisters from that
        // same activity whichever receiver exists.
        if("关注".equals(mCategory)){
            if(loginReceiver == null){
                loginReceiver = new LoginReceiver();
                loginReceiver.setListener(new LoginDotListener() {
                    @Override
                    public void onDotShown(int type) {
                        if("关注".equals(mCategory)){
                            // Only type 303, the same value put as the "from" extra on the login
                            // intent in onViewCreated, also calls follow(1) on the layout before
                            // the tab refreshes.
                            if (303 == type) {
                                if (null != oneKeyFollowLayout) {
                                    oneKeyFollowLayout.follow(1);
                                }
                            }
                            // After a login the prompt is hidden and the tab is refreshed. Because
                            // the receiver only exists for "关注", the else branch here only hides
                            // the prompt.
                            hideNoLogin();
                            updateTab();
                        }else{
                            hideNoLogin();
                            
                        }
                    }

                    @Override
                    public void onHideDot() {
                        if("关注".equals(mCategory)){
                            // When the login state goes away, the login prompt is shown over the
                            // feed.
                            showNoLogin();
                        }else{
                            hideNoLogin();
                        }
                    }
                });    
                IntentFilter filter = new IntentFilter();
                filter.addAction("LOGIN_STATUS_CHANGE_ACTION");
                getActivity().registerReceiver(loginReceiver, filter);
            }

            if(oneKeyFollowReceiver == null){
                oneKeyFollowReceiver = new OneKeyFollowReceiver();
                // A success broadcast empties the list, reloads page 0 as a refresh and reloads
                // the star users. A failure broadcast only shows a toast. This callback uses
                // mAdapter, which is assigned in onViewCreated.
                oneKeyFollowReceiver.setListener(new PageIndexListener() {
                    @Override
                    public void onPageSelected(int position) {
                        showToast("关注成功");
                        mHomeItems.clear();
                        mAdapter.notifyDataSetChanged();
                        // Passing true resets lastScore to "0" and mPage to 0 before the request
                        // is sent.
                        loadPage(0,true);
                        oneKeyFollowLayout.loadStarUsers();
                    }

                    @Override
                    public void onPageReset(int position) {
                        showToast("关注失败");
                    }
                });
                IntentFilter filter = new IntentFilter();
                filter.addAction("FOLLOW_ACTION");
                getActivity().registerReceiver(oneKeyFollowReceiver, filter);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses every bound view field without null checks, so the fields must already be bound
        // when this runs.
        super.onViewCreated(view, savedInstanceState);
        // Empties the list again so the new adapter starts empty. showCategory or loadPage fill it
        // afterwards.
        mHomeItems.clear();
        if (null == mHomeApi) {
            // The API client is created once and reused. loadPage creates it too if it is still
            // missing.
            mHomeApi = ApiClient.createService(HomeApi.class);
        }
        // The adapter gets the shared mHomeItems list itself, so later changes to that list show
        // up after notifyDataSetChanged.
        mAdapter = new HomeAdapter(getActivity(), mRecyclerView, mHomeItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        AdBackModle model = AdManager.buildLoadingBackground(getActivity());
        // The loading footer view comes from AdManager. isGif tells the recycler whether that view
        // is animated.
        mRecyclerView.setGifFooterView(model.objView, model.isGif);
        mRecyclerView.setLoadingListener(new PullUpRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while isActive is false. Example: with mPage at 2, ++mPage
                // sends page 3. A failed or rejected page-3 request decrements mPage back to 2, so
                // the next pull asks for page 3 again. Without network, mPage is not raised and
                // only the footer is closed.
                if(isActive){
                    if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                        loadPage(++mPage, false);
                    } else {
                        mRecyclerView.loadMoreComplete();
                        showToast(getString(R.string.without_network));
                    }
                    // Exposure is reported on every active load-more, even without network.
                    // loadedOnce tells AdManager whether this is the first one.
                    AdManager.reportExposure(loadedOnce);
                    loadedOnce = true;
                }
            }
        });
        
        // Here the follow layout serves as the logged-out prompt. Its submit button ignores the
        // chosen star users and opens LoginActivity for a result with request code 302 and the
        // extras flag 302 and from 303.
        oneKeyFollowLayout.setCueWord(getString(R.string.one_key_follow_no_login));
        oneKeyFollowLayout.setSubmitText("立即登录");
        oneKeyFollowLayout.setOnSubmitClickListener(new OnSubmitClickListener() {
            @Override
            public void onSubmitClick(ArrayList<StarUser> starUsers) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 302);
                bundle.putInt("from", 303);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 302);
            }
        });
        
    }

    /**
     * 一次初始化加载
     *
     * @param category 组件分类
     */
    public void initCategory(String category) {
        // Only the first non-empty category is kept. Later calls with a different name keep the
        // old one but still reload.
        if (StringUtils.isEmpty(mCategory)) {
            mCategory = category;
        }
        reload();
    }

    /**
     * 展示首页/关注/直播/广场
     *
     * @param item 临时发布的条目
     */
    public void showCategory(HomeItem item) {
        // Shows the cached items for the category right away, then either asks for a network
        // refresh or, when offline, shows the retry view if the cache is missing. It appends to
        // mHomeItems without clearing it first.
        setTempPublish(item);   
        if(null != linearNoNet){
            linearNoNet.setVisibility(View.GONE);
        }
        Logger.log("tag","2------------------category = "+mCategory);
        if ("精选".equals(mCategory)) {
            Logger.log("tag","精选");
            //加载banner
            List<HomeItem> itemBanner = HomeItemStore.loadHomeItemsByCategory(mCategory, "banner");
            if(null != itemBanner && itemBanner.size() > 0){
                HomeItem bannerItem = new HomeItem();
                bannerItem.setBanner(itemBanner);
                bannerItem.setUiType(HomeItem.TYPE_BANNER_UI);
                if(mHomeItems == null){
                    Logger.log("hahaha","mHomeItems==null ");
                }
                mHomeItems.add(bannerItem);
                Logger.log("hahaha","精选     size = "+mHomeItems.size());
            }

            //添加精彩推荐
            HomeItem item1 = new HomeItem();
            // The menu row is added even when no cache exists, so after this branch the list holds
            // at least one row.
            item1.setUiType(HomeItem.TYPE_HOME_MENUE_SQUARE_LIVE);
            mHomeItems.add(item1);
            
            //加载精选数据
            List<HomeItem> itemTopList = HomeItemStore.loadHomeItemsByCategory(mCategory, mCategory);
            if(null != itemTopList && itemTopList.size() > 0){
                mHomeItems.addAll(itemTopList);
                Logger.log("hahaha","精选     size2 = "+mHomeItems.size());
            }

            // The cache is drawn before the network check, so cached rows stay on screen while the
            // refresh runs.
            mAdapter.notifyDataSetChanged();
            if(NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())){
                updateTab();
            }else{
                showToast(getString(R.string.without_network));
                // In this branch only a null lookup result counts as a missing cache. The other
                // categories also treat an empty list as missing.
                if(itemBanner == null || itemTopList == null){
                    linearNoNet.setVisibility(View.VISIBLE);
                }
            }
        }else if("关注".equals(mCategory)){
            // An empty sid means no user is logged in. Cached items are still shown, but when
            // online the login prompt is shown instead of starting a refresh.
            String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(),"user", "sid",""));
            //本地数据
            List<HomeItem> itemFocusTopList = HomeItemStore.loadHomeItemsByCategory(mCategory, mCategory);

            if(null != itemFocusTopList && itemFocusTopList.size() > 0){
                mHomeItems.addAll(itemFocusTopList);
            }

            mAdapter.notifyDataSetChanged();
            if(NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())){
               if(StringUtils.isNotEmpty(sid)){
                   updateTab();
               }else{
                   showNoLogin();
               }
            }else{
                showToast(getString(R.string.without_network));
                if(null == itemFocusTopList || itemFocusTopList.size() == 0){
                    linearNoNet.setVisibility(View.VISIBLE);
                }
            }
        }else if("广场".equals(mCategory)){
            //加载热点
            List<HomeItem> itemHotList = HomeItemStore.loadHomeItemsByCategory(mCategory, "hot");
            if(null != itemHotList && itemHotList.size() > 0){
                mHomeItems.addAll(itemHotList);
            }
            //加载广场
            List<HomeItem> itemTopList = HomeItemStore.loadHomeItemsByCategory(mCategory, mCategory);
            if(null != itemTopList && itemTopList.size() > 0){
                mHomeItems.addAll(itemTopList);
            }

            mAdapter.notifyDataSetChanged();
            if(NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())){
                updateTab();
            }else{
                showToast(getString(R.string.without_network));
                if(null == itemTopList || itemTopList.size() == 0){
                    linearNoNet.setVisibility(View.VISIBLE);
                }
            }
        }else if("直播".equals(mCategory)){
            //加载直播数据
            List<HomeItem> itemTopList = HomeItemStore.loadHomeItemsByCategory(mCategory, mCategory);
            if(null != itemTopList && itemTopList.size() > 0){
                mHomeItems.addAll(itemTopList);
            }

            // Same flow as the other categories: draw the cache, then refresh if online, otherwise
            // show the retry view when no live cache exists.
            mAdapter.notifyDataSetChanged();
            if(NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())){
                updateTab();
            }else{
                showToast(getString(R.string.without_network));
                if(null == itemTopList || itemTopList.size() == 0){
                    linearNoNet.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Passing null also drops any pending temporary post.
        showCategory(null);
    }

    public void setTempPublish(HomeItem item){
        mTempPublish = item;
    }

    /**
     * 发布后插入条目
     *
     * @param item 条目数据
     */
    public void insertItem(HomeItem item) {
        // Only the "广场" list accepts inserts, and only after it already holds items. The picture
        // loop only logs the URLs.
        if ("广场".equals(mCategory)) {
            if(null != mHomeItems && mHomeItems.size() > 0){
                ArrayList<Pictures> pictures = item.getPictures();
                if(null != pictures && pictures.size() > 0){
                    for(int i = 0 ; i < pictures.size() ; i++){
                        Pictures pics = pictures.get(i);
                        if(null != pics){
                            String pictureURL = pics.getUrl();
                            Logger.log(TAG,"pictureUrl=="+pictureURL);
                        }
                    }
                }else{
                    Logger.log(TAG,"pictureUrl==null");
                }
                // Example: with hotCount 3 the post goes to index 3, right after the three hot
                // rows and before the first topic. hotCount must not exceed the list size, or
                // List.add throws.
                mHomeItems.add(hotCount, item);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新数据
     */
    public void updateTab() {
        // Sends no request itself. It hides the retry view and passes the listener a tab index: 0
        // for "精选", 1 for "广场", 2 for "直播", 3 for "关注". Without a listener, hiding the view is all
        // that happens.
        linearNoNet.setVisibility(View.GONE);
        if (null != mTabListener) {
            if ("精选".equals(mCategory)) {
                mTabListener.onStartRefresh(0);
            } else if ("关注".equals(mCategory)) {
                mTabListener.onStartRefresh(3);
            } else if ("广场".equals(mCategory)) {
                mTabListener.onStartRefresh(1);
            } else if ("直播".contentEquals(mCategory)) {
                mTabListener.onStartRefresh(2);
            }
        }

    }

    /**
     * 展示没有登录的界面
     */
    public void showNoLogin() {
        //未登陆显示登录示图
        if(null != linearFocusNoLogin && linearFocusNoLogin.getVisibility() != View.VISIBLE){
            // The view is only switched when it is not already visible, so repeated calls change
            // nothing.
            linearFocusNoLogin.setVisibility(View.VISIBLE);
        }
        
    }

    public void hideNoLogin() {
        // Called at the start of every loadPage, so the prompt stays up only when a branch shows
        // it again, for example an empty sid or code "2001" for "关注".
        if(null != linearFocusNoLogin){
            linearFocusNoLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound to this fragment's view fields.
        return R.layout.fragment_home_content;
    }

    /**
     * 加载后台数据
     *
     * @param isRefresh  是否是刷新
     */
    public void loadPage(final int page, final boolean isRefresh) {
        // Sends the request for the current category with pageIndex and lastScore and merges the
        // answer into mHomeItems. A refresh resets the cursor before the request, while a
        // load-more keeps the lastScore from the previous page. Only one of the four category
        // blocks below runs, because each one tests a different name.
        if(null != linearNoNet){
            linearNoNet.setVisibility(View.GONE);
        }
        hideNoLogin();
        if (isRefresh) {
            lastScore = "0";
            // A refresh makes the passed page the new base, so later load-mores count up from it.
            mPage = page;
        }
        String pageIndex = page + "";
        if (null == mHomeApi) {
            mHomeApi = ApiClient.createService(HomeApi.class);
        }
        // The background is reset to the feed color on every load. The empty "关注" result switches
        // it to white afterwards.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.focus_background));
        //精选
        if ("精选".equals(mCategory)) {
            // observeOn sits before filter, so the filter and everything after it run on the main
            // thread while the request itself runs on io. Only responses with code "0" reach
            // handleHomeData. Any other code, including a missing one, calls setup, closes the
            // spinner or footer and ends the stream with no onNext. A null response is dropped
            // without calling setup.
            subscription = mHomeApi.fetchHomeTopicList(lastScore, pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).filter(new Func1<HomeObject, Boolean>() {
                @Override
                public Boolean call(HomeObject homeObject) {
                    Boolean flag = false;
                    if (null != homeObject) {
                        String code = homeObject.getC();
                        if (StringUtils.isNotEmpty(code) && "0".equals(code)) {
                            flag = true;
                        } else {
                            setup(getActivity());
                            // Only the view callbacks are skipped while the fragment is inactive.
                            // setup has already been called above.
                            if (isActive) {
                                if (isRefresh) {
                                    if (null != mTabListener) {
                                        mTabListener.onRefreshComplete();
                                    }
                                } else {
                                    // Undoes the ++mPage from onLoadMore, because this page
                                    // produced nothing.
                                    mPage--;
                                    mRecyclerView.loadMoreComplete();
                                }
                            }
                        }
                    }

                    return flag;
                }
            }).flatMap(new Func1<HomeObject, Observable<HomeData>>() {
                @Override
                public Observable<HomeData> call(HomeObject homeObject) {
                    // Passes only the d payload on. It may be null, and handleHomeData then treats
                    // the answer as empty.
                    return Observable.just(homeObject.getD());
                }
            }).subscribe(new Subscriber<HomeData>() {
                @Override
                public void onNext(HomeData homeData) {
                    handleHomeData(homeData);
                }

                @Override
                public void onCompleted() {
                    // Runs after onNext for a kept response and also when the filter dropped it,
                    // so a refresh scrolls to the top either way.
                    if (isRefresh && mRecyclerView != null) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Closes the pending spinner or footer and, for a load-more, undoes the page
                    // increment. After a failed refresh, the retry view appears only when
                    // HomeItemStore holds nothing for the category. Only "精选" also reports
                    // onChanged(false).
                    if(isActive){
                        if (null != mLoadListener) {
                            mLoadListener.onChanged(false);
                        }
                        Logger.log(TAG, e);
                        e.printStackTrace();
                        if (isRefresh) {
                            if (null != mTabListener) {
                                mTabListener.onRefreshComplete();
                            }
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        showToast(getString(R.string.active_no_net));
                        //刷新时异常
                        if (isRefresh) {
                            if(!HomeItemStore.hasHomeItems(mCategory)){
                                linearNoNet.setVisibility(View.VISIBLE);
                            }
                        }
                        if (!isRefresh) {
                            mPage--;
                        }
                    }
                }

                // On a refresh the list is rebuilt in the order banner row, menu row, topics. A
                // load-more only appends topics. The banners and the first page of topics are
                // saved to HomeItemStore, so showCategory can show them next time.
                public void handleHomeData(HomeData data) {
                    if(isActive){
                        if (null != data) {

                                if (isRefresh) {
                                    MyFollowSet myfollowset = data.getMyfollowset();
                                    //消息数目回调
                                    if(null != myfollowset){
                                        String count = myfollowset.getNewCount();
                                        if(null != mFollowCountListener){
                                            mFollowCountListener.onTabDotUpdate(0,count);
                                            Logger.log("hahaha","newcount = "+count);
                                        }
                                    }
                                    // The list is cleared only once new data has arrived, so the
                                    // old rows stay visible while the refresh is running.
                                    mHomeItems.clear();
                                    //广告部分
                                    List<HomeItem> itemList = data.getBanner();
                                    if (null != itemList && itemList.size() > 0) {
                                        //添加组件的分类
                                        for (int i = 0; i < itemList.size(); i++) {
                                            // Each banner is tagged with the category and
                                            // "banner", the same keys under which the list is
                                            // saved below and read back in showCategory.
                                            itemList.get(i).setCategory(mCategory);
                                            itemList.get(i).setExtCategory("banner");
                                        }

                                        String score = data.getBanner().get(0).getCategory();
                                        String extScore = data.getBanner().get(0).getExtCategory();
                                        if(StringUtils.isNotEmpty(score)){
                                            Logger.log(TAG,"code==category="+score);
                                        }else{
                                            Logger.log(TAG,"code==category="+"null");
                                        }

                                        if (StringUtils.isNotEmpty(extScore)) {
                                            Logger.log(TAG,"code==extCategory="+extScore);
                                        }else{
                                            Logger.log(TAG,"code==extCategory="+"null");
                                        }
                                    }

                                    //广告站位
                                    BannerSet bset = data.getBannerplayset();

                                    //广告布局包装类
                                    HomeItem banner = new HomeItem();
                                    //广告类型
                                    banner.setUiType(HomeItem.TYPE_BANNER_UI);
                                    //广告内容
                                    banner.setBanner(itemList);
                                    banner.setBannerplayset(bset);
                                    mHomeItems.add(banner);

                                    //本地保存
                                    HomeItemStore.saveHomeItems(itemList, mCategory, "banner");
                                }

                                //添加精彩推荐
                                if (isRefresh) {
                                    // The menu row follows the banner row on each refresh,
                                    // matching the order in showCategory.
                                    HomeItem item = new HomeItem();
                                    item.setUiType(HomeItem.TYPE_HOME_MENUE_SQUARE_LIVE);
                                    mHomeItems.add(item);
                                }

                                //组件中的数据细节展示
                                List<HomeItem> items = data.getTopiclist();
                                if (null != items && items.size() > 0) {
                                    for (int i = 0; i < items.size(); i++) {
                                        items.get(i).setCategory(mCategory);
                                        items.get(i).setExtCategory(mCategory);
                                        HomeItem item = items.get(i);
                                        String listStyle = item.getListstyle();
                                        // listStyle picks the row layout: "1" style topic, "3"
                                        // video, "2" ad, "5" recommend with a fallback title, "8"
                                        // single-picture ad, "9" three-picture ad. Any other value
                                        // leaves uiType as it arrived.
                                        switch (listStyle) {
                                            case "1":
                                                items.get(i).setUiType(HomeItem.TYPE_STYLE_TOPIC_UI);
                                                break;
                                            case "3":
                                                items.get(i).setUiType(HomeItem.TYPE_VIDEO_UI);
                                                break;
                                            case "2":
                                                items.get(i).setUiType(HomeItem.TYPE_AD_UI);
                                                break;
                                            case "5":
                                                items.get(i).setUiType(HomeItem.TYPE_RECOMMEND_UI);
                                                String recommend = item.getTitle();
                                                if (StringUtils.isNotEmpty(recommend)) {
                                                    items.get(i).setRecommendTitle(recommend);
                                                } else {
                                                    items.get(i).setRecommendTitle("叫兽");
                                                }
                                                break;
                                            case "8":
                                                items.get(i).setUiType(HomeItem.TYPE_ADS_SINGLEPIC);
                                                break;
                                            case "9":
                                                items.get(i).setUiType(HomeItem.TYPE_ADS_THREE_PIC);
                                                break;
                                        }
                                        mHomeItems.add(items.get(i));
                                    }
                                    //更换lastScorel
                                    lastScore = items.get(items.size() - 1).getScore();
                                    //本地保存
                                    if (isRefresh) {
                                        // Only the first page is saved, so the cache always holds
                                        // the newest page and not the pages appended after it.
                                        HomeItemStore.saveHomeItems(items, mCategory, mCategory);
                                    }
                                } else if (!isRefresh) {
                                    showToast(getString(R.string.no_more_content));
                                }

                            Logger.log(TAG,"code==mHomeItems="+mHomeItems.size());
                            MyFollowSet myfollowset = data.getMyfollowset();

                            //新活动提示
                            Activeset activeset = data.getActiveset();
                            // The ctime listener is told only when the server's newctime differs
                            // from the value stored under launchInfo/newctime. This class reads
                            // that stored value but never writes it.
                            if (null != activeset) {
                                //最新一条数据
                                String newctime = activeset.getNewctime();
                                //最后一条阅读过的数据
                                String currentSet = (String) PreferenceUtils.get(GlobalConfig.getContext(), "launchInfo","newctime","");
                                //比较
                                if (null != newctime) {
                                    if (!newctime.equals(currentSet)) {
                                        if (null != mNewCtimeListener) {
                                            mNewCtimeListener.setCtime(newctime);
                                        }
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                if (null != mTabListener) {
                                    mTabListener.onRefreshComplete();
                                }
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            // With null data a load-more closes the footer and shows a toast. A
                            // refresh with null data calls neither the tab listener nor the
                            // footer, but onChanged(true) still fires below.
                            if (!isRefresh) {
                                mRecyclerView.loadMoreComplete();
                                showToast(getString(R.string.no_more_content));
                            }
                        }

                        //通知加载完成
                        if (null != mLoadListener) {
                            mLoadListener.onChanged(true);
                        }
                    }
                }
            });
        }

        //广场
        if ("广场".equals(mCategory)) {
            // Same thread layout as "精选", so this filter runs on the main thread. Code "0" passes.
            // "2001" also calls setup. Every rejected or empty code closes the refresh, or for a
            // load-more steps mPage back and closes the footer. A null response skips all of this.
            subscription = mHomeApi.fetchTopicList(lastScore, pageIndex, "0").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).filter(new Func1<HomeObject, Boolean>() {
                @Override
                public Boolean call(HomeObject homeObject) {
                    if (null != homeObject) {
                        String code = homeObject.getC();
                        Logger.log(TAG,"code=="+code);
                        Logger.log(TAG,"code==mPage="+mPage);
                        if (StringUtils.isNotEmpty(code)) {
                            if ("0".equals(code)) {
                                return true;
                            } else if ("2001".equals(code)) {
                                setup(getActivity());
                            }
                        }
                        if (isActive) {
                            if (isRefresh) {
                                if (null != mTabListener) {
                                    mTabListener.onRefreshComplete();
                                }
                            } else {
                                mPage--;
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                    }
                    return false;
                }
            }).flatMap(new Func1<HomeObject, Observable<HomeData>>() {
                @Override
                public Observable<HomeData> call(HomeObject homeObject) {
                    return Observable.just(homeObject.getD());
                }
            }).subscribe(new Subscriber<HomeData>() {
                @Override
                public void onNext(HomeData homeData) {
                    handleHomeData(homeData);
                }

                @Override
                public void onCompleted() {
                    Logger.log("hahaha", "     completed");
                    if (isRefresh && mRecyclerView != null) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.log("hahaha", "     onError");
                    if(isActive){
                        Logger.log(TAG, e);
                        e.printStackTrace();
                        if (isRefresh) {
                            if (null != mTabListener) {
                                mTabListener.onRefreshComplete();
                            }
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        if (!isRefresh) {
                            mPage--;
                        }
                        // The toast comes after the state has been restored, for refresh and
                        // load-more alike.
                        showToast(getString(R.string.active_no_net));
                        if (isRefresh) {
                            if(!HomeItemStore.hasHomeItems(mCategory)){
                                linearNoNet.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }

                public void handleHomeData(HomeData data) {
                    if(isActive){
                        if (null != data) {
                            if (isRefresh) {
                                // Clearing before the hot list is rebuilt keeps the hot rows
                                // first. The tab dot update happens on refreshes only.
                                mHomeItems.clear();
                                //我的关注
                                MyFollowSet myfollowset = data.getMyfollowset();
                                if(null != myfollowset){
                                    String count = myfollowset.getNewCount();
                                    if(null != mFollowCountListener){
                                        mFollowCountListener.onTabDotUpdate(1,count);
                                    }
                                }
                            }

                            MyFollowSet myfollowset = data.getMyfollowset();

                            //新活动提示
                            Activeset activeset = data.getActiveset();
                            if (null != activeset) {
                                //最新一条数据
                                String newctime = activeset.getNewctime();
                                //最后一条阅读过的数据
                                String currentSet = (String) PreferenceUtils.get(GlobalConfig.getContext(), "launchInfo","newctime","");
                                //比较
                                if (null != newctime) {
                                    if (!newctime.equals(currentSet)) {
                                        if (null != mNewCtimeListener) {
                                            mNewCtimeListener.setCtime(newctime);
                                        }
                                    }
                                }
                            }

                            //热点列表
                            List<HomeItem> items = data.getHotlist();
                            // size stays 0 when no hot items came back, and that value is stamped
                            // on every topic through setHotListSize.
                            int size = 0;
                            if (null != items && items.size() > 0) {
                                size = items.size();
                                for (int i = 0; i < items.size(); i++) {
                                    // The hot list is appended on every response, refresh or
                                    // load-more. Only the save to HomeItemStore is limited to
                                    // refreshes.
                                    items.get(i).setCategory(mCategory);
                                    items.get(i).setExtCategory("hot");
                                    items.get(i).setUiType(HomeItem.TYPE_SQUARE_HOT_UI);
                                    mHomeItems.add(items.get(i));
                                }
                                // Updated only when hot items came back. An empty hot list leaves
                                // the previous count in place.
                                hotCount = items.size();
                                //本地保存
                                if (isRefresh) {
                                    HomeItemStore.saveHomeItems(items, mCategory, "hot");
                                }
                            }

                            //广场的data
                            List<HomeItem> itemsTop = data.getTopiclist();
                            if (null != itemsTop && itemsTop.size() > 0) {

                                //临时发布的条目添加到集合里
                                if (null != mTempPublish) {
                                    Logger.log(TAG, "mTempPublish=====!!!null");
                                } else {
                                    Logger.log(TAG, "mTempPublish=====null");
                                }
                                // On a refresh the pending post is added once, before the topics,
                                // unless the newest fetched topic has the same tid. A post that is
                                // already at the top is therefore not shown twice. Either way the
                                // post is cleared afterwards.
                                if (isRefresh && null != mTempPublish) {
                                    String tid = itemsTop.get(0).getTid();
                                    String tempTid = mTempPublish.getTid();
                                    Logger.log(TAG, "mTempPublish=====tid==" + tid);
                                    Logger.log(TAG, "mTempPublish=====tempTid==" + tempTid);
                                    if (!tid.equals(tempTid)) {
                                        mHomeItems.add(mTempPublish);
                                    }
                                    mTempPublish = null;
                                }
                                //广场数据

                                for (int i = 0; i < itemsTop.size(); i++) {
                                    itemsTop.get(i).setCategory(mCategory);
                                    itemsTop.get(i).setExtCategory(mCategory);
                                    //热点数量
                                    itemsTop.get(i).setHotListSize(size);

                                    //布局类型设置
                                    HomeItem item = itemsTop.get(i);
                                    String listStyle = item.getListstyle();
                                    // Same mapping as "精选", except that listStyle "1" also checks
                                    // contenttype: "9" gives TYPE_FOCUS_NEW and anything else
                                    // TYPE_SQUARE_TOPIC_UI. The recommend fallback title differs
                                    // as well.
                                    switch (listStyle) {
                                        case "1":
                                            String contenttype = item.getContenttype();
                                            if("9".equals(contenttype)){
                                                itemsTop.get(i).setUiType(HomeItem.TYPE_FOCUS_NEW);
                                            }else if("10".equals(contenttype)){
                                                itemsTop.get(i).setUiType(HomeItem.TYPE_SQUARE_TOPIC_UI);
                                            }else{
                                                itemsTop.get(i).setUiType(HomeItem.TYPE_SQUARE_TOPIC_UI);
                                           }
                                            break;
                                        case "2":
                                            itemsTop.get(i).setUiType(HomeItem.TYPE_AD_UI);
                                            break;
                                        case "3":
                                            itemsTop.get(i).setUiType(HomeItem.TYPE_VIDEO_UI);
                                            break;
                                        case "5":
                                            itemsTop.get(i).setUiType(HomeItem.TYPE_RECOMMEND_UI);
                                            String recommend = item.getTitle();
                                            if (StringUtils.isNotEmpty(recommend)) {
                                                itemsTop.get(i).setRecommendTitle(recommend);
                                            } else {
                                                itemsTop.get(i).setRecommendTitle("红人");
                                            }
                                            break;
                                        case "8":
                                            itemsTop.get(i).setUiType(HomeItem.TYPE_ADS_SINGLEPIC);
                                            break;
                                        case "9":
                                            itemsTop.get(i).setUiType(HomeItem.TYPE_ADS_THREE_PIC);
                                            break;
                                    }
                                    mHomeItems.add(itemsTop.get(i));
                                }

                                //更换lastScore
                                lastScore = itemsTop.get(itemsTop.size() - 1).getScore();

                                //本地保存
                                if (isRefresh) {
                                    HomeItemStore.saveHomeItems(itemsTop, mCategory, mCategory);
                                }
                            } else {
                                // With no topics, a refresh still shows the pending post, and only
                                // a load-more shows the end toast.
                                if (isRefresh) {
                                    if (null != mTempPublish) {
                                        mHomeItems.add(mTempPublish);
                                        mTempPublish = null;
                                    }
                                }
                                if (!isRefresh) {
                                    showToast(getString(R.string.no_more_content));
                                }

                            }
                            mAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                if (null != mTabListener) {
                                    mTabListener.onRefreshComplete();
                                }
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            if (!isRefresh) {
                                mRecyclerView.loadMoreComplete();
                                showToast(getString(R.string.no_more_content));
                            }
                        }
                    }
                }
            });
        }

        //关注
        if ("关注".equals(mCategory)) {
            // Without a sid no request is sent. The login prompt is shown and a pending refresh is
            // closed.
            String sid = (String) PreferenceUtils.get(getActivity(), "user", "sid", "");
            if (null == sid || "".equals(sid)) {
                showNoLogin();
                if(null != mTabListener) {
                    mTabListener.onRefreshComplete();
                }
                return;
            } 
            // Same thread layout as the other categories, which is why this filter may touch
            // views. Code "2001" shows the login view. Any non-"0" code closes the pending
            // refresh, or steps mPage back and closes the footer, because a filtered response
            // never reaches onNext. Nothing passes while the fragment is inactive.
            subscription = mHomeApi.fetchMyFollowTopicList(lastScore, pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).filter(new Func1<HomeObject, Boolean>() {
                @Override
                public Boolean call(HomeObject homeObject) {
                    if(isActive){
                        if (null != homeObject) {
                            String code = homeObject.getC();
                            Logger.log(TAG,"code=="+code);
                            if (StringUtils.isNotEmpty(code)) {
                                if ("0".equals(code)) {
                                    return true;
                                } else if ("2001".equals(code)) {
                                    // The login view is shown before setup, and the pending
                                    // refresh or footer is still closed below.
                                    showNoLogin();
                                    setup(getActivity());
                                }
                            }
                            if (isRefresh) {
                                if (null != mTabListener) {
                                    mTabListener.onRefreshComplete();
                                }
                            } else {
                                mPage--;
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                    }
                    return false;
                }
            }).flatMap(new Func1<HomeObject, Observable<HomeData>>() {
                @Override
                public Observable<HomeData> call(HomeObject homeObject) {
                    return Observable.just(homeObject.getD());
                }
            }).subscribe(new Subscriber<HomeData>() {
                @Override
                public void onNext(HomeData homeData) {
                    handleHomeData(homeData);
                }

                @Override
                public void onCompleted() {
                    if (isRefresh && mRecyclerView != null) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(isActive){
                        Logger.log(TAG, e);
                        e.printStackTrace();
                        if (isRefresh) {
                            if (null != mTabListener) {
                                mTabListener.onRefreshComplete();
                            }
                        } else {
                            // For load-more the page step-back comes before the footer is closed,
                            // as in the filter above.
                            mPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                        showToast(getString(R.string.active_no_net));
                        //刷新时异常
                        if (isRefresh) {
                            if(!HomeItemStore.hasHomeItems(mCategory)){
                                linearNoNet.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                public void handleHomeData(HomeData data) {
                    if(isActive){
                        if (null != data) {
                            if (isRefresh) {
                                mHomeItems.clear();
                                // Index 3 matches the index updateTab sends for this category.
                                MyFollowSet myfollowset = data.getMyfollowset();
                                if(null != myfollowset){
                                    String count = myfollowset.getNewCount();
                                    if(null != mFollowCountListener){
                                        mFollowCountListener.onTabDotUpdate(3,count);
                                    }
                                }

                            }
                            MyFollowSet myfollowset = data.getMyfollowset();

                            //新活动提示
                            Activeset activeset = data.getActiveset();
                            if (null != activeset) {
                                //最新一条数据
                                String newctime = activeset.getNewctime();
                                //最后一条阅读过的数据
                                String currentSet = (String) PreferenceUtils.get(GlobalConfig.getContext(), "launchInfo","newctime","");
                                //比较
                                if (null != newctime) {
                                    if (!newctime.equals(currentSet)) {
                                        if (null != mNewCtimeListener) {
                                            mNewCtimeListener.setCtime(newctime);
                                        }
                                    }
                                }
                            }

                            //关注的data
                            List<HomeItem> items = data.getTopiclist();
                            if (null != items && items.size() > 0) {
                                //添加组件类型
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(i).setCategory(mCategory);
                                    items.get(i).setExtCategory(mCategory);
                                    //布局类型设置
                                    HomeItem item = items.get(i);
                                    String listStyle = item.getListstyle();
                                    // listStyle "5" gives a recommend row with a fallback title.
                                    // Otherwise contenttype decides first: "9" new-focus row, "10"
                                    // square topic row. Only after that does the recommend field
                                    // decide: "0" square topic row, "1" to "5" new-focus row, and
                                    // any other value leaves uiType unchanged.
                                    if ("5".equals(listStyle)) {
                                        items.get(i).setUiType(HomeItem.TYPE_RECOMMEND_UI);
                                        String recommend = item.getTitle();
                                        if (StringUtils.isNotEmpty(recommend)) {
                                            items.get(i).setRecommendTitle(recommend);
                                        } else {
                                            items.get(i).setRecommendTitle("时髦星人");
                                        }
                                    }else{
                                        String recommend = item.getRecommend();
                                        String contenttype = item.getContenttype();
                                        if("9".equals(contenttype)){
                                            items.get(i).setUiType(HomeItem.TYPE_FOCUS_NEW);
                                        }else if("10".equals(contenttype)){
                                            items.get(i).setUiType(HomeItem.TYPE_SQUARE_TOPIC_UI);
                                        }else{
                                            switch (recommend){
                                                case "0":
                                                    items.get(i).setUiType(HomeItem.TYPE_SQUARE_TOPIC_UI);
                                                    break;
                                                case "1":
                                                case "2":
                                                case "3":
                                                case "4":
                                                case "5":
                                                    items.get(i).setUiType(HomeItem.TYPE_FOCUS_NEW);
                                                    break;
                                            }
                                        }
                                    }
                                    mHomeItems.add(items.get(i));
                                }
                                //更换lastScorel
                                lastScore = items.get(items.size() - 1).getScore();

                                //本地保存
                                if (isRefresh) {
                                    HomeItemStore.saveHomeItems(items, mCategory, mCategory);
                                }
                            } else {
                                // An empty refresh replaces the list with a single no-content row
                                // and deletes the cached "关注" items, so showCategory will not
                                // restore old ones. It also turns the background white.
                                if (isRefresh) {
                                    HomeItem item = new HomeItem();
                                    item.setUiType(HomeItem.TYPE_FOCUS_NO_CONTENT);
                                    mHomeItems.add(item);
                                    HomeItemStore.deleteHomeItems("关注", "关注");
                                    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                                } else {
                                    showToast(getString(R.string.no_more_content));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                // Jumps to the top immediately, on top of the smooth scroll that
                                // onCompleted starts for refreshes.
                                mRecyclerView.scrollToPosition(0);
                                if (null != mTabListener) {
                                    mTabListener.onRefreshComplete();
                                }
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            if (!isRefresh) {
                                mRecyclerView.loadMoreComplete();
                                showToast(getString(R.string.no_more_content));
                            }
                        }
                    }
                    
                }
            });
        }

        //直播
        if ("直播".equals(mCategory)) {
            // Calls the same topic-list endpoint as "广场" but with "5" instead of "0" as the third
            // argument. The filter rules are the same as for "广场".
            subscription = mHomeApi.fetchTopicList(lastScore, pageIndex, "5").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).filter(new Func1<HomeObject, Boolean>() {
                @Override
                public Boolean call(HomeObject homeObject) {

                    if (null != homeObject) {
                        String code = homeObject.getC();
                        Logger.log(TAG,"code=="+code);
                        Logger.log(TAG,"code==mPage="+mPage);
                        if (StringUtils.isNotEmpty(code)) {
                            if ("0".equals(code)) {
                                return true;
                            } else if ("2001".equals(code)) {
                                setup(getActivity());
                            }
                        }
                        if (isActive) {
                            if (isRefresh) {
                                if (null != mTabListener) {
                                    mTabListener.onRefreshComplete();
                                }
                            } else {
                                mPage--;
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                    }
                    return false;
                }
            }).flatMap(new Func1<HomeObject, Observable<HomeData>>() {
                @Override
                public Observable<HomeData> call(HomeObject homeObject) {
                    return Observable.just(homeObject.getD());
                }
            }).subscribe(new Subscriber<HomeData>() {
                @Override
                public void onNext(HomeData homeData) {
                    handleHomeData(homeData);
                }

                @Override
                public void onCompleted() {
                    Logger.log("hahaha", "     completed");
                    if (isRefresh && mRecyclerView != null) {
                        mRecyclerView.smoothScrollToPosition(0);
                        
                    }
                    
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the other categories, this error path shows no toast.
                    Logger.log("hahaha", "     onError  e="+e.getMessage());
                    e.printStackTrace();
                    if(isActive){
                        Logger.log(TAG, e);
                        e.printStackTrace();
                        if (isRefresh) {
                            if (null != mTabListener) {
                                mTabListener.onRefreshComplete();
                            }
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        if (!isRefresh) {
                            mPage--;
                        }
                        if (isRefresh) {
                            if(!HomeItemStore.hasHomeItems(mCategory)){
                                linearNoNet.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                public void handleHomeData(HomeData data) {
                    if(isActive) {
                        if (null != data) {
                            if (isRefresh) {
                                mHomeItems.clear();
                                MyFollowSet myfollowset = data.getMyfollowset();
                                if(null != myfollowset){
                                    String count = myfollowset.getNewCount();
                                    if(null != mFollowCountListener){
                                        mFollowCountListener.onTabDotUpdate(2,count);
                                    }
                                }
                            }
                            MyFollowSet myfollowset = data.getMyfollowset();

                            //新活动提示
                            Activeset activeset = data.getActiveset();
                            if (null != activeset) {
                                //最新一条数据
                                String newctime = activeset.getNewctime();
                                //最后一条阅读过的数据
                                String currentSet = (String) PreferenceUtils.get(GlobalConfig.getContext(), "launchInfo","newctime","");
                                //比较
                                if (null != newctime) {
                                    if (!newctime.equals(currentSet)) {
                                        if (null != mNewCtimeListener) {
                                            mNewCtimeListener.setCtime(newctime);
                                        }
                                    }
                                }
                            }
                            List<HomeItem> items = data.getTopiclist();
                            Logger.log("tag","topiclist.size = "+(null != items ? items.size() : 0));
                            if (null != items && items.size() > 0) {
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(i).setCategory(mCategory);
                                    items.get(i).setExtCategory(mCategory);
                                    // Every live item gets the live-list row, whatever its
                                    // listStyle.
                                    items.get(i).setUiType(HomeItem.TYPE_LIVE_LIST_UI);
                                    mHomeItems.add(items.get(i));
                                }

                                //更换lastScorel
                                lastScore = items.get(items.size() - 1).getScore();

                                //本地保存
                                if (isRefresh) {
                                    // As in the other categories, only a refresh overwrites the
                                    // cache.
                                    HomeItemStore.saveHomeItems(items, mCategory, mCategory);
                                }
                            } else {
                                if (!isRefresh) {
                                    showToast(getString(R.string.no_more_content));
                                }

                            }
                            // The list is redrawn before the spinner or footer is released, so the
                            // new rows are already in place when the loading view closes.
                            mAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                if (null != mTabListener) {
                                    mTabListener.onRefreshComplete();
                                }
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            if (!isRefresh) {
                                mRecyclerView.loadMoreComplete();
                                showToast(getString(R.string.no_more_content));
                            }
                            Logger.log("hahaha", "homedata == null");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the latest request from delivering into a destroyed fragment.
        // Earlier subscriptions are no longer referenced here.
        if(null != subscription) {
            if(!subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }
        if(loginReceiver != null){
            // Unregisters from the same activity the receivers were registered on in onCreate.
            getActivity().unregisterReceiver(loginReceiver);
        }
        if(oneKeyFollowReceiver != null){
            getActivity().unregisterReceiver(oneKeyFollowReceiver);
        }
    }

    /**
     * This listener receives newctime from any category's response when it differs from the stored
     * value.
     */
    public void setNewCtimeListener(CtimeListener listener) {
        mNewCtimeListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a list page view each time the tab becomes visible. An unknown or empty category
        // is reported as "list_home", which covers calls made before onCreate has read the
        // category.
        if (isVisibleToUser) {
            //统计
            PageRecord pageRecord = new PageRecord();
            if ("精选".equals(mCategory)) {
                pageRecord.setPageId("list_home");
            } else if ("关注".equals(mCategory)) {
                pageRecord.setPageId("list_follow");
            } else if ("广场".equals(mCategory)) {
                pageRecord.setPageId("list_square");
            } else if ("直播".equals(mCategory)) {
                pageRecord.setPageId("list_live");
            }else{
                pageRecord.setPageId("list_home");
            }
            // Every report carries the type "list" and the app name, and only the page id depends
            // on the category.
            pageRecord.setType("list");
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
    }
}
