/*
 * Overlay view that puts playback controls over a video and drives playback through a
 * PlayController. It listens to a VideoPlayer's MediaPlayer-style events, to its own buttons, seek
 * bar, touches and keys, and to battery and orientation events. Call setActivity and setPlayer
 * before use: the first reads brightness and volume, registers the battery receiver and starts the
 * progress timer, and the second hooks this view into the player. screenState chooses item or
 * full-screen mode, which decides what completion, preparation, surface changes, back and volume
 * keys and touches do. controlHandler gets message 0 for item-mode controls or 1 for full-screen
 * controls, and window attach and detach stop and restart the timer and battery receiver.
 */
package com.tortemex.videoplayer.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;
import com.tortemex.videoplayer.widget.callback.OrientationListener;
import com.tortemex.videoplayer.widget.listener.PlayController;
import com.tortemex.videoplayer.widget.callback.PlaybackCallback;
import com.tortemex.videoplayer.widget.type.GestureType;
import com.tortemex.videoplayer.widget.type.OrientationType;
import com.tortemex.videoplayer.widget.state.PlayState;
import com.tortemex.videoplayer.widget.type.VideoSourceType;

import java.util.Timer;
import java.util.TimerTask;

public class VideoController extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, PlaybackCallback,
        OrientationListener {

    private final int modeItem = 0, modeFull = 1;

    Context context;
    private FrameLayout container;
    private LinearLayout topControllerLayout;
    private ImageView backButton;
    private TextView titleText;
    private ImageView favoriteButton;
    private ImageView shareButton;
    private TextView hotPlayText;
    TextView timeText;
    private TextView batteryContainer;
    ImageView batteryImage;
    TextView batteryText;
    TextView batteryPercentText;
    private LinearLayout leftControllerLayout;
    private ImageView lockButton;
    private TextView reportText;
    private TextView sourceText;
    private LinearLayout bottomSeekbarLayout;
    TextView playingTimeText;
    private TextView durationText;
    SeekBar fullSeekBar;
    private LinearLayout bottomControllerLayout;
    ImageView volumeButton;
    private ImageView pauseButton;
    private ImageView nextButton;
    private LinearLayout itemBottomSeekbarLayout;
    SeekBar itemSeekBar;
    private LinearLayout hotPlayLayout;
    private ListView hotPlayList;
    LinearLayout gestureLayout;
    ImageView gestureImage;
    TextView gestureText;
    private LinearLayout pauseLayout;
    private LinearLayout bufferLayout;
    private ImageView bufferLoadingImage;
    private Animation bufferAnimation;
    private RelativeLayout gestureGuideLayout;
    private ImageView gestureGuideCloseButton;
    private String videoUrl = "http://video.example/ugc/video/sample/clip_0.mp4";

    /**
     * Starts in item mode; setVideoOrientationState changes it, and onSurfaceChanged reads it to
     * switch the visible controls.
     */
    PlayState screenState = PlayState.STATE_ORIENTATION_ITEM;

    PlayController playController;
    GestureType gestureType;
    AudioManager audioManager;
    private GestureDetector gestureDetector;
    Activity activity;
    private VideoPlayer player;
    private OrientationSensor orientationSensor;
    int screenWidth;
    private int screenHeight;

    /**
     * duration and currentPosition are in milliseconds, as returned by the PlayController in
     * onPrepared; -1 from it is shown as 00:00.
     */
    int duration = 0, currentPosition = 0;
    /**
     * A negative value means the window brightness has not been read yet, so initBrightness reads
     * it only on its first call.
     */
    float brightness = -1f;
    /**
     * savedVolume keeps the music-stream level from just before muting, so controlVolume can
     * restore it when unmuting.
     */
    int maxVolume, currentVolume = 0, savedVolume;

    private boolean useOrientationEvent;
    /**
     * soundEnable is true while sound is on; scrollSound and physicalSound record how the stream
     * was silenced, which picks the level controlVolume restores.
     */
    boolean soundEnable = true, scrollSound = false;
    private boolean physicalSound = false;
    private boolean useGesture = false;
    private boolean showGestureGuide;
    boolean hasLoaded = false;
    private VideoSourceType sourceType = VideoSourceType.FROM_ITEM;

    Handler controlHandler = new ControlHandler(this);

    private Timer progressTimer = new Timer();
    private TimerTask progressTask = new ProgressTask(this);
    /**
     * Set when detaching tears down the timer and receiver, so a later attach knows to rebuild
     * them and a second detach does not unregister the receiver again.
     */
    private boolean released = false;

    Handler hideHandler = new HideHandler(this);

    static int defaultPlayMode = 2;
    static int defaultSpeedMode = 2;
    static int defaultScaleMode = 2;

    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    public VideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Runs during construction, so the views exist before any setter or listener uses them.
        init();
    }

    private void init() {
        LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams")
        View controller = inflater.inflate(R.layout.layout_videoplayer_controller, null);

        container = (FrameLayout) controller.findViewById(R.id.frame_videoplayer_container);

        addView(controller, layoutParams);

        bindViews(controller);
        setListeners();

        gestureDetector = new GestureDetector(context, new GestureListener(this));
        bufferAnimation = AnimationUtils.loadAnimation(context, R.anim.buffer_rotation);

        // Touches go to the video container rather than to this view, so the gesture handling in
        // onTouch only sees touches on the video area.
        container.setOnTouchListener(this);

    }

    private void bindViews(View controller) {
        topControllerLayout = (LinearLayout) controller.findViewById(R.id.fullscreen_controller_top);
        backButton = (ImageView) controller.findViewById(R.id.image_full_top_back);
        titleText = (TextView) controller.findViewById(R.id.text_full_top_title);
        favoriteButton = (ImageView) controller.findViewById(R.id.image_full_top_favorite);
        shareButton = (ImageView) controller.findViewById(R.id.image_full_top_share);
        hotPlayText = (TextView) controller.findViewById(R.id.text_full_top_hotplay);
        timeText = (TextView) controller.findViewById(R.id.text_full_top_time);
        batteryImage = (ImageView) controller.findViewById(R.id.image_full_top_battery);
        batteryContainer = (TextView) controller.findViewById(R.id.text_battery_container);
        batteryText = (TextView) controller.findViewById(R.id.text_battery);
        batteryPercentText = (TextView) controller.findViewById(R.id.text_battery_percent);
        leftControllerLayout = (LinearLayout) controller.findViewById(R.id.linear_full_left_container);
        lockButton = (ImageView) controller.findViewById(R.id.image_full_left_lock);
        reportText = (TextView) controller.findViewById(R.id.text_full_left_report);
        sourceText = (TextView) controller.findViewById(R.id.text_full_left_source);
        bottomSeekbarLayout = (LinearLayout) controller.findViewById(R.id.linear_full_bottom_seekbar_container);
        playingTimeText = (TextView) controller.findViewById(R.id.text_full_bottom_playingtime);
        durationText = (TextView) controller.findViewById(R.id.text_full_bottom_duration);
        fullSeekBar = (SeekBar) controller.findViewById(R.id.seekbar_full_bottom_seekbar);
        bottomControllerLayout = (LinearLayout) controller.findViewById(R.id.linear_full_bottom_controller_container);
        volumeButton = (ImageView) controller.findViewById(R.id.image_full_bottom_volume);
        pauseButton = (ImageView) controller.findViewById(R.id.image_full_bottom_pause);
        nextButton = (ImageView) controller.findViewById(R.id.image_full_bottom_next);
        itemBottomSeekbarLayout = (LinearLayout) controller.findViewById(R.id.linear_item_bottom_seekbar);
        itemSeekBar = (SeekBar) controller.findViewById(R.id.seekbar_item_bottom_seekbar);
        hotPlayLayout = (LinearLayout) controller.findViewById(R.id.linear_full_hotplay_container);
        hotPlayList = (ListView) controller.findViewById(R.id.listview_full_hotplay);
        gestureLayout = (LinearLayout) controller.findViewById(R.id.linear_full_gesture_container);
        gestureImage = (ImageView) controller.findViewById(R.id.image_full_gesture);
        gestureText = (TextView) controller.findViewById(R.id.text_full_gesture);
        bufferLayout = (LinearLayout) controller.findViewById(R.id.linear_full_buffer_container);
        bufferLoadingImage = (ImageView) controller.findViewById(R.id.image_buffer_loading);
        pauseLayout = (LinearLayout) controller.findViewById(R.id.linear_full_pause_container);
        gestureGuideLayout = (RelativeLayout) controller.findViewById(R.id.relative_full_gesture_guide_container);
        gestureGuideCloseButton = (ImageView) controller.findViewById(R.id.image_gesture_guide_close);
    }

    private void setListeners() {

        backButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        hotPlayText.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        reportText.setOnClickListener(this);
        sourceText.setOnClickListener(this);
        fullSeekBar.setOnSeekBarChangeListener(this);
        volumeButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        gestureGuideCloseButton.setOnClickListener(this);
    }

    public void setActivity(Activity activity) {

        this.activity = activity;

        initBrightness();
        initVolume();

        registerBatteryReceiver();

        // Runs the progress task right away and then every 30 seconds. A Timer rejects a task that
        // is already scheduled, so this must run only once for each timer and task pair.
        progressTimer.schedule(progressTask, 0, 30 * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer cannot be reused, so reattaching after a detach builds a new Timer and
        // a new ProgressTask. The activity check keeps this from running before setActivity,
        // because registering the receiver needs the activity.
        if (released && activity != null) {
            released = false;
            registerBatteryReceiver();
            progressTimer = new Timer();
            progressTask = new ProgressTask(this);
            progressTimer.schedule(progressTask, 0, 30 * 1000);
        }
        // Resumes orientation updates that detaching turned off, but only while orientation events
        // are still wanted.
        if (useOrientationEvent && orientationSensor != null) {
            orientationSensor.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only tears down what setActivity set up; the released flag stops a second unregister,
        // which would throw because the receiver is no longer registered.
        if (activity != null && !released) {
            released = true;
            progressTimer.cancel();
            activity.unregisterReceiver(batteryReceiver);
        }
        if (orientationSensor != null) {
            orientationSensor.disable();
        }
        super.onDetachedFromWindow();
    }

    public void setVideoSourceType(VideoSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setUseGesture(boolean useGesture) {
        this.useGesture = useGesture;

        // The stored flag defaults to true, so the gesture guide shows until the user closes it;
        // clickCloseGestureGuide writes false under the same keys.
        showGestureGuide = (Boolean) PreferenceUtils.get(context, "gesture_guide", "isfirst", true);
    }

    public void setVideoOrientationState(PlayState state) {
        this.screenState = state;
    }

    public void setUseOrientationEvent(boolean useOrientationEvent) {
        this.useOrientationEvent = useOrientationEvent;
        // Any previous sensor is disabled first, so replacing it or turning the feature off never
        // leaves an old sensor still sending events.
        if (this.orientationSensor != null) {
            this.orientationSensor.disable();
        }
        if (this.useOrientationEvent) {
            this.orientationSensor = new OrientationSensor(context);
            this.orientationSensor.enable();
            this.orientationSensor.setOrientationListener(this);
        }
    }

    private void initBrightness() {
        // Example: a screenBrightness of -1, meaning no override, becomes 0.50; a reading of 0.005
        // becomes 0.01; a reading of 0.8 stays 0.8.
        if (brightness < 0) {
            brightness = activity.getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            }
            if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        Logger.info("======mLightNess=~~" + brightness);
    }

    private void initVolume() {
        // Volume work uses only the music stream, the one video playback uses; maxVolume sets the
        // scale for the percentages shown in controlVolume.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        savedVolume = currentVolume;
        Logger.info("======mCurrentVolume=~~" + currentVolume);
    }

    /**
     * Asks the PlayController to play videoUrl, the same call onCompletion makes in full-screen
     * mode.
     */
    private void playNext() {
        if (playController != null) {
            playController.playNext(videoUrl);
        }
    }

    private void registerBatteryReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        activity.registerReceiver(batteryReceiver, mIntentFilter);
    }

    /**
     * Works out the state by checking isPlaying, then isPaused, then the player's own state, and
     * toggles only between playing and paused; in any other state, such as preparing, a tap does
     * nothing. Resuming also sends message 1 so the full-screen controls are refreshed.
     */
    private void controlPlay() {
        if (playController != null && player != null) {
            PlayState currentState;
            if (player.isPlaying()) {
                currentState = PlayState.STATE_PLAYING;
            } else if (player.isPaused()) {
                currentState = PlayState.STATE_PAUSE;
            } else {
                currentState = player.getCurrentState();
            }
            if (currentState == PlayState.STATE_PLAYING) {
                playController.pause();
                pauseButton.setImageResource(R.drawable.btn_play_blue);
            } else if (currentState == PlayState.STATE_PAUSE) {
                playController.start();
                pauseButton.setImageResource(R.drawable.btn_pause_blue);
                // message 1: full-screen controls
                controlHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Toggles mute, then flips soundEnable at the end. When unmuting, a stream silenced by
     * scrolling gets half volume only if currentVolume is 0, one silenced by the volume key always
     * gets half, and otherwise the saved level comes back. Example: maxVolume 15 gives 15 / 2 = 7
     * for half volume, while a saved level of 9 shows 9 * 100 / 15 = 60 as "60%".
     */
    private void controlVolume() {
        Logger.debug("====Key==soundEnable=" + soundEnable);
        Logger.debug("====Key==isScrollSound=" + scrollSound);
        Logger.debug("====Key==isPhysicalSound=" + physicalSound);
        if (soundEnable) {
            // Saves the live stream level, not currentVolume, so a change made with the hardware
            // keys is what comes back on unmute.
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            gestureText.setText("0%");
            scrollSound = false;
            volumeButton.setImageResource(R.drawable.btn_sound_on);
        } else {
            if (scrollSound) {
                if (currentVolume == 0) {
                    currentVolume = maxVolume / 2;
                    gestureText.setText("50%");
                }
            } else if (physicalSound) {
                currentVolume = maxVolume / 2;
                gestureText.setText("50%");
            } else {
                currentVolume = savedVolume;
                gestureText.setText(savedVolume * 100 / maxVolume + "%");
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            volumeButton.setImageResource(R.drawable.btn_sound_off);
        }
        soundEnable = !soundEnable;
    }

    private void openSourceVideo() {
        Toast.makeText(context, "原网页", Toast.LENGTH_SHORT).show();
    }

    private void clickReportVideo() {
        Toast.makeText(context, "举报", Toast.LENGTH_SHORT).show();
    }

    private void lockScreen() {
        Toast.makeText(context, "锁屏", Toast.LENGTH_SHORT).show();
    }

    private void showHotPlay() {
        Toast.makeText(context, "热播列表", Toast.LENGTH_SHORT).show();
    }

    private void clickShareVideo() {
        Toast.makeText(context, "分享", Toast.LENGTH_SHORT).show();
    }

    private void add2Favorite() {
        Toast.makeText(context, "关注", Toast.LENGTH_SHORT).show();
    }

    private void clickBack() {
        Toast.makeText(context, "返回", Toast.LENGTH_SHORT).show();
    }

    private void clickCloseGestureGuide() {
        // Hides the guide and stores false, so later calls to setUseGesture read false and the
        // guide stays hidden; it also lets onTouch start handling gestures in full-screen mode.
        if (gestureGuideLayout.getVisibility() == View.VISIBLE) {
            gestureGuideLayout.setVisibility(View.GONE);
            PreferenceUtils.put(context, "gesture_guide", "isfirst", Boolean.valueOf(false));
            showGestureGuide = false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; changes the code makes with setProgress are ignored here.
        // Progress is in milliseconds because onPrepared sets each seek bar's maximum to the
        // duration. player is read without a null check, which holds only because setPlayer sets
        // it together with playController.
        if (fromUser) {
            if (playController != null) {
                PlayState currentState;
                if (player.isPlaying()) {
                    currentState = PlayState.STATE_PLAYING;
                } else if (player.isPaused()) {
                    currentState = PlayState.STATE_PAUSE;
                } else {
                    currentState = player.getCurrentState();
                }
                Logger.debug("======onProgressChanged==currentState==" + currentState);
                if (currentState == PlayState.STATE_PLAYING || currentState == PlayState.STATE_PAUSE) {
                    playController.seekTo(progress);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playController != null) {
            PlayState currentState;
            if (player.isPlaying()) {
                currentState = PlayState.STATE_PLAYING;
            } else if (player.isPaused()) {
                currentState = PlayState.STATE_PAUSE;
            } else {
                currentState = player.getCurrentState();
            }
            Logger.debug("======onStopTrackingTouch==currentState==" + currentState);
            // Starts playback when the drag ends, so a video that was paused before the drag
            // resumes from the new position.
            if (currentState == PlayState.STATE_PAUSE || currentState == PlayState.STATE_PLAYING) {
                playController.start();
            }
        }
    }

    /**
     * Must be called before playback starts, so that onPrepared and the other player callbacks
     * reach this view. videoPlayer must not be null because listeners are set on it right away.
     */
    public void setPlayer(PlayController playController, VideoPlayer videoPlayer) {
        this.playController = playController;
        this.player = videoPlayer;
        this.player.setOnBufferingUpdateListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnInfoListener(this);
        this.player.setOnPreparedListener(this);
        this.player.setOnSeekCompleteListener(this);
        this.player.setOnVideoSizeChangedListener(this);
        this.player.setOnVideoPlayerListener(this);
    }


    /**
     * Sends each control to its handler by view id; ids not listed here are ignored. Only buttons
     * wired in setListeners reach this method.
     */
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.image_full_top_back) {
            clickBack();
        } else if (viewId == R.id.image_full_top_favorite) {
            add2Favorite();
        } else if (viewId == R.id.image_full_top_share) {
            clickShareVideo();
        } else if (viewId == R.id.text_full_top_hotplay) {
            showHotPlay();
        } else if (viewId == R.id.image_full_left_lock) {
            lockScreen();
        } else if (viewId == R.id.text_full_left_report) {
            clickReportVideo();
        } else if (viewId == R.id.text_full_left_source) {
            openSourceVideo();
        } else if (viewId == R.id.image_full_bottom_volume) {
            controlVolume();
        } else if (viewId == R.id.image_full_bottom_pause) {
            controlPlay();
        } else if (viewId == R.id.image_full_bottom_next) {
            playNext();
        } else if (viewId == R.id.image_gesture_guide_close) {
            clickCloseGestureGuide();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * In item mode the video stops at its end; in full-screen mode it goes on to play videoUrl. In
     * any other mode completion does nothing.
     */
    public void onCompletion(MediaPlayer mp) {
        if (screenState == PlayState.STATE_ORIENTATION_ITEM) {
            Logger.debug("====onCompletion==stop...");
            if (playController != null) {
                playController.stop();
            }
        } else if (screenState == PlayState.STATE_ORIENTATION_FULL) {
            Logger.debug("====onCompletion==playNext...");
            if (playController != null) {
                playController.playNext(videoUrl);
            }
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        boolean result;
        switch (what) {
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Shows the buffering overlay while the player waits for data and hides it when data flows
     * again. Clearing before starting makes the rotation restart from the beginning instead of
     * carrying on. Returns false for every info code.
     */
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean result = false;
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                bufferLayout.setVisibility(View.VISIBLE);
                if (bufferAnimation != null) {
                    bufferLoadingImage.clearAnimation();
                    bufferLoadingImage.startAnimation(bufferAnimation);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferLayout.setVisibility(View.GONE);
                if (bufferAnimation != null) {
                    bufferLoadingImage.clearAnimation();
                }
                break;
            default:
                break;
        }

        return result;
    }

    public void onPrepared(MediaPlayer mp) {
        if (playController != null) {
            // The duration feeds both seek bars and the duration label, so seeking and the time
            // display share one millisecond scale.
            this.duration = (int) playController.getDuration();
            this.currentPosition = (int) playController.getCurrentPosition();

            Logger.debug("====mDuration==" + duration);
            Logger.debug("====mCurrentPosition==" + currentPosition);

            fullSeekBar.setMax(duration);
            itemSeekBar.setMax(duration);

            if (duration != -1) {
                durationText.setText(formatTime(duration));
            } else {
                durationText.setText(formatTime(0));
            }

            if (currentPosition != -1) {
                playingTimeText.setText(formatTime(currentPosition));
            } else {
                playingTimeText.setText(formatTime(0));
            }

            // Rewinds to the start once prepared, so playback always begins at zero whatever
            // position the player reported.
            playController.seekTo(0L);

            // message 0: item-mode controls, message 1: full-screen controls
            if (screenState == PlayState.STATE_ORIENTATION_ITEM) {
                Logger.debug("======onPrepared==VIDEO_ITEM");
                controlHandler.sendEmptyMessage(0);
            } else if (screenState == PlayState.STATE_ORIENTATION_FULL) {
                Logger.debug("======onPrepared==VIDEO_FULL");
                controlHandler.sendEmptyMessage(1);
            }

            pauseButton.setImageResource(R.drawable.btn_pause_blue);
        }

        // Runs even when no PlayController is set, so the buffering overlay that onPreparing
        // showed is always hidden once preparation ends.
        bufferLayout.setVisibility(View.GONE);
        if (bufferAnimation != null) {
            bufferLoadingImage.clearAnimation();
        }
    }

    public void onSeekComplete(MediaPlayer mp) {
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }


    @Override
    public void onStarted() {
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onSuspended() {
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onPreparing() {
        // Shows the buffering overlay as soon as preparation starts. The animation is loaded again
        // only if it is missing; either way it restarts from the beginning.
        this.bufferLayout.setVisibility(VISIBLE);
        if (this.bufferAnimation == null) {
            this.bufferAnimation = AnimationUtils.loadAnimation(context, R.anim.buffer_rotation);
            this.bufferLoadingImage.clearAnimation();
            this.bufferLoadingImage.startAnimation(bufferAnimation);
        } else if (this.bufferAnimation != null) {
            this.bufferLoadingImage.clearAnimation();
            this.bufferLoadingImage.startAnimation(bufferAnimation);
        }

        // Hides the pause overlay so it does not sit on top of the loading spinner.
        if (pauseLayout.getVisibility() == View.VISIBLE) {
            pauseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestarted() {

    }

    @Override
    public void onSurfaceChanged() {
        // Screen size is read again on each surface change, because switching between item and
        // full-screen mode changes it.
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        // message 0: item-mode controls, message 1: full-screen controls
        if (screenState == PlayState.STATE_ORIENTATION_ITEM) {
            itemBottomSeekbarLayout.setVisibility(View.VISIBLE);
            gestureGuideLayout.setVisibility(View.GONE);
            // Pending messages for both modes are dropped before one message for the current mode
            // is sent, so a stale message cannot bring back the other mode's controls.
            controlHandler.removeMessages(1);
            controlHandler.removeMessages(0);

            controlHandler.sendEmptyMessage(0);
            hideControls();


        } else if (screenState == PlayState.STATE_ORIENTATION_FULL) {
            // The gesture guide appears only in full-screen mode and only until it has been
            // closed; onTouch ignores gestures while it is still pending.
            if (showGestureGuide) {
                gestureGuideLayout.setVisibility(View.VISIBLE);
            } else {
                gestureGuideLayout.setVisibility(View.GONE);
            }
            itemBottomSeekbarLayout.setVisibility(View.GONE);

            controlHandler.removeMessages(0);
            controlHandler.removeMessages(1);

            controlHandler.sendEmptyMessage(1);
            showControls();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and whole seconds and pads each part below 10 with a
     * zero. Example: 3,725,000 ms gives 1 h, (3,725,000 - 3,600,000) / 60,000 = 2 min and 5 s, so
     * "01:02:05"; 65,000 ms has no hour and gives "01:05". Leftover milliseconds are dropped.
     */
    private String formatTime(long time) {
        long hour = time / (1000 * 60 * 60);
        long minutes = (time - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (time - hour * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
        String hourString = hour < 10 ? "0" + hour : hour + "";
        String minutesString = minutes < 10 ? "0" + minutes : minutes + "";
        String secondString = second < 10 ? "0" + second : second + "";
        return hour > 0 ? hourString + ":" + minutesString + ":" + secondString : minutesString + ":" + secondString;
    }


    /**
     * True only when the top bar, the seek-bar row and the bottom bar are all visible; the left
     * column is not checked.
     */
    final boolean isControllerVisible() {
        int topState = topControllerLayout.getVisibility();
        int middleState = bottomSeekbarLayout.getVisibility();
        int bottomState = bottomControllerLayout.getVisibility();

        return topState == View.VISIBLE && middleState == View.VISIBLE && bottomState == View.VISIBLE ? true : false;
    }

    /**
     * showControls and hideControls switch the same four full-screen layouts, so they always
     * appear and disappear together.
     */
    private void showControls() {
        topControllerLayout.setVisibility(View.VISIBLE);
        leftControllerLayout.setVisibility(View.VISIBLE);
        bottomSeekbarLayout.setVisibility(View.VISIBLE);
        bottomControllerLayout.setVisibility(View.VISIBLE);
    }

    private void hideControls() {
        topControllerLayout.setVisibility(View.GONE);
        leftControllerLayout.setVisibility(View.GONE);
        bottomSeekbarLayout.setVisibility(View.GONE);
        bottomControllerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug("====onKeyDown==keyCode=" + keyCode);
        // Pressing the home key suspends playback through the PlayController before the key is
        // passed on as usual.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (playController != null) {
                playController.suspend();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean needDispatchKeyEvent = true;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.info("=======dispatchKeyEvent=========code=" + event.getKeyCode());
        Logger.info("=======dispatchKeyEvent=========mPlayerScreenState=" + screenState);
        // Keys are looked at only in full-screen mode, and every key, back included, is still
        // passed to super, so the system keeps its own handling of it.
        if (screenState == PlayState.STATE_ORIENTATION_FULL) {
            // Full Screen, we handle it
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // We handle back key event
                Logger.debug("======Key==backPressed");
                // Pressing back in full-screen mode finishes the host activity.
                exitActivity();
                return super.dispatchKeyEvent(event);
            } else {
                Logger.info("=======dispatchKeyEvent=========code=" + event.getKeyCode());
                if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    Logger.info("=======dispatchKeyEvent=========KEYCODE_VOLUME_DOWN");
                    // Reads the live stream level and marks a stream silenced by the volume key as
                    // physicalSound, so a later unmute in controlVolume restores half volume
                    // rather than the saved level.
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (currentVolume == 0) {
                        volumeButton.setImageResource(R.drawable.btn_sound_on);
                        physicalSound = true;
                        soundEnable = false;
                    } else if (currentVolume > 0) {
                        volumeButton.setImageResource(R.drawable.btn_sound_off);
                        physicalSound = false;
                        soundEnable = true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                    Logger.info("=======dispatchKeyEvent=========KEYCODE_VOLUME_UP");
                    // Any press of volume up counts as unmuting: physicalSound is cleared and
                    // soundEnable is set.
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeButton.setImageResource(R.drawable.btn_sound_off);
                    physicalSound = false;
                    soundEnable = true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setNeedDispatchKeyEvent(boolean value) {
        this.needDispatchKeyEvent = value;
    }

    /**
     * Needs setActivity to have been called first, because activity is used here with no null
     * check.
     */
    private void exitActivity() {
        activity.finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures are handled only when enabled, in full-screen mode, and after the guide is
        // closed; in every other case this returns false and the touch passes through.
        if (useGesture) {
            if (screenState == PlayState.STATE_ORIENTATION_FULL && !showGestureGuide) {
                // Lifting the finger hides the gesture overlay, so a brightness, volume or seek
                // hint shows only while the finger is down.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (gestureLayout.getVisibility() != View.GONE) {
                        gestureLayout.setVisibility(View.GONE);
                    }
                }
                if (gestureDetector != null) {
                    return gestureDetector.onTouchEvent(event);
                }
            }
        }
        return false;
    }

    @Override
    public void onOrientationChanged(OrientationType orientationType) {
        // Each orientation is only logged here; no layout or mode changes in response.
        switch (orientationType) {
            case HORIZONTAL:
                Logger.info("======videoOrientation==水平");
                break;
            case VERTICAL:
                Logger.info("======videoOrientation==垂直");
                break;
            case LEAN:
                Logger.info("======videoOrientation==倾斜");
                break;
        }
    }

    private String getGestureText(GestureType type) {
        String result = "";
        switch (type) {
            case GESTURE_HORIZONTAL:
                if (playController != null) {
                    result = formatTime(playController.getCurrentPosition()) + "/"
                            + formatTime(playController.getDuration());
                }
                break;
            case GESTURE_RIGHT_VERTICAL:
                result = currentVolume + "%";
                break;
            case GESTURE_LEFT_VERTICAL:
                result = (int) (brightness * 100) + "%";
                break;
        }
        return result;
    }
}
