/*
 * Plays a live stream with a KSYMediaPlayer on a SurfaceView while a LiveChatPresenter drives
 * chat, likes and the viewer ticker. readExtras reads the stream parameters and then either starts
 * the player or asks first when on mobile data, and it registers a connectivity receiver whose
 * callbacks reload the stream or ask again. The shared paused flag is set by the lifecycle, the
 * dialog and login flow, and it is obeyed by togglePlayback and preparedListener. pauseAndRecord
 * and elapsedSeconds share lastTimeMillis to measure play intervals for stats reports, and
 * recordVideoFail reports network and player failures.
 */
package com.tortemex.hystyle.livedetail.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.smart.smartplayer.view.PeriscopeLayout;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.detail.componnet.CommentInput;
import com.tortemex.hystyle.detail.receiver.NetworkReceiver;
import com.tortemex.hystyle.detail.receiver.network.NetworkListener;
import com.tortemex.hystyle.detail.receiver.network.NetworkType;
import com.tortemex.hystyle.livedetail.BaseLiveActivity;
import com.tortemex.hystyle.livedetail.api.LiveDetailApi;
import com.tortemex.hystyle.livedetail.model.LiveChatBean;
import com.tortemex.hystyle.livedetail.presenter.LiveChatPresenter;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.VideoFailRecord;
import com.tortemex.stats.model.VideoRecord;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The activity is the target for the presenter's ChatCallback (getHeartCount, onChatAdded,
 * onSendFailed), for network changes and for player preparation, so these components all call back
 * into this object's fields.
 */
public class LiveActivity extends BaseLiveActivity implements View.OnClickListener, NetworkListener, LiveChatPresenter.ChatCallback, IMediaPlayer.OnPreparedListener {
    /**
     * Created only once in setupWithContext; later calls reuse it.
     */
    private LiveDetailApi liveModel;
    private String liveId;
    /**
     * Kept as a string from the extras and parsed to an int when the presenter is built.
     */
    private String timeInterval;

    private String liveVideoUrl;//播放地址
    private LiveChatPresenter chatPresenter;

    private ImageView showMsgView;

    private CheckBox hideCheckBox;

    private TickerView tickerView;
    private ImageView loveImageView;

    private SurfaceView surfaceView = null;//播放视频View
    private SurfaceHolder surfaceHolder = null;//针对播放视频View设置的SurfaceHolder

    /**
     * Built on first use and reused afterwards; onResume reads whether it is showing to decide
     * paused.
     */
    AlertDialog netTipDialog;

    private View interactionView = null;//互动View
    private View loveContainer = null;
    private NetworkReceiver networkReceiver = new NetworkReceiver();

    private String tid;

    /**
     * The value currently on the ticker; it is only written on the UI thread in getHeartCount.
     */
    private int viewerCount = 0;//在线人数
    private boolean needReqNet = false;

    private boolean netTipsShown = false;
    /**
     * Computed on the calling thread in getHeartCount and applied to viewerCount later on the UI
     * thread.
     */
    private int newViewerCount = viewerCount;//新的在线人数
    private boolean started = false;
    private CommentInput commentPopup;

    /**
     * The chat being replied to; null means the next message goes to the host with empty reply
     * fields.
     */
    private LiveChatBean chatBean = null;
    /**
     * 因登录操作中断发言，保存需要发送的用户信息
     */
    private List<Map<String, String>> userMessages = new ArrayList<>();

    /**
     * Start of the current play interval in epoch millis; it is reset by togglePlayback and
     * elapsedSeconds.
     */
    private long lastTimeMillis = 0;

    //错误条件下的几句固定提示
    private String[] tipTexts = {
            "主播骑着白龙马正在赶来的路上......",
            "主播的宇宙飞船正在降落时髦星......",
            "主播正在犹豫穿什么......",
            "主播正在搭配新衣服......",
            "主播正在拿快递......"};

    //直播播放器
    private KSYMediaPlayer player;
    /**
     * When true, togglePlayback and preparedListener keep the player paused instead of starting
     * it.
     */
    private boolean paused = false;

