/*
 * Runs a live-room detail page built from two lists. The pull-up list holds posts under a video
 * header item. A second list at player height lies over it. One shared player, live when
 * playerType is "0" and on-demand when "1", is moved between the rows of these lists. setLiveData
 * and setupLive configure the page, then requestList pages posts in by tid cursor. Taps pass
 * network checks before playItemVideo or playCoverVideo run. playState ("item" or "cover") and
 * playingPosition decide which row holds the player through scrolling, lock changes, rotation and
 * fullscreen. Poll results arrive through onContentLoaded, and playback time and failures go to
 * stats.
 */
package com.tortemex.hystyle.livedetail.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.home.listener.LoadCallback;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.livedetail.adapter.LiveListAdapter;
import com.tortemex.hystyle.livedetail.adapter.LiveSectionListAdapter;
import com.tortemex.hystyle.livedetail.api.LiveDetailApi;
import com.tortemex.hystyle.livedetail.listener.ContainerListener;
import com.tortemex.hystyle.livedetail.listener.ItemActionListener;
import com.tortemex.hystyle.livedetail.listener.LoadStateListener;
import com.tortemex.hystyle.livedetail.listener.PlayerListener;
import com.tortemex.hystyle.livedetail.model.livedetailchat.ContentChat;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Content;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.LiveVideoData;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.LiveVideoObject;
import com.tortemex.hystyle.livedetail.presenter.ContentCallback;
import com.tortemex.hystyle.livedetail.presenter.LiveDetailPoller;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.pulltorefresh.PullUpRecyclerView;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.VideoFailRecord;
import com.tortemex.stats.model.VideoRecord;
import com.recycler.divider.LineItemDecoration;
import com.smart.smartplayer.dialog.NetTipsDialogFragment;
import com.smart.smartplayer.player.BaseSmartPlayer;
import com.smart.smartplayer.player.UserLoginListener;
import com.smart.smartplayer.player.VideoLockListener;
import com.smart.smartplayer.player.live.SmartLivePlayer;
import com.smart.smartplayer.player.live.api.LiveApi;
import com.smart.smartplayer.player.vod.SmartVodPlayer;
import com.smart.smartplayer.player.vod.VodGestureCallback;
import com.smart.smartplayer.provider.PlayerProvider;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Acts as the ContentCallback handed to the poller and as the ItemActionListener of both adapters.
 * Chat-container taps and long presses are passed on to detailListener. Lock and fullscreen
 * actions are handled here.
 */
public class LiveNewNewFragment extends LiveBase implements ContentCallback, ItemActionListener {

    /**
     * Main list. When a video URL was given it holds the video header at index 0, followed by
     * posts. Its rows attaching and detaching move the player while in item mode.
     */
    @Bind(R.id.pullableRecyclerView_live)
    PullUpRecyclerView mPullUpRecyclerView;
    /**
     * Overlay list, resized to playerHeight in onViewCreated and backed by sectionContents. It is
     * shown in cover mode and hidden in item mode.
     */
    @Bind(R.id.recyclerView_cover)
    RecyclerView mRecyclerView;
    private LiveDetailApi liveApi;
    /**
     * Backs listAdapter. The same instance is kept from onCreate onward, so it is only changed in
     * place with clear, remove and addAll and never reassigned, or the adapter would go on showing
     * a stale list.
     */
    private ArrayList<Content> listContents;
    private LiveListAdapter listAdapter;
    private LiveSectionListAdapter sectionAdapter;
    /**
     * Backs sectionAdapter. The only item ever added is the video header built in setLiveData.
     */
    private ArrayList<Content> sectionContents;
    /**
     * Latest newer-content result from the poller, stored by onContentLoaded and merged into the
     * main list by applyCachedContents.
     */
    private ArrayList<Content> cachedContents;
    private LinearLayoutManager linearLayoutManager;
    private FullyLinearLayoutManager fullyLayoutManager;

    /**
     * tid of the newest post shown. It is set on a refresh or a cache merge, and onContentLoaded
     * compares polled tids against it.
     */
    private String firstTid;
    private Context appContext;
    private LoadCallback loadCallback;
    private Subscription subscription;
    /**
     * Paging cursor: the tid of the last loaded post, sent with each request. "0" asks for the
     * first page and is restored at the start of every refresh.
     */
    private String lastTid = "0";
    /**
     * Fixed query values sent with every list request. This requestMode field goes as the first
     * argument and is not the same as the requestMode parameter of requestList.
     */
    String requestMode = "get", channelType = "live", pageSize = "15", startPage = "1";
    private String vid, aid;
    private SmartLivePlayer livePlayer;
    private SmartVodPlayer vodPlayer;
    /**
     * Height given to the overlay list and to the player, derived from the screen width in
     * onViewCreated.
     */
    private int playerHeight;
    private PlayerListener fullScreenListener;
    /**
     * When true, the next successful list load puts a single chat placeholder (uiType 2) into an
     * empty list, then clears this flag.
     */
    private boolean showChatOnEmpty = false;
    private int chatPosition;
    private LoadStateListener dataCallback;
    private String liveId = "", startFlag = "", videoUrl = "", extraInfo = "", playerType = "";
    private boolean needReload = false;
    /**
     * Only 0 lets onContentLoaded start a refresh by itself. Other values leave the refresh to
     * whoever reads the load state through dataCallback.
     */
    private int refreshMode = 0;
    private LiveDetailPoller detailLoader;
    private ItemActionListener detailListener;
    private String extraData = "";
    private int videoWidth;
    private int screenWidth;
    /**
     * Adapter position of the row that holds, or last held, the player, in the list that playState
     * names. It stays -1 until the first tap or fullscreen action.
     */
    private int playingPosition = -1;
    /**
     * "item" means the player lives in a row of the pull-up list. "cover" means it lives in the
     * overlay list, which is then visible.
     */
    private String playState = "item";
    /**
     * False only during the first load-more, so the first exposure report can be told apart from
     * later ones.
     */
    private boolean loadedOnce = false;
    private boolean firstLoad = true;
    /**
     * Set once setLiveData has built the header and created the player. While it stays false, each
     * setLiveData call rebuilds the header; onDestroy clears it again.
     */
    private boolean hasInitVideo = false;
    private String watchNum = "";

    public void setCachedContents(ArrayList<Content> cachedContents) {
        this.cachedContents = cachedContents;
    }

