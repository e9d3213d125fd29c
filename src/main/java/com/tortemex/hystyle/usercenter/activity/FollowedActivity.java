/*
 * Shows a paged list of the users that a given user follows, with pull-to-refresh, load-more and a
 * follow button on each row. onCreate reads type, uid and nickName from the intent extras, wires
 * the adapter, the refresh and load-more views and the loading GIF, and installs the pull
 * listener; onResume and noNetReload restart from the first page. loadFollowedList is the single
 * fetch path: the shared fields isRefresh and lastFuid decide which cursor is sent and whether
 * results replace or extend followedList. onAction stores the tapped row's uid, position and
 * holder in fields that setFollowState's response handler later reads to repaint that row.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.usercenter.adapter.FollowedListAdapter;
import com.tortemex.hystyle.usercenter.api.UserCenterApi;
import com.tortemex.hystyle.usercenter.model.follow.FollowedData;
import com.tortemex.hystyle.usercenter.model.follow.FollowedObject;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeData;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

public class FollowedActivity extends BaseStyleActivity implements ItemClickListener, ProfileActionListener {
    @Bind(R.id.pullToRefreshLayout_followed)            PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.linear_nonet_content_container)          LinearLayout mLinearNotNetContaienr;
    @Bind(R.id.linear_content_loading_container)        LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)                   SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.linear_mytopic_empty)                    LinearLayout mLinearContentEmptyContainer;
    @Bind(R.id.text_layout_content_empty)               TextView mTextContentEmpty;

    PullableRecyclerView pullableRecyclerView;

    /**
     * Application context from GlobalConfig, used for network checks, preferences and the device
     * id; assigned only while still null.
     */
    private Context context;
    private UserCenterApi followedApi;
    /**
     * Latest request started by loadFollowedList or setFollowState; each call replaces the value,
     * and onDestroy unsubscribes whatever is held.
     */
    private Subscription subscription;
    // fuid of the last loaded entry, sent as the paging cursor
    private String lastFuid = "";
    /**
     * Sent as the user whose list is fetched; stays null when the intent has no extras.
     */
    private String userId ;

    private com.facebook.drawee.interfaces.DraweeController loadingController;
    private FollowedListAdapter adapter;
    private ArrayList<FollowedData> followedList;
    /**
     * Default 1; overwritten by the "type" extra, and Bundle.getInt yields 0 when that key is
     * absent.
     */
    private int listType = 1;
    /**
     * True means the next response replaces followedList and closes the refresh indicator; false
     * means it appends and closes the load-more indicator.
     */
    private boolean isRefresh = true;
    private String nickName;
    /**
     * False only until the first pull; each pull passes it to AdManager.reportExposure and then
     * sets it true.
     */
    private boolean hasRefreshed = false;
    /**
     * Built on the first mutual-unfollow tap and reused for every later one.
     */
    private AlertDialog dialog;
    /**
     * followedUid, position and viewHolder are written by onAction before setFollowState runs, and
     * read again when the response or the dialog's confirm button arrives, so they always describe
     * the last tapped row.
     */
    private String followedUid;
    private int position;
    private FollowedListAdapter.FollowedViewHolder viewHolder;

    /**
     * With network, swaps the no-network panel for the loading container, restarts the GIF and
     * fetches page one. Without network, keeps the panel shown and stops the GIF one second later,
     * only if it is still running.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            // Reset together so the request starts from the first page and the response replaces
            // the list instead of appending to it.
            isRefresh = true;
            lastFuid = "";
            loadFollowedList();
        } else {
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingController != null) {
                        Animatable animatable = loadingController.getAnimatable();
                        if (animatable != null && animatable.isRunning()) {
                            animatable.stop();
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        // The context comes from GlobalConfig, not from this activity.
        if (context == null) {
            context = GlobalConfig.getContext();
        }
        if (followedApi == null) {
            followedApi = ApiClient.createService(UserCenterApi.class);
        }

        // Without extras, listType stays 1, userId and nickName stay null, and no middle title is
        // set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            listType = bundle.getInt("type");
            userId = bundle.getString("uid");
            nickName = bundle.getString("nickName");
            setMiddleTitle(nickName+"的关注");
        }

        if (followedList == null) {
            followedList = new ArrayList<>();
        }
        // Guarantees the list is empty before the adapter is built over it.
        followedList.clear();

        // Each model carries either a GifDrawable or a View, and isGif picks the matching setter;
        // the casts below depend on that flag.
        AdBackModle adBackModle = AdManager.buildRefreshBackground(this);
        AdBackModle loadMoreModle = AdManager.buildLoadingBackground(this);

        if (adBackModle.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) adBackModle.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) adBackModle.objView);
        }

        if (loadMoreModle.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadMoreModle.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) loadMoreModle.objView);
        }

        // The cast requires the layout's pullable child to be a PullableRecyclerView, otherwise it
        // throws ClassCastException.
        pullableRecyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        // The adapter is given the same followedList object, so later clear and addAll calls on
        // the field, followed by notifyDataSetChanged, change the rows it shows.
        adapter = new FollowedListAdapter(this, followedList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        pullableRecyclerView.setLayoutManager(layoutManager);
        pullableRecyclerView.setAdapter(adapter);

        // Starting state until the first response: loading container shown, empty and no-network
        // panels hidden.
        mLinearContentEmptyContainer.setVisibility(View.GONE);
        mLinearNotNetContaienr.setVisibility(View.GONE);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);

        // Auto-play starts the GIF once it loads; the rest of the class only starts or stops its
        // Animatable.
        final PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true);
        loadingController = controllerBuilder
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(loadingController);

        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulls are ignored unless isActive. Offline pulls close the indicator at once
                // with a toast and never reach loadFollowedList.
                if (isActive){
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // A refresh clears the cursor, while load-more below keeps lastFuid so the
                        // request continues after the last row already shown.
                        lastFuid = "";
                        isRefresh = true;
                        loadFollowedList();
                    } else {
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    // Exposure is reported on every pull that passes isActive, online or not; only
                    // the first call receives false.
                    AdManager.reportExposure(hasRefreshed);
                    hasRefreshed = true;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isActive){
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        isRefresh = false;
                        loadFollowedList();
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(hasRefreshed);
                    hasRefreshed = true;
                }
            }
        });
        adapter.setAvatarClickListener(this);
        adapter.setFollowClickListener(this);
    }

    /**
     * Runs after onCreate and again on every return to the activity, and always restarts from page
     * one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        lastFuid = "";
        isRefresh = true;

        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadFollowedList();
        } else {
            // Offline, the no-network panel appears only when no rows are loaded, so rows already
            // loaded stay visible.
            if (followedList == null || followedList.size() == 0) {
                mLinearNotNetContaienr.setVisibility(View.VISIBLE);
                mLinearLoadingContainer.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingController != null) {
                            Animatable animatable = loadingController.getAnimatable();
                            if (animatable != null && animatable.isRunning()) {
                                animatable.stop();
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Fetches one page for listType and userId after lastFuid and routes the result to the refresh
     * or load-more indicator according to isRefresh.
     */
    private void loadFollowedList() {
        if (followedApi == null) {
            followedApi = ApiClient.createService(UserCenterApi.class);
        }

        // The session cookie is the "sid" value in the "user" preferences, default ""; the device
        // id is sent as accountId.
        String cookie = (String) PreferenceUtils.get(context, "user", "sid", "");
        String accountId = DeviceUtils.getDeviceId(context);

        // observeOn comes before filter, so filter, flatMap and the observer all run on the main
        // thread and may touch views, while subscribeOn makes the request on the io scheduler.
        subscription = followedApi.getUserFollowList(listType,cookie,userId,lastFuid,accountId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<FollowedObject, Boolean>() {
                    @Override
                    public Boolean call(FollowedObject followedObject) {
                        // Only objects whose getC() equals "0" pass. A rejected object never
                        // reaches onNext, so its indicator is closed here; the stream still
                        // completes, so onCompleted then hides the loading container on a refresh.
                        boolean accepted = followedObject.getC().equals("0");
                        if (!accepted && isActive) {
                            if (isRefresh) {
                                mPullToRefreshLayout.refreshFinish(0);
                            } else {
                                mPullToRefreshLayout.loadmoreFinish(0);
                            }
                        }
                        return accepted;
                    }
                })
                .flatMap(new Func1<FollowedObject, rx.Observable<ArrayList<FollowedData>>>() {
                    @Override
                    public rx.Observable<ArrayList<FollowedData>> call(FollowedObject followedObject) {
                        // Unwraps getD() so that the observer receives just the list of rows.
                        return rx.Observable.just(followedObject.getD());
                    }
                })
                .subscribe(new Observer<ArrayList<FollowedData>>() {
                    @Override
                    public void onNext(ArrayList<FollowedData> followedDatas) {
                        if (isActive) {
                            if (isRefresh) {
                                mPullToRefreshLayout.refreshFinish(0);
                            } else {
                                mPullToRefreshLayout.loadmoreFinish(0);
                            }
                            if (followedDatas != null && followedDatas.size() > 0) {
                                Logger.d("FollowedActivity","size="+followedDatas.size());
                                if(isRefresh){
                                    followedList.clear();
                                }
                                lastFuid = followedDatas.get(followedDatas.size() - 1).getFuid();
                                Logger.d("FollowedActivity","fuid="+lastFuid);
                                followedList.addAll(followedDatas);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (!isRefresh) {
                                    showToast(getString(R.string.no_more_content));
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isActive) {
                            if (isRefresh) {
                                mLinearLoadingContainer.setVisibility(View.GONE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingController != null) {
                                            Animatable animatable = loadingController.getAnimatable();
                                            if (animatable != null && animatable.isRunning()) {
                                                animatable.stop();
                                            }
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the pull indicator. A refresh also hides the loading
                        // container and, with no rows, shows the retry panel.
                        if(isActive) {
                            if (isRefresh) {
                                mPullToRefreshLayout.refreshFinish(0);
                                mLinearLoadingContainer.setVisibility(View.GONE);
                                // On an error the GIF is stopped immediately, unlike the delayed
                                // stop in onCompleted.
                                if (loadingController != null && loadingController.getAnimatable() != null) {
                                    loadingController.getAnimatable().stop();
                                }
                                if (followedList.size() == 0) {
                                    mLinearNotNetContaienr.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mPullToRefreshLayout.loadmoreFinish(0);
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_followed;
    }
    /**
     * Opens UserCenterActivity with the row's fuid passed as "uid"; position must be a valid index
     * into followedList.
     */
    @Override
    public void onItemClick2(View v, int position) {
        String followedId = followedList.get(position).getFuid();
        Bundle bundle = new Bundle();
        bundle.putString("uid", followedId);
        openActivity(UserCenterActivity.class,bundle);
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }


    /**
     * Does nothing when hashMap is null. "pos" must hold an Integer and holder must be a
     * FollowedViewHolder, or the casts throw. "fuid" goes through String.valueOf, so a missing key
     * becomes the text "null". FOLLOW_FANS_00 and _01 send "1", _10 sends "0" directly, and _11
     * asks for confirmation before sending "0".
     */
    @Override
    public void onAction(RecyclerView.ViewHolder holder, View view, ProfileAction action, HashMap<String, Object> hashMap) {
        if (hashMap != null) {
            followedUid = String.valueOf(hashMap.get("fuid"));
            position = (int) hashMap.get("pos");
            viewHolder = (FollowedListAdapter.FollowedViewHolder) holder;

            switch (action) {
                case FOLLOW_FANS_00:
                    setFollowState("1", followedUid);
                    break;
                case FOLLOW_FANS_10:
                    setFollowState("0", followedUid);
                    break;
                case FOLLOW_FANS_01:
                    setFollowState("1", followedUid);
                    break;
                case FOLLOW_FANS_11:
                    // mutual follow: ask before unfollowing
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("是否要取消关注?")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        setFollowState("0", followedUid);

                                    }
                                })
                                .show();
                    } else
                        dialog.show();
                    break;
                default:break;
            }

        }
    }

    /**
     * Sends state for uid with the same cookie and device id as the list request. The response
     * repaints the stored viewHolder and updates the stored position in both followedList and the
     * adapter; errors are only logged, so the button keeps its old look.
     */
    private void setFollowState(String state,String uid) {
        if (followedApi==null) {
            followedApi=ApiClient.createService(UserCenterApi.class);
        }
        String cookie= String.valueOf(PreferenceUtils.get(context,"user","sid",""));
        String accountId=DeviceUtils.getDeviceId(context);
        subscription=followedApi.followUser(cookie,uid,state,accountId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<SubscribeObject, rx.Observable<SubscribeData>>() {
                    @Override
                    public rx.Observable<SubscribeData> call(SubscribeObject subscribeObject) {
                        return rx.Observable.just(subscribeObject.getD());
                    }
                })
                .subscribe(new Observer<SubscribeData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("FollowedActivity","subscribe==e="+e);
                    }

                    @Override
                    public void onNext(SubscribeData subscribeData) {
                        if(isActive) {
                            if(subscribeData!=null) {
                                String isFollow = subscribeData.getIsFollow();
                                String isFan = subscribeData.getIsFan();
                                // Three looks: isFollow "1" with isFan "0", and "1" with "1", both
                                // get the followed background and opaque dark grey text
                                // (0xFF333333 in ARGB) with different labels; isFollow "0" with
                                // isFan "0" or "1" gets the follow background and white text. Any
                                // other pair leaves the button unchanged.
                                if("1".equals(isFollow)&&"0".equals(isFan)){
                                    viewHolder.mLinearFollowedFollowContainer.setBackgroundResource(R.drawable.shape_followed);
                                    viewHolder.mTextFollowedFollow.setText("已关注");
                                    viewHolder.mTextFollowedFollow.setTextColor(0xFF333333);
                                }else if("1".equals(isFollow)&&"1".equals(isFan)){
                                    viewHolder.mLinearFollowedFollowContainer.setBackgroundResource(R.drawable.shape_followed);
                                    viewHolder.mTextFollowedFollow.setText("互粉");
                                    viewHolder.mTextFollowedFollow.setTextColor(0xFF333333);
                                }else if("0".equals(isFollow)&&("0".equals(isFan)||"1".equals(isFan))){
                                    viewHolder. mLinearFollowedFollowContainer.setBackgroundResource(R.drawable.shape_follow);
                                    viewHolder. mTextFollowedFollow.setText("关注");
                                    viewHolder.mTextFollowedFollow.setTextColor(0xFFFFFFFF);
                                }
                                // The model and the adapter are updated whichever branch matched,
                                // including a pair that left the button unchanged.
                                followedList.get(position).setIsFollow(isFollow);
                                followedList.get(position).setIsFan(isFan);
                                adapter.updateFollowState(position, isFollow, isFan);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }
    /**
     * Cancels the held subscription if it is still active, so its callbacks stop touching views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
