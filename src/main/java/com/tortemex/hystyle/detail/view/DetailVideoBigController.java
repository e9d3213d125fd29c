/*
 * Draws the playback controls laid over a detail-page video and keeps them in step with the
 * player. It receives MediaPlayer callbacks and OrientationListener state events and updates the
 * seek bar, time labels, buffering spinner, pause overlay and play/pause icon. Start, pause, stop
 * and completion are passed on to an optional SimpleListListener. Button taps and seek-bar drags
 * go the other way, to the PlayController given in setupPlayer, with the DetailVideoPlayer asked
 * for the current state. uiHandler receives message 0 when playback begins or the bottom bar is
 * shown again.
 */
package com.tortemex.hystyle.detail.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortemex.hystyle.R;
import com.tortemex.videoplayer.widget.state.PlayState;
import com.tortemex.videoplayer.widget.listener.MiniFullListener;
import com.tortemex.videoplayer.widget.listener.OrientationListener;
import com.tortemex.videoplayer.widget.listener.PlayController;
import com.tortemex.videoplayer.widget.listener.SimpleListListener;

public class DetailVideoBigController extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, OrientationListener {

    private FrameLayout widgetContainer;

    private LinearLayout bottomWidget;
    ProgressBar bufferProgressBar;

    ImageButton pauseButton, fullButton;

    SeekBar progressSeekBar;

    TextView timeText, durationText;

    PlayController playerControl;
    private SimpleListListener simpleListListener;

    private MiniFullListener miniFullListener;
    private Activity activity;
    private Context context;
    private DetailVideoPlayer player;
    /**
     * Total length in milliseconds, read in onPrepared; it is also the seek bar's maximum, so
     * seek-bar progress is in milliseconds.
     */
    private int duration;
    int position;
    private LinearLayout pauseContainer;
    /**
     * Cached answer of getSimpleWidgetVisible, true until the bottom bar can be checked.
     */
    private boolean simpleWidgetVisible = true;

