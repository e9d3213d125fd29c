/*
 * Wraps a KSYMediaPlayer in a FrameLayout that owns one centered SurfaceView. It tracks two
 * states: currentState is what the player has reached, and targetState is what callers last asked
 * for. setVideoPath and resume go through openVideo, which releases any old player, wires the
 * player callbacks into these states and prepares asynchronously; onPrepared then replays a
 * pending seek and start. The SurfaceHolder callbacks keep surfaceHolder current, so a player gets
 * the display whether it is created before or after the surface.
 */
package com.smart.smartplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

/**
 * 播放器画面：用 KSYMediaPlayer 播放 setVideoPath 的地址，画面按 setAspectRatio 的方式缩放。
 * 状态：-1 错误，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 播放完成。
 */
public class KSYVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    // 0 适应, 1 填充, 2 原始大小, 3 拉伸, 4 16:9, 5 4:3
    private static final int RATIO_COUNT = 6;

    private KSYMediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private String videoPath;
    /**
     * targetState survives release(false), so a start requested before preparation finishes still
     * happens.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Milliseconds to seek to once prepared. The value 0 means no pending seek, so a queued seek
     * to 0 is never replayed.
     */
    private long seekWhenPrepared;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = 0;

    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnPreparedListener preparedListener;

    public KSYVideoView(Context context) {
        this(context, null);
    }

    public KSYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        // A new path drops any seek queued for the old one; openVideo itself does not reset this
        // value.
        this.seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        // Passing false keeps targetState, so a start() called earlier is honored by the new
        // player's onPrepared.
        release(false);
        mediaPlayer = new KSYMediaPlayer.Builder(getContext()).build();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                currentState = STATE_PREPARED;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                // The seek runs before start, so playback begins at the queued position. seekTo
                // now really seeks because currentState is already PREPARED, and it then clears
                // the pending value.
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                // With no listener, the error is reported to the player as unhandled (false).
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return infoListener != null && infoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        // Reset so a stale value from the previous player is not returned before the new source
        // reports progress.
        bufferPercentage = 0;
        try {
            mediaPlayer.setDataSource(videoPath);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (errorListener != null) {
                // The catch has no what/extra from the player, so it reports a generic unknown
                // error with extra 0.
                errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, the only states in which the
     * player is called.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even when the player is not ready, for example while PREPARING, so onPrepared
        // starts playback later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Recorded unconditionally, so a start still pending from preparation is cancelled.
        targetState = STATE_PAUSED;
    }

    /**
     * 继续播放；播放器已释放时重新打开当前地址
     */
    public void resume() {
        // stopPlayback and release leave mediaPlayer null, and openVideo reuses videoPath. If no
        // path was ever set, openVideo returns and start only records targetState.
        if (mediaPlayer == null) {
            openVideo();
        }
        start();
    }

    /**
     * Example: seekTo(30000) while PREPARING stores 30000. onPrepared calls seekTo(30000) again,
     * which now seeks and resets the pending value to 0.
     */
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Returns -1 before preparation, which marks an unknown duration, unlike the 0 that
        // getCurrentPosition returns.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Unlike release(false), this also clears targetState.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * 依次切换画面缩放方式
     */
    public void toggleAspectRatio() {
        // Cycles through the RATIO_COUNT modes, for example from 5 back to 0.
        setAspectRatio((aspectRatio + 1) % RATIO_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // There is nothing to scale until this view has a size.
        if (width == 0 || height == 0) {
            return;
        }
        float ratio;
        if (aspectRatio == 4) {
            ratio = 16f / 9f;
        } else if (aspectRatio == 5) {
            ratio = 4f / 3f;
        } else if (videoWidth > 0 && videoHeight > 0 && aspectRatio != 3) {
            ratio = (float) videoWidth / videoHeight;
        } else {
            // Stretch (3), or a video size that is still unknown, keeps the SurfaceView at the
            // full size measured by super.
            return;
        }
        int w = width;
        int h = height;
        // Original size takes the smaller of view and video in each dimension independently; for
        // example, a 1920x1080 video in a 1000x1000 view gets 1000x1000.
        if (aspectRatio == 2 && videoWidth > 0) {
            w = Math.min(width, videoWidth);
            h = Math.min(height, videoHeight);
        } else if ((aspectRatio == 1) == ((float) width / height < ratio)) {
            w = (int) (height * ratio);
        } else {
            h = (int) (width / ratio);
        }
        // Only the child is re-measured. This view keeps the size from super, and the child's
        // CENTER gravity centers the scaled surface.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching stops the player from rendering into a destroyed surface. The player is not
        // released here, and surfaceCreated reattaches the next surface.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
