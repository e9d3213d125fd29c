/*
 * Shows a paged list of a user's fans in a pull-to-refresh list and lets the viewer follow or
 * unfollow each fan from its row. Pages are fetched through UserCenterApi by loadFans. lastFuid
 * serves as the paging cursor, and isRefreshing decides two things: whether a result replaces the
 * rows or is appended, and which pull indicator gets closed. onResume, a pull-down and a tap on
 * the no-network panel each start over from the first page when the network is available, while a
 * pull-up continues from the cursor. Row follow actions arrive in onAction, which stores the
 * clicked row's fuid, position and holder so that the response from changeFollowState can restyle
 * that row and update its list entry.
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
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
import com.tortemex.hystyle.usercenter.adapter.FansListAdapter;
import com.tortemex.hystyle.usercenter.api.UserCenterApi;
import com.tortemex.hystyle.usercenter.model.fans.FansData;
import com.tortemex.hystyle.usercenter.model.fans.FansObject;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeData;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The adapter is given this activity as both its avatar and its follow click listener. These two
 * interfaces' methods are therefore the entry points for all row events.
 */
public class FansActivity extends BaseStyleActivity implements ItemClickListener, ProfileActionListener {
    //内容刷新控件
    @Bind(R.id.pullToRefreshLayout_fans)
    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Not bound by annotation. It is the list hosted inside mPullToRefreshLayout, fetched in
     * onCreate, so it is null until then.
     */
    PullableRecyclerView recyclerView;
    //没有网络界面
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;
    //加载中详情界面
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    //加载动画
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    //没有内容界面
    @Bind(R.id.linear_mytopic_empty)
    LinearLayout mLinearContentEmptyContainer;
    //没有内容提示文字
    @Bind(R.id.text_layout_content_empty)
    TextView mTextContentEmpty;

    /**
     * Application context from GlobalConfig, set in onCreate. It is used for network checks,
     * preference reads and the device id.
     */
    private Context context;
    private FansListAdapter adapter;
    private ArrayList<FansData> fansList;
    private String userId;
    private String nickName;
    private UserCenterApi fansService;
    private Subscription subscription;
    private String lastFuid = "";//最后一条粉丝的fuid
    /**
     * Sent as the first argument of getUserFansList. It stays 1 only when the intent has no
     * extras. Otherwise it takes the "type" extra, and Bundle.getInt yields 0 when that key is
     * missing.
     */
    private int listType = 1;
    private String targetFuid;//被点击项目的fuid
    /**
     * Holder of the row last acted on. It is set in onAction and read only when a follow response
     * arrives, so the response restyles whichever row was clicked most recently.
     */
    private FansListAdapter.FansViewHolder viewHolder;

    /**
     * Built on the first unfollow confirmation and reused after that. Its confirm button reads
     * targetFuid at click time, so it always acts on the latest row.
     */
    private AlertDialog dialog;
    /**
     * Adapter position from the "pos" entry of the last action. It indexes fansList when the
     * follow response is applied.
     */
    private int position;
    private boolean isRefreshing = true;//用于判断刷新状态,true:刷新,false:加载,默认刷新
    //是否刷新过
    private boolean hasPulled = false;
    // 网络加载gif图标
    private DraweeController loadingController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeAsUpEnabled(true);

        if (context == null) {
            context = GlobalConfig.getContext();
        }

        if (fansService == null) {
            fansService = ApiClient.createService(UserCenterApi.class);
        }

