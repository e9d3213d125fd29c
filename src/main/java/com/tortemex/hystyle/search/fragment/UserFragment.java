/*
 * Shows the users that match a search keyword in a pull-to-refresh list, with loading, no-network
 * and empty panels; the keyword comes from the fragment arguments under "content". onViewCreated
 * prepares the services, the list and the header views, then starts the first load. Refresh calls
 * loadFirstPage and load-more calls loadNextPage; both hand a fresh Subscriber to loadUsers, which
 * runs the search off the main thread and delivers results on it. Follow taps go through
 * onItemAction to followUser, and returns from a user page come back through onActivityResult;
 * both patch one row with updateFollow. The users list, the page counter, resultCode and
 * subscription are shared by all these paths.
 */
package com.tortemex.hystyle.search.fragment;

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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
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
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.subscribe.FollowData;
import com.tortemex.hystyle.own.model.subscribe.FollowObject;
import com.tortemex.hystyle.search.adapter.UsersAdapter;
import com.tortemex.hystyle.search.api.SearchService;
import com.tortemex.hystyle.search.model.searchuser.SearchUserData;
import com.tortemex.hystyle.search.model.searchuser.SearchUserItem;
import com.tortemex.hystyle.search.model.searchuser.SearchUserObject;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

public class UserFragment extends LiveBase implements ItemClickListener, ItemActionListener {


    /**
     * The views below are assigned by UserFragment$$ViewBinder from the layout and set back to
     * null by its unbind.
     */
    @Bind(R.id.pullToRefreshLayout_search_user)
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
    LinearLayout mLinearEmpty;
    @Bind(R.id.text_layout_content_empty)
    TextView mTextContentEmpty;
    /**
     * Taken from mPullToRefreshLayout.getPullableView() in onViewCreated, so the load callbacks
     * that set its adapter rely on that method having run first.
     */
    PullableRecyclerView recyclerView;

    private Context context;
    private SearchService searchService;
    private Subscription subscription;
    private Subscriber<SearchUserData> subscriber;

    private UsersAdapter usersAdapter;
    /**
     * Rows given to usersAdapter. After a non-empty load, index 0 holds a placeholder item with
     * level "-10" and the search hits follow it. onItemClick2 and followUser index into this same
     * list.
     */
    private ArrayList<SearchUserItem> users;
    /**
     * Next page number to request. It is 0 before any results and set to 1 after a non-empty first
     * page, then raised by one after each non-empty load-more. For example, the first load fetches
     * 0, the next pull fetches 1 and sets 2.
     */
    private int page = 0;
    private String content;
    /**
     * Hit count string from the response that last built the adapter; it is passed into
     * UsersAdapter.
     */
    private String numFound;
    private DraweeController draweeController;

