/*
 * A live-stream player screen. A KSYMediaPlayer draws onto a SurfaceView while an
 * InteractionController runs chat, comments and likes over it, and watch time and failures are
 * sent to StatsManager. initData reads the stream parameters and starts playback, or on mobile
 * data asks first; afterInitView then reads those same fields, so initData has to run before
 * initView. The paused flag is set by onPause, onResume and the mobile dialog, and it decides
 * whether a prepared or resumed player starts. lastTime marks the start of each watched span, and
 * pauseAndReport turns that span into a report. Player and network callbacks show or hide a tip
 * overlay, reload the stream, or prompt again.
 */
package com.tortemex.hystyle.livedetail.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.common.AppConfig;
import com.tortemex.hystyle.common.LoginManager;
import com.tortemex.hystyle.core.api.ServiceFactory;
import com.tortemex.hystyle.detail.componnet.CommentView;
import com.tortemex.hystyle.detail.receiver.NetworkReceiver;
import com.tortemex.hystyle.detail.receiver.network.NetworkChangeListener;
import com.tortemex.hystyle.detail.receiver.network.NetworkState;
import com.tortemex.hystyle.livedetail.BaseLiveActivity;
import com.tortemex.hystyle.livedetail.api.LiveService;
import com.tortemex.hystyle.livedetail.controller.InteractionController;
import com.tortemex.hystyle.livedetail.model.LiveChatBean;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.stats.StatsManager;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.VideoFailRecord;
import com.tortemex.stats.model.VideoRecord;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.robinhood.ticker.TickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 直播视频播放页面
 */
