// Stand-in for KSYun's KSYMediaPlayer: a renderer that plays nothing. Every source is empty:
// it reports prepared, then on start rendering-started and completed, through the listeners on
// the main thread.
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnInfoListener onInfoListener;
    private boolean playing;

    public static class Builder {

        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    public static void loadLibrariesOnce(KSYLibLoader loader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setLooping(boolean looping) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(String path) throws IOException {
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike KSYun's player, a pause or stop before this runs drops the render-start
                // and the completion; the next start posts them again.
                if (!playing) {
                    return;
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(KSYMediaPlayer.this);
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        stop();
    }

    public void release() {
        stop();
    }

    /**
     * The target is ignored; the seek completes on the next main-loop turn.
     */
    public void seekTo(long msec) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
                }
            }
        });
    }

    /**
     * Always zero, where KSYun's player gives the length and position in milliseconds.
     */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }
}
