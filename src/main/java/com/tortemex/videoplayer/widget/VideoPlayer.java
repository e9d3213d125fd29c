/*
 * Wraps one Android MediaPlayer in a FrameLayout that hosts a SurfaceView, and tracks the player's
 * lifecycle in currentState alongside the state callers asked for in targetState. Setting a path
 * or Uri calls openVideo, which releases any old player, builds a new one with this view
 * registered for each player callback, and prepares it asynchronously. onPrepared then attaches
 * the surface, applies any pending seek and starts playback. The SurfaceHolder callbacks keep
 * surfaceHolder current, and surfaceCreated resumes a player left suspended by suspend. Optional
 * controller views are stacked above the surface and bound back to this object, and each player
 * callback is passed on to its matching listener when one is set.
 */
package com.tortemex.videoplayer.widget;

import android.content.Context;
import android.media.AudioManager;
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
import com.tortemex.videoplayer.widget.listener.OrientationListener;
import com.tortemex.videoplayer.widget.listener.PlayController;
import com.tortemex.videoplayer.widget.state.PlayState;

import java.io.IOException;

public class VideoPlayer extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, PlayController {

    /**
     * Most guards read this field: isInPlaybackState, isPlaying, isPaused, restart and onPrepared
     * all decide on it, so every state change must go through the methods that set it.
     */
    private PlayState currentState = PlayState.STATE_IDLE;//记录当前的播放状态
    /**
     * surfaceCreated only resumes when this is RESUME, and restart only reopens when this is IDLE
     * after a stop.
     */
    private PlayState targetState = PlayState.STATE_IDLE;//下一个状态
    /**
     * A value of -1 means unknown; getDuration caches the first positive value read from the
     * player until openVideo resets it.
     */
    private int duration = 0;//视频总时长
    /**
     * A value of -1 means unknown; getCurrentPosition overwrites it on each call, and openVideo
     * turns -1 into 0 but keeps any other value.
     */
    private int currentPosition = -1;//记录当前的播放位置
    private boolean autoPlay = false;
    /**
     * Held in milliseconds while the player cannot seek yet, and applied in onPrepared or
     * surfaceCreated; 0 means there is nothing to apply.
     */
    private long pendingSeek = 0;//待跳转的播放位置
    private int bufferPercent = 0;//缓冲百分比
    private boolean fullScreen = false;//是否全屏
    /**
     * Only read for the full-screen branch of setLayout and when the mini list controller is
     * added.
     */
    private int videoWidth;//界面宽
    private int videoHeight;//界面高
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private Context context;
    private Uri videoUri;

    private OrientationListener videoPlayerListener;

