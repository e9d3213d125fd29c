/*
 * Abstract video player view that wraps a KSYVideoView and drives it from a single activity. The
 * constructor runs initialize, which loads the native player libraries, inflates the subclass
 * layout and routes completion, error, info and prepared callbacks into playState and the
 * registered listeners. A main-looper Handler runs deferred work by message code (hiding controls,
 * applying a pending seek, hiding gesture overlays, restarting the current URL). Screen rotation
 * is tracked through an OrientationEventListener, onConfigurationChanged and getScreenOrientation,
 * which resize this view and toggle the window's fullscreen flags. Subclasses supply the layout
 * and control UI through the abstract methods. Play time is measured from playStartTime and
 * reported to playTimeListener when playback pauses, stops or completes.
 */
package com.smart.smartplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tortemex.commons.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.smart.smartplayer.R;
import com.smart.smartplayer.player.vod.VodGestureCallback;
import com.smart.smartplayer.util.NetworkUtils;
import com.smart.smartplayer.util.ScreenUtils;
import com.smart.smartplayer.util.ViewHelper;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 基础播放器
 */
public abstract class BaseSmartPlayer extends RelativeLayout {
    /**
     * Same object as context, cast in the constructor; every window, orientation and
     * system-service call goes through it.
     */
    protected Activity activity;
    protected Context context;
    protected View rootView;
    protected KSYVideoView videoView;
    protected ViewHelper viewHelper;
    protected OrientationEventListener orientationListener;

    /**
     * Plain int fields rather than constants; setPlayState reacts only to stateLoading and
     * statePlaying, and other codes are just recorded.
     */
    protected int stateError = -1;
    protected int stateIdle = 0;
    protected int stateLoading = 1;
    protected int statePlaying = 2;
    protected int statePrepared = 3;
    protected int stateCompleted = 4;
    /**
     * Field initialisers run in declaration order, so stateIdle already holds 0 when this is
     * assigned.
     */
    protected int playState = stateIdle;
    /**
     * Read from STREAM_MUSIC in initialize; adjustVolume uses it both as the upper clamp and as
     * the 100% scale.
     */
    protected int maxVolume;
    protected boolean isSuspended;
    /**
     * When true, loading shows a random tip, playback always restarts at 0, pausePlayback keeps no
     * position, and message 3 skips the pending seek.
     */
    protected boolean isLooping = false;
    protected boolean isAutoPortrait = true;
    protected boolean isPlayInBackground = false;
    /**
     * Set in initialize and onConfigurationChanged; the orientation listener compares it with the
     * physical tilt of the device.
     */
    protected boolean isPortrait;
    /**
     * When set, updateLayoutForOrientation returns early and switchToPortrait never requests
     * portrait.
     */
    protected boolean fullScreenOnly;
    /**
     * Set true in onPrepared and cleared by showError.
     */
    protected boolean isPrepared = false;
    protected boolean isNetworkCheckEnabled = true;
    /**
     * True only when native library loading succeeded; playVideoAt starts nothing without it, and
     * initialize shows the not-supported error when it is false.
     */
    protected boolean libraryLoaded;
    protected String videoUrl;
    protected String[] loadingTips = new String[]{
            "主播骑着白龙马正在赶来的路上......",
            "主播的宇宙飞船正在降落时髦星......",
            "主播正在犹豫穿什么......",
            "主播正在搭配新衣服......",
            "主播正在拿快递......"};

    /**
     * Milliseconds passed to scheduleHideControls after preparation and after a seek made with
     * isDelayedAction set.
     */
    protected int hideControlsDelay = 3000;
    /**
     * Captured once in initialize and not refreshed on rotation.
     */
    protected int screenWidth;

    /**
     * Landscape width for this view. It stays 0 until the first onPrepared computes it, and
     * updateLayoutForOrientation falls back to widthPixels while it is 0.
     */
    private int normalWidth;
    /**
     * A value of 0 means the portrait layout derives that dimension from the screen width.
     */
    private int customWidth = 0;
    private int customHeight = 0;
    /**
     * -1 means there is no gesture baseline. The first adjust call captures one, and
     * resetGestureState clears it so the next gesture starts from the live value.
     */
    protected float originalBrightness = -1f;
    protected int originalVolume = -1;
    /**
     * Position in ms waiting to be applied by message 3; -1 means none.
     */
    protected long pendingSeekPosition = -1;
    protected long defaultRetryTime = 5000;
    /**
     * Runs on every completion and does nothing by default. It must never be null, because
     * onCompletion calls run() without a check.
     */
    protected Runnable completionAction = new Runnable() {
        @Override
        public void run() {

        }
    };

