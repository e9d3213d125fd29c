/*
 * Wraps a KSYMediaPlayer in a FrameLayout that holds a centered SurfaceView and, optionally, a
 * SimpleListVideoController drawn over it, and exposes play, pause, stop, seek and suspend through
 * IVideoPlayerController. A source given to setVideoPath or setVideoUri goes to openVideo, which
 * releases any previous player, builds and configures a new one with this view as every callback,
 * and starts asynchronous preparation. Two fields track playback: mCurrentState is what the player
 * is doing and mTargetState is what was requested. Both the player callbacks and the SurfaceHolder
 * callbacks read and update them, and onPrepared turns a pending seek and the play request into
 * real player calls. Each player event is forwarded to an optional listener from its setter, while
 * lifecycle actions are reported to an IVideoPlayerListener.
 */
package com.tortemex.ksplayer.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tortemex.ksplayer.emun.VideoState;
import com.tortemex.ksplayer.intf.IVideoPlayerController;
import com.tortemex.ksplayer.intf.IVideoPlayerListener;
import com.tortemex.ksplayer.utils.LogUtils;
import com.tortemex.ksplayer.widget.SimpleListVideoController;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

/**
 * @function: 金山云播放器。
 */
public class KSMediaPlayer extends FrameLayout implements SurfaceHolder.Callback, IVideoPlayerController,
        IMediaPlayer.OnBufferingUpdateListener,IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,IMediaPlayer.OnVideoSizeChangedListener {

    private Context mContext;
    private SurfaceView mSurfaceView;         // SurfaceView
    private SurfaceHolder mSurfaceHolder;     // SurfaceHolder

    private SimpleListVideoController mSimpleListVideoController; // 默认的视频播放控制器

    /**
     * Built in openVideo and set back to null by release and stop; most queries treat null as
     * having no player and return false or a default.
     */
    private KSYMediaPlayer mPlayer = null;            // 金山播放器
    /**
     * isInPlaybackState allows direct player calls only outside ERROR, IDLE and PREPARING.
     */
    private VideoState mCurrentState = VideoState.STATE_IDLE; // 当前状态
    /**
     * SUSPEND paired with RESUME marks a pause that surfaceCreated resumes, and STOP paired with
     * IDLE is the only combination in which restart reopens the source.
     */
    private VideoState mTargetState = VideoState.STATE_IDLE;  // 目标状态

    private String mVideoPath;                          // 播放地址
    private Uri mUri;                                   // Uri地址

    /**
     * Cached duration in milliseconds; -1 means unknown, and any value of 0 or less makes
     * getDuration ask the player again.
     */
    private int mDuration = 0;                         // 播放时长
    /**
     * openVideo turns -1 into 0 but keeps any other value, so a position given to
     * setCurrentPosition survives reopening.
     */
    private int mCurrentPosition = -1;                 // 播放当前位置
    private boolean isComplete = false;                // 是否已经播放完毕
    /**
     * Milliseconds to seek to once the player can seek; seekTo stores it while not in a playback
     * state, and suspend stores the current position here.
     */
    private long mSeekWhenPrepared = 0;                // 计划状态的时间点
    private int mCurrentBufferPercentage = 0;          // 缓冲区百分比
    private int videoWidth;                            // 视频宽度
    private int videoHeight;                           // 视频高度
    private boolean customSize = false;                // 自定义大小

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;         // 准备完成监听
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;     // 播放完成监听
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener; // 缓冲监听
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;   // 拖动监听
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener; // 视频大小调整监听
    private IMediaPlayer.OnErrorListener mOnErrorListener; // 错误监听
    private IMediaPlayer.OnInfoListener mOnInfoListener; // 信息回调监听

    private IVideoPlayerListener mVideoPlayerListener; // 视频播放监听

    public KSMediaPlayer(Context context) {
        this(context, null);
    }

    public KSMediaPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the surface view exists before any setter can use it.
     */
    public KSMediaPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPlayer();
    }

    /**
     * 设置自定义大小
     */
    public void setCustomSize(boolean customSize, int videoWidth, int videoHeight) {
        this.customSize = customSize;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // Relies on the FrameLayout params given to the surface in initPlayer. When enabled, the
        // surface gets exact pixel sizes centered in the frame, e.g. 640 by 360 inside a larger
        // frame leaves borders around it; otherwise it fills the parent.
        if (customSize) {
            FrameLayout.LayoutParams fmParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            fmParams.gravity = Gravity.CENTER;
            fmParams.height = videoHeight;
            fmParams.width = videoWidth;
            mSurfaceView.setLayoutParams(fmParams);
        } else {
            FrameLayout.LayoutParams fmParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            fmParams.gravity = Gravity.CENTER;
            fmParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(fmParams);
        }
    }

    /**
     * 获得SurfaceView
     */
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    private void initPlayer() {
        // The surface is added as the first child, so a controller added later is drawn on top of
        // it.
        mSurfaceView = new SurfaceView(mContext);
        LayoutParams fmParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fmParams.gravity = Gravity.CENTER;
        addView(mSurfaceView, fmParams);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Registering this view as the holder callback lets it track surface creation, change and
        // destruction.
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setKeepScreenOn(true);
        // On API 14 and lower the push-buffers type is set explicitly; newer platforms ignore this
        // setting.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mCurrentState = VideoState.STATE_IDLE;
        mTargetState = VideoState.STATE_IDLE;
    }

    public void setSimpleListVideoController(SimpleListVideoController controller) {
        // Null is ignored and keeps any earlier controller; each non-null call adds one more child
        // view.
        if (controller != null) {
            this.mSimpleListVideoController = controller;
            attachSimpleListVideoController();
        }
    }

    // 绑定播放器控制器
    private void attachSimpleListVideoController() {
        LayoutParams fmParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fmParams.gravity = Gravity.CENTER;
        // Added after the surface so it overlays the video; setMediaPlayer receives this view in
        // both argument positions.
        addView(mSimpleListVideoController, fmParams);
        mSimpleListVideoController.setMediaPlayer(this, this);
    }

    /**
     * 是否显示播放器的控制器
     */
    public void setSimpleListVideoControllerVisible(boolean visible) {
        // setSimpleListVideoController must have been called first, since the controller field
        // starts out null.
        if (visible) {
            mSimpleListVideoController.setVisibility(VISIBLE);
        } else {
            mSimpleListVideoController.setVisibility(GONE);
        }
    }

    /**
     * 设置视频地址
     */
    public void setVideoPath(String videoPath) {
        // Both the raw path and the parsed Uri are kept; ism3u8Live checks the raw path.
        this.mVideoPath = videoPath;
        setVideoUri(Uri.parse(videoPath));
    }

    /**
     * 获得视频播放地址
     */
    public String getVideoPath() {
        // A null path or the literal text "null" is stored as an empty string, so callers never
        // receive null.
        if (mVideoPath == null || "null".equals(mVideoPath)) {
            mVideoPath = "";
        }
        return mVideoPath;
    }

    /**
     * 是否直播
     */
    public boolean ism3u8Live() {
        // Decided only by the suffix, e.g. a path ending in "/index.m3u8" gives true; setVideoUri
        // does not touch the path, so this reflects the last setVideoPath.
        return this.getVideoPath().endsWith(".m3u8");
    }

    /**
     * 设置videoUri，打开视频
     */
    public void setVideoUri(Uri uri) {
        this.mUri = uri;
        // The source opens at once; layout and redraw are then requested for the new content.
        openVideo(); // 创建播放器
        requestLayout();
        invalidate();
    }

    /**
     * 初始化播放器
     */
    private void openVideo() {
        // release(false) discards the old player but keeps mTargetState, so a requested state
        // survives switching sources.
        release(false);
        try {
            // Resets per-source values: duration unknown, buffer 0, no pending seek, not
            // completed.
            mDuration = -1;
            mCurrentBufferPercentage = 0;
            if (mCurrentPosition == -1) {
                mCurrentPosition = 0;
            }
            mSeekWhenPrepared = 0;
            isComplete = false;
            // release just set mPlayer to null, so a fresh player is built on every call.
            if (mPlayer == null) {
                mPlayer = new KSYMediaPlayer.Builder(mContext).build();
            }
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnSeekCompleteListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnInfoListener(this);
            mPlayer.setOnVideoSizeChangedListener(this);
            // With looping off, reaching the end ends in onCompletion.
            mPlayer.setLooping(false); // 设置是否循环播放
            mPlayer.setBufferTimeMax(5); // 缓冲最大时长5秒
            mPlayer.setTimeout(20, 100);
            // Without a Uri nothing is loaded, yet the state below still becomes PREPARING.
            if (mUri != null) {
                try {
                    mPlayer.setDataSource(mContext, mUri);
                    // Returns at once; onPrepared later moves the state forward.
                    mPlayer.prepareAsync(); // 开始异步缓存
                } catch (IllegalStateException e) { // 非法状态异常
                    mPlayer = null;
                    mPlayer = new KSYMediaPlayer.Builder(mContext).build();
                    LogUtils.e("VideoPlayer", "IllegalStateException", e);
                }
            }
            // PREPARING keeps isInPlaybackState false until onPrepared.
            mCurrentState = VideoState.STATE_PREPARING;
            if (mVideoPlayerListener != null) {
                mVideoPlayerListener.preparing();
            }
            // mSeekWhenPrepared was reset to 0 above, so this branch clears the display; the
            // surface is attached later in onPrepared or surfaceChanged.
            if (mSurfaceHolder != null) {// 有SurfaceHolder
                if (mSeekWhenPrepared > 0) {
                    mPlayer.setDisplay(mSurfaceHolder);
                } else {
                    mPlayer.setDisplay(null);
                }
            }
        } catch (IOException ex) { // IO异常
            LogUtils.e("VideoPlayer", "IOException", ex);
            onError(mPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.i("====surfaceCreated");
        this.mSurfaceHolder = holder;
        // Only a surface recreated while suspended resumes playback. SUSPEND counts as a playback
        // state, so seekTo seeks right away to the saved position and play starts the player. In
        // every other state the holder is only stored.
        if (mPlayer != null && mCurrentState == VideoState.STATE_SUSPEND
                && mTargetState == VideoState.STATE_RESUME) {
            // 如果在挂起状态下重新创建了surface,那么恢复播放
            mPlayer.setDisplay(this.mSurfaceHolder);
            if (mSeekWhenPrepared > 0) {
                this.seekTo(mSeekWhenPrepared);
            }
            LogUtils.i("====valid=" + mSurfaceHolder.getSurface().isValid());
            LogUtils.i("====empty=" + mSurfaceHolder.getSurfaceFrame().isEmpty());
            play();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.i("====surfaceChanged==format=" + format + "==width=" + width + "==height=" + height);
        // Every change reattaches the display and tells the listener the player size changed.
        this.mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(this.mSurfaceHolder);
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.playerSizeChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.i("====surfaceDestroyed");
        // Only drops the holder; the player is not paused or released here.
        this.mSurfaceHolder = null;
    }

    /**
     * 重置
     */
    public void release(boolean cleartargetstate) {
        // Does nothing without a player, so the listener's release is not reported twice. With
        // cleartargetstate false the requested state is kept.
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
            mCurrentState = VideoState.STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = VideoState.STATE_IDLE;
            }
            if (mVideoPlayerListener != null) {
                mVideoPlayerListener.release();
            }
        }
    }

    /**
     * 销毁holder
     */
    public void destroySurfaceHolder() {
        // stop already releases the player and sets the target to IDLE, so the following
        // release(true) finds no player and reports nothing; the holder is dropped last.
        this.stop();
        this.release(true);
        if (mSurfaceHolder != null) {
            mSurfaceHolder = null;
            LogUtils.d("====destroySurfaceHolder");
        }
    }

    /**
     * 是否在播放状态
     */
    protected boolean isInPlaybackState() {
        // True for any state other than ERROR, IDLE and PREPARING while a player exists.
        return (mPlayer != null && mCurrentState != VideoState.STATE_ERROR
                && mCurrentState != VideoState.STATE_IDLE && mCurrentState != VideoState.STATE_PREPARING);
    }

    /**
     * 获得当前状态
     */
    public VideoState getCurrentState() {
        return mCurrentState;
    }

    @Override
    public void restart() {
        boolean flag =false;
        // Holds only for STOP with target IDLE, which is exactly what stop leaves behind; after
        // pause, for example, only the listener is notified.
        if (mCurrentState != VideoState.STATE_ERROR && mCurrentState == VideoState.STATE_STOP
                && mTargetState == VideoState.STATE_IDLE) {
            flag = true;
        }
        Log.e("VideoPalyer","====restart=="+flag);
        if (flag) {
            openVideo();
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.restart();
        }
    }

    @Override
    public void play() {
        // The player starts only in a playback state; the PLAYING target and the listener call
        // happen either way.
        if (isInPlaybackState()) {
            mPlayer.start();
            mCurrentState = VideoState.STATE_PLAYING;
        }
        mTargetState = VideoState.STATE_PLAYING;
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.play();
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            // Pauses only from PLAYING; the PAUSE target is recorded regardless.
            if (isPlaying()) {
                mPlayer.pause();
                mCurrentState = VideoState.STATE_PAUSE;
            }
        }
        mTargetState = VideoState.STATE_PAUSE;
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.pause();
        }
    }

    @Override
    public void stop() {
        // Stops and releases the player entirely, leaving STOP with target IDLE for restart to
        // detect; the listener is notified even without a player.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mCurrentState = VideoState.STATE_STOP;
            mTargetState = VideoState.STATE_IDLE;
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.stop();
        }
    }

    @Override
    public void seekTo(long milliSeconds) {
        // E.g. seekTo(30000) while PREPARING stores 30000, and onPrepared seeks there later;
        // positions are milliseconds cast to int.
        if (isInPlaybackState()) {
            mPlayer.seekTo((int) milliSeconds);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = milliSeconds;
        }
    }

    @Override
    public void suspend() {
        LogUtils.d("=======suspend");
        if (mPlayer != null) {
            // pause moves PLAYING to PAUSE, and the state is then overwritten with SUSPEND.
            // Because SUSPEND is a playback state, getCurrentPosition reads the real position to
            // keep for surfaceCreated.
            pause();
            mCurrentState = VideoState.STATE_SUSPEND;
            mTargetState = VideoState.STATE_RESUME;
            mSeekWhenPrepared = this.getCurrentPosition(); // 保留当前位置
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.suspend();
        }
    }

    @Override
    public long getDuration() {
        // Caches the first positive duration; outside a playback state it returns -1 and clears
        // the cache.
        if (isInPlaybackState()) {
            if (mDuration > 0) {
                return (long) mDuration;
            }
            mDuration = (int) mPlayer.getDuration();
            return (long) mDuration;
        }
        mDuration = -1;
        return (long) mDuration;
    }

    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
    }

    @Override
    public long getCurrentPosition() {
        LogUtils.d("======getCurrentPosition==mCurrentPosition="+mCurrentPosition);
        // Outside a playback state it returns -1 and overwrites the stored value, so a position
        // from setCurrentPosition is lost.
        if (isInPlaybackState()) {
            mCurrentPosition = (int) mPlayer.getCurrentPosition();
            return mCurrentPosition;
        }
        mCurrentPosition = -1;
        return (long) mCurrentPosition;
    }

    @Override
    public long getBufferPercent() {
        // Last percentage from onBufferingUpdate, or 0 without a player.
        return mPlayer != null ? (long) mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean isPlaying() {
        // Based on the tracked state, not on asking the player.
        return (mPlayer != null && mCurrentState == VideoState.STATE_PLAYING);
    }

    @Override
    public boolean isPause() {
        return (mPlayer != null && mCurrentState == VideoState.STATE_PAUSE);
    }

    @Override
    public boolean isStop() {
        return (mPlayer != null && mCurrentState == VideoState.STATE_STOP);
    }

    @Override
    public boolean isComplete() {
        // Set by onCompletion and cleared only by openVideo.
        return isComplete;
    }

    @Override
    public boolean isSuspend() {
        return (mPlayer != null && mCurrentState == VideoState.STATE_SUSPEND
                && mTargetState == VideoState.STATE_RESUME);
    }

    @Override
    public void playNext(String videoPath) {
        // Same as setVideoPath: the current player is released and the new source is prepared.
        this.setVideoPath(videoPath);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        LogUtils.d("====onBufferingUpdate==percent="+percent);
        // Stored first so getBufferPercent reflects it before the outer listener runs.
        this.mCurrentBufferPercentage = percent;
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    // 拖动完成监听
    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        LogUtils.d("====onSeekComplete===");
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(mp);
        }
    }

    // 出错
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Both states become ERROR, so isInPlaybackState stays false until openVideo runs again.
        // The outer listener's return value is ignored and false is returned.
        mCurrentState = VideoState.STATE_ERROR;
        mTargetState = VideoState.STATE_ERROR;
        LogUtils.d("====onError==what="+what+"=="+"extra="+extra);
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mp, what, extra);
        }
        return false;
    }

    // 准备播放
    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtils.d("====onPrepared===");
        LogUtils.d("====onPrepared===mCurrentState="+mCurrentState) ;
        // Acts only from PREPARING or SUSPEND and forces the target to PLAYING, so preparation
        // always ends in playback. PREPARED passes isInPlaybackState, so the display is attached,
        // a pending seek runs, play starts, and only then is the outer listener told.
        if (mCurrentState == VideoState.STATE_PREPARING || mCurrentState == VideoState.STATE_SUSPEND) {
            mCurrentState = VideoState.STATE_PREPARED;
            mTargetState = VideoState.STATE_PLAYING;
            if (mSurfaceHolder != null && mPlayer != null) {
                mPlayer.setDisplay(mSurfaceHolder);
            }
            if (mSeekWhenPrepared > 0) {
                this.seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == VideoState.STATE_PLAYING) {
                this.play();
            }
            if (mOnPreparedListener != null) {
                LogUtils.d("====onPrepared===listener");
                mOnPreparedListener.onPrepared(mp);
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        LogUtils.d("====onCompletion===");
        // Both states become COMPLETED and the flag stays true until the next openVideo.
        mCurrentState = VideoState.STATE_COMPLETED;
        mTargetState = VideoState.STATE_COMPLETED;
        isComplete = true;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Only logs and forwards; false is returned whatever the listener returns.
        LogUtils.d("====onInfo==what="+what+"==extra="+extra);
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // Only forwards the new size; the surface layout is not adjusted here.
        LogUtils.d("====onVideoSizeChanged==width="+width+"==height="+height);
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
        }
    }

    /**
     * 获得SurfaceHolder
     */
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs and then uses the normal FrameLayout key dispatch.
        LogUtils.d("====onKey=dispatchKeyEvent");
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d("====onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置视频监听器
     */
    public void setOnVideoPlayerListener(IVideoPlayerListener mVideoPlayerListener) {
        // Each setter holds one listener; a new call replaces the previous one and null removes
        // it.
        this.mVideoPlayerListener = mVideoPlayerListener;
    }

    /**
     * 设置准备完成监听
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        this.mOnPreparedListener = l;
    }

    /**
     * 设置播放完成监听
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        this.mOnCompletionListener = l;
    }

    /**
     * 设置缓冲监听
     */
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        this.mOnBufferingUpdateListener = l;
    }

    /**
     * 设置拖动监听
     */
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        this.mOnSeekCompleteListener = l;
    }

    /**
     * 设置视频大小变化监听
     */
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        this.mOnVideoSizeChangedListener = l;
    }

    /**
     * 设置播放出错监听
     */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        this.mOnErrorListener = l;
    }

    /**
     * 设置信息回调监听
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        this.mOnInfoListener = l;
    }

}