    /**
     * Each player callback of this class calls the matching field below after doing its own
     * bookkeeping, and skips it when the field is null.
     */
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The surface view is built here, so surfaceView and surfaceHolder are never null when the
     * public methods run.
     */
    public VideoPlayer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initSurfaceView();

    }

    /**
     * 设置播放器界面尺寸
     *
     * @param fullScreen 是否全屏
     * @param width      界面宽
     * @param height     界面高
     */
    public void setLayout(boolean fullScreen, int width, int height) {
        this.fullScreen = fullScreen;
        this.videoWidth = width;
        this.videoHeight = height;
        if (fullScreen) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = height;
            layoutParams.width = width;
            surfaceView.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            surfaceView.setLayoutParams(layoutParams);
        }
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * 初始化SurfaceView
     */
    private void initSurfaceView() {
        surfaceView = new SurfaceView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        addView(surfaceView, layoutParams);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        // API levels up to Ice Cream Sandwich need the push-buffer surface type for video output;
        // later levels set it on their own.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        currentState = PlayState.STATE_IDLE;
        targetState = PlayState.STATE_IDLE;
    }


    private SimpleVideoController simpleVideoController;

    /**
     * A null argument is ignored and leaves any earlier controller in place.
     */
    public void setSimpleVideoController(SimpleVideoController simpleVideoController) {
        if (simpleVideoController != null) {
            this.simpleVideoController = simpleVideoController;
            addSimpleVideoController();
        }
    }

    private void addSimpleVideoController() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // FrameLayout draws children in the order they are added, so the controller sits above the
        // surface view.
        addView(simpleVideoController, layoutParams);
        simpleVideoController.bindPlayer(this, this);
    }

    /**
     * Must be called after setSimpleVideoController, because the field is null until then.
     */
    public void setSimpleVideoControllerVisible(boolean visible) {
        if (visible) {
            simpleVideoController.setVisibility(View.VISIBLE);
        } else {
            simpleVideoController.setVisibility(View.GONE);
        }
    }


    private SimpleListVideoController simpleListVideoController;

    public void setSimpleListVideoController(SimpleListVideoController simpleListVideoController) {
        if (simpleListVideoController != null) {
            this.simpleListVideoController = simpleListVideoController;
            addSimpleListVideoController();
        }
    }

    private void addSimpleListVideoController() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        addView(simpleListVideoController, layoutParams);
        simpleListVideoController.bindPlayer(this, this);
    }

    /**
     * Must be called after setSimpleListVideoController, because the field is null until then.
     */
    public void setSimpleListVideoControllerVisible(boolean visible) {
        if (visible) {
            simpleListVideoController.setVisibility(View.VISIBLE);
        } else {
            simpleListVideoController.setVisibility(View.GONE);
        }
    }


    private MiniListVideoController miniListVideoController;

    public void setMiniListVideoController(MiniListVideoController miniListVideoController) {
        if (miniListVideoController != null) {
            this.miniListVideoController = miniListVideoController;
            addMiniListVideoController();
        }
    }

    private void addMiniListVideoController() {
        // The size is taken from videoWidth and videoHeight at this moment, so setLayout should
        // run first; before that both are 0 and the controller gets no area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
        addView(miniListVideoController, layoutParams);
        miniListVideoController.bindPlayer(this, this);
    }

    /**
     * Must be called after setMiniListVideoController, because the field is null until then.
     */
    public void setMiniListVideoControllerVisible(boolean visible) {
        if (visible) {
            miniListVideoController.setVisibility(View.VISIBLE);
        } else {
            miniListVideoController.setVisibility(View.GONE);
        }
    }


    private VideoController videoController;

    public void setVideoController(VideoController videoController) {
        if (videoController != null) {
            this.videoController = videoController;
            addVideoController();
        }
    }

    private void addVideoController() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(videoController, layoutParams);
        // This controller is attached through setPlayer, unlike the other controllers, which use
        // bindPlayer.
        videoController.setPlayer(this, this);
    }

    private String videoPath;

    /**
     * The string is parsed as a Uri and opened at once, so the call starts loading right away.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        setVideoUri(Uri.parse(videoPath));
    }

    public String getVideoPath() {
        // A null path, or the literal text "null", is stored back as an empty string so callers
        // never get null.
        if (videoPath == null || "null".equals(videoPath)) {
            videoPath = "";
        }
        return videoPath;
    }


    /**
     * Opens the video immediately, then asks for a new layout and redraw.
     */
    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
        openVideo();
        requestLayout();
        invalidate();
    }


    /**
     * Each call ends with a fresh MediaPlayer in PREPARING; the real prepared state arrives later
     * through onPrepared.
     */
    private void openVideo() {
        // Passing false keeps targetState, so a pending RESUME or PLAYING survives the reopen.
        releasePlayer(false);
        try {
            // Resetting the duration cache to -1 forces getDuration to read the new source.
            duration = -1;
            bufferPercent = 0;
            if (this.currentPosition == -1) {
                this.currentPosition = 0;
            }
            pendingSeek = 0;
            // releasePlayer has just set mediaPlayer to null, so a new player is built here on
            // each open.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setLooping(false);
            // With a null Uri the player is set up but never prepared, yet the state still moves
            // to PREPARING below.
            if (videoUri != null) {
                try {
                    mediaPlayer.setDataSource(context, videoUri);
                    mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                    Logger.error("VideoPlayer", "IllegalStateException", e);
                }
            }
            currentState = PlayState.STATE_PREPARING;
            if (videoPlayerListener != null) {
                videoPlayerListener.onPreparing();
            }
            // pendingSeek was set to 0 above, so this clears the display; the surface is attached
            // later by onPrepared or surfaceChanged.
            if (surfaceHolder != null) {
                if (pendingSeek > 0) {
                    mediaPlayer.setDisplay(surfaceHolder);
                } else {
                    mediaPlayer.setDisplay(null);
                }
            }
        } catch (IOException e1) {
            Logger.error("VideoPlayer", "IOException", e1);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.debug("====surfaceCreated");
        this.surfaceHolder = surfaceHolder;

        if (mediaPlayer != null && currentState == PlayState.STATE_SUSPEND && targetState == PlayState.STATE_RESUME) {
            mediaPlayer.setDisplay(this.surfaceHolder);
            if (this.pendingSeek > 0) {
                seekTo(pendingSeek);
            }
            Logger.debug("====valid=" + this.surfaceHolder.getSurface().isValid());
            Logger.debug("====empty=" + this.surfaceHolder.getSurfaceFrame().isEmpty());
            start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        Logger.debug("====surfaceChanged==format=" + format + "==width=" + w + "==height=" + h);
        this.surfaceHolder = surfaceHolder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(this.surfaceHolder);
        }
        if (videoPlayerListener != null) {
            videoPlayerListener.onSurfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.debug("====surfaceDestroyed");
        this.surfaceHolder = null;
    }

    /**
     * @param cleartargetstate 是否重置targetState状态
     */
    public void releasePlayer(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = PlayState.STATE_IDLE;
            if (cleartargetstate) {
                targetState = PlayState.STATE_IDLE;
            }
            if (videoPlayerListener != null) {
                videoPlayerListener.onReleased();
            }
        }
    }

    /**
     * 检查播放器是否处于可播放状态
     */
    protected boolean isInPlaybackState() {
        return (mediaPlayer != null && currentState != PlayState.STATE_ERROR && currentState != PlayState.STATE_IDLE && currentState != PlayState.STATE_PREPARING);
    }

    /**
     * 获取当前状态
     */
    public PlayState getCurrentState() {
        return currentState;
    }

    @Override
    public void restart() {
        boolean error = false;
        if (currentState == PlayState.STATE_ERROR || (currentState != PlayState.STATE_STOP || targetState != PlayState.STATE_IDLE)) {
            error = false;
        } else {
            error = true;
        }
        Log.e("VideoPalyer", "====restart==" + error);
        if (error) {
            openVideo();
        }
        if (videoPlayerListener != null) {
            videoPlayerListener.onRestarted();
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = PlayState.STATE_PLAYING;
        }
        targetState = PlayState.STATE_PLAYING;
        if (videoPlayerListener != null) {
            videoPlayerListener.onStarted();
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (isPlaying()) {
                mediaPlayer.pause();
                currentState = PlayState.STATE_PAUSE;
            }
        }
        targetState = PlayState.STATE_PAUSE;
        if (videoPlayerListener != null) {
            videoPlayerListener.onPaused();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = PlayState.STATE_STOP;
            targetState = PlayState.STATE_IDLE;
        }
        if (videoPlayerListener != null) {
            videoPlayerListener.onStopped();
        }
    }

    @Override
    public void seekTo(long mesc) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo((int) mesc);
            pendingSeek = 0;
        } else {
            pendingSeek = mesc;
        }
    }

    @Override
    public void suspend() {
        Logger.info("=======suspend");
        if (mediaPlayer != null) {
            pause();
            currentState = PlayState.STATE_SUSPEND;
            targetState = PlayState.STATE_RESUME;
            pendingSeek = getCurrentPosition();
        }
        if (videoPlayerListener != null) {
            videoPlayerListener.onSuspended();
        }
    }

    @Override
    public long getDuration() {
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public long getCurrentPosition() {
        Logger.info("======getCurrentPosition==mCurrentPosition=" + currentPosition);
        if (isInPlaybackState()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            return currentPosition;
        }
        currentPosition = -1;
        return currentPosition;
    }

    public long getBufferPercent() {
        // Reports the last value from onBufferingUpdate, or 0 when there is no player.
        if (mediaPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null && currentState == PlayState.STATE_PLAYING) {
            return true;
        }
        return false;
    }

    public boolean isPaused() {
        if (mediaPlayer != null && currentState == PlayState.STATE_PAUSE) {
            return true;
        }
        return false;
    }

    @Override
    public void playNext(String videoPath) {
        setVideoPath(videoPath);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Logger.info("====onBufferingUpdate==percent=" + percent);
        bufferPercent = percent;
        if (bufferingUpdateListener != null) {
            bufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Logger.info("====onSeekComplete===");
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        currentState = PlayState.STATE_ERROR;
        targetState = PlayState.STATE_ERROR;
        Logger.info("====onError==what=" + what + "==extra=" + extra);
        if (errorListener != null) {
            errorListener.onError(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.info("====onPrepared===");
        Logger.info("====onPrepared===mCurrentState=" + currentState);
        if (currentState == PlayState.STATE_PREPARING || currentState == PlayState.STATE_SUSPEND) {
            currentState = PlayState.STATE_PREPARED;
            targetState = PlayState.STATE_PLAYING;
            if (surfaceHolder != null && mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // The state is now PREPARED, so seekTo goes straight to the player and clears
            // pendingSeek.
            if (pendingSeek > 0) {
                seekTo(pendingSeek);
            }

            // targetState was just set to PLAYING, so start runs on each accepted prepare and
            // playback begins by itself.
            if (targetState == PlayState.STATE_PLAYING) {
                start();
            }
            if (preparedListener != null) {
                Logger.info("====onPrepared===listener");
                preparedListener.onPrepared(mp);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.info("====onCompletion===");
        currentState = PlayState.STATE_COMPLETED;
        targetState = PlayState.STATE_COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.info("====onInfo==what=" + what + "==extra=" + extra);
        if (infoListener != null) {
            infoListener.onInfo(mp, what, extra);
        }
        // Returning false tells MediaPlayer the info was not consumed here.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
        Logger.info("====onVideoSizeChanged==width=" + videoWidth + "==height=" + videoHeight);

        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(mp, videoWidth, videoHeight);
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.info("====onKey=dispatchKeyEvent");
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        Logger.info("====onKeyDown");
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * This listener is told about preparing, surface changes, release, restart, start, pause, stop
     * and suspend as each happens.
     */
    public void setOnVideoPlayerListener(OrientationListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        this.bufferingUpdateListener = bufferingUpdateListener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener) {
        this.videoSizeChangedListener = videoSizeChangedListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }
}