    private OwnApi followService;
    /**
     * Prevents a second unfollow confirmation from opening while one is on screen; it is cleared
     * on confirm and on dismiss.
     */
    private boolean dialogShown = false;
    /**
     * Result code string of the latest response seen by either request chain's filter. The
     * subscribers read it in onNext to choose between setup and normal handling, so overlapping
     * search and follow requests share it.
     */
    private String resultCode = null;
    /**
     * Stays false until the first refresh or load-more. It is passed to AdManager.reportExposure
     * before being set, so only the first pull reports false.
     */
    private boolean hasRefreshed = false;

    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload(){
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (draweeController != null) {
                Animatable lottieDrawable = draweeController.getAnimatable();
                if (lottieDrawable != null) {
                    lottieDrawable.start();
                }
            }
            loadFirstPage();
        } else {
            showNoNetwork();
        }
    }

    /**
     * Shows the no-network panel and hides the loading one. The loading animation is stopped one
     * second later through a Handler bound to the calling thread's looper.
     */
    private void showNoNetwork(){
        if (mLinearNotNetContaienr != null){
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        }
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE){
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (draweeController != null) {
                    Animatable lottieDrawable = draweeController.getAnimatable();
                    if (lottieDrawable != null && lottieDrawable.isRunning()) {
                        lottieDrawable.stop();
                    }
                }
            }
        },1000);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search keyword is only read here. With no arguments, content stays null and is still
        // sent to the search call.
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
        }
        if (users == null) {
            users = new ArrayList<>();
        }
        // The list is emptied on every view creation, so a recreated view starts with no rows and
        // reloads from scratch.
        users.clear();
        // The application context from GlobalConfig serves the network checks and preference
        // reads, so these don't depend on the activity.
        context = GlobalConfig.getContext();
        if (searchService == null) {
            searchService = ApiClient.createService(SearchService.class);
        }
        if (followService == null){
            followService = ApiClient.createService(OwnApi.class);
        }
        // AdManager supplies the refresh and load-more header content. isGif picks the setter, and
        // objView must hold a GifDrawable or a View to match, or the cast throws.
        AdBackModle mAdModleForSearchRefresh = AdManager.buildRefreshBackground(getActivity());
        AdBackModle mAdModleForSearchLoading = AdManager.buildLoadingBackground(getActivity());
        if (mAdModleForSearchRefresh.isGif){
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) mAdModleForSearchRefresh.objView);
        }else {
            mPullToRefreshLayout.setCustomRefreshView((View) mAdModleForSearchRefresh.objView);
        }
        if (mAdModleForSearchLoading.isGif){
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) mAdModleForSearchLoading.objView);
        }else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) mAdModleForSearchLoading.objView);
        }
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        mLinearLoadingContainer.setVisibility(View.VISIBLE);

        // The loading GIF autoplays once attached. draweeController is kept so other methods can
        // start and stop its Animatable, which is null-checked each time because it may not be
        // available yet.
        draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(draweeController);

        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (draweeController != null) {
                Animatable lottieDrawable = draweeController.getAnimatable();
                if (lottieDrawable != null) {
                    lottieDrawable.start();
                }
            }
            loadFirstPage();
        } else if (users == null || users.size() == 0){
            showNoNetwork();
        }
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Both pull callbacks do nothing unless isActive is true. When offline they end
                // the pull at once and show a toast instead of sending a request.
                if (isActive) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadFirstPage();
                    } else {
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(hasRefreshed);
                    hasRefreshed = true;
                }
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                if (isActive) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadNextPage();
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(hasRefreshed);
                    hasRefreshed = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only warns with a toast; it does not reload or change any panel when the network is
        // missing.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast(getString(R.string.without_network));
        }
    }

    /**
     * Starts one search request for the given page and feeds its payload to the passed Subscriber.
     * Both callers build a new Subscriber for each call.
     */
    private void loadUsers(Subscriber<SearchUserData> subscriber, int page) {
        if (searchService == null) {
            searchService = ApiClient.createService(SearchService.class);
        }
        Logger.debug("see", "===================---==mContent=" + content);
        // The call runs on the io scheduler and switches to the main thread before filter, so
        // resultCode is written on the main thread. The returned Subscription replaces the field,
        // so only the latest request can be cancelled in onDestroy.
        subscription = searchService.searchUsers(page,"1",content)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<SearchUserObject, Boolean>() {
                    @Override
                    public Boolean call(SearchUserObject data) {
                        resultCode = data.getC().toString();
                        return "0".equals(resultCode) || "2001".equals(resultCode);
                    }
                })
                .map(new Func1<SearchUserObject, SearchUserData>() {
                    @Override
                    public SearchUserData call(SearchUserObject data) {
                        return data.getD();
                    }
                })
                .doOnNext(new Action1<SearchUserData>() {
                    @Override
                    public void call(SearchUserData result) {
                        ArrayList<SearchUserItem> docs = result != null ? result.getDocs() : null;
                    }
                }).subscribe(subscriber);
    }

    /**
     * Reloads from page 0 and replaces the whole list. A non-empty result rebuilds users with the
     * placeholder first and sets page to 1. An empty result shows the empty panel and keeps the
     * old rows and page.
     */
    private void loadFirstPage() {
        subscriber = new Subscriber<SearchUserData>() {
            @Override
            public void onCompleted() {
                // Hides the loading panel and ends the refresh whether or not onNext ran,
                // including when the filter dropped the response.
                if (isActive) {
                    if (mLinearLoadingContainer != null && mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                        mLinearLoadingContainer.setVisibility(View.GONE);
                    }
                    mPullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isActive) {
                    // Errors are told apart by the text of toString. DNS and timeout class names
                    // get a timeout toast, and every error then shows the no-network panel.
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
                            || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，稍后再试试吧。");
                    }
                    showNoNetwork();
                    mPullToRefreshLayout.refreshFinish(0);
                }
                Logger.debug("see", "====user===============---==onError==" + e);
            }

            @Override
            public void onNext(SearchUserData data) {
                if (isActive) {
                    // With code 2001 the data is ignored and setup(context) runs instead; the same
                    // rule holds in the other two subscribers.
                    if ("2001".equals(resultCode)) {
                        setup(context);
                    } else {
                        if (data != null) {
                            Logger.debug("see", "====user===============---==onNext==" + data.getNumFound());
                            ArrayList<SearchUserItem> docs = data.getDocs();
                            // For example, 3 docs give users a size of 4: the "-10" placeholder at
                            // index 0 and the docs at indexes 1 to 3.
                            if (docs != null && docs.size() > 0) {
                                SearchUserItem level = new SearchUserItem();
                                level.setLevel("-10");
                                users.clear();
                                users.add(level);
                                users.addAll(docs);
                                numFound = data.getNumFound();
                                // A new adapter is built on each first page. loadNextPage builds
                                // one itself if none exists.
                                usersAdapter = new UsersAdapter(getActivity(), users, numFound);
                                usersAdapter.notifyDataSetChanged();
                                usersAdapter.setFollowListener(UserFragment.this);
                                usersAdapter.setItemClickListener(UserFragment.this);
                                recyclerView.setAdapter(usersAdapter);
                                page = 1;
                            } else {
                                mLinearEmpty.setVisibility(View.VISIBLE);
                                mTextContentEmpty.setText("暂时什么都没有" + "\n换个关键词试试吧");
                            }
                        }
                    }
                }
            }
        };
        loadUsers(subscriber, 0);
    }

    /**
     * If no first page with results has loaded yet, the first results that arrive here set up the
     * placeholder and the adapter.
     */
    private void loadNextPage() {
        subscriber = new Subscriber<SearchUserData>() {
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
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
                            || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，稍后再试试吧。");
                    }
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
                Logger.debug("see", "====user===============---==onError==" + e);
            }

            @Override
            public void onNext(SearchUserData data) {
                if (isActive) {
                    if ("2001".equals(resultCode)) {
                        setup(context);
                    } else {
                        if (data != null) {
                            ArrayList<SearchUserItem> docs = data.getDocs();
                            if (docs != null && docs.size() > 0) {
                                if (usersAdapter == null || users.isEmpty()) {
                                    SearchUserItem level = new SearchUserItem();
                                    level.setLevel("-10");
                                    users.clear();
                                    users.add(level);
                                    users.addAll(docs);
                                    numFound = data.getNumFound();
                                    usersAdapter = new UsersAdapter(getActivity(), users, numFound);
                                    usersAdapter.setFollowListener(UserFragment.this);
                                    usersAdapter.setItemClickListener(UserFragment.this);
                                    recyclerView.setAdapter(usersAdapter);
                                } else {
                                    // Appending leaves earlier positions unchanged, so positions
                                    // already passed to onItemClick2 or followUser still point at
                                    // the same users.
                                    users.addAll(docs);
                                }
                                usersAdapter.notifyDataSetChanged();
                                // page advances only after a non-empty response. An empty one
                                // shows the no-more toast, and the same page is requested on the
                                // next pull.
                                page = page + 1;
                                Logger.debug("see", "===================---==onNext=p=" + page);
                            } else {
                                showToast(getString(R.string.no_more_content));
                            }
                        }
                    }
                }
            }
        };
        // Requests the counter as it stands, which is 1 right after a successful first page.
        loadUsers(subscriber, page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("see", "onActivityResult==requestCode=" + requestCode);
        if (requestCode == 220) {
            if (requestCode == 220) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        String pos = bundle.getString("pos");
                        String follow = bundle.getString("follow");
                        if (StringUtils.isNotEmpty(pos)) {
                            // The row's stored followCount moves by one. For example, "5" with
                            // follow "1" gives 6 and with any other value gives 4, while 0 stays 0
                            // so the count never goes negative. isFan is kept from the stored row.
                            int position = Integer.parseInt(pos);
                            String isFan = users.get(position).getIsFan();
                            int fcount = Integer.parseInt(users.get(position).getFollowCount());
                            if ("1".equals(follow)) {
                                fcount = fcount + 1;
                            } else {
                                if (fcount > 0) {
                                    fcount = fcount - 1;
                                }
                            }
                            String fanCount = String.valueOf(fcount);
                            if (users != null && users.size() > 0) {
                                usersAdapter.updateFollow(position, follow, isFan, fanCount);
                            }
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void onDestroy() {
        // Cancels only the request whose Subscription was stored last, which may be either a
        // search or a follow call.
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Sends a follow ("1") or unfollow ("0") request for user fid. On success it updates row
     * position with the server's isFollow and isFan. The new count is derived from fcount, the
     * count the caller had before the change.
     */
    private void followUser(String fid, String follow, final int position, final String fcount) {
        if (followService == null) {
            followService = ApiClient.createService(OwnApi.class);
        }
        Logger.debug("MyFollowedAdapter", "========reportWords===---fid=" + fid);
        Logger.debug("MyFollowedAdapter", "========reportWords===---f=" + follow);
        subscription = followService.follow(fid, follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<FollowObject, Boolean>() {
                    @Override
                    public Boolean call(FollowObject data) {
                        resultCode = data.getC().toString();
                        return "0".equals(resultCode) || "2001".equals(resultCode);
                    }
                })
                .subscribe(new Subscriber<FollowObject>() {
                       @Override
                       public void onCompleted() {
                       }

                       @Override
                       public void onError(Throwable e) {
                           // Failures are only logged, so the row keeps its old follow state and
                           // count.
                           Logger.error("MyFollowedAdapter", "========reportWords===e=" + e);
                       }

                       @Override
                       public void onNext(FollowObject data) {
                           if (isActive) {
                               if ("2001".equals(resultCode)) {
                                   setup(context);
                               } else {
                                   FollowData followData = data.getD();
                                   if (followData != null) {
                                       String isFollow = followData.getIsFollow();
                                       String isFan = followData.getIsFan();
                                       // The count moves by the server's isFollow, not by the
                                       // requested value. For example, fcount "7" with isFollow
                                       // "1" gives "8" and with "0" gives "6"; a count of 0 is not
                                       // lowered.
                                       int fcter = Integer.parseInt(fcount);
                                       if ("1".equals(isFollow)) {
                                           fcter = fcter + 1;
                                       } else {
                                           if (fcter > 0) {
                                               fcter = fcter - 1;
                                           }
                                       }
                                       String condFollow = String.valueOf(fcter);
                                       Logger.debug("MyFollowedAdapter", "========reportWords===isFollow=-------" + isFollow);
                                       Logger.debug("MyFollowedAdapter", "========reportWords===isFan=----------" + isFan);
                                       if (users != null && users.size() > 0) {
                                           usersAdapter.updateFollow(position, isFollow, isFan, condFollow);
                                       }
                                   }
                               }
                           }
                       }
                   }
                );
    }

    @Override
    public void onItemAction(View view, ProfileAction action, HashMap<String, Object> map) {
        Object sidObj = PreferenceUtils.get(context, "user", "sid", "");
        String sid = String.valueOf(sidObj);
        Logger.debug("UserFragment", "hasBuilderShow=sid=" + sid);
        if (map != null) {
            final String fid = String.valueOf(map.get("fid"));
            final String fcount = String.valueOf(map.get("fcount"));
            // The map must hold an Integer under "position", because the cast unboxes it and
            // throws for a missing key or another type. fid and fcount go through String.valueOf,
            // so a missing key becomes the text "null".
            final int position = (int) map.get("position");
            if (StringUtils.isEmpty(sid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 300);
                openActivity(LoginActivity.class, bundle, 300);
            } else {
                switch (action) {
                    case FOLLOW_FANS_00:
                        followUser(fid, "1", position, fcount);
                        break;
                    case FOLLOW_FANS_01:
                        followUser(fid, "1", position, fcount);
                        break;
                    case FOLLOW_FANS_10:
                        followUser(fid, "0", position, fcount);
                        break;
                    case FOLLOW_FANS_11:
                        if (!dialogShown) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("是否要取消关注?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialogShown = false;
                                            followUser(fid, "0", position, fcount);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            dialogShown = false;
                                        }
                                    })
                                    .show();
                            // The flag is set after show() returns. The negative button has no
                            // listener, so closing the dialog that way relies on the dismiss
                            // listener to clear the flag.
                            dialogShown = true;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick2(View view, int position) {
        String userId = users.get(position).getUserId();
        if (!TextUtils.isEmpty(userId)) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", userId);
            bundle.putString("from", "user");
            bundle.putString("pos", ""+position);
            bundle.putString("ref", "list_searchresult");
            openActivity(UserCenterActivity.class, bundle,220);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