    public void setDataCallback(LoadStateListener dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setDetailListener(ItemActionListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setRefreshMode(int refreshMode) {
        this.refreshMode = refreshMode;
    }

    /**
     * Only the first argument is kept, under "mRef". With no arguments no Bundle is attached at
     * all.
     */
    public static LiveNewNewFragment newInstance(String... args) {
        LiveNewNewFragment fragment = new LiveNewNewFragment();
        if (args.length > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("mRef", args[0]);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("LiveNewNewFragment", "LiveNewNewFragment==onCreate=====");
        if (listContents == null) {
            listContents = new ArrayList<>();
        }
        listContents.clear();
        if (sectionContents == null) {
            sectionContents = new ArrayList<>();
        }
        sectionContents.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("LiveNewNewFragment", "LiveNewNewFragment==onViewCreated=====");
        if (liveApi == null) {
            liveApi = ApiClient.createService(LiveDetailApi.class);
        }
        // The overlay spans the screen width at a 760:460 ratio. For a 1080-pixel-wide screen,
        // 1080 * 460 / 760 = 653 after integer division.
        screenWidth = DisplayUtils.getScreenWidth(getActivity());
        videoWidth = screenWidth;
        playerHeight = videoWidth * 460 / 760;
        FrameLayout.LayoutParams playLp = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        playLp.height = playerHeight;
        mRecyclerView.setLayoutParams(playLp);
        mRecyclerView.requestLayout();
        appContext = GlobalConfig.getContext();
        // The adapter reads listContents directly, which is why later changes are followed by
        // notifyDataSetChanged.
        listAdapter = new LiveListAdapter(getActivity(), listContents);
        initSectionList();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPullUpRecyclerView.setLayoutManager(linearLayoutManager);
        mPullUpRecyclerView.setAdapter(listAdapter);
        // The load-more footer shows a background from AdManager, which can be an animated GIF.
        AdBackModle adBackModle = AdManager.buildLoadingBackground(getActivity());
        mPullUpRecyclerView.setGifFooterView(adBackModle.objView, adBackModle.isGif);
        // In item mode, each row attaching to the window gets its placeholder shown again. If the
        // row is the one at playingPosition and the player is playing or reports status 4, the
        // placeholder is hidden instead and the player is put back into the row's video container
        // and restarted.
        mPullUpRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                if ("item".equals(playState)) {
                    //直播
                    if ("0".equals(playerType)) {
                        if (livePlayer != null) {
                            // getChildAdapterPosition returns the adapter position, the same
                            // numbering used for playingPosition.
                            final int layoutPosition = mPullUpRecyclerView.getChildAdapterPosition(view);
                            if (view.findViewById(R.id.frame_live_item_widget_container) != null) {
                                view.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                                if (layoutPosition == playingPosition) {
                                    FrameLayout videoContainer = (FrameLayout) view.findViewById(R.id.frame_live_item_video_container);
                                    videoContainer.removeAllViews();
                                    if (livePlayer != null && (livePlayer.isPlaying() || livePlayer.getVideoStatus() == 4)) {
                                        view.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                                        videoContainer.addView(livePlayer);
                                        livePlayer.startPlayback();
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                    // Before this add, the player is removed from whatever parent
                                    // still holds it, because a view with a parent cannot be added
                                    // to another ViewGroup.
                                    if (livePlayer.getVideoStatus() == 4) {
                                        if (livePlayer.getParent() != null) {
                                            ((ViewGroup) livePlayer.getParent()).removeAllViews();
                                        }
                                        videoContainer.addView(livePlayer);
                                        livePlayer.startPlayback();
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                }
                            }
                        }
                        //点播
                    } else if ("1".equals(playerType)) {
                        if (vodPlayer != null) {
                            // Same steps as the live branch above, applied to vodPlayer.
                            final int layoutPosition = mPullUpRecyclerView.getChildAdapterPosition(view);
                            if (view.findViewById(R.id.frame_live_item_widget_container) != null) {
                                view.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                                if (layoutPosition == playingPosition) {
                                    FrameLayout videoContainer = (FrameLayout) view.findViewById(R.id.frame_live_item_video_container);
                                    videoContainer.removeAllViews();
                                    if (vodPlayer != null && (vodPlayer.isPlaying() || vodPlayer.getVideoStatus() == 4)) {
                                        view.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                                        videoContainer.addView(vodPlayer);
                                        vodPlayer.startPlayback();
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                    if (vodPlayer.getVideoStatus() == 4) {
                                        if (vodPlayer.getParent() != null) {
                                            ((ViewGroup) vodPlayer.getParent()).removeAllViews();
                                        }
                                        videoContainer.addView(vodPlayer);
                                        vodPlayer.startPlayback();
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if ("item".equals(playState)) {
                    final int layoutPosition = mPullUpRecyclerView.getChildAdapterPosition(view);
                    //直播
                    if ("0".equals(playerType)) {
                        if (layoutPosition == playingPosition) {
                            if (livePlayer != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                livePlayer.stopPlayback();
                                livePlayer.restoreParentView(R.id.frame_live_item_widget_container);
                            }
                        }
                        //点播
                    } else if ("1".equals(playerType)) {
                        if (layoutPosition == playingPosition) {
                            if (vodPlayer != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                vodPlayer.stopPlayback();
                                vodPlayer.restoreParentView(R.id.frame_live_item_widget_container);
                            }
                        }
                    }
                }
            }
        });
        // Load-more asks for the next page only when connected. Offline, the footer is closed at
        // once so it does not keep spinning, and a toast explains why.
        mPullUpRecyclerView.setLoadingListener(new PullUpRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (NetworkUtils.isConnected(appContext)) {
                    requestList("1");
                } else {
                    mPullUpRecyclerView.loadMoreComplete();
                    showToast(getString(R.string.without_network));
                }
                // The first load-more reports with false and every later one with true, because
                // loadedOnce is set only after the report.
                AdManager.reportExposure(loadedOnce);
                loadedOnce = true;
            }
        });
        // Row buttons for lock, fullscreen and chat end up in onChatItemAction.
        listAdapter.setActionListener(this);
        mPullUpRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Returns the active player to a stopped, detached state in portrait. It removes the player
     * from its container, shows that row's placeholder again, then calls stopPlayer, replay and
     * restoreParentView. It is used on play errors and when the page is hidden.
     */
    private void resetPlayer() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //直播
        if ("0".equals(playerType)) {
            if (livePlayer != null) {
                livePlayer.disableOrientationListener();
                ViewGroup videoContainer = (ViewGroup) livePlayer.getParent();
                if (videoContainer != null && videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    // The player's parent is the video container, and that container's parent is
                    // taken as the row, so its placeholder can be found and shown.
                    View itemView = (View) videoContainer.getParent();
                    if (itemView != null) {
                        itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                    }
                }
                // These three calls run even when the player had no parent, so the player ends in
                // the same state either way.
                livePlayer.stopPlayer();
                livePlayer.replay();
                livePlayer.restoreParentView(R.id.frame_live_item_widget_container);
            }
            //点播
        } else if ("1".equals(playerType)) {
            if (vodPlayer != null) {
                vodPlayer.disableOrientationListener();
                ViewGroup videoContainer = (ViewGroup) vodPlayer.getParent();
                if (videoContainer != null && videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    View itemView = (View) videoContainer.getParent();
                    if (itemView != null) {
                        itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                    }
                }
                vodPlayer.stopPlayer();
                vodPlayer.replay();
                vodPlayer.restoreParentView(R.id.frame_live_item_widget_container);
            }
        }
    }

    /**
     * Takes the shared player from PlayerProvider and wires its listeners. It is called only from
     * setLiveData, after playerType, vid, aid and videoUrl are stored and after onViewCreated has
     * set playerHeight. Any playerType other than "0" builds the on-demand player.
     */
    private void initPlayer() {
        if ("0".equals(playerType)) {
            livePlayer = PlayerProvider.getInstance().getLivePlayer(getActivity());
            livePlayer.setAutoPortrait(false).setPlayInBackground(false);
            livePlayer.setFullscreenCloseVisible(true).setListLockVisible(true).setDoubleTapToggleRatio(false);
            livePlayer.setCustomSize(0, playerHeight);
            livePlayer.setFragmentManager(getChildFragmentManager());
            livePlayer.setNetworkCheckEnabled(true);
            livePlayer.setWatchNum(watchNum);
            final LiveApi api = ApiClient.createService(LiveApi.class);
            // The live session starts from vid and aid before the error, lock and completion
            // listeners below are attached.
            livePlayer.startLive(api, vid, 5, aid);
            livePlayer.setErrorListener(new BaseSmartPlayer.ErrorListener() {
                @Override
                public void onError4(int error_type, int error_detail) {
                    // Only these two error types show the interruption toast. Every error is still
                    // reported and resets the player.
                    if (error_type == -1004 || error_type == -10008) {
                        ToastUtils.show(getActivity(), "直播暂时中断~~");
                    }
                    // Failure category: an empty videoUrl gives "url"; a URL with the network up
                    // gives "net"; a URL with no network gives "play". For example, a URL present
                    // while offline is reported as "play".
                    boolean networkAvailable = NetworkUtils.isConnected(getActivity());
                    if (TextUtils.isEmpty(videoUrl)) {
                        reportPlayFail("url");
                    } else if (networkAvailable) {
                        reportPlayFail("net");
                    } else {
                        reportPlayFail("play");
                    }
                    //播放出错时，不管设备横竖屏，都恢复至竖屏
                    resetPlayer();
                }
            });
            livePlayer.setOnUserLoginListener(new UserLoginListener() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (!isLogin) {
                        // A failed login check sends the user to LoginActivity.
                        openActivity(LoginActivity.class, null);
                    }
                }
            });
            livePlayer.setOnVideoLockListener(new VideoLockListener() {
                @Override
                public void onLockChanged(boolean isLocked) {
                    // Locking switches to cover mode and moves the player into the video container
                    // of the overlay row at playingPosition. This happens only if the player
                    // currently has a parent and that overlay row is laid out; otherwise only the
                    // mode and visibility change.
                    livePlayer.setLockStatus(isLocked);
                    //锁屏后移到列表播放位置播放
                    if (isLocked) {
                        playState = "cover";
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ViewGroup playerParent = (ViewGroup) livePlayer.getParent();
                        if (playerParent != null && playerParent.getChildCount() > 0
                                && mRecyclerView.findViewHolderForAdapterPosition(playingPosition) != null) {
                            playerParent.removeAllViews();
                            View mItemView = mRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                            FrameLayout videoContainer = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
                            videoContainer.removeAllViews();
                            livePlayer.restoreParentView(R.id.frame_live_item_widget_container);
                            mItemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                            videoContainer.addView(livePlayer);
                        }
                        //解锁后移回列表项播放，列表项不可见时停止播放
                    } else {
                        // Unlocking switches back to item mode. If the main-list row at
                        // playingPosition is still laid out, the player moves back into it. If the
                        // row is gone, playback stops in portrait and the orientation listener is
                        // turned off.
                        playState = "item";
                        mRecyclerView.setVisibility(View.GONE);
                        ViewGroup playerParent = (ViewGroup) livePlayer.getParent();
                        if (playerParent != null && playerParent.getChildCount() > 0) {
                            playerParent.removeAllViews();
                            if (mPullUpRecyclerView.findViewHolderForAdapterPosition(playingPosition) != null) {
                                View mItemView = mPullUpRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                                if (mItemView != null) {
                                    FrameLayout videoContainer = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
                                    videoContainer.removeAllViews();
                                    livePlayer.restoreParentView(R.id.frame_live_item_widget_container);
                                    mItemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                                    videoContainer.addView(livePlayer);
                                }
                            } else {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                livePlayer.stopPlayback();
                                livePlayer.disableOrientationListener();
                            }
                        }
                    }
                }
            });
            // When playback completes, the player is taken out of its container and the row's
            // placeholder is shown, so the thumbnail returns.
            livePlayer.setCompletionAction(new Runnable() {
                @Override
                public void run() {
                    ViewGroup videoContainer = (ViewGroup) livePlayer.getParent();
                    if (videoContainer != null && videoContainer.getChildCount() > 0) {
                        videoContainer.removeAllViews();
                        View itemView = (View) videoContainer.getParent();
                        if (itemView != null) {
                            itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Seek gestures in either direction report the distance as watched time. Zero or
            // negative values are ignored.
            livePlayer.setOnPlayTimeListener(new VodGestureCallback() {
                @Override
                public void onRightScroll(double x) {
                    if (x > 0) {
                        reportPlayTime(x);
                    }
                }

                @Override
                public void onLeftScroll(double x) {
                    if (x > 0) {
                        reportPlayTime(x);
                    }
                }
            });
        } else {
            // The on-demand player is set up like the live one but stretches video to fit with
            // "fitXY" and does not start a stream here. Playback begins later through playVideo.
            vodPlayer = PlayerProvider.getInstance().getVodPlayer(getActivity());
            vodPlayer.setAutoPortrait(false).setPlayInBackground(false);
            vodPlayer.setLockVisible(true).setFullscreenCloseVisible(true).setDoubleTapToggleRatio(false);
            vodPlayer.setCustomSize(0, playerHeight);
            vodPlayer.setScaleType("fitXY");
            vodPlayer.setFragmentManager(getChildFragmentManager());
            vodPlayer.setNetworkCheckEnabled(true);
            // Unlike the live player, an on-demand error resets the player only in item mode. In
            // cover mode the player stays where it is after the failure is reported.
            vodPlayer.setErrorListener(new BaseSmartPlayer.ErrorListener() {
                @Override
                public void onError4(int error_type, int error_detail) {
                    boolean networkAvailable = NetworkUtils.isConnected(getActivity());
                    if (TextUtils.isEmpty(videoUrl)) {
                        reportPlayFail("url");
                    } else if (networkAvailable) {
                        reportPlayFail("net");
                    } else {
                        reportPlayFail("play");
                    }
                    //item状态需要报错立刻恢复竖屏
                    if ("item".equals(playState)) {
                        resetPlayer();
                    }
                }
            });
            // Same lock and unlock moves as the live player, applied to vodPlayer.
            vodPlayer.setOnVideoLockListener(new VideoLockListener() {
                @Override
                public void onLockChanged(boolean isLocked) {
                    vodPlayer.setLockStatus(isLocked);
                    //锁屏后移到列表播放位置播放
                    if (isLocked) {
                        playState = "cover";
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ViewGroup playerParent = (ViewGroup) vodPlayer.getParent();
                        if (playerParent != null && playerParent.getChildCount() > 0) {
                            playerParent.removeAllViews();
                            View mItemView = mRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                            FrameLayout videoContainer = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
                            videoContainer.removeAllViews();
                            vodPlayer.restoreParentView(R.id.frame_live_item_widget_container);
                            mItemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                            videoContainer.addView(vodPlayer);
                        }
                        //解锁后移回列表项播放，列表项不可见时停止播放
                    } else {
                        playState = "item";
                        mRecyclerView.setVisibility(View.GONE);
                        ViewGroup playerParent = (ViewGroup) vodPlayer.getParent();
                        if (playerParent != null && playerParent.getChildCount() > 0) {
                            playerParent.removeAllViews();
                            if (mPullUpRecyclerView.findViewHolderForAdapterPosition(playingPosition) != null) {
                                View mItemView = mPullUpRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                                if (mItemView != null) {
                                    FrameLayout videoContainer = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
                                    videoContainer.removeAllViews();
                                    vodPlayer.restoreParentView(R.id.frame_live_item_widget_container);
                                    mItemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                                    videoContainer.addView(vodPlayer);
                                }
                            } else {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                vodPlayer.stopPlayback();
                                vodPlayer.disableOrientationListener();
                                Log.i("TestListPlayer", "findViewHolderForAdapterPosition======last==null=");
                            }
                        }
                    }
                }
            });
            // Same cleanup on completion as the live player.
            vodPlayer.setCompletionAction(new Runnable() {
                @Override
                public void run() {
                    ViewGroup videoContainer = (ViewGroup) vodPlayer.getParent();
                    if (videoContainer != null && videoContainer.getChildCount() > 0) {
                        videoContainer.removeAllViews();
                        View itemView = (View) videoContainer.getParent();
                        if (itemView != null) {
                            itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            vodPlayer.setOnPlayTimeListener(new VodGestureCallback() {
                @Override
                public void onRightScroll(double x) {
                    if (x > 0) {
                        reportPlayTime(x);
                    }
                }

                @Override
                public void onLeftScroll(double x) {
                    if (x > 0) {
                        reportPlayTime(x);
                    }
                }
            });
        }
    }

    /**
     * Sets the tap handlers for the placeholders of both lists, replacing any earlier ones. It
     * runs from setLiveData after initPlayer, so the player checks below can pass. Main-list taps
     * go to playItemVideo and overlay taps go to playCoverVideo.
     */
    private void bindItemListeners() {
        listAdapter.setClickListener(new ContainerListener() {
            @Override
            public void onContainerReady(final int position, final FrameLayout frameLayout) {
                //检查网络，无网络，提示Toast
                if (!NetworkUtils.isConnected(GlobalConfig.getContext())) {
                    ToastUtils.show(getActivity(), getResources().getString(R.string.without_network));
                    return;
                }
                //直播
                if ("0".equals(playerType)) {
                    if (livePlayer == null) {
                        return;
                    }
                    //点播
                } else if ("1".equals(playerType)) {
                    if (vodPlayer == null) {
                        return;
                    }
                } else {
                    return;
                }
                // With no stored choice or "show", a mobile connection opens the data prompt.
                // Confirming stores "hide" and plays, so later mobile taps play at once.
                // Cancelling stores "show" and does not play, so the prompt appears again next
                // time.
                String netState = String.valueOf(PreferenceUtils.get(getActivity(), "net", "netTips", ""));
                if (NetworkUtils.isMobile(GlobalConfig.getContext()) && (StringUtils.isEmpty(netState) || "show".equals(netState))) {
                    NetTipsDialogFragment netDialog = new NetTipsDialogFragment();
                    netDialog.show(getChildFragmentManager(), "netTipsDialog");
                    netDialog.setListener(new NetTipsDialogFragment.NetTipsListener() {
                        @Override
                        public void onCancelResult(boolean isChecked) {
                            PreferenceUtils.put(getActivity(), "net", "netTips", "show");
                        }

                        @Override
                        public void onConfirm() {
                            PreferenceUtils.put(getActivity(), "net", "netTips", "hide");
                            playItemVideo(position, frameLayout);
                        }
                    });
                } else {
                    playItemVideo(position, frameLayout);
                }
            }
        });

        // Same checks and data prompt as the main-list handler, ending in playCoverVideo.
        sectionAdapter.setItemClickListener(new ContainerListener() {
            @Override
            public void onContainerReady(final int position, final FrameLayout frameLayout) {
                //检查网络，无网络，提示Toast
                if (!NetworkUtils.isConnected(GlobalConfig.getContext())) {
                    ToastUtils.show(getActivity(), getResources().getString(R.string.without_network));
                    return;
                }
                //直播
                if ("0".equals(playerType)) {
                    if (livePlayer == null) {
                        return;
                    }
                    //点播
                } else if ("1".equals(playerType)) {
                    if (vodPlayer == null) {
                        return;
                    }
                } else {
                    return;
                }
                String netState = String.valueOf(PreferenceUtils.get(getActivity(), "net", "netTips", ""));
                if (NetworkUtils.isMobile(GlobalConfig.getContext()) && (StringUtils.isEmpty(netState) || "show".equals(netState))) {
                    NetTipsDialogFragment netDialog = new NetTipsDialogFragment();
                    netDialog.show(getChildFragmentManager(), "netTipsDialog");
                    netDialog.setListener(new NetTipsDialogFragment.NetTipsListener() {
                        @Override
                        public void onCancelResult(boolean isChecked) {
                            PreferenceUtils.put(getActivity(), "net", "netTips", "show");
                        }

                        @Override
                        public void onConfirm() {
                            PreferenceUtils.put(getActivity(), "net", "netTips", "hide");
                            playCoverVideo(position, frameLayout);
                        }
                    });
                } else {
                    playCoverVideo(position, frameLayout);
                }
            }
        });
    }

    /**
     * playingPosition is stored and the tapped placeholder hidden before the is-playing check. So
     * a tap while the player is already playing still moves playingPosition but leaves the player
     * in place.
     */
    private void playItemVideo(int position, FrameLayout frameLayout) {
        playingPosition = position;
        frameLayout.setVisibility(View.GONE);
        //直播
        if ("0".equals(playerType)) {
            if (livePlayer.isPlaying()) return;
            playState = "item";
            // findViewHolderForAdapterPosition finds only rows that are laid out. The position
            // here comes from a row that was just tapped.
            View mItemView = mPullUpRecyclerView.findViewHolderForAdapterPosition(position).itemView;
            FrameLayout tempFrame = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
            tempFrame.removeAllViews();
            livePlayer.restoreParentView(R.id.frame_live_item_widget_container);
            tempFrame.addView(livePlayer);
            livePlayer.playVideo(videoUrl);
            //点播
        } else if ("1".equals(playerType)) {
            if (vodPlayer.isPlaying()) return;
            View mItemView = mPullUpRecyclerView.findViewHolderForAdapterPosition(position).itemView;
            FrameLayout tempFrame = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
            tempFrame.removeAllViews();
            vodPlayer.restoreParentView(R.id.frame_live_item_widget_container);
            tempFrame.addView(vodPlayer);
            vodPlayer.playVideo(videoUrl);
        }
    }

    /**
     * Same steps as playItemVideo, but the row is looked up in the overlay list, and live playback
     * switches to cover mode.
     */
    private void playCoverVideo(int position, FrameLayout frameLayout) {
        playingPosition = position;
        frameLayout.setVisibility(View.GONE);
        //直播
        if ("0".equals(playerType)) {
            if (livePlayer.isPlaying()) return;
            playState = "cover";
            View mItemView = mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
            FrameLayout tempFrame = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
            tempFrame.removeAllViews();
            livePlayer.restoreParentView(R.id.frame_live_item_widget_container);
            tempFrame.addView(livePlayer);
            livePlayer.playVideo(videoUrl);
            //点播
        } else if ("1".equals(playerType)) {
            if (vodPlayer.isPlaying()) return;
            View mItemView = mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
            FrameLayout tempFrame = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
            tempFrame.removeAllViews();
            vodPlayer.restoreParentView(R.id.frame_live_item_widget_container);
            tempFrame.addView(vodPlayer);
            vodPlayer.playVideo(videoUrl);
        }
    }

    /**
     * The overlay list uses FullyLinearLayoutManager and a one-pixel divider drawable. Its adapter
     * shares sectionContents and sends row actions here as well.
     */
    private void initSectionList() {
        fullyLayoutManager = new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(fullyLayoutManager);
        sectionAdapter = new LiveSectionListAdapter(getActivity(), sectionContents);
        mRecyclerView.addItemDecoration(new LineItemDecoration.Builder(1).drawable(R.drawable.divider).enable(true).build());
        mRecyclerView.setAdapter(sectionAdapter);
        sectionAdapter.setLiveActionListener(this);
    }

    //设置直播间视频信息
    public void setLiveData(String aid, String videoUrl, String videoThumb, String onLineNum, String vid, String liveId,
                            String requestInrervel, String isStart, String isBack, boolean with, String... args) {
        // Stores the video's ids and URL and puts a header item (uiType 0) at the top of both
        // lists. isBack becomes playerType, which chooses the player. This block runs only while
        // hasInitVideo is false, and the header and player are made only when videoUrl is not
        // empty. Passing with=true or any extra argument skips creating the poller.
        Logger.debug("setLiveData==" + listContents.size());
        Logger.debug("setLiveData==hasInitVideo==" + hasInitVideo);
        if (!hasInitVideo) {
            this.aid = aid;
            //设置视频播放相关参数
            if (listContents.size() > 0) {
                // Whatever sits at index 0 is dropped from both lists before the new header goes
                // in. Repeated calls before the player is initialised therefore replace the header
                // instead of stacking copies of it.
                listContents.remove(0);
            }
            if (sectionContents.size() > 0) {
                sectionContents.remove(0);
            }
            this.vid = vid;
            this.videoUrl = videoUrl;
            this.liveId = liveId;
            this.startFlag = isStart;
            this.playerType = isBack;
            if (StringUtils.isNotEmpty(videoUrl)) {
                Content content = new Content();
                content.setUiType(0);
                content.setVideoUrl(videoUrl);
                content.setVideoThumb(videoThumb);
                content.setOnLineNum(onLineNum);
                content.setIsBack(isBack);
                content.setIsStart(isStart);
                content.setShowThumb(true);
                watchNum = onLineNum;
                listContents.add(0, content);
                listAdapter.notifyDataSetChanged();
                sectionContents.add(0, content);
                sectionAdapter.notifyDataSetChanged();
                firstLoad = true;
                // With with=true the header is built but no player is created and hasInitVideo
                // stays false, so a later call rebuilds the header and can create the player. The
                // overlay is hidden in that case.
                if (with) {
                    hasInitVideo = false;
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    initPlayer();
                    hasInitVideo = true;
                }
                // The listeners are bound after initPlayer, so their player null checks see the
                // new player. playState starts in item mode.
                bindItemListeners();
                playState = "item";
            }
        }
        // The poller is created once per fragment with this vid and is stopped in onDestroy.
        if (with || args.length > 0) return;
        if (detailLoader == null) {
            detailLoader = new LiveDetailPoller(liveApi, this, vid);
            if (!TextUtils.isEmpty(requestInrervel)) {
                // requestInrervel must be a decimal integer when not empty, or Integer.parseInt
                // throws NumberFormatException.
                detailLoader.setRefreshInterval(Integer.parseInt(requestInrervel));
            }
        }
    }

    /**
     * Merges the poller's cached posts into the main list. Every list item is kept except index 0,
     * the cached posts are appended, and both tid cursors are updated. It returns at once when
     * there is no cache.
     */
    public void applyCachedContents() {
        if (cachedContents == null || cachedContents.size() <= 0) return;
        for (int i = 0; i < cachedContents.size(); i++) {
            // Posts get the same normalisation as in requestList: uiType 1, and each picture's src
            // is copied into url when present.
            cachedContents.get(i).setUiType(1);
            if (cachedContents.get(i).getPictures() != null && cachedContents.get(i).getPictures().size() > 0) {
                for (int p = 0; p < cachedContents.get(i).getPictures().size(); p++) {
                    if (((Pictures) cachedContents.get(i).getPictures().get(p)).getSrc() != null) {
                        ((Pictures) cachedContents.get(i).getPictures().get(p)).setUrl(((Pictures) cachedContents.get(i).getPictures().get(p)).getSrc());
                    }
                }
            }
        }
        // The loop removes from the end down to index 1, so element 0 survives whatever its
        // uiType. For example, [header, a, b] becomes [header], then the cache is appended. An
        // empty list stays empty before the append.
        int beginIndex = 0;
        if (listContents.size() > 0) {
            for (int i = listContents.size() - 1; i > beginIndex; i--) {
                listContents.remove(i);
            }
        }
        listContents.addAll(cachedContents);
        listAdapter.notifyDataSetChanged();
        // firstTid comes from the first cached post and lastTid from the last, so the next
        // load-more continues after the merged page.
        firstTid = cachedContents.get(0).getTid();
        lastTid = cachedContents.get(cachedContents.size() - 1).getTid();
        mPullUpRecyclerView.refreshPreviousTotal();
    }

    /**
     * Entry point for a page without setLiveData. It stores aid and the chat-placeholder settings,
     * then loads posts for vid in the given mode.
     */
    public void setupLive(String aid, String vid, String requestMode, boolean showChatOnEmpty, int chatPosition) {
        this.aid = aid;
        this.showChatOnEmpty = showChatOnEmpty;
        this.chatPosition = chatPosition;
        loadVideoInfo(vid, requestMode);
    }

    /**
     * Only vid is stored. requestMode is passed on to requestList, not saved into the field.
     */
    public void loadVideoInfo(String vid, final String requestMode) {
        this.vid = vid;
        requestList(requestMode);
    }

    /**
     * 直播列表刷新至顶部
     */
    public void scrollToTop() {
        if (mPullUpRecyclerView != null) {
            mPullUpRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Loads one page of posts. Mode "0" is a refresh: lastTid restarts at "0" and the loaded page
     * replaces the existing posts. Any other mode appends the page after lastTid and closes the
     * load-more footer when done. On refresh the result goes to loadCallback instead.
     */
    public void requestList(final String requestMode) {
        if ("0".equals(requestMode)) {
            lastTid = "0";
        }

        // The field this.requestMode and the parameter requestMode are both sent, in that order,
        // with lastTid as the cursor and vid naming the room. The request runs on an IO thread and
        // results are handled on the main thread.
        subscription = liveApi.getLiveVideo(this.requestMode, requestMode, lastTid, channelType, pageSize, startPage, vid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        LiveVideoObject obj = (LiveVideoObject) o;
                        if (obj != null) {
                            String resultCode = obj.getC();
                            if ("2001".equals(resultCode)) {
                            }
                            if ("0".equals(resultCode)) {
                                return true;
                            }
                        }
                        // A dropped response still closes the load-more footer or tells
                        // loadCallback, so the loading state does not stay open.
                        if (isActive) {
                            if (!"0".equals(requestMode)) {
                                mPullUpRecyclerView.loadMoreComplete();
                            } else if (loadCallback != null) {
                                loadCallback.onLoaded(null, 0);
                            }
                        }
                        return false;
                    }
                }).flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        LiveVideoObject obj = (LiveVideoObject) o;
                        return Observable.just(obj.getD());
                    }
                })
                .subscribe(new Subscriber<LiveVideoData>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isActive) {
                            if (!"0".equals(requestMode)) {
                                mPullUpRecyclerView.loadMoreComplete();
                            } else {
                                if (loadCallback != null) {
                                    loadCallback.onFailed(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isActive) {
                            if ("cover".equals(playState)) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onNext(LiveVideoData data) {
                        if (isActive) {
                            if (data != null) {
                                ArrayList<Content> contents = data.getContent();
                                if (contents != null && contents.size() > 0) {
                                    for (int i = 0; i < contents.size(); i++) {
                                        contents.get(i).setUiType(1);
                                        if (contents.get(i).getPictures() != null && contents.get(i).getPictures().size() > 0) {
                                            for (int p = 0; p < contents.get(i).getPictures().size(); p++) {
                                                if (((Pictures) contents.get(i).getPictures().get(p)).getSrc() != null) {
                                                    ((Pictures) contents.get(i).getPictures().get(p)).setUrl(((Pictures) contents.get(i).getPictures().get(p)).getSrc());
                                                }
                                            }
                                        }
                                    }

                                    // On refresh the header is kept only if index 0 has uiType 0.
                                    // Otherwise the whole list is cleared before the new page is
                                    // added.
                                    if ("0".equals(requestMode)) {
                                        if (listContents.size() > 0) {
                                            int index;
                                            if (listContents.get(0).getUiType() == 0) {
                                                index = 1;
                                            } else {
                                                index = 0;
                                            }
                                            Logger.debug("LiveNewNewFragment", "onNext===tempDrc==" + requestMode + "==index=" + index);
                                            if (index == 1) {
                                                int endIndex = index;
                                                // For [header, a, b, c] the loop removes indices 3,
                                                // 2 and 1, leaving [header] for the new page.
                                                for (int i = listContents.size() - 1; i >= endIndex; i--) {
                                                    listContents.remove(i);
                                                }
                                            } else {
                                                listContents.clear();
                                            }
                                        }
                                    }
                                    listContents.addAll(contents);
                                    listAdapter.notifyDataSetChanged();
                                    //get first tid
                                    if ("0".equals(requestMode)) {
                                        firstTid = contents.get(0).getTid();
                                    }
                                    lastTid = contents.get(contents.size() - 1).getTid();
                                } else {
                                    // An empty load-more page shows a no-more-content toast. An
                                    // empty refresh does not.
                                    if (!"0".equals(requestMode)) {
                                        showToast(getString(R.string.no_more_content));
                                    }
                                }
                            }
                            // This happens once: if the list is still empty after the first load,
                            // one chat placeholder sized by chatPosition is shown, then the flag
                            // is cleared.
                            if (showChatOnEmpty) {
                                mRecyclerView.setVisibility(View.GONE);
                                if (listContents.size() == 0) {
                                    listContents.clear();
                                    ContentChat emptyChat = new ContentChat();
                                    emptyChat.setUiType(2);
                                    listContents.add(emptyChat);
                                    listAdapter.setEmptyViewHeight(chatPosition);
                                    listAdapter.notifyDataSetChanged();
                                }
                                showChatOnEmpty = false;
                            }
                            // Every successful response ends the loading state: the footer for
                            // load-more, or loadCallback.onLoaded for a refresh.
                            if (!"0".equals(requestMode)) {
                                mPullUpRecyclerView.loadMoreComplete();
                            } else {
                                if (loadCallback != null) {
                                    loadCallback.onLoaded(null, 0);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Before the views are bound this reports true, so callers may refresh. After that it asks the
     * list whether it can still be pulled down.
     */
    public boolean canRefresh() {
        return mPullUpRecyclerView != null ? mPullUpRecyclerView.canPullDown() : true;
    }

    /**
     * Hiding the page resets the live player or stops the on-demand one. Showing it again restarts
     * either player only when its status is 4.
     */
    public void onVisibilityChange(int vis) {
        if (vis != View.VISIBLE) {
            // An unset playerType is changed to "1" here. The change persists, so later calls
            // treat the page as on-demand.
            if (StringUtils.isEmpty(playerType)) {
                playerType = "1";
            }
            //直播
            if ("0".equals(playerType)) {
                resetPlayer();
                //点播
            } else if ("1".equals(playerType)) {
                if (vodPlayer != null) {
                    vodPlayer.stopPlayback();
                }
            }
        } else {
            //直播
            if ("0".equals(playerType)) {
                if (livePlayer != null && livePlayer.getVideoStatus() == 4) {
                    livePlayer.startPlayback();
                }
                //点播
            } else if ("1".equals(playerType)) {
                if (vodPlayer != null && vodPlayer.getVideoStatus() == 4) {
                    vodPlayer.startPlayback();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_live;
    }

    /**
     * Passes the lock state to whichever player matches playerType. It does nothing if that player
     * was never created.
     */
    private void applyLockStatus(boolean status) {
        //直播
        if ("0".equals(playerType)) {
            if (livePlayer != null) {
                livePlayer.setLockStatus(status);
            }
            //点播
        } else if ("1".equals(playerType)) {
            if (vodPlayer != null) {
                vodPlayer.setLockStatus(status);
            }
        }
    }

    @Override
    public void onChatItemAction(final RecyclerView.ViewHolder holder, View view, int action, String... params) {
        switch (action) {
            //更改播放模式
            case R.id.image_live_detail_lock:
                if (!NetworkUtils.isConnected(getActivity())) {
                    showToast(getString(R.string.without_network));
                    break;
                }
                if (params.length > 0) {
                    // For example, "item" switches to cover mode with the overlay shown and lock
                    // on, and "cover" switches back. Any other value changes nothing.
                    final String curState = params[0];
                    if (!StringUtils.isNotEmpty(curState)) break;
                    //之前是普通模式，更改为封面模式
                    switch (curState) {
                        case "item":
                            mRecyclerView.setVisibility(View.VISIBLE);
                            playState = "cover";
                            applyLockStatus(true);
                            break;
                        //之前是封面模式，更改为普通模式
                        case "cover":
                            mRecyclerView.setVisibility(View.GONE);
                            playState = "item";
                            applyLockStatus(false);
                            break;
                    }
                }
                break;
            //全屏播放
            case R.id.image_live_detail_fullscreen:
                if (!NetworkUtils.isConnected(getActivity())) {
                    showToast(getString(R.string.without_network));
                    break;
                }
                // The tapped row's layout position becomes playingPosition before enterFullScreen
                // looks that row up.
                playingPosition = holder.getLayoutPosition();
                if (params.length > 0) {
                    final String target = params[0];
                    if (!StringUtils.isNotEmpty(target)) break;
                    String netState = String.valueOf(PreferenceUtils.get(getActivity(), "net", "netTips", ""));
                    if (NetworkUtils.isMobile(GlobalConfig.getContext()) && (StringUtils.isEmpty(netState) || "show".equals(netState))) {
                        NetTipsDialogFragment netDialog = new NetTipsDialogFragment();
                        netDialog.show(getChildFragmentManager(), "netTipsDialog");
                        netDialog.setListener(new NetTipsDialogFragment.NetTipsListener() {
                            @Override
                            public void onCancelResult(boolean isChecked) {
                                PreferenceUtils.put(getActivity(), "net", "netTips", "show");
                            }

                            @Override
                            public void onConfirm() {
                                PreferenceUtils.put(getActivity(), "net", "netTips", "hide");
                                enterFullScreen(target);
                            }
                        });
                    } else {
                        enterFullScreen(target);
                    }
                }
                break;
            case R.id.frame_item_live_chat_container:
                if (detailListener != null) {
                    detailListener.onChatItemAction(holder, view, action, params);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prepares the row named by target: it clears the row's container and hides its placeholder.
     * It then detaches the player, hands it to fullScreenListener and switches the player to full
     * screen. The row at playingPosition must be laid out in the target list.
     */
    private void enterFullScreen(final String target) {
        //直播
        if ("0".equals(playerType)) {
            if (livePlayer != null) {
                switch (target) {
                    case "item":
                        mRecyclerView.setVisibility(View.GONE);
                        playState = "item";
                        applyLockStatus(false);
                        //清除播放器容器
                        ViewGroup playerParent = (ViewGroup) livePlayer.getParent();
                        if (playerParent != null && playerParent.getChildCount() > 0) {
                            playerParent.removeAllViews();
                        }
                        // findViewHolderForAdapterPosition is called on the list matching target,
                        // at playingPosition.
                        View itemView = mPullUpRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                        FrameLayout videoFrame = (FrameLayout) itemView.findViewById(R.id.frame_live_item_video_container);
                        videoFrame.removeAllViews();
                        itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                        break;
                    case "cover":
                        mRecyclerView.setVisibility(View.VISIBLE);
                        playState = "cover";
                        applyLockStatus(true);
                        //清除播放器容器
                        playerParent = (ViewGroup) livePlayer.getParent();
                        if (playerParent != null && playerParent.getChildCount() > 0) {
                            playerParent.removeAllViews();
                        }
                        View mItemView = mRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                        videoFrame = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
                        videoFrame.removeAllViews();
                        mItemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                        break;
                }
                // The player is detached from any parent before the hand-off, so the listener can
                // add it to a new container.
                ViewGroup playerParent = (ViewGroup) livePlayer.getParent();
                if (playerParent != null) {
                    playerParent.removeAllViews();
                }
                // The third argument is true for the live player and false for the on-demand one.
                // The fourth says whether item mode is active. The URL is passed along as well.
                if (fullScreenListener != null) {
                    boolean itemState = "item".equals(playState);
                    fullScreenListener.onPlayerReady(livePlayer, null, true, itemState, false, videoUrl);
                }
                livePlayer.setFullScreen(true);
                livePlayer.setForceFullScreen(true);
                livePlayer.enterFullScreen(true);
            }
            //点播
        } else if ("1".equals(playerType)) {
            if (vodPlayer != null) {
                switch (target) {
                    case "item":
                        mRecyclerView.setVisibility(View.GONE);
                        playState = "item";
                        applyLockStatus(false);
                        //清除播放器容器
                        ViewGroup playerParent = (ViewGroup) vodPlayer.getParent();
                        if (playerParent != null && playerParent.getChildCount() > 0) {
                            playerParent.removeAllViews();
                        }
                        View itemView = mPullUpRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                        FrameLayout videoFrame = (FrameLayout) itemView.findViewById(R.id.frame_live_item_video_container);
                        videoFrame.removeAllViews();
                        vodPlayer.restoreParentView(R.id.frame_live_item_widget_container);
                        itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                        break;
                    case "cover":
                        mRecyclerView.setVisibility(View.VISIBLE);
                        playState = "cover";
                        applyLockStatus(true);
                        //清除播放器容器
                        playerParent = (ViewGroup) vodPlayer.getParent();
                        if (playerParent != null && playerParent.getChildCount() > 0) {
                            playerParent.removeAllViews();
                        }
                        View mItemView = mRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                        videoFrame = (FrameLayout) mItemView.findViewById(R.id.frame_live_item_video_container);
                        videoFrame.removeAllViews();
                        vodPlayer.restoreParentView(R.id.frame_live_item_widget_container);
                        mItemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.GONE);
                        break;
                }
                ViewGroup playerParent = (ViewGroup) vodPlayer.getParent();
                if (playerParent != null) {
                    playerParent.removeAllViews();
                }
                if (fullScreenListener != null) {
                    boolean itemState = "item".equals(playState);
                    fullScreenListener.onPlayerReady(null, vodPlayer, false, itemState, false, videoUrl);
                }
                vodPlayer.setForceFullScreen(true);
                vodPlayer.enterFullScreen(true);
            }
        }
    }

    /**
     * Only long presses on the chat container are handled; they are passed to detailListener.
     */
    @Override
    public void onChatItemLongPress(RecyclerView.ViewHolder holder, View view, int action, String... params) {
        switch (action) {
            case R.id.frame_item_live_chat_container:
                if (detailListener != null) {
                    detailListener.onChatItemLongPress(holder, view, action, params);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentLoaded(ArrayList<Content> contents, boolean loadSuccess) {
        if (!(isActive && contents != null && contents.size() > 0)) return;
        String curFirstId = contents.get(0).getTid();
        Logger.info("see", "----------->==onDetailDataReciced==id========" + curFirstId);
        if (TextUtils.isEmpty(firstTid) || TextUtils.isEmpty(curFirstId)) return;
        // Both tids must be decimal integers, or Integer.parseInt throws. For example, "125"
        // against a stored "120" counts as newer, and a refresh may follow.
        int firstCurId = Integer.parseInt(curFirstId);
        int firstPreId = Integer.parseInt(firstTid);
        if (firstCurId > 0 && firstPreId > 0 && firstCurId > firstPreId) {
            setCachedContents(contents);
            if (refreshMode == 0) {
                // With refreshMode 0, a refresh starts immediately only when the first visible
                // position is exactly 1. Otherwise the reload is left pending.
                if (mPullUpRecyclerView.getFirstVisibleItemPosition() == 1) {
                    needReload = false;
                    requestList("0");
                } else {
                    needReload = true;
                }
            }
            needReload = true;
        } else {
            needReload = false;
        }
        // The first argument is always 0, and the second tells the listener whether a reload is
        // pending.
        if (dataCallback != null) {
            dataCallback.onLoadStateChanged(0, needReload);
        }
    }

    @Override
    public void onChatLoaded(ArrayList<ContentChat> contentChats, boolean loadSuccess, String... params) {
    }

    /**
     * Sends the seek distance as watched time. The video is identified by vid, or by videoUrl when
     * vid is empty.
     */
    private void reportPlayTime(double x) {
        VideoRecord record = new VideoRecord();
        record.setVid(TextUtils.isEmpty(vid) ? videoUrl : vid);
        record.setAid(aid);
        record.setPdur(x);
        record.setSuccess("yes");
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(GlobalConfig.getContext(), record);
        StatsReporter.report(GlobalConfig.getContext(), commonInfo);
    }

    /**
     * Sends the failure category with the same video id fallback. aid is recorded in the tid
     * field.
     */
    private void reportPlayFail(String failType) {
        VideoFailRecord failRecord = new VideoFailRecord();
        failRecord.setType(failType);
        failRecord.setVid(TextUtils.isEmpty(vid) ? videoUrl : vid);
        failRecord.setTid(aid);
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(GlobalConfig.getContext(), failRecord);
        StatsReporter.report(GlobalConfig.getContext(), commonInfo);
    }

    /**
     * Receives the player each time it leaves its row for full screen.
     */
    public void setFullScreenListener(PlayerListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //直播
        if ("0".equals(playerType)) {
            if (livePlayer != null) {
                livePlayer.onConfigurationChanged(newConfig);
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    livePlayer.setFullScreen(false);
                    if ("item".equals(playState)) {
                        mRecyclerView.setVisibility(View.GONE);
                        // The row is used only when playingPosition lies between the first and
                        // last visible positions, so that findViewHolderForAdapterPosition finds
                        // it.
                        if (playingPosition <= linearLayoutManager.findLastVisibleItemPosition()
                                && playingPosition >= linearLayoutManager.findFirstVisibleItemPosition()) {
                            FrameLayout videoContainer = (FrameLayout) mPullUpRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView.findViewById(R.id.frame_live_item_video_container);
                            videoContainer.removeAllViews();
                            ViewGroup playerParent = (ViewGroup) livePlayer.getParent();
                            if (playerParent != null) {
                                playerParent.removeAllViews();
                            }
                            videoContainer.addView(livePlayer);
                        }
                        // When the player reports status 5, the screen is held in portrait and the
                        // player is removed from the row, with the placeholder shown again.
                        if (livePlayer.getVideoStatus() == 5) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            livePlayer.disableOrientationListener();
                            ViewGroup videoContainer = (ViewGroup) livePlayer.getParent();
                            if (videoContainer != null && videoContainer.getChildCount() > 0) {
                                Log.i("TestListPlayer", "orientationEventListener======last==!null=");
                                videoContainer.removeAllViews();
                                View itemView = (View) videoContainer.getParent();
                                if (itemView != null) {
                                    Log.i("TestListPlayer", "orientationEventListener======itemView==!null=");
                                    itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        livePlayer.showSystemUi();
                    } else if ("cover".equals(playState)) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (playingPosition <= fullyLayoutManager.findLastVisibleItemPosition()
                                && playingPosition >= fullyLayoutManager.findFirstVisibleItemPosition()) {
                            FrameLayout videoContainer = (FrameLayout) mRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView.findViewById(R.id.frame_live_item_video_container);
                            videoContainer.removeAllViews();
                            ViewGroup playerParent = (ViewGroup) livePlayer.getParent();
                            if (playerParent != null) {
                                playerParent.removeAllViews();
                            }
                            videoContainer.addView(livePlayer);
                        }

                        if (livePlayer.getVideoStatus() == 5) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            livePlayer.disableOrientationListener();
                            ViewGroup videoContainer = (ViewGroup) livePlayer.getParent();
                            if (videoContainer != null && videoContainer.getChildCount() > 0) {
                                Log.i("TestListPlayer", "orientationEventListener======last==!null=");
                                videoContainer.removeAllViews();
                                View itemView = (View) videoContainer.getParent();
                                if (itemView != null) {
                                    Log.i("TestListPlayer", "orientationEventListener======itemView==!null=");
                                    itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        livePlayer.showSystemUi();
                    }
                } else {
                    // In landscape the hand-off happens only if the player still has a parent. The
                    // fifth argument is true and no URL is passed.
                    ViewGroup playerParent = (ViewGroup) livePlayer.getParent();
                    if (playerParent != null) {
                        playerParent.removeAllViews();
                        if (fullScreenListener != null) {
                            boolean itemState = "item".equals(playState);
                            fullScreenListener.onPlayerReady(livePlayer, null, true, itemState, true, null);
                        }
                        livePlayer.setFullScreen(true);
                    }
                }
            }
            //点播
        } else {
            if (vodPlayer != null) {
                vodPlayer.onConfigurationChanged(newConfig);
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if ("item".equals(playState)) {
                        // In on-demand item mode the main list is made visible here, while the
                        // overlay's visibility is left as it is.
                        mPullUpRecyclerView.setVisibility(View.VISIBLE);
                        if (playingPosition <= linearLayoutManager.findLastVisibleItemPosition()
                                && playingPosition >= linearLayoutManager.findFirstVisibleItemPosition()) {
                            FrameLayout videoContainer = (FrameLayout) mPullUpRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView.findViewById(R.id.frame_live_item_video_container);
                            videoContainer.removeAllViews();
                            ViewGroup playerParent = (ViewGroup) vodPlayer.getParent();
                            if (playerParent != null) {
                                playerParent.removeAllViews();
                            }
                            videoContainer.addView(vodPlayer);
                        }
                        if (vodPlayer.getVideoStatus() == 5) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            vodPlayer.disableOrientationListener();
                            ViewGroup videoContainer = (ViewGroup) vodPlayer.getParent();
                            if (videoContainer != null && videoContainer.getChildCount() > 0) {
                                Log.i("TestListPlayer", "orientationEventListener======last==!null=");
                                videoContainer.removeAllViews();
                                View itemView = (View) videoContainer.getParent();
                                if (itemView != null) {
                                    Log.i("TestListPlayer", "orientationEventListener======itemView==!null=");
                                    itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        vodPlayer.showSystemUi();
                    } else if ("cover".equals(playState)) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (playingPosition <= fullyLayoutManager.findLastVisibleItemPosition()
                                && playingPosition >= fullyLayoutManager.findFirstVisibleItemPosition()) {
                            FrameLayout videoContainer = (FrameLayout) mRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView.findViewById(R.id.frame_live_item_video_container);
                            videoContainer.removeAllViews();
                            ViewGroup playerParent = (ViewGroup) vodPlayer.getParent();
                            if (playerParent != null) {
                                playerParent.removeAllViews();
                            }
                            videoContainer.addView(vodPlayer);
                        }
                        if (vodPlayer.getVideoStatus() == 5) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            vodPlayer.disableOrientationListener();
                            ViewGroup videoContainer = (ViewGroup) vodPlayer.getParent();
                            if (videoContainer != null && videoContainer.getChildCount() > 0) {
                                Log.i("TestListPlayer", "orientationEventListener======last==!null=");
                                videoContainer.removeAllViews();
                                View itemView = (View) videoContainer.getParent();
                                if (itemView != null) {
                                    Log.i("TestListPlayer", "orientationEventListener======itemView==!null=");
                                    itemView.findViewById(R.id.frame_live_item_widget_container).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        vodPlayer.showSystemUi();
                    }
                } else {
                    // Same landscape hand-off as the live player, with the on-demand player in the
                    // second argument.
                    ViewGroup playerParent = (ViewGroup) vodPlayer.getParent();
                    if (playerParent != null) {
                        playerParent.removeAllViews();
                        if (fullScreenListener != null) {
                            boolean itemState = "item".equals(playState);
                            fullScreenListener.onPlayerReady(null, vodPlayer, false, itemState, true, null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (livePlayer != null) {
            livePlayer.resumePlayback();
        }
        if (vodPlayer != null) {
            vodPlayer.resumePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (livePlayer != null) {
            livePlayer.pausePlayback();
            livePlayer.disableOrientationListener();
        }
        if (vodPlayer != null) {
            vodPlayer.pausePlayback();
            vodPlayer.disableOrientationListener();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (detailLoader != null) {
            detailLoader.stop();
            detailLoader = null;
        }
        listContents.clear();
        sectionContents.clear();
        hasInitVideo = false;
        if (livePlayer != null) {
            livePlayer.stop();
            livePlayer.release();
            livePlayer.hidePlayerUi();
            PlayerProvider.getInstance().release();
        }
        if (vodPlayer != null) {
            vodPlayer.release();
            vodPlayer.hidePlayerUi();
            PlayerProvider.getInstance().release();
        }
    }

    /**
     * Returns true if the live player's switchToPortrait returns true. Only when it does not is
     * the on-demand player asked.
     */
    public boolean isPlayingVideo() {
        return (livePlayer != null && livePlayer.switchToPortrait()) || (vodPlayer != null && vodPlayer.switchToPortrait());
    }
}