public class LiveVideoActivity extends BaseLiveActivity
        implements View.OnClickListener,
        NetworkChangeListener,
        InteractionController.InteractionListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * Built once by showMobileDialog and shown again on later calls. While it is showing, onResume
     * keeps playback paused.
     */
    AlertDialog alertDialog;
    /**
     * view
     */
    private CheckBox hideCheckBox;
    private TickerView tickerView;
    private ImageView showMsgView;
    private ImageView loveView;
    private LiveService liveService;
    private KSYMediaPlayer mediaPlayer;
    private String liveVideoUrl;
    private InteractionController interactionController;
    private CommentView commentView;
    private String liveId;
    private String timeInterval;
    private String tid;

    /**
     * 播放器的监听
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            // Error type 1 is reported as failure "other", and every other type as "play".
            switch (i) {
                case 1:
                    Log.e("tag",
                            "OnErrorListener, Error Unknown:" + i + ",extra:"
                                    + i1);
                    reportFailure("other");
                    break;
                default:
                    reportFailure("play");
                    Log.e("tag", "OnErrorListener, Error:" + i + ",extra:" + i1);
            }
            return false;
        }
    };
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            // Info 701 shows the random tip overlay and 702 hides it; other codes change nothing.
            switch (i) {
                case 701:
                    showError();
                    break;
                case 702:
                    hideError();
                    break;
            }
            return false;
        }
    };
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // At the end of the stream the overlay comes back and reload() prepares the same URL
            // again, but only while the device is connected.
            showError();
            reload();
        }
    };
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            hideError();
            // If the screen paused during preparation, the prepared player is paused straight away
            // instead of being left to play.
            if (paused) {
                mediaPlayer.pause();
            }
        }
    };
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private View interactiveContainer = null;
    private View loveContainer = null;

    private NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * count is the total currently shown on tickerView. updateCount computes targetCount, and the
     * UI thread copies it into count.
     */
    private int count = 0;
    private boolean needReqNet = false;
    private boolean mobileTipShown = false;
    private int targetCount = count;
    private boolean pendingResume = false;
    /**
     * The chat entry being replied to; null means a general comment.
     */
    private LiveChatBean chatBean = null;
    /**
     * userid/message pairs received through onMessage. takeMessage removes one of them to prefill
     * the comment box.
     */
    private List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
    /**
     * Start time in milliseconds of the current watched span, read and reset by calcDuration.
     */
    private long lastTime = 0;
    /**
     * 缓冲时随机显示的提示语
     */
    private String[] tips = new String[]{
            "主播骑着白龙马正在赶来的路上......",
            "主播的宇宙飞船正在降落时髦星......",
            "主播正在犹豫穿什么......",
            "主播正在搭配新衣服......",
            "主播正在拿快递......"};
    /**
     * When true, prepared or resumed playback stays paused.
     */
    private boolean paused = false;
    /**
     * 绑定 View
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1,
                                   int i2) {
            // The scaling mode is applied only if the player is playing when the surface changes.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    //使视频充满全屏
                    mediaPlayer.setVideoScalingMode(2);
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (mediaPlayer != null) {
                // Attaches the player to the new surface. surfaceDestroyed detaches it so the
                // player stops drawing to a surface that is gone.
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Logger.info("tag", "surfaceDestroyed");
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    // 通过 Bundle 传入直播参数
    @Override
    public void initData(Bundle bundle) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears FLAG_FULLSCREEN, so the status bar stays visible.
        setFullScreen(false);

        // 获取初始化参数
        liveId = bundle.getString("liveId");
        timeInterval = bundle.getString("timeInterval");
        liveVideoUrl = bundle.getString("liveVideoUrl");
        tid = bundle.getString("mTid");
        this.needReqNet = bundle.getBoolean("needReqNet");

        // On mobile data the dialog is built with realShow true, so "continue" calls playUrl;
        // otherwise playback starts at once.
        if (NetworkUtils.isMobile(this)) {
            showMobileDialog(true);
        } else {
            playUrl(liveVideoUrl);
        }

        // The listener is set before registering, so broadcasts delivered on registration already
        // reach onNetworkChanged.
        networkReceiver.setListener(this);
        registerNet();
        // The first watched span starts here.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live_video;
    }

    @Override
    public void initView(View view) {
        // 获取控件
        this.showMsgView = (ImageView) findViewById(R.id.live_video_showmsg);
        this.hideCheckBox = (CheckBox) findViewById(R.id.live_video_hide);
        this.tickerView = (TickerView) findViewById(R.id.tickerView);
        this.loveView = (ImageView) findViewById(R.id.widget_love_imageView);
        this.surfaceView = (SurfaceView) findViewById(R.id.player_surface);

        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this.surfaceCallback);
        this.tickerView.setCharacterLists(com.robinhood.ticker.TickerUtils.provideNumberList());
        this.tickerView.setAnimationDuration(500L);
        this.tickerView.setGravity(Gravity.CENTER);
        surfaceView.setKeepScreenOn(true);

        this.showMsgView.setOnClickListener(this);
        // onClick ignores this checkbox. Checked changes reach toggleInteraction through the
        // ButterKnife binding instead.
        hideCheckBox.setOnClickListener(this);
        this.loveView.setOnClickListener(this);

        this.commentView = new CommentView(this, R.layout.widgets_livevideo_comment);
        this.commentView.setSubmitListener(new CommentView.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                // With no chatBean the comment is sent with empty ids; otherwise it replies using
                // that chat's id, user id and host name.
                if (chatBean == null) {
                    interactionController.sendComment(content, "", "", "");
                } else {
                    interactionController.sendComment(content, chatBean.getLivechatid(),
                            chatBean.getUser_id(), chatBean.getHost_name());
                }
            }
        });

        this.commentView.setCancelListener(new CommentView.CommentCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        this.loveContainer = findViewById(R.id.live_love_container);

        //被回调
        afterInitView(this);
    }

    @Override
    public void afterInitView(Context context) {
        // The service is created once and kept.
        if (liveService == null) {
            liveService = ServiceFactory.create(LiveService.class);
        }

        // Defaults to "5" when the bundle has no interval. parseInt throws NumberFormatException
        // on text that is not an integer.
        if (timeInterval == null) {
            timeInterval = "5";
        }

        int timePeriod = Integer.parseInt(timeInterval);

        this.interactiveContainer = findViewById(R.id.interactive_container);
        this.interactionController = new InteractionController(this, interactiveContainer, liveService,
                this, liveId, timePeriod, tid);
        this.interactionController.start();

        // An empty URL is only reported as failure "url"; setup carries on.
        if (TextUtils.isEmpty(liveVideoUrl)) {
            reportFailure("url");
        }

        // The tip overlay stays up until the player reports prepared or info 702.
        showError();
    }

    /**
     * 播放流程整理
     */
    private void playUrl(String url) {
        Context contexts = getApplicationContext();
        // Listeners and buffer settings are set before prepareAsync so callbacks from the
        // asynchronous prepare are not missed.
        mediaPlayer = new KSYMediaPlayer.Builder(contexts).build();
        //设置各种参数的监听
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        //缓冲时间5秒
        mediaPlayer.setBufferTimeMax(5);
        mediaPlayer.setTimeout(20, 100);
        try {
            //设置视频链接
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // This replaces preparedListener set above, so after playUrl the activity's
            // onPrepared, which calls resumePlay, handles preparation. reload() sets
            // preparedListener back.
            mediaPlayer.setOnPreparedListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == loveView) {
            this.interactionController.sendLove();
        } else if (view == showMsgView) {
            // Clearing chatBean makes the submitted comment general rather than a reply.
            this.chatBean = null;
            if (LoginManager.isLogin()) {
                // Prefills the box with the first stored message for userid "".
                showCommentBox("一起聊直播吧", takeMessage(""));
            } else {
                goLogin();
            }
        }
    }

    @Override
    public int updateCount(boolean withLove, int total) {
        // The ticker stays put by default. A like adds one and returns -1. Otherwise delta is
        // total minus count, but it is forced to 5 whenever count is at most 15, and the ticker
        // moves to total when delta is positive. For example, count 10 and total 8 give 5 and show
        // 8; count 20 and total 30 give 10 and show 30; count 20 and total 18 give -2 and keep 20.
        targetCount = this.count;
        int delta = -1;

        if (withLove) {
            targetCount = this.count + 1;
        } else {
            delta = total - this.count;

            if (this.count <= 15) {
                delta = 5;
            }

            if (delta > 0) {
                targetCount = total;
            }
        }

        // count changes only inside this runnable, so a second call made before it runs still
        // starts from the old count.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ticker is recolored and updated only when the value actually changes.
                if (count != targetCount) {
                    tickerView.setTextColor(getResources().getColor(R.color.color_live_callback_yello));
                    tickerView.setText(targetCount + "");
                }

                count = targetCount;
            }
        });

        return delta;
    }

    @OnClick(R.id.img_live_video_close)
    public void exitLive() {
        // Stops and releases the controller and records the watched span before the screen closes.
        interactionController.stop();
        interactionController.release();
        pauseAndReport();
        finish();
    }

    @OnCheckedChanged(R.id.live_video_hide)
    public void toggleInteraction(boolean checked) {
        if (checked) {
            interactiveContainer.setVisibility(View.GONE);
            showMsgView.setVisibility(View.GONE);
            loveContainer.setVisibility(View.GONE);
        } else {
            interactiveContainer.setVisibility(View.VISIBLE);
            showMsgView.setVisibility(View.VISIBLE);
            loveContainer.setVisibility(View.VISIBLE);
        }

        // The selected state mirrors checked so the checkbox can be styled differently.
        hideCheckBox.setSelected(checked);
    }

    private void showMobileDialog(final boolean realShow) {
        // The button listeners capture realShow from the first call. Later calls only show the
        // same dialog again, so they keep that first value.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            alertDialog = builder.setTitle(R.string.tips_net_mobile_title)
                    .setMessage(R.string.tips_net_mobile_content)
                    .setNegativeButton(R.string.tips_net_mobile_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel stores netTips true, returns RESULT_OK with a "stop" extra
                            // and closes the screen.
                            PreferenceUtils.put(LiveVideoActivity.this, "net", "netTips", true);
                            Intent intent = new Intent();
                            intent.putExtra("stop", "stop");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }).setPositiveButton(R.string.tips_net_mobile_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Continue stores netTips false, which stops onNetworkChanged from
                            // prompting on mobile. It clears paused, then either starts the stream
                            // or shows the overlay and reloads.
                            PreferenceUtils.put(LiveVideoActivity.this, "net", "netTips", false);
                            paused = false;
                            if (realShow) {
                                playUrl(liveVideoUrl);
                            } else {
                                showError();
                                reload();
                            }
                        }
                    }).create();
            alertDialog.show();
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            // The dialog can only be dismissed through its two buttons.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            alertDialog.show();
        }
        // Posted so it runs after the current message. It pauses an existing player, and records
        // its span, while the dialog asks.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                paused = true;
                if (mediaPlayer != null) {
                    pauseAndReport();
                }
            }
        });
    }

    private void showCommentBox(String title, String message) {
        if (this.commentView != null) {
            // The hint is the title, and the content is any stored message for that target.
            this.commentView.setHint(title);
            this.commentView.setContent(message);
            this.commentView.getEditor().open();
        }

        this.commentView.show();
    }

    @Override
    public void onChatClick(LiveChatBean chatBean) {
        this.chatBean = chatBean;
        if (!LoginManager.isLogin()) {
            goLogin();
        } else {
            // Replies to the user's own messages open no box, but chatBean is still set.
            if (!LoginManager.isSelf(chatBean.getUser_id())) {
                showCommentBox("对" + chatBean.getHost_name() + "说",
                        takeMessage(chatBean.getUser_id()));
            }
        }
    }

    @Override
    public void onMessage(String userid, String message) {
        Map<String, String> items = new HashMap<>();
        items.put("userid", userid);
        items.put("message", message);
        messages.add(items);
    }

    private String takeMessage(String userid) {
        String message = "";
        // Returns and removes the first entry whose userid matches, or "" when none does; other
        // entries stay in order.
        for (int i = 0; i < messages.size(); i++) {
            Map<String, String> items = messages.get(i);

            String uid = items.get("userid");
            message = items.get("message");
            if (uid.equals(userid)) {
                messages.remove(i);
                return message;
            }
        }

        return "";
    }

    //异常发生时，调用，再次重新播放
    private void reload() {
        // When connected, the player is reset and prepared again with preparedListener, so the
        // overlay hides and paused is honored. The surface is then attached again.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            //已连网
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(liveVideoUrl);
                    mediaPlayer.setOnPreparedListener(preparedListener);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setDisplay(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String calcDuration() {
        // Whole seconds since lastTime, truncated, after which a new span begins. For example,
        // 2999 ms gives "2" and 999 ms gives "0".
        int duration = (int) ((System.currentTimeMillis() - lastTime) / 1000);
        lastTime = System.currentTimeMillis();
        return duration + "";
    }

    private void goLogin() {
        // The player is paused, and its span reported, only if it is playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseAndReport();
        }
        Bundle bundle = new Bundle();
        // Extra flag 100 goes to LoginActivity, and request code 10 is matched in
        // onActivityResult.
        bundle.putInt("flag", 100);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login, a stopped player resumes; resumePlay still respects paused.
        if (requestCode == 10) {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                resumePlay();
            }
        }
    }

    @Override
    public void onNetworkChanged(NetworkState state) {
        switch (state) {
            // Loss of network shows a toast and reports "net". Wi-Fi reloads the stream. Mobile
            // data shows the dialog only while netTips, default true, is still set.
            case NONET:
                ToastUtils.show(this, "网络连接已断开");
                reportFailure("net");
                break;
            case WIFI:
                reload();
                break;
            case MOBILE:
                boolean netTips = (boolean) PreferenceUtils.get(this, "net", "netTips", true);
                if (netTips) {
                    mobileTipShown = true;
                    showMobileDialog(false);
                }
                Logger.print("onNetworkChange=====MOBILE===" + "netTips=" + netTips);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Records the final span and releases the player. It also stops the controller and
        // unregisters the receiver that initData registered.
        super.onDestroy();
        if (mediaPlayer != null) {
            pauseAndReport();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        surfaceView = null;
        if (interactionController != null) {
            interactionController.stop();
        }
        unregisterNet();
    }

    private void registerNet() {
        if (networkReceiver != null) {
            // The connectivity-change broadcast action that drives onNetworkChanged.
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, intentFilter);
        }
    }

    private void unregisterNet() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);//必须调用
        Logger.verbose("tag", "onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger.verbose("tag", "onSaveInstanceState");
    }

    private void setFullScreen(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Sets or clears only the fullscreen bit and leaves the other window flags unchanged.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    private void pauseAndReport() {
        // mediaPlayer must be non-null. Each call resets lastTime, so any span is reported at most
        // once.
        mediaPlayer.pause();
        String d = calcDuration();
        // Spans shorter than one second come out as "0" and are not reported.
        if (!"0".equals(d)) {
            double duration = Double.parseDouble(d);
            if (duration > 0) {
                VideoRecord videoRecord = new VideoRecord();
                videoRecord.setVid(liveId);
                videoRecord.setAid(tid);
                videoRecord.setPdur(duration);
                videoRecord.setSuccess("yes");
                CommonInfo info = new CommonInfo();
                info.setApp(AppConfig.STATS_APP_NAME);
                info.fromRecord(App.getContext(), videoRecord);
                StatsManager.report(App.getContext(), info);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (mediaPlayer != null) {
            pauseAndReport();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the mobile dialog is showing, paused stays true, so resuming does not start
        // playback underneath it.
        paused = alertDialog != null && alertDialog.isShowing();
        if (mediaPlayer != null) {
            resumePlay();
        }
    }

    private void resumePlay() {
        // The span timer restarts in both branches, so time spent paused is not counted later.
        if (paused) {
            mediaPlayer.pause();
            lastTime = System.currentTimeMillis();
        } else {
            mediaPlayer.start();
            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Reached through playUrl's listener once the first prepare finishes.
        if (mediaPlayer != null) {
            resumePlay();
        }
    }

    //隐藏缓冲的提示
    private void hideError() {
        RelativeLayout errContainer = (RelativeLayout) findViewById(R.id.live_err_container);
        errContainer.setVisibility(View.GONE);
    }

    //显示缓冲的提示
    private void showError() {
        //随机生成内容
        Random random = new Random();
        // nextInt(tips.length) picks an index from 0 to 4, so any of the five tips may be shown.
        int tipIndex = random.nextInt(tips.length);
        String tipMsg = tips[tipIndex];
        RelativeLayout errContainer = (RelativeLayout) findViewById(R.id.live_err_container);
        TextView errMsg = (TextView) findViewById(R.id.live_err_tv);
        errMsg.setText(tipMsg);
        errContainer.setVisibility(View.VISIBLE);
        errMsg.setText(tipMsg);
    }

    private void reportFailure(String type) {
        VideoFailRecord failRecord = new VideoFailRecord();
        // The types used in this class are "other", "play", "url" and "net".
        failRecord.setType(type);
        failRecord.setVid(liveId);
        failRecord.setTid(tid);
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(AppConfig.STATS_APP_NAME);
        commonInfo.fromRecord(App.getContext(), failRecord);
        StatsManager.report(App.getContext(), commonInfo);
    }
}
