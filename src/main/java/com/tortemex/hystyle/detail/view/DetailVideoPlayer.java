/*
 * Plays one video URI in a SurfaceView through a single MediaPlayer, tracking what the player is
 * doing in currentState and what was requested in targetState. setVideoPath or playNext leads to
 * openVideo, which releases any old player, registers this class for every MediaPlayer callback
 * and prepares the new one asynchronously; onPrepared then attaches the surface, applies a pending
 * seek and starts. Each MediaPlayer callback updates the state and is passed to at most one
 * listener per kind, and the PlayController methods report to the OrientationListener.
 * setDetailVideoController installs a DetailVideoController in both roles and must come before a
 * path is set, because openVideo fires onPreparing synchronously.
 */
package com.tortemex.hystyle.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tortemex.commons.utils.Logger;
import com.tortemex.videoplayer.widget.state.PlayState;
import com.tortemex.videoplayer.widget.listener.OrientationListener;
import com.tortemex.videoplayer.widget.listener.PlayController;

import java.io.IOException;

public class DetailVideoPlayer extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback,
        PlayController
{

    private Context context;
    /**
     * Set only through setVideoUri; every change opens the video again at once.
     */
    private Uri videoUri;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private OrientationListener videoPlayerListener;
    private String videoPath;

    /**
     * Becomes PREPARING in openVideo, PREPARED and then PLAYING in onPrepared, PAUSE or SUSPEND on
     * pause or suspend, STOP after stop and IDLE after release; isInPlaybackState and isPlaying
     * read it.
     */
    private PlayState currentState = PlayState.STATE_IDLE;
    /**
     * restart proceeds only while this is IDLE after a stop, and surfaceCreated resumes only while
     * it is RESUME after a suspend.
     */
    private PlayState targetState = PlayState.STATE_IDLE;

    /**
     * Cached length in milliseconds; -1 means unknown and makes getDuration read it again once the
     * player is in a playback state.
     */
    private int duration = 0;
    /**
     * Last position read, or -1 when read outside a playback state; openVideo turns -1 into 0 but
     * keeps any other value.
     */
    private int currentPosition = -1;
    private boolean resumePending = false;
    /**
     * Seek waiting for a player able to seek, 0 when none; seekTo stores it and onPrepared or
     * surfaceCreated applies it.
     */
    private long seekPosition = 0L;
    private int bufferPercent = 0;
    private boolean restorePending = false;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    /**
     * Added as a child view above the surface; setDetailVideoControllerVisible dereferences it, so
     * it needs a controller set first.
     */
    private DetailVideoController controller;

    public DetailVideoPlayer(Context context) {
        this(context, null);
    }

    public DetailVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * The SurfaceHolder callbacks registered here keep surfaceHolder in step with the surface's
     * lifetime, and the player is attached to it later.
     */
    private void initView() {
        this.setBackgroundColor(Color.WHITE);
        surfaceView = new SurfaceView(context);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        addView(surfaceView, layoutParams);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        // SURFACE_TYPE_PUSH_BUFFERS is set only on API 14 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.currentState = PlayState.STATE_IDLE;
        this.targetState = PlayState.STATE_IDLE;
    }

    /**
     * A null controller is ignored and leaves any earlier one in place.
     */
    public void setDetailVideoController(DetailVideoController controller) {
        if(controller != null) {
            this.controller = controller;
            attachController();
        }

    }

    private void attachController() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(controller, layoutParams);
        // The player passes itself as both the controller's driver and its state source, so the
        // controller's commands and this class's callbacks meet in one object.
        controller.setupPlayer(this, this);
    }

    public void setDetailVideoControllerVisible(boolean isVisible) {
        if(isVisible) {
            controller.setVisibility(View.VISIBLE);
        } else {
            controller.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the raw text for getVideoPath and opens it at once; Uri.parse does not check that the
     * target exists, so a bad path fails later in setDataSource or in onError.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        setVideoUri(Uri.parse(path));
    }

    /**
     * A missing path, or the literal text "null", is turned into an empty string and stored, so
     * callers never get null.
     */
    public String getVideoPath() {
        if(videoPath == null || "null".equals(videoPath)) {
            videoPath = "";
        }

        return videoPath;
    }

    /**
     * Each call throws away the current player and starts preparing the new URI before the view
     * asks for layout and a redraw.
     */
    public void setVideoUri(Uri uri) {
        videoUri = uri;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * 创建播放器并设置播放源
     * 设置好播放源后需要调用MediaPlayer.prepareAsync()来准备要播放的内容，
     * 这是个无阻塞的调用，调用后理论上马上返回，实际返回时间和从网络获取数据以及网络状态有关，
     * 拿到准备好的消息后调用MediaPlayer.start()就可以播放了
     */
    private void openVideo() {
        // Passing false keeps targetState, and because releasePlayer nulls mediaPlayer, the check
        // below always builds a fresh one here.
        releasePlayer(false);
        try {
            // -1 forces getDuration to read the new video's length; a position left at -1 by an
            // earlier read becomes 0.
            duration = -1;
            bufferPercent = 0;
            if(currentPosition == -1) {
                currentPosition = 0;
            }

            // Any seek stored before this load is dropped; only seeks asked for while this load
            // prepares take effect in onPrepared.
            seekPosition = 0L;
            if(mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);

            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setLooping(false);
            // With a null URI nothing is prepared, yet the state below still becomes PREPARING, so
            // onPrepared never comes and playback never starts.
            if(videoUri != null) {
                try {
                    mediaPlayer.setDataSource(context, videoUri);
                    mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                    Logger.error("VideoPlayer", "IllegalStateException", e);
                }
            }

            // MediaPlayer delivers callbacks through the looper of the thread that created it, so
            // on the main thread onPrepared cannot run before this assignment. If setDataSource
            // throws IOException, control skips to the catch, which reports it through onError
            // instead of onPreparing.
            currentState = PlayState.STATE_PREPARING;
            if(videoPlayerListener != null) {
                videoPlayerListener.onPreparing();
            }

            // seekPosition was set to 0 above, so this step detaches the display; surfaceChanged
            // or onPrepared attach the current holder later.
            if(surfaceHolder != null) {
                if(seekPosition > 0L) {
                    mediaPlayer.setDisplay(surfaceHolder);
                } else {
                    mediaPlayer.setDisplay(null);
                }
            }
        } catch (IOException e) {
            Logger.error("VideoPlayer", "IOException", e);
            // Called directly rather than by MediaPlayer, so state becomes ERROR and errorListener
            // hears of it, with no completion callback after it.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }


    /**
     * 这是个回调函数，在 surface 被创建时调用，处于surface的生命周期中的第一个回调
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.info("====surfaceCreated");
        this.surfaceHolder = holder;
        // Resumes only after suspend has set SUSPEND and RESUME; a surface created for a first
        // load waits for onPrepared instead. seekTo works here because SUSPEND counts as a
        // playback state.
        if(mediaPlayer != null && currentState == PlayState.STATE_SUSPEND && targetState == PlayState.STATE_RESUME) {
            mediaPlayer.setDisplay(surfaceHolder);
            if(seekPosition > 0L) {
                seekTo(seekPosition);
            }
            Logger.info("====valid=" + surfaceHolder.getSurface().isValid());
            Logger.info("====empty=" + surfaceHolder.getSurfaceFrame().isEmpty());
            start();
        }
    }

    /**
     *  这是个回调函数,在 大小被改变，发生格式改变 时触发，surface的生命周期中也少不了它的身影 这个方法在surfaceCreated（）之后，这个方法必须有至少一次被调用
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info("====surfaceChanged==format=" + format + "==width=" + width + "==height=" + height);
        // Reattaches the player on every size or format change; this is also where a freshly
        // created surface reaches a player still preparing.
        this.surfaceHolder = holder;
        if(mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }

        if(videoPlayerListener != null) {
            videoPlayerListener.onSurfaceChanged();
        }
    }

    /***
     * 这是个回调函数，在 surface 被销毁时调用，这是销毁surface的生命周期中最后一个调用的方法
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info("====surfaceDestroyed");
        // The player is not paused here; to resume on return, suspend must have been called so
        // that surfaceCreated picks the video up again.
        surfaceHolder = null;
    }

    /**
     * reset before release stops any work still running; target true also clears targetState,
     * while openVideo passes false to keep it. A null player does nothing and fires no onReleased.
     */
    public void releasePlayer(boolean target) {
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();;
            mediaPlayer = null;
            currentState = PlayState.STATE_IDLE;
            if(target) {
                targetState = PlayState.STATE_IDLE;
            }

            if(videoPlayerListener != null) {
                videoPlayerListener.onReleased();
            }
        }

    }

    /**
     * True for PREPARED, PLAYING, PAUSE, SUSPEND, COMPLETED and any other state except ERROR, IDLE
     * and PREPARING, but only while a MediaPlayer exists; stop nulls it, so STOP never counts.
     */
    protected boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != PlayState.STATE_ERROR && currentState != PlayState.STATE_IDLE && currentState != PlayState.STATE_PREPARING;
    }

    public PlayState getCurrentState() {
        return currentState;
    }

    @Override
    public void restart() {
        boolean restart = currentState != PlayState.STATE_ERROR
                && currentState == PlayState.STATE_STOP
                && targetState == PlayState.STATE_IDLE;

        Log.e("VideoPalyer", "====restart==" + restart);
        if(restart) {
            openVideo();
        }

        if(videoPlayerListener != null) {
            videoPlayerListener.onRestarted();
        }

    }

    @Override
    public void start() {
        if(isInPlaybackState()) {
            mediaPlayer.start();
            currentState = PlayState.STATE_PLAYING;
        }

        targetState = PlayState.STATE_PLAYING;
        if(videoPlayerListener != null) {
            videoPlayerListener.onStarted();
        }

    }

    @Override
    public void pause() {
        if(isInPlaybackState() && isPlaying()) {
            mediaPlayer.pause();
            currentState = PlayState.STATE_PAUSE;
        }

        targetState = PlayState.STATE_PAUSE;
        if(videoPlayerListener != null) {
            videoPlayerListener.onPaused();
        }

    }

    @Override
    public void stop() {
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = PlayState.STATE_STOP;
            targetState = PlayState.STATE_IDLE;
        }

        if(videoPlayerListener != null) {
            videoPlayerListener.onStopped();
        }

    }

    @Override
    public void seekTo(long position) {
        if(isInPlaybackState()) {
            mediaPlayer.seekTo((int)position);
            seekPosition = 0L;
        } else {
            seekPosition = position;
        }
    }

    @Override
    public void suspend() {
        Logger.debug("=======suspend");
        if(mediaPlayer != null) {
            pause();
            currentState = PlayState.STATE_SUSPEND;
            targetState = PlayState.STATE_RESUME;
            seekPosition = getCurrentPosition();
        }

        if(videoPlayerListener != null) {
            videoPlayerListener.onSuspended();
        }

    }

    @Override
    public long getDuration() {
        if(isInPlaybackState()) {
            if(duration > 0) {
                return (long)duration;
            } else {
                duration = mediaPlayer.getDuration();
                return (long)duration;
            }
        } else {
            duration = -1;
            return (long)duration;
        }
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public long getCurrentPosition() {
        Logger.debug("======getCurrentPosition==mCurrentPosition=" + currentPosition);
        if(isInPlaybackState()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            return (long)currentPosition;
        } else {
            currentPosition = -1;
            return (long)currentPosition;
        }
    }

    /**
     * Last percent from onBufferingUpdate, or 0 once the player is gone.
     */
    public long getBufferPercent() {
        return mediaPlayer != null?(long)bufferPercent:0L;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && currentState == PlayState.STATE_PLAYING;
    }

    public boolean isPaused() {
        return mediaPlayer != null && currentState == PlayState.STATE_PAUSE;
    }

    @Override
    public void playNext(String path) {
        setVideoPath(path);
    }

    /**
     *在网络视频流缓冲变化时调用, percent 为从网络流中缓冲百分比
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        Logger.debug("====onBufferingUpdate==percent=" + percent);
        bufferPercent = percent;
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(mediaPlayer, percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Logger.debug("====onSeekComplete===");
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(mediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        currentState = PlayState.STATE_ERROR;
        targetState = PlayState.STATE_ERROR;
        Logger.debug("====onError==what=" + what + "==extra=" + extra);
        if (errorListener != null) {
            errorListener.onError(mediaPlayer, what, extra);
        }
        return false;
    }

    /**
     * 当MediaPlayer中的流和meta数据被处理好了就会回调这个函数。
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.debug("====onPrepared===");
        Logger.debug("====onPrepared===mCurrentState=" + currentState);
        // Any other state is ignored, for instance a prepared callback after stop or after an
        // error.
        if(currentState == PlayState.STATE_PREPARING || currentState == PlayState.STATE_SUSPEND) {
            currentState = PlayState.STATE_PREPARED;
            targetState = PlayState.STATE_PLAYING;
            if(surfaceHolder != null && this.mediaPlayer != null) {
                this.mediaPlayer.setDisplay(surfaceHolder);
            }

            // Applies a seek stored by seekTo while preparing; PREPARED already counts as a
            // playback state, so the seek reaches MediaPlayer and clears seekPosition.
            if(seekPosition  > 0L) {
                seekTo(seekPosition );
            }

            if(targetState == PlayState.STATE_PLAYING) {
                start();
            }

            if(preparedListener != null) {
                Logger.debug("====onPrepared===listener");
                preparedListener.onPrepared(mediaPlayer);
            }
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.debug("====onCompletion===");
        currentState = PlayState.STATE_COMPLETED;;
        targetState = PlayState.STATE_COMPLETED;;
        if (completionListener != null) {
            completionListener.onCompletion(mediaPlayer);
        }

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.debug("====onInfo==what=" + what + "==extra=" + extra);
        if (infoListener != null) {
            infoListener.onInfo(mediaPlayer, what, extra);
        }
        return false;
    }

    /**
     * 视频宽高发生变化
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Logger.debug("====onVideoSizeChanged==width=" + width + "==height=" + height);
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(mediaPlayer, width, height);
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * Only logs and then defers to the default dispatch, so key handling stays unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.debug("====onKey=dispatchKeyEvent");
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug("====onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    public void setOnVideoPlayerListener(OrientationListener listener) {
        videoPlayerListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }
}
