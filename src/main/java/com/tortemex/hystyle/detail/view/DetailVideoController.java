/*
 * Overlays playback controls on a DetailVideoPlayer and keeps them in step with it. The player
 * hands itself to setupPlayer twice over: as the PlayController that the buttons and seek bar
 * drive, and as the source whose MediaPlayer-style and OrientationListener callbacks come back
 * here. Those callbacks toggle the buffering bar, the pause overlay and the pause button icon.
 * They also pass start, pause, stop and completion on to the SimpleListListener, while the
 * full-screen button only notifies the MiniFullListener. setupPlayer should run before the user
 * can touch the controls, since the click and seek bar handlers call into the player.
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

public class DetailVideoController extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        OrientationListener
{

    /**
     * Receives message 0 whenever playback is started from here; UpdateHandler, built in the
     * constructor with this view, decides what that message does.
     */
    Handler updateHandler;
    ProgressBar bufferProgressBar;
    ImageButton pauseButton;
    SeekBar progressSeekBar;
    TextView currentTimeView;
    TextView durationView;
    ImageButton fullScreenButton;
    /**
     * Set from the player in onPrepared, when the player is already playing, so it holds a real
     * millisecond position rather than -1.
     */
    int currentPosition;
    private DetailVideoPlayer videoPlayer;
    private MiniFullListener miniFullListener;
    private SimpleListListener simpleListListener;
    private FrameLayout widgetContainer;
    private LinearLayout bottomContainer;
    private LinearLayout pauseContainer;
    private Context context;
    private Activity activity;
    /**
     * Same object as videoPlayer once setupPlayer has run; commands go through this interface,
     * while state questions such as isPaused use videoPlayer.
     */
    PlayController playbackControl;
    /**
     * Milliseconds from the player's getDuration, also used as the seek bar maximum, so seek bar
     * progress is a position in milliseconds.
     */
    private int duration;
    /**
     * Cached answer of getSimpleWidgetVisible, left at true until the bottom bar has been bound.
     */
    private boolean simpleWidgetVisible = true;

    public DetailVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * updateHandler and context are set before initLayout, because inflation reads context.
     */
    public DetailVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateHandler = new UpdateHandler(this);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        // Inflated with no parent, then added to this view; bindViews looks every child up in this
        // tree, so each id must exist in this layout.
        View basicWidget = LayoutInflater.from(context).inflate(R.layout.layout_detail_list_video_controller, null);
        addView(basicWidget, layoutParams);
        bindViews(basicWidget);
        bindListeners();
    }

    private void bindViews(View widget) {
        widgetContainer = (FrameLayout) widget.findViewById(R.id.frame_simple_video_widget_container);
        bottomContainer = (LinearLayout) widget.findViewById(R.id.linear_simple_video_widget_bottom);
        bufferProgressBar = (ProgressBar) widget.findViewById(R.id.progressBar_buffer);
        pauseContainer = (LinearLayout) widget.findViewById(R.id.linear_full_pause_container);
        pauseButton = (ImageButton) widget.findViewById(R.id.imageButton_video_bottom_pause);
        progressSeekBar = (SeekBar) widget.findViewById(R.id.seekBar_video_bottom_progress);
        currentTimeView = (TextView) widget.findViewById(R.id.text_video_bottom_time);
        durationView = (TextView) widget.findViewById(R.id.text_video_bottom_duration);
        fullScreenButton = (ImageButton) widget.findViewById(R.id.imageButton_video_full);
    }

    private void bindListeners() {
        fullScreenButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces whatever listeners the player held, because it keeps only one of each kind; any
     * object that sets them later stops callbacks from reaching this controller.
     */
    public void setupPlayer(PlayController controller, DetailVideoPlayer player) {
        playbackControl = controller;
        videoPlayer = player;
        videoPlayer.setOnBufferingUpdateListener(this);
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnErrorListener(this);
        videoPlayer.setOnInfoListener(this);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnSeekCompleteListener(this);
        videoPlayer.setOnVideoSizeChangedListener(this);
        videoPlayer.setOnVideoPlayerListener(this);
    }

    /**
     * Reads the bottom bar's visibility on each call, so the answer follows changes made
     * elsewhere; the stored field answers only when the bar was never bound.
     */
    final boolean getSimpleWidgetVisible() {
        if (bottomContainer != null) {
            simpleWidgetVisible = bottomContainer.getVisibility() == View.VISIBLE;
        }
        return simpleWidgetVisible;
    }

    /**
     * Splits milliseconds into zero-padded fields, e.g. 3725000 gives 1 h, 2 min, 5 s and
     * "01:02:05", while 65000 gives "01:05".
     */
    private String formatTime(long time) {
        long hour = time / (60 * 60 * 1000);
        long minute = (time - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (time - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        // Hours appear only when there is at least one; an unknown duration of -1 gives 0 in each
        // field under integer division, so it shows "00:00".
        if (hour > 0L) {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            return minuteStr + ":" + secondStr;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
    }

    /**
     * The player first marks itself COMPLETED and then calls this. stop releases the player and
     * fires onStopped, so the list listener hears onVideoStopped before onVideoCompleted, and the
     * next pause button press takes the restart path.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (playbackControl != null) {
            playbackControl.stop();
        }
        if (simpleListListener != null) {
            simpleListListener.onVideoCompleted();
        }
    }

    /**
     * The player ignores this result and returns false itself.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        // Code 701 shows the buffering bar and 702 hides it; other codes change nothing, and
        // returning false leaves them unhandled.
        switch(what) {
            case 701:
                this.showBuffering();
                break;
            case 702:
                this.hideBuffering();
        }

        return false;
    }

    /**
     * The player runs start before calling this, so getDuration and getCurrentPosition read real
     * values rather than the -1 they return outside a playback state.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        if(playbackControl != null) {
            duration = (int)playbackControl.getDuration();
            currentPosition = (int)playbackControl.getCurrentPosition();
            progressSeekBar.setMax(duration);
            durationView.setText(formatTime((long)duration));
            currentTimeView.setText(formatTime(0L));
            // Playback has already started, so this moves the video back to position 0 and lines
            // it up with the 00:00 label set just above.
            playbackControl.seekTo(0L);
            if(updateHandler != null) {
                updateHandler.sendEmptyMessage(0);
            }

            pauseButton.setImageResource(R.drawable.btn_video_menu_pause);
            hideBuffering();
            hidePauseContainer();
        }

    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
    }

    /**
     * The player fires this even when it has only recorded a wish to play, so the icon can switch
     * to pause before playback really begins.
     */
    @Override
    public void onStarted() {
        hidePauseContainer();
        pauseButton.setImageResource(R.drawable.btn_video_menu_pause);
        if (simpleListListener != null) {
            simpleListListener.onVideoStarted();
        }
    }

    @Override
    public void onPaused() {
        showPauseContainer();
        pauseButton.setImageResource(R.drawable.btn_video_menu_play);
        if (simpleListListener != null) {
            simpleListListener.onVideoPaused();
        }
    }

    /**
     * Unlike onPaused it leaves the icon alone; onCompletion is one path here, and the overlay
     * then covers the finished video.
     */
    @Override
    public void onStopped() {
        showPauseContainer();
        if(simpleListListener != null) {
            simpleListListener.onVideoStopped();
        }

    }

    @Override
    public void onSuspended() {
    }

    @Override
    public void onReleased() {
    }

    /**
     * Called synchronously from the player's openVideo, so each load shows the spinner at once;
     * onPrepared or info code 702 hides it.
     */
    @Override
    public void onPreparing() {
        hidePauseContainer();
        showBuffering();
    }

    @Override
    public void onRestarted() {
        this.hidePauseContainer();
        this.pauseButton.setImageResource(R.drawable.btn_video_menu_pause);
    }

    @Override
    public void onSurfaceChanged() {
    }

    /**
     * Sets the visibility only when the overlay is not yet visible; a second call changes nothing.
     */
    private void showPauseContainer() {
        boolean show = (pauseContainer.getVisibility() == View.VISIBLE);
        if(!show) {
            pauseContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Acts only when the overlay is visible; GONE also gives up its layout space.
     */
    private void hidePauseContainer() {
        boolean hidden = (pauseContainer.getVisibility() == View.VISIBLE);
        if(hidden) {
            pauseContainer.setVisibility(View.GONE);
        }
    }

    private void showBuffering() {
        boolean show = (bufferProgressBar.getVisibility() == View.VISIBLE);
        if(!show) {
            bufferProgressBar.setVisibility(View.VISIBLE);
        }

    }

    private void hideBuffering() {
        boolean hidden = (bufferProgressBar.getVisibility() == View.VISIBLE);
        if(hidden) {
            bufferProgressBar.setVisibility(GONE);
        }

    }

    public void setOnVideoMiniFullListener(MiniFullListener listener) {
        miniFullListener = listener;
    }

    public void setOnSimpleListVideoListener(SimpleListListener listener) {
        simpleListListener = listener;
    }

    /**
     * Only the two buttons bound in bindListeners reach this method, so any other id falls through
     * and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_video_full:
                if (miniFullListener != null) {
                    miniFullListener.onFullScreen();
                }
                break;
            case R.id.imageButton_video_bottom_pause:
                if (playbackControl != null && videoPlayer != null) {
                    // isPlaying and isPaused both test the player's current state, so the derived
                    // state equals getCurrentState. After stop the player has no MediaPlayer, both
                    // tests fail, and the fallback yields STOP.
                    PlayState state = PlayState.STATE_IDLE;
                    if (videoPlayer.isPlaying()) {
                        state = PlayState.STATE_PLAYING;
                    } else if (videoPlayer.isPaused()) {
                        state = PlayState.STATE_PAUSE;
                    } else {
                        state = videoPlayer.getCurrentState();
                    }
                    if (state == PlayState.STATE_PLAYING) {
                        playbackControl.pause();
                    } else if (state == PlayState.STATE_PAUSE) {
                        playbackControl.start();
                        updateHandler.sendEmptyMessage(0);
                    } else if (state == PlayState.STATE_STOP) {
                        playbackControl.restart();
                    }
                }
                break;
        }
    }


    /**
     * Seeks on every user step of the drag, not only on release. Progress is milliseconds because
     * setMax used the duration, e.g. a thumb at 30000 seeks to 30 s; while preparing or stopped
     * the drag moves only the bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser && playbackControl != null) {
            PlayState state = PlayState.STATE_IDLE;
            if(videoPlayer.isPlaying()) {
                state = PlayState.STATE_PLAYING;
            } else if(videoPlayer.isPaused()) {
                state = PlayState.STATE_PAUSE;
            } else {
                state = videoPlayer.getCurrentState();
            }

            if(state == PlayState.STATE_PLAYING || state == PlayState.STATE_PAUSE) {
                playbackControl.seekTo((long)progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Releasing the thumb starts playback whenever the player is playing or paused, so a seek made
     * while paused also resumes the video.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayState state = PlayState.STATE_IDLE;
        if(videoPlayer.isPlaying()) {
            state = PlayState.STATE_PLAYING;
        } else if(videoPlayer.isPaused()) {
            state = PlayState.STATE_PAUSE;
        } else {
            state = videoPlayer.getCurrentState();
        }

        if(state == PlayState.STATE_PLAYING || state == PlayState.STATE_PAUSE) {
            playbackControl.start();
        }
    }

}