    protected AudioManager audioManager;
    protected ErrorListener errorListener;
    protected InfoListener infoListener;
    protected PreparedListener preparedListener;
    protected ControlListener controlListener;
    protected FragmentManager fragmentManager;
    /**
     * Position in ms stored by pausePlayback when not looping; resumePlayback seeks back to it
     * only when it is greater than 0.
     */
    protected int savedPosition = 0;
    /**
     * Bound to the main looper, so each message below runs on the UI thread whatever thread sent
     * it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    setControlsVisible(false);
                    break;
                case 3:
                    // Looping playback ignores pending seeks. Resetting to -1 means a repeated
                    // message 3 cannot seek twice.
                    if (!isLooping && pendingSeekPosition >= 0) {
                        videoView.seekTo((int) pendingSeekPosition);
                        pendingSeekPosition = -1;
                    }
                    break;
                case 4:
                    // resetGestureState sends this 500 ms after a gesture ends, removing any
                    // earlier copy first.
                    viewHelper.findView(R.id.ll_smart_player_gesture_volume_container).hide();
                    viewHelper.findView(R.id.ll_smart_player_gesture_brightness_container).hide();
                    viewHelper.findView(R.id.ll_smart_vod_gesture_forward_container).hide();
                    break;
                case 5:
                    // Restarts the current URL from 0 through playVideo, which also restarts
                    // play-time measurement.
                    playVideo(videoUrl);
                    break;
            }
        }
    };
    /**
     * Only read the first time onPrepared computes normalWidth, so it must be set before
     * preparation to have an effect.
     */
    private boolean isForceFullScreen = false;
    /**
     * Epoch ms when timing began. getPlayTime treats 0 as "not timing" and resets it to 0 after
     * every read.
     */
    private long playStartTime;
    /**
     * Receives elapsed seconds: onLeftScroll on completion and in stopPlayer, onRightScroll in
     * pausePlayback and stopPlayback.
     */
    private VodGestureCallback playTimeListener;

    public void setOnPlayTimeListener(VodGestureCallback playTimeListener) {
        this.playTimeListener = playTimeListener;
    }

    public BaseSmartPlayer(Context context) {
        this(context, null);
    }

    public BaseSmartPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. initialize runs
     * inside this constructor, so subclass overrides it calls (getLayoutResource, updatePlayerUi)
     * execute before the subclass's own field initialisers.
     */
    public BaseSmartPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.activity = (Activity) this.context;
        initialize();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setDefaultRetryTime(long retryTimeMs) {
        this.defaultRetryTime = retryTimeMs;
    }