        // Without extras, userId and nickName stay null and no title is set, so the request goes
        // out with a null uid.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            listType = extras.getInt("type");
            userId = extras.getString("uid");
            nickName = extras.getString("nickName");
            setMiddleTitle(nickName + "的粉丝");
        }


        // The list is created once and emptied before use. It is the list handed to the adapter
        // below and indexed by position in the follow response and in onItemClick2.
        if (fansList == null) {
            fansList = new ArrayList<>();
        }

        // 获取刷新背景以及加载更多背景
        fansList.clear();
        // AdManager supplies the header and footer backgrounds. isGif decides whether objView is
        // cast to GifDrawable or to View, and a flag that disagrees with the object would make the
        // cast throw ClassCastException.
        AdBackModle backModle = AdManager.buildRefreshBackground(this);
        AdBackModle loadingModel = AdManager.buildLoadingBackground(this);
        if (backModle.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) backModle.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) backModle.objView);
        }

        if (loadingModel.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadingModel.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) loadingModel.objView);
        }

        // The cast assumes the layout's pullable child is a PullableRecyclerView.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        adapter = new FansListAdapter(this, fansList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Only the loading panel is visible at first. It stays until a refresh completes or fails,
        // or until the offline branch of onResume swaps it for the no-network panel.
        mLinearContentEmptyContainer.setVisibility(View.GONE);
        mLinearNotNetContaienr.setVisibility(View.GONE);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // Plays the bundled loading GIF with autoplay on. onResume and noNetReload restart it
        // through the controller's Animatable, and the completion paths stop it.
        loadingController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(loadingController);

        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulls are ignored while isActive is false. Without network the header is still
                // closed with SUCCEED, so the indicator does not stay open.
                if (isActive) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // An empty cursor makes the server return the first page, and isRefreshing
                        // makes handleFans replace the rows instead of appending.
                        lastFuid = "";
                        isRefreshing = true;
                        loadFans();
                    } else {
                        mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        showToast(getString(R.string.without_network));
                    }
                    // hasPulled is false only on the very first pull or load-more, so
                    // reportExposure can tell a first pull from a repeat one. The flag is set
                    // after the call for that reason.
                    AdManager.reportExposure(hasPulled);
                    hasPulled = true;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isActive) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // lastFuid is left as it is, so the request asks for the page after the
                        // last loaded fan.
                        isRefreshing = false;
                        loadFans();
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(hasPulled);
                    hasPulled = true;
                }
            }
        });

        adapter.setAvatarClickListener(this);
        adapter.setFollowClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the cursor and mode, so the list is reloaded from the first page
        // rather than continued.
        lastFuid = "";
        isRefreshing = true;

        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            // 开始播放动画
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadFans();
        } else {
            // Offline with rows already shown, nothing changes. The no-network panel only replaces
            // an empty list.
            if (fansList == null || fansList.size() == 0) {
                mLinearNotNetContaienr.setVisibility(View.VISIBLE);
                mLinearLoadingContainer.setVisibility(View.GONE);
                // 延期结束loading的播放
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after the panel swap. The null and isRunning checks make it
                        // do nothing when no animation is playing.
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

    private void loadFans() {
        if (fansService == null) {
            fansService = ApiClient.createService(UserCenterApi.class);
        }
        // The session id is read from the "user" preferences, and an empty string is sent when
        // none is stored.
        String sid = (String) PreferenceUtils.getValue(context, "user", "sid", "");
        String deviceid = DeviceUtils.getDeviceId(context);

        // Each call replaces subscription, so onDestroy cancels only the request started last,
        // whether that is a page load or a follow request. The call runs on the io scheduler and
        // results arrive on the main thread, where the view updates below must run.
        subscription = fansService.getUserFansList(listType, sid, userId, lastFuid, deviceid)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .filter(new Func1<FansObject, Boolean>() {
                    @Override
                    public Boolean call(FansObject topicMainObject) {
                        return isSuccess(topicMainObject);
                    }

                    public Boolean isSuccess(FansObject topicMainObject) {
                        return topicMainObject.getC().equals("0");
                    }
                }).flatMap(new Func1<FansObject, Observable<ArrayList<FansData>>>() {
                            @Override
                            public Observable<ArrayList<FansData>> call(FansObject fansObject) {
                                return extractData(fansObject);
                            }

                            public Observable<ArrayList<FansData>> extractData(FansObject fansObject) {
                                return Observable.just(fansObject.getD());
                            }
                        }
                )
                .subscribe(new Subscriber<ArrayList<FansData>>() {
                    // Per-request flag that tells onCompleted whether handleFans has already
                    // closed the pull indicator.
                    private boolean received;

                    @Override
                    public void onNext(ArrayList<FansData> fansMainData) {
                        received = true;
                        handleFans(fansMainData);
                    }

                    @Override
                    public void onCompleted() {
                        // Only a refresh hides the loading view here. The pull itself is finished
                        // in handleFans or onError, or here when no page was delivered.
                        if (isActive) {
                            if (!received) {
                                if (isRefreshing) {
                                    mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                } else {
                                    mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                }
                            }
                            // The GIF stop is posted 1000 ms after the panel is hidden and is
                            // skipped when the animation is not running.
                            if (isRefreshing) {
                                mLinearLoadingContainer.setVisibility(View.GONE);
                                // 延期结束loading的播放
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
                        if (isActive) {
                            // On a failed refresh the GIF stops at once, and the no-network panel
                            // appears only if there are no rows to keep. A failed load-more just
                            // closes the footer and keeps the list.
                            if (isRefreshing) {
                                mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                mLinearLoadingContainer.setVisibility(View.GONE);
                                if (fansList.size() == 0) {
                                    mLinearNotNetContaienr.setVisibility(View.VISIBLE);
                                }
                                if (loadingController != null) {
                                    Animatable animatable = loadingController.getAnimatable();
                                    if (animatable != null && animatable.isRunning()) {
                                        animatable.stop();
                                    }
                                }
                            } else {
                                mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }
                    }


                    // Runs from onNext on the main thread. Example: a refresh returning fans with
                    // fuids a, b and c clears the rows, adds those three and sets lastFuid to c,
                    // so the next pull-up asks for fans after c.
                    public void handleFans(ArrayList<FansData> fansMainData) {
                        if (isActive) {
                            if (isRefreshing) {
                                mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            } else {
                                mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                            if (fansMainData != null && fansMainData.size() > 0) {
                                Logger.debug("FansActivity", "size=" + fansMainData.size());
                                if (isRefreshing) {
                                    fansList.clear();
                                }
                                lastFuid = fansMainData.get(fansMainData.size() - 1).getFuid();
                                Logger.debug("FansActivity", "fuid=" + lastFuid);
                                fansList.addAll(fansMainData);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty or null page during load-more means there is nothing
                                // further, and a toast says so. During a refresh it leaves the
                                // current rows untouched and shows no message.
                                if (!isRefreshing) {
                                    showToast(getString(R.string.no_more_content));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    public void onAction(RecyclerView.ViewHolder holder, View view, ProfileAction action, HashMap<String, Object> map) {
        // map must carry the row's fuid under "fuid" and its position as an Integer under "pos". A
        // missing "pos" throws on unboxing, while a missing "fuid" becomes the string "null". A
        // null map makes the whole call do nothing.
        if (map != null) {
            targetFuid = String.valueOf(map.get("fuid"));
            position = (int) map.get("pos");
            viewHolder = (FansListAdapter.FansViewHolder) holder;

            // FOLLOW_FANS_00 and FOLLOW_FANS_01 send a follow ("1"), FOLLOW_FANS_10 sends an
            // unfollow ("0") at once, and FOLLOW_FANS_11 asks for confirmation before unfollowing.
            // Any other action value matches no case and does nothing.
            switch (action) {
                case FOLLOW_FANS_00:
                    changeFollowState("1", targetFuid);
                    break;
                case FOLLOW_FANS_01:
                    changeFollowState("1", targetFuid);
                    break;
                case FOLLOW_FANS_10:
                    changeFollowState("0", targetFuid);
                    break;
                case FOLLOW_FANS_11:
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(FansActivity.this)
                                .setTitle("提示")
                                .setMessage("是否要取消关注?")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        changeFollowState("0", targetFuid);
                                    }
                                }).show();

                    } else {
                        dialog.show();
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        // Starts over just as onResume does: the cursor is cleared, refresh mode is set and the
        // loading panel with its GIF is shown until loadFans completes.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            // 开始播放动画
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }

            isRefreshing = true;
            lastFuid = "";
            loadFans();
        } else {
            // Still offline, so the panel stays visible and the GIF is stopped after the same 1000
            // ms delay.
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);
            // 延期结束loading的播放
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

    /**
     * 关注和粉丝关系处理
     *
     * @param action      "0"表示取消关注，"1"表示关注
     * @param targetFuids 关注或取消关注用户的fuid
     */
    private void changeFollowState(String action, String targetFuids) {
        // Unlike loadFans, this call does not check the response code. Any response reaches
        // updateFollowState with its payload from getD, and failures are only logged, so the row
        // keeps its old look.
        if (fansService == null) {
            fansService = ApiClient.createService(UserCenterApi.class);
        }
        // String.valueOf turns the stored sid into text, with "" as the default when no sid
        // exists.
        String sid = String.valueOf(PreferenceUtils.getValue(context, "user", "sid", ""));
        String deviceidProfile = DeviceUtils.getDeviceId(context);
        subscription = fansService.followUser(sid, targetFuids, action, deviceidProfile)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .flatMap(new Func1<SubscribeObject, Observable<SubscribeData>>() {
                    @Override
                    public Observable<SubscribeData> call(SubscribeObject profileObject) {
                        return extractData(profileObject);
                    }

                    public Observable<SubscribeData> extractData(SubscribeObject profileObject) {
                        return Observable.just(profileObject.getD());
                    }
                })
                .subscribe(new Subscriber<SubscribeData>() {
                    @Override
                    public void onNext(SubscribeData profileData) {
                        updateFollowState(profileData);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("FansActivity", "subscribe==e=" + e);
                    }

                    // Applies the response to position and viewHolder as they stand when it
                    // arrives, not when the request was sent.
                    public void updateFollowState(SubscribeData profileData) {
                        if (isActive) {
                            if (profileData != null) {
                                String userIsFollow = profileData.getIsFollow();
                                String userIsFan = profileData.getIsFan();
                                Logger.debug("FansActivity", "subscribe==isFan=" + userIsFan);
                                Logger.debug("FansActivity", "subscribe==isFollow=" + userIsFollow);
                                Logger.debug("FansActivity", "subscribe==isF=position=" + position);

                                // follow "1" with fan "0" gives 已关注 on the followed background,
                                // and both "1" gives 互粉 on the same background, both with dark
                                // gray text 0xff333333. follow "0" with fan "0" or "1" gives 关注 on
                                // the follow background with white text. Any other pair leaves the
                                // button unchanged, but the list entry below is still updated.
                                if ("1".equals(userIsFollow) && "0".equals(userIsFan)) {//关注
                                    viewHolder.mLinearFansFollowContainer.setBackgroundResource(R.drawable.shape_followed);
                                    viewHolder.mTextFansFollow.setText("已关注");
                                    viewHolder.mTextFansFollow.setTextColor(0xff333333);

                                } else if ("1".equals(userIsFollow) && "1".equals(userIsFan)) {//互粉
                                    viewHolder.mLinearFansFollowContainer.setBackgroundResource(R.drawable.shape_followed);
                                    viewHolder.mTextFansFollow.setText("互粉");
                                    viewHolder.mTextFansFollow.setTextColor(0xff333333);

                                } else if ("0".equals(userIsFollow) && ("0".equals(userIsFan) || "1".equals(userIsFan))) {//关注标示
                                    viewHolder.mLinearFansFollowContainer.setBackgroundResource(R.drawable.shape_follow);
                                    viewHolder.mTextFansFollow.setText("关注");
                                    viewHolder.mTextFansFollow.setTextColor(0xffffffff);
                                }
                                // The new state is written both to the entry in the list handed to
                                // the adapter and through adapter.updateFollowState, before all
                                // rows are redrawn.
                                fansList.get(position).setIsFollow(userIsFollow);
                                fansList.get(position).setIsFan(userIsFan);
                                adapter.updateFollowState(position, userIsFollow, userIsFan);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }

    @Override
    public void onItemClick2(View view, int position) {
        // position indexes fansList directly. The fan's fuid goes to UserCenterActivity under
        // "uid", the same key this screen reads from its own extras.
        String fuidClick = fansList.get(position).getFuid();
        Bundle bundle = new Bundle();
        bundle.putString("uid", fuidClick);
        openActivity(UserCenterActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request held in subscription, which is the one started last. Its
        // subscriber then receives no further callbacks.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