    /**
     * Entry point used for layout inflation; it delegates with a default style of 0.
     */
    public DetailVideoBigController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailVideoBigController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The layout is inflated without a parent and then added with explicit match-parent
        // params, so the controls fill this frame whatever the layout root declares.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_list_video_controller, null);
        addView(view, lp);
        bindViews(view);
        // Listeners are bound after bindViews because they need the buttons and seek bar it looked
        // up.
        bindListeners();

    }

    private void bindViews(View view) {
        widgetContainer = (FrameLayout) view.findViewById(R.id.frame_simple_video_widget_container);
        bottomWidget = (LinearLayout) view.findViewById(R.id.linear_simple_video_widget_bottom);
        bufferProgressBar = (ProgressBar) view.findViewById(R.id.progressBar_buffer);

        pauseContainer = (LinearLayout) view.findViewById(R.id.linear_full_pause_container);
        pauseButton = (ImageButton) view.findViewById(R.id.imageButton_video_bottom_pause);
        progressSeekBar = (SeekBar) view.findViewById(R.id.seekBar_video_bottom_progress);
        timeText = (TextView) view.findViewById(R.id.text_video_bottom_time);
        durationText = (TextView) view.findViewById(R.id.text_video_bottom_duration);
        fullButton = (ImageButton) view.findViewById(R.id.imageButton_video_full);
    }

    private void bindListeners() {
        fullButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before the pause button or seek bar can act, since those handlers use both.
     */
    public void setupPlayer(PlayController controller, DetailVideoPlayer player) {
        playerControl = controller;
        this.player = player;
    }

    public void setWidgetVisible(boolean visible) {
        if (visible) {
            bottomWidget.setVisibility(VISIBLE);
            // Showing the bar sends message 0 to uiHandler; hiding it sends nothing.
            uiHandler.sendEmptyMessage(0);
        } else {
            bottomWidget.setVisibility(GONE);
        }
    }

    /**
     * Reads the real visibility and caches it when the bar exists, otherwise returns the cached
     * value.
     */
    final boolean getSimpleWidgetVisible() {
        if (bottomWidget != null) {
            simpleWidgetVisible = bottomWidget.getVisibility() == VISIBLE;
        }
        return simpleWidgetVisible;
    }


    /**
     * Splits milliseconds into hours, minutes and seconds and pads each to two digits, so
     * 3,725,000 gives 01:02:05. When hours is 0 the hours field is cut off after the first colon:
     * 65,000 builds 00:01:05 and returns 01:05. Ten or more hours print unpadded, e.g. 100:00:00.
     */
    private String formatTime(long duration) {
        long hours = duration / (1000 * 60 * 60);
        long minutes = (duration - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (duration - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

        String durationString = "";

        if (hours < 10) {
            durationString += "0" + hours;
        } else {
            durationString += "" + hours;
        }

        if (minutes < 10) {
            durationString = durationString + ":0" + minutes;
        } else {
            durationString = durationString + ":" + minutes;
        }

        if (seconds < 10) {
            durationString = durationString + ":0" + seconds;
        } else {
            durationString = durationString + ":" + seconds;
        }

        if (hours > 0) {
            return durationString;
        } else {
            return durationString.substring(durationString.indexOf(':') + 1);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playerControl != null) {
            playerControl.stop();
        }

        if (simpleListListener != null) {
            simpleListListener.onVideoCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning false reports the error as unhandled, and MediaPlayer then calls its
        // completion listener if one is set.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only buffering start and end are acted on, and every info event is still reported as
        // unhandled.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                showBuffering();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                hideBuffering();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Nothing is set up until setupPlayer has supplied a controller.
        if (playerControl != null) {
            // 获取视频总时长
            duration = (int) playerControl.getDuration();
            // 获取当前播放时间
            position = (int) playerControl.getCurrentPosition();

            // The seek bar range equals the duration in milliseconds, so dragging to progress p
            // later seeks to p ms.
            progressSeekBar.setMax(duration);

            durationText.setText(formatTime(duration));
            timeText.setText(formatTime(0));


            // Playback starts from zero, matching the 0 just shown in timeText, and uiHandler is
            // then messaged.
            playerControl.seekTo(0);
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(0);
            }

            // The pause icon shows while playing and the play icon while paused, so this marks the
            // player as running.
            pauseButton.setImageResource(R.drawable.btn_video_menu_pause_big);

            hideBuffering();
            hidePauseContainer();
        }

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    /**
     * Started and restarted hide the overlay and show the pause icon; paused and stopped show the
     * overlay.
     */
    @Override
    public void onStarted() {
        hidePauseContainer();

        pauseButton.setImageResource(R.drawable.btn_video_menu_pause_big);

        if (simpleListListener != null) {
            simpleListListener.onVideoStarted();
        }
    }

    @Override
    public void onPaused() {
        showPauseContainer();

        pauseButton.setImageResource(R.drawable.btn_video_menu_play_big);

        if (simpleListListener != null) {
            simpleListListener.onVideoPaused();
        }
    }

    /**
     * Stopping shows the overlay but leaves the button icon as it was.
     */
    @Override
    public void onStopped() {
        showPauseContainer();
        if (simpleListListener != null) {
            simpleListListener.onVideoStopped();
        }
    }

    @Override
    public void onSuspended() {

    }

    @Override
    public void onSurfaceChanged() {

    }

    /**
     * The spinner stays until onPrepared or a buffering-end info event hides it.
     */
    @Override
    public void onPreparing() {
        hidePauseContainer();
        showBuffering();
    }

    @Override
    public void onRestarted() {
        hidePauseContainer();
        pauseButton.setImageResource(R.drawable.btn_video_menu_pause_big);
    }

    @Override
    public void onReleased() {

    }

    /**
     * Each of these helpers changes visibility only when it differs from the target state.
     */
    private void showPauseContainer() {
        if (!(pauseContainer.getVisibility() == VISIBLE)) {
            pauseContainer.setVisibility(VISIBLE);
        }
    }

    private void hidePauseContainer() {
        if ((pauseContainer.getVisibility() == VISIBLE)) {
            pauseContainer.setVisibility(GONE);
        }
    }

    private void showBuffering() {
        if (!(bufferProgressBar.getVisibility() == VISIBLE)) {
            bufferProgressBar.setVisibility(VISIBLE);
        }
    }

    private void hideBuffering() {
        if ((bufferProgressBar.getVisibility() == VISIBLE)) {
            bufferProgressBar.setVisibility(GONE);
        }
    }

    public void setOnVideoMiniFullListener(MiniFullListener listener) {
        this.miniFullListener = listener;
    }

    public void setOnSimpleListVideoListener(SimpleListListener listener) {
        this.simpleListListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the full-screen and pause buttons use this as their click listener.
        switch (v.getId()) {
            case R.id.imageButton_video_full:
                if (miniFullListener != null) {
                    miniFullListener.onFullScreen();
                }
                break;

            case R.id.imageButton_video_bottom_pause:
                if (playerControl != null && player != null) {
                    PlayState state = null;
                    // isPlaying and isPaused take precedence; getCurrentState is asked only when
                    // neither holds.
                    if (player.isPlaying()) {
                        state = PlayState.STATE_PLAYING;
                    } else if (player.isPaused()) {
                        state = PlayState.STATE_PAUSE;
                    } else {
                        state = player.getCurrentState();
                    }
                    // Playing pauses, paused resumes and messages uiHandler, and stopped calls
                    // restart; any other state ignores the tap.
                    if (state == PlayState.STATE_PLAYING) {
                        playerControl.pause();
                    } else if (state == PlayState.STATE_PAUSE) {
                        playerControl.start();
                        uiHandler.sendEmptyMessage(0);
                    } else if (state == PlayState.STATE_STOP) {
                        playerControl.restart();
                    }
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, and only while playing or paused; the seek is issued on every
        // progress step of the drag.
        if (fromUser && playerControl != null && player != null) {
            PlayState state = null;
            if (player.isPlaying()) {
                state = PlayState.STATE_PLAYING;
            } else if (player.isPaused()) {
                state = PlayState.STATE_PAUSE;
            } else {
                state = player.getCurrentState();
            }
            if (state == PlayState.STATE_PLAYING ||
                    state == PlayState.STATE_PAUSE) {
                playerControl.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Does nothing until setupPlayer has run.
        if (playerControl == null || player == null) {
            return;
        }
        PlayState state = null;
        if (player.isPlaying()) {
            state = PlayState.STATE_PLAYING;
        } else if (player.isPaused()) {
            state = PlayState.STATE_PAUSE;
        } else {
            state = player.getCurrentState();
        }

        if (state == PlayState.STATE_PLAYING ||
                state == PlayState.STATE_PAUSE) {
            // Playback starts after a drag in either state, so a paused video begins playing when
            // the finger lifts.
            playerControl.start();
        }

    }

    /**
     * Field initialisers run after the FrameLayout constructor and before the rest of the
     * constructor body, so uiHandler already exists when initView and any callback run.
     */
    Handler uiHandler = new UiHandler(this);


}