    /**
     * Order matters: the layout must be inflated and videoView found before any listener is
     * attached, and the UI refresh and error display come last, once viewHelper exists.
     */
    public void initialize() {
        // Catching Throwable covers link errors from the native load; libraryLoaded then stays
        // false and the error panel is shown at the end of this method.
        try {
            KSYMediaPlayer.loadLibrariesOnce(null);
            KSYMediaPlayer.native_profileBegin("libksyplayer.so");
            libraryLoaded = true;
        } catch (Throwable e) {
            //手机不兼容视频播放控件
        }
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Inflates into this view. The layout must contain ksyVideoView and every id looked up
        // through viewHelper.
        rootView = View.inflate(context, getLayoutResource(), this);
        viewHelper = new ViewHelper(rootView);
        videoView = (KSYVideoView) rootView.findViewById(R.id.ksyVideoView);
        // On completion: mark completed, run the custom action, force portrait, then report
        // elapsed time.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                setPlayState(stateCompleted);
                completionAction.run();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //播放器播放时间
                double playTime = getPlayTime();
                if (playTimeListener!=null) {
                    playTimeListener.onLeftScroll(playTime);
                }
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                setPlayState(stateError);
                if (errorListener != null) {
                    errorListener.onError4(what, extra);
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Returning true marks the error as handled by this callback.
                return true;
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                //缓冲开始、结束通知事件
                switch (what) {
                    // Info codes 701 and 702 switch between loading and playing, and code 3 also
                    // means playing. Every code, mapped or not, is then forwarded to infoListener,
                    // and returning false leaves default handling to the player.
                    case 701:
                        setPlayState(stateLoading);
                        break;
                    case 702:
                        setPlayState(statePlaying);
                        break;
                    //视频开始渲染
                    case 3:
                        setPlayState(statePlaying);
                        break;
                }
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return false;
            }
        });
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                isPrepared = true;
                // 延时隐藏播放器控制条
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setControlsVisible(false);
                        scheduleHideControls(hideControlsDelay);
                        if (orientationListener != null) {
                            orientationListener.enable();
                        }
                    }
                }, 500);
                // 非竖屏时初始缩略图需手动计算宽高
                if (normalWidth == 0) {
                    // Computed once per view. Forced full screen uses screen width plus navigation
                    // bar; otherwise screen height plus navigation bar. For example, a height of
                    // 1920 and a bar of 126 give 2046.
                    if (isForceFullScreen) {
                        normalWidth = ScreenUtils.getScreenWidth(activity) + ScreenUtils.getNavigationBarHeight(activity);
                    } else {
                        normalWidth = ScreenUtils.getScreenHeight(activity) + ScreenUtils.getNavigationBarHeight(activity);
                    }
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);          //获取系统最大音量

        /**
         * 方向传感器，监听和控制屏幕方向
         */
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330) || ((rotation >= 150) && (rotation <= 210))) {
                    if (isPortrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                } else if (((rotation >= 90) && (rotation <= 120)) || ((rotation >= 240) && (rotation <= 300))) {
                    if (!isPortrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                }
            }
        };

        // 若为全屏模式，则设置横屏属性
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Only the exact PORTRAIT constant counts, so reverse portrait leaves isPortrait false.
        isPortrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        updatePlayerUi();

        if (!libraryLoaded) {
            showError(activity.getResources().getString(R.string.not_support), "重试");
        }
        setSystemUiListener();
    }


    public void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Called when a gesture ends. It clears both baselines and, if a seek is pending, removes any
     * queued message 3 before sending one, so exactly one seek runs now. Each call also restarts
     * the 500 ms timer for hiding the overlays.
     */
    protected void resetGestureState() {
        originalVolume = -1;
        originalBrightness = -1f;
        if (pendingSeekPosition >= 0) {
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Loading refreshes the UI and shows the loading panel, with a random tip when looping.
     * Playing only refreshes the UI. The loading panel is not hidden here.
     */
    protected void setPlayState(int playState) {
        this.playState = playState;
        if (playState == stateLoading) {
            updatePlayerUi();
            viewHelper.findView(R.id.ll_smart_loading_container).show();
            if (isLooping) {
                int position = new Random().nextInt(loadingTips.length);
                viewHelper.findView(R.id.tv_smart_loading_tips).setText(loadingTips[position]);
            }
        } else if (playState == statePlaying) {
            updatePlayerUi();
        }
    }

    /**
     * Hides controls at once with a delay of 0. playState stays statePlaying after the pause,
     * which is what lets resumePlayback's check pass.
     */
    public void pausePlayback() {
        scheduleHideControls(0);
        if (playState == statePlaying) {
            videoView.pause();
            if (!isLooping) {
                savedPosition = videoView.getCurrentPosition();
            }
            double playTime = getPlayTime();
            if (playTimeListener!=null) {
                playTimeListener.onRightScroll(playTime);
            }
        }
    }



    /**
     * Looping reloads the path and restarts at 0; otherwise it returns to savedPosition when that
     * is positive. Timing restarts in both cases.
     */
    public void resumePlayback() {
        if (playState == statePlaying) {
            if (isLooping) {
                videoView.setVideoPath(videoUrl);
                videoView.seekTo(0);
            } else if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
            playStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateLayoutForOrientation(isPortrait);
    }

    /**
     * 根据屏幕方向更新播放器布局
     *
     * @param isPortrait 是否处于竖屏模式
     */
    protected void updateLayoutForOrientation(final boolean isPortrait) {
        if (videoView == null || fullScreenOnly) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                //更新全屏状态
                setFullScreen(!isPortrait);
                if (isPortrait) {
                    int width = ScreenUtils.getScreenWidth(activity);
                    ViewGroup.LayoutParams parms = getLayoutParams();
                    if(customWidth==0){
                        parms.width = width;
                    }else{
                        parms.width = customWidth;
                    }
                    if(customHeight==0){
                        parms.height = width * 9 / 16;
                    }else{
                        parms.height = customHeight;
                    }

                    setLayoutParams(parms);
                    requestLayout();
                } else {
                    int height = activity.getResources().getDisplayMetrics().heightPixels;
                    int width = normalWidth == 0 ? activity.getResources().getDisplayMetrics().widthPixels : normalWidth;
                    ViewGroup.LayoutParams parms = getLayoutParams();
                    parms.height = height;
                    parms.width = width;
                    setLayoutParams(parms);
                    requestLayout();
                }
                refreshLayout();
            }
        });

        orientationListener.enable();
    }

    /**
     * Hides or shows the support action bar only when the activity is an AppCompatActivity that
     * has one; the window flag is updated in every case.
     */
    protected void applyFullScreen(boolean fullScreen) {
        if (activity instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null) {
                if (fullScreen) {
                    supportActionBar.hide();
                } else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(fullScreen);
    }


    /**
     * Replaces any visibility listener already on the decor view. A visibility of 0 in landscape
     * re-hides the system bars after 3 s. In portrait, system UI is shown again, both for 0 and
     * for values 6 or 7.
     */
    private void setSystemUiListener() {
        if (activity != null) {
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    Logger.log("BaseSmartPlayer", "onSystemUiVisibilityChange==visibility=" + visibility);
                    int orientation = getScreenOrientation();
                    Logger.log("BaseSmartPlayer", "onSystemUiVisibilityChange==orientation=" + orientation);
                    if (visibility == 0) {
                        if (orientation == 0 || orientation == 8) {//横屏状态下，底部系统显示自动隐藏
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideSystemUi();
                                }
                            }, 3000);
                        } else if (orientation == 1 || orientation == 9) {//竖屏状态下，底部系统显示不自动隐藏
                            showSystemUi();
                        }
                    } else if (visibility == 6 || visibility == 7) {//竖屏状态下，底部系统显示不自动隐藏
                        if (orientation == 1 || orientation == 9) {
                            showSystemUi();
                        }
                    }
                }
            });
        }
    }

    /**
     * Combines this player view's own system-UI flags with the immersive set and applies the
     * result to the decor view, not to this view.
     */
    public void hideSystemUi() {
        int option = getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    /**
     * Clears the same six flags that hideSystemUi sets, starting from this view's own flags.
     */
    public void showSystemUi() {
        int option = getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                & ~View.SYSTEM_UI_FLAG_FULLSCREEN
                & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    protected void setFullScreen(boolean fullScreen) {
        if (activity != null) {
            // Writes the flag both through setAttributes and through addFlags/clearFlags; no
            // window is touched when activity is null.
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 释放播放器
     */
    public void release(){
        // Pending handler messages and runnables are removed before the view is released, so no
        // delayed hide, seek or replay touches it afterwards.
        hidePlayerUi();
        //禁用方向监听器
        orientationListener.disable();
        // 移除handler消息
        handler.removeCallbacksAndMessages(null);
        //停止播放，并释放资源
        videoView.stopPlayback();
        videoView.release(true);
    }

    /**
     * 释放播放画面
     */
    public void releaseSurface() {
        videoView.release(true);
    }

    /**
     * 移除播放器监听器
     */
    public void removeListeners() {
        // completionAction is not reset here.
        errorListener = null;
        infoListener = null;
        preparedListener = null;
        controlListener = null;
        playTimeListener = null;
    }

    protected void showError(String message, String actionText) {
        viewHelper.findView(R.id.ll_smart_player_error_tips_container).show();
        viewHelper.findView(R.id.tv_smart_player_error_tips_text).setText(message);
        viewHelper.findView(R.id.tv_smart_player_error_tips_continue).setText(actionText);
        // Clearing isPrepared records that the player is no longer in a prepared state once an
        // error panel is up.
        isPrepared = false;
    }

    public void playVideo(String videoUrl) {
        this.videoUrl=videoUrl;
        // Starts timing before loading, so the reported time includes preparation; playVideoAt
        // alone does not touch playStartTime.
        playStartTime = System.currentTimeMillis();
        playVideoAt(videoUrl, 0);
    }

    /**
     * 视频播放使用时间
     * @return 时间
     */
    private double getPlayTime(){
        // Returns elapsed seconds rounded half-up to 3 decimals and resets timing. For example,
        // 12345 ms elapsed gives 12.345. If timing never started it returns 0 rather than seconds
        // since the epoch.
        double playTime;
        playTime=(System.currentTimeMillis()-playStartTime)/1000f;
        playTime=new BigDecimal(playTime).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        if(playStartTime==0){
            playTime=0;
        }
        playStartTime=0;
        return playTime;
    }

    /**
     * The start value is handed unchanged to seekTo(positionMs, true). With network checking on
     * and a network type of 2 or 4, only the error panel is shown and nothing loads. Without the
     * native libraries nothing plays.
     */
    public void playVideoAt(String videoUrl, int startPositionSec) {
        this.videoUrl = videoUrl;
        if (!isNetworkCheckEnabled) {
            hidePlayerUi();
        } else {
            showPlayerUi();
        }
        if (videoView != null) {
            //播放器已存在时，先重置
            replay();
        }
        if (isNetworkCheckEnabled && (NetworkUtils.getNetworkType(activity) == 2 || NetworkUtils.getNetworkType(activity) == 4)) {
            viewHelper.findView(R.id.ll_smart_player_error_tips_container).show();
        } else {
            if (libraryLoaded) {
                viewHelper.findView(R.id.ll_smart_loading_container).show();
                if (isLooping) {
                    int position = new Random().nextInt(loadingTips.length);//产生一个介于0到loadingTips.length-1之间的随机数
                    viewHelper.findView(R.id.tv_smart_loading_tips).setText(loadingTips[position]);
                }
                videoView.setVideoPath(videoUrl);
                if (isLooping) {
                    videoView.seekTo(0);
                } else {
                    seekTo(startPositionSec, true);
                }
                videoView.start();
            }
        }
    }

    /**
     * Infers the device's natural orientation from the rotation and the current width and height,
     * then maps the rotation to an ActivityInfo constant. A phone at ROTATION_90 that is 1920 wide
     * and 1080 high takes the first branch and yields LANDSCAPE. A tablet at ROTATION_0 that is
     * 1280 by 800 takes the second branch and also yields LANDSCAPE. Square displays fall into the
     * second branch.
     */
    public int getScreenOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * percent is a fraction of the full range added to the volume captured at gesture start; the
     * delta truncates toward zero. With maxVolume 15, percent 0.1 and a start of 7, the volume
     * becomes 8 and the label reads 8/15*100 = 53%. A result of 0 shows "off" and the muted icon.
     */
    protected void adjustVolume(float percent) {
        if (originalVolume == -1) {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (originalVolume < 0) originalVolume = 0;
        }
        setControlsVisible(true);
        int delta = (int) (maxVolume * percent);          //计算滑动增量
        int newVolume = originalVolume + delta;
        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        } else if (newVolume < 0) {
            newVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);    //设置系统音量大小
        int newPerent = (int) (newVolume * 1.0 / maxVolume * 100);
        String stringPercent = newPerent + "%";
        if (newPerent == 0) {
            stringPercent = "off";
        }
        //设置音量百分比和音量进度
        viewHelper.findView(R.id.iv_smart_player_gesture_volume).setImageResource(newPerent == 0 ? R.drawable.iv_smart_player_volume_off : R.drawable.iv_smart_player_volume_up);
        viewHelper.findView(R.id.ll_smart_player_gesture_brightness_container).hide();
        viewHelper.findView(R.id.ll_smart_player_gesture_volume_container).show();
        viewHelper.findView(R.id.tv_smart_player_gesture_volume).setText(stringPercent).show();
    }

    /**
     * A window brightness of 0 or below (the system default) is treated as a 0.5 baseline. The
     * result is clamped to 0.01–1.0; for example, 0.5 + 0.3 shows "80%".
     */
    protected void adjustBrightness(float percent) {
        if (originalBrightness < 0) {
            originalBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (originalBrightness <= 0.00f) {
                originalBrightness = 0.50f;
            } else if (originalBrightness < 0.01f) {
                originalBrightness = 0.01f;
            }
        }
        viewHelper.findView(R.id.ll_smart_player_gesture_brightness_container).show();
        android.view.WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        lpa.screenBrightness = originalBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        viewHelper.findView(R.id.tv_smart_player_gesture_brightness).setText(((int) (lpa.screenBrightness * 100)) + "%");
        activity.getWindow().setAttributes(lpa);
    }

    /**
     * 设置是否只能全屏播放
     *
     * @param fullScreenOnly 是否只能全屏
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        applyFullScreen(fullScreenOnly);
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        refreshLayout();
    }

    /**
     * 设置视频画面缩放方式
     *
     * @param scaleType 缩放方式名称
     */
    public void setScaleType(String scaleType) {
        // Unknown names leave the aspect ratio unchanged.
        if ("fitParent".equals(scaleType)) {
            videoView.setAspectRatio(0);
        } else if ("fillParent".equals(scaleType)) {
            videoView.setAspectRatio(1);
        } else if ("wrapContent".equals(scaleType)) {
            videoView.setAspectRatio(2);
        } else if ("fitXY".equals(scaleType)) {
            videoView.setAspectRatio(3);
        } else if ("16:9".equals(scaleType)) {
            videoView.setAspectRatio(4);
        } else if ("4:3".equals(scaleType)) {
            videoView.setAspectRatio(5);
        }
    }

    /**
     * Called from the constructor through initialize, so implementations must not depend on
     * subclass fields.
     */
    protected abstract int getLayoutResource();


    /**
     * 显示播放器控制条
     */
    public abstract void showPlayerUi();

    /**
     * 隐藏播放器控制条
     */
    public abstract void hidePlayerUi();

    /**
     * 指定时间后隐藏播放器控制条
     *
     * @param delayMillis 毫秒数
     */
    protected abstract void scheduleHideControls(int delayMillis);

    /**
     * 设置控制条是否可见
     *
     * @param visible 是否可见
     */
    protected abstract void setControlsVisible(boolean visible);

    /**
     * 更新播放器UI
     */
    protected abstract void updatePlayerUi();

    /**
     * 全屏状态改变
     */
    protected abstract void onFullScreenChange(boolean isFullScreen);

    /**
     * 刷新播放器布局
     */
    protected abstract void refreshLayout();

    /**
     * 处理屏幕方向改变
     *
     * @param isLandscape 是否切换到横屏
     */
    protected abstract void onOrientationChange(boolean isLandscape);

    /**
     * 开始播放
     */
    public void startPlayback() {
        // Starts timing and playback without checking playState or preparation.
        playStartTime = System.currentTimeMillis();
        videoView.start();
    }

    /**
     * 暂停播放
     */
    public void stopPlayback() {
        // Pauses rather than stops, and reports through onRightScroll like pausePlayback. Unlike
        // pausePlayback, it checks no state and saves no position.
        videoView.pause();
        //播放器播放时间
        double playTime = getPlayTime();
        if (playTimeListener != null) {
            playTimeListener.onRightScroll(playTime);
        }
    }

    /**
     * 切换到竖屏
     */
    public boolean switchToPortrait() {
        boolean isChanged = false;
        int orientation = getScreenOrientation();
        if (!fullScreenOnly && (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }

    /**
     * 停止播放器
     */
    public void stopPlayer() {
        // Marks completed first, and calls stopPlayback only when the view is playing. Elapsed
        // time is then reported through onLeftScroll.
        setPlayState(stateCompleted);
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        hidePlayerUi();
        //播放器播放时间
        double playTime = getPlayTime();
        if (playTimeListener != null) {
            playTimeListener.onLeftScroll(playTime);
        }
    }

    /**
     * 重新播放
     */
    public void replay() {
        // Does not start playback: it marks completed, releases and seeks to 0. playVideoAt calls
        // it before setting a new path and starting.
        setPlayState(stateCompleted);
        videoView.release(true);
        videoView.seekTo(0);
    }

    /**
     * 恢复父视图
     */
    public void restoreParentView(int parentId) {
        // Removes every child of this view's parent, this player included, then makes the view
        // with parentId visible if the grandparent contains it.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeAllViews();
            View sourceParent = (View) parent.getParent();
            if (sourceParent != null) {
                View viewById = sourceParent.findViewById(parentId);
                if (viewById != null) {
                    viewById.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 跳转到指定位置
     *
     * @param positionMs      位置
     * @param isDelayedAction 是否延时隐藏控制条
     * @return 播放器实例
     */
    public BaseSmartPlayer seekTo(int positionMs, boolean isDelayedAction) {
        // Returns this for chaining.
        videoView.seekTo(positionMs);
        if (isDelayedAction) {
            scheduleHideControls(hideControlsDelay);
        }
        return this;
    }

    /**
     * 进入全屏模式
     *
     * @return 播放器实例
     */
    public BaseSmartPlayer enterFullScreen(boolean enterFullScreen) {
        // Passing false does nothing.
        if (enterFullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            refreshLayout();
        }
        return this;
    }

    /**
     * 强制全屏化
     */
    public void setForceFullScreen(boolean forceFullScreen) {
        isForceFullScreen = forceFullScreen;
    }

    /**
     * 切换屏幕方向
     */
    public void toggleOrientation() {
        // Only exact LANDSCAPE switches to portrait, so reverse landscape takes the else branch
        // and requests LANDSCAPE. onOrientationChange(false) runs only when isAutoPortrait is set.
        int orientation = getScreenOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (isAutoPortrait) {
                onOrientationChange(false);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            onOrientationChange(true);
        }
        refreshLayout();
    }

    /**
     * 设置播放错误监听器
     */
    public BaseSmartPlayer setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    /**
     * 设置播放完成后的操作
     */
    public BaseSmartPlayer setCompletionAction(Runnable action) {
        // The action must not be null; onCompletion runs it unchecked.
        this.completionAction = action;
        return this;
    }

    /**
     * 设置是否循环播放
     */
    public BaseSmartPlayer setLooping(boolean isLooping) {
        this.isLooping = isLooping;
        return this;
    }

    /**
     * 设置是否自动切换竖屏
     */
    public BaseSmartPlayer setAutoPortrait(boolean autoPortrait) {
        this.isAutoPortrait = autoPortrait;
        return this;
    }

    /**
     * 设置是否检查网络状态
     */
    public BaseSmartPlayer setNetworkCheckEnabled(boolean enable) {
        // Read by playVideoAt to choose whether player UI is shown and whether the network type is
        // checked.
        this.isNetworkCheckEnabled = enable;
        return this;
    }

    /**
     * 设置是否允许后台播放
     */
    public BaseSmartPlayer setPlayInBackground(boolean enable) {
        this.isPlayInBackground = enable;
        return this;
    }

    /**
     * A value of 0 falls back to the derived portrait size; the sizes take effect on the next
     * portrait layout pass.
     */
    public BaseSmartPlayer setCustomSize(int customWidth, int customHeight) {
        this.customWidth = customWidth;
        this.customHeight = customHeight;
        return this;
    }

    /**
     * 获取视频播放状态
     *
     * @return 视频播放状态
     */
    public int getVideoStatus() {
        // Returns the video view's own state value, not playState.
        return videoView.getCurrentState();
    }

    public interface ErrorListener {
        /**
         * Receives what and extra from the player's error callback.
         */
        void onError4(int category, int code);
    }

    public interface InfoListener {
        /**
         * Receives every info code, including those onInfo does not map.
         */
        void onInfo(int category, int code);
    }

    public interface PreparedListener {
        void onPrepared();
    }

    public interface ControlListener {
        void onWifiConnected();

        void onMobileConnected();

        void onNoNetwork();

        void onOtherNetwork();
    }
}