    /**
     * Attaches the player to the surface while the surface exists and detaches it when the surface
     * goes away; player may still be null before the mobile-data dialog is confirmed.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (player != null) {
                player.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (player != null && player.isPlaying()) {
                // Scaling is only changed while the stream is playing; surface changes before
                // playback leave it untouched.
                player.setVideoScalingMode(2);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Logger.debug("tag", "surfaceDestroyed");
            if (player != null) {
                // Clearing the display stops the player from holding a surface that has been
                // destroyed.
                player.setDisplay(null);
            }
        }
    };

    /**
     * Builds a fresh player on each call, wires the listeners, caps the buffer and starts
     * asynchronous preparation; playback begins only when the prepared callback fires.
     */
    private void startPlayer(String url) {
        Context appCtx = getApplicationContext();
        player = new KSYMediaPlayer.Builder(appCtx).build();

        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setOnInfoListener(infoListener);
        player.setOnPreparedListener(preparedListener);

        player.setScreenOnWhilePlaying(true);
        player.setBufferTimeMax(5f);//最大缓存 5秒


        player.setTimeout(20, 100);
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // This replaces preparedListener from above, so the first preparation calls the
            // activity's onPrepared, which starts or pauses the stream through togglePlayback.
            player.setOnPreparedListener(LiveActivity.this);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The like image asks the presenter to send a praise. The message image clears chatBean so the
     * message is addressed to the host, then opens the popup when logged in or goes to login
     * otherwise.
     */
    @Override
    public void onClick(View view) {
        if (view == loveImageView) {
            chatPresenter.loadVideoPraise();
        } else if (view == showMsgView) {
            //回复主播
            chatBean = null;
            if (UserCache.isLoggedIn()) {
                // Prefills the input with a message saved under an empty user id by onSendFailed,
                // if one exists.
                showCommentPopup("一起聊直播吧", takeMessage(""));
            } else {
                goToLogin();
            }
        }
    }

    /**
     * Reads the stream parameters from the extras. On mobile data, startPlayer is deferred until
     * the dialog's continue button is pressed. The receiver and the play clock are set up in both
     * cases.
     */
    @Override
    public void readExtras(Bundle extras) {
        // Android only honours window features that are requested before the content view is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen(false);

        liveId = extras.getString("liveId");
        timeInterval = extras.getString("timeInterval");
        liveVideoUrl = extras.getString("liveVideoUrl");
        tid = extras.getString("mTid");
        needReqNet = extras.getBoolean("needReqNet");
        // Fallback stream address for when no URL was passed.
        if (this.liveVideoUrl == null) {
            this.liveVideoUrl = "http://live-stream.example/live/zixun.m3u8";
        }
        if (NetworkUtils.isMobile(this)) {
            showMobileNetDialog(true);
        } else {
            startPlayer(this.liveVideoUrl);
        }
        networkReceiver.setListener(this);
        registerNetReceiver();
        lastTimeMillis = System.currentTimeMillis();
    }

    /**
     * Shows the mobile-data confirmation, built once and reused. Cancel stores netTips=true and
     * finishes with a "stop" extra. Continue stores netTips=false, clears paused, and then either
     * starts the player (first entry) or shows the tip and reloads the existing player (a switch
     * during playback). A posted runnable then pauses any running player while the dialog waits.
     */
    private void showMobileNetDialog(final boolean playAfterConfirm) {
        if (netTipDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this);
            netTipDialog = builder.setTitle(R.string.tips_net_mobile_title)
                    .setMessage(R.string.tips_net_mobile_content)
                    .setNegativeButton(R.string.tips_net_mobile_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Storing true makes onNetworkChanged ask again on the next switch to
                            // mobile data, since true is also its default.
                            PreferenceUtils.put(LiveActivity.this, "net", "netTips", true);
                            Intent intent = new Intent();
                            intent.putExtra("stop", "stop");
                            setResult(-1, intent);
                            finish();
                        }
                    })
                    .setPositiveButton(
                            R.string.tips_net_mobile_continue,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Storing false stops later MOBILE events from showing the
                                    // dialog.
                                    PreferenceUtils.put(LiveActivity.this, "net", "netTips", false);
                                    paused = false;
                                    if (playAfterConfirm) {
                                        startPlayer(liveVideoUrl);
                                    } else {
                                        // On a switch during playback the player already exists,
                                        // so subscribeEvents resets and re-prepares it instead of
                                        // building a new one.
                                        showErrorView();
                                        subscribeEvents();
                                    }
                                }
                            }).create();
            netTipDialog.show();
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // The dialog can only be closed through its two buttons.
            netTipDialog.setCancelable(false);//不可取消，点击空白处也不消失
            netTipDialog.setCanceledOnTouchOutside(false);
            netTipDialog.show();
        } else {
            netTipDialog.show();
        }

        // Posted to run after the current message, so paused is set and playback halted after the
        // dialog has been shown.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                paused = true;
                if (player != null) {
                    pauseAndRecord();
                }
            }
        });

    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags as they are.
     */
    private void setFullScreen(boolean isFullscreen) {
        if (isFullscreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info("tag", "onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger.info("tag", "onSaveInstanceState");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video;
    }

    /**
     * Looks up the views, attaches the surface callback, sets the ticker to animate digits over
     * 500 ms, and builds the comment popup whose send target depends on chatBean, then builds the
     * presenter.
     */
    @Override
    public void initView(View rootView) {
        showMsgView = (ImageView) findViewById(R.id.live_video_showmsg);
        hideCheckBox = (CheckBox) findViewById(R.id.live_video_hide);
        tickerView = (TickerView) findViewById(R.id.tickerView);
        loveImageView = (ImageView) findViewById(R.id.widget_love_imageView);

        surfaceView = (SurfaceView) findViewById(R.id.player_surface);

        surfaceHolder = surfaceView.getHolder();//设置显示关联对象Holder
        surfaceHolder.addCallback(surfaceCallback);

        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        tickerView.setAnimationDuration(500);
        tickerView.setGravity(Gravity.CENTER);

        surfaceView.setKeepScreenOn(true);

        showMsgView.setOnClickListener(this);
        hideCheckBox.setOnClickListener(this);
        loveImageView.setOnClickListener(this);

        commentPopup = new CommentInput(this, R.layout.widgets_livevideo_comment);
        //发送评论回调
        commentPopup.setSendListener(new CommentInput.SendListener() {
            @Override
            public void onSend(String msg) {
                // With no chat selected the message goes out with empty reply ids; otherwise it
                // carries the selected chat's id, user id and host name.
                if (chatBean == null) {
                    chatPresenter.sendChat(msg, "", "", "");
                } else {
                    chatPresenter.sendChat(msg, chatBean.getLivechatid(), chatBean.getUser_id(), chatBean.getHost_name());
                }
            }
        });
        //弹出框消失回调
        commentPopup.setDismissListener(new CommentInput.DismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        loveContainer = (View) findViewById(R.id.live_love_container);
        setupWithContext(this);
    }

    /**
     * Integer.parseInt throws NumberFormatException when timeInterval is null or not numeric, so a
     * valid "timeInterval" extra must already be read.
     */
    @Override
    public void setupWithContext(Context ctx) {
        if (liveModel == null) {
            liveModel = ApiClient.createService(LiveDetailApi.class);
        }
        interactionView = findViewById(R.id.interactive_container);
        chatPresenter = new LiveChatPresenter(ctx, (RecyclerView) findViewById(R.id.live_video_message_list),
                (PeriscopeLayout) findViewById(R.id.live_video_periscope), liveModel, this, liveId, Integer.parseInt(timeInterval));
    }

    private void hideErrorView() {
        RelativeLayout errLayout = (RelativeLayout) findViewById(R.id.live_err_container);
        errLayout.setVisibility(View.GONE);
    }

    /**
     * nextInt(length) gives an index from 0 to length-1, so any of the five tips can appear.
     */
    private void showErrorView() {
        //随机提示
        int number = new Random().nextInt(tipTexts.length);
        String tip = tipTexts[number];
        RelativeLayout errLayout = (RelativeLayout) findViewById(R.id.live_err_container);
        TextView tipTV = (TextView) findViewById(R.id.live_err_tv);
        tipTV.setText(tip);
        errLayout.setVisibility(View.VISIBLE);
        tipTV.setText(tip);
    }

    /**
     * 取消注册网络监听广播
     */
    private void unregisterNetReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 注册网络监听广播
     */
    private void registerNetReceiver() {
        if (networkReceiver != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Records the final play interval, releases the player and nulls it so later surface callbacks
     * skip it, then stops the presenter and unregisters the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            pauseAndRecord();
            player.release();
        }
        player = null;
        surfaceView = null;
        if (chatPresenter != null) {
            chatPresenter.stop();
        }
        unregisterNetReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paused is set before pausing, so a preparation that completes while in the background
        // keeps the player paused.
        paused = true;
        //直播暂停时播放软终止
        if (player != null) {
            pauseAndRecord();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback stays paused while the mobile-data dialog is still open; otherwise
        // togglePlayback restarts it.
        paused = netTipDialog != null && netTipDialog.isShowing();
        //软启动
        if (player != null) {
            togglePlayback();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (player != null) {
            togglePlayback();
        }
    }

    @Override
    public int getHeartCount(boolean isMe, final int serverCount) {
        newViewerCount = viewerCount;
        int diffStatus = -1;
        if (isMe) {
            newViewerCount++;
        } else {
            //更新其他用户点赞人数
            diffStatus = serverCount - viewerCount;
            if (viewerCount <= 15) {
                //人数<=15时差值固定为5
                diffStatus = 5;
            }
            if (diffStatus > 0) {
                //更新在线人数
                newViewerCount = serverCount;
            }
        }

        // viewerCount is committed on the UI thread, so the ticker is only redrawn when the number
        // really changes.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //人数不变时不更新更新人数view
                if (viewerCount != newViewerCount) {
                    tickerView.setTextColor(getResources().getColor(R.color.color_live_callback_yello));
                    tickerView.setText(newViewerCount + "");
                }
                viewerCount = newViewerCount;
            }
        });
        return diffStatus;
    }

    @OnClick(R.id.img_live_video_close)
    public void exitLive() {
        chatPresenter.stop();
        chatPresenter.clearPending();
        pauseAndRecord();
        finish();
    }

    @OnCheckedChanged(R.id.live_video_hide)
    public void toggleInteraction(boolean hide) {
        if (hide) {
            //隐藏互动
            interactionView.setVisibility(View.GONE);
            showMsgView.setVisibility(View.GONE);
            loveContainer.setVisibility(View.GONE);
        } else {
            //显示互动
            interactionView.setVisibility(View.VISIBLE);
            showMsgView.setVisibility(View.VISIBLE);
            loveContainer.setVisibility(View.VISIBLE);
        }
        hideCheckBox.setSelected(hide);
    }

    /**
     * The text argument is a restored unsent message or empty, so the user can resend it after
     * logging in.
     */
    private void showCommentPopup(String hint, String text) {
        if (commentPopup != null) {
            commentPopup.setHintText(hint);
            commentPopup.setInputText(text);
            commentPopup.showDialog().show();
        }
        commentPopup.focusInput();
    }

    @Override
    public void onChatAdded(LiveChatBean chatBean) {
        //弹出回复主播
        this.chatBean = chatBean;
        if (!UserCache.isLoggedIn()) {
            goToLogin();
        } else if (!UserCache.isCurrentUser(chatBean.getUser_id())) {
            showCommentPopup("对" + chatBean.getHost_name() + "说", takeMessage(chatBean.getUser_id()));
        }
    }

    @Override
    public void onSendFailed(String userId, String msg) {
        //发言出现异常中断回调
        Map<String, String> userMap = new HashMap<>();
        userMap.put("userid", userId);
        userMap.put("message", msg);
        userMessages.add(userMap);
    }

    /**
     * Linear scan: the first entry whose userid matches is removed and its message returned;
     * returns "" when none matches, so each saved message is restored once.
     */
    private String takeMessage(String userId) {
        for (int i = 0; i < userMessages.size(); i++) {
            Map<String, String> user = userMessages.get(i);
            String chatUserId = user.get("userid");
            String chatMsg = user.get("message");
            if (chatUserId.equals(userId)) {
                userMessages.remove(i);
                return chatMsg;
            }
        }
        return "";
    }

    /**
     * Reloads the stream only when the network is available and a player exists. reset returns the
     * player to its idle state so setDataSource can be called again, and preparedListener replaces
     * the activity as the prepared callback for this reload.
     */
    private void subscribeEvents() {
        //网络可用时重新加载播放地址
        if (NetworkUtils.isAvailable(getApplicationContext())) {
            if (player != null) {
                try {
                    player.reset();
                    player.setDataSource(liveVideoUrl);
                    player.setOnPreparedListener(preparedListener);
                    player.prepareAsync();
                    player.setDisplay(surfaceHolder);//设置显示关联对象
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Whole seconds since the interval start, truncated by integer division, and restarts the
     * interval. Example: 2,700 ms gives "2".
     */
    private String elapsedSeconds() {
        String pdur = "" + (int) ((System.currentTimeMillis() - lastTimeMillis) / 1000);
        lastTimeMillis = System.currentTimeMillis();
        return pdur;
    }

    /**
     * 跳转到登录页面,并且告诉哪个页面跳转过来的
     **/
    private void goToLogin() {
        if (player != null && player.isPlaying()) {
            pauseAndRecord();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 100);
        Intent toLoginIntent = new Intent(this, LoginActivity.class);
        toLoginIntent.putExtras(bundle);
        startActivityForResult(toLoginIntent, 10);
    }

    /**
     * 登陆回传数据处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //从登录页返回后恢复播放
            case 10:
                if (player != null && !player.isPlaying()) {
                    togglePlayback();
                }
                break;
        }
    }

    //网络状态变化回调
    @Override
    public void onNetworkChanged(NetworkType networkType) {
        switch (networkType) {
            case NONET:
                ToastUtils.show(LiveActivity.this, "网络连接已断开");
                recordVideoFail("net");
                break;
            case WIFI:
                subscribeEvents();
                break;
            case MOBILE:
                boolean netTips = (boolean) PreferenceUtils.get(LiveActivity.this, "net", "netTips", true);
                if (netTips) {
                    netTipsShown = true;
                    showMobileNetDialog(false);
                }
                Logger.log("onNetworkChange=====MOBILE===netTips=" + netTips);
                break;
        }
    }

    /**************************************************************************/
    /*******************************Player处理*********************************/
    /**************************************************************************/

    private void pauseAndRecord() {
        player.pause();
        String pdur = elapsedSeconds();
        if (!"0".equals(pdur)) {
            double _pdur = Double.parseDouble(pdur);
            if (_pdur > 0) {
                VideoRecord videoRecord = new VideoRecord();
                videoRecord.setVid(liveId);
                videoRecord.setAid(tid);
                videoRecord.setPdur(_pdur);
                videoRecord.setSuccess("yes");//直播播成功
                CommonInfo commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), videoRecord);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            }
        }
    }

    /**
     * Applies paused rather than flipping the current state. Both branches restart the interval so
     * that time spent paused is never counted.
     */
    private void togglePlayback() {
        if (paused) {
            player.pause();
            lastTimeMillis = System.currentTimeMillis();
        } else {
            player.start();
            lastTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * Sends a failure report tagged with the type ("net", "play" or "other") and the ids of this
     * live stream.
     */
    private void recordVideoFail(String type) {
        VideoFailRecord failRecord = new VideoFailRecord();
        failRecord.setType(type);//失败类型
        failRecord.setVid(liveId);
        failRecord.setTid(tid);
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(GlobalConfig.getContext(), failRecord);
        StatsReporter.report(GlobalConfig.getContext(), commonInfo);
    }

    /**
     * 错误处理事件
     * return
     * - true 错误已被处理。系统不会调用OnCompletionListener
     * - false 返回false或者没有注册OnErrorListener，系统则通知OnCompletionListener
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case KSYMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Log.e("tag", "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                    recordVideoFail("other");
                    break;
                default:
                    recordVideoFail("play");//播放错误
                    Log.e("tag", "OnErrorListener, Error:" + what + ",extra:" + extra);
            }
            return false;
        }
    };

    /**
     * 缓冲开始时显示提示，缓冲结束后隐藏提示
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case KSYMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    showErrorView();
                    break;
                case KSYMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    hideErrorView();
                    break;
            }
            return false;
        }
    };

    /**
     * 播放结束后显示提示并重新加载
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            showErrorView();
            subscribeEvents();
        }
    };

    /**
     * 监听媒体资源是否准备就绪
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            hideErrorView();
            if (paused) {
                player.pause();
            }
        }
    };

}
