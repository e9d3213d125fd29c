/*
 * Controller overlay that inflates its own layout, registers itself as every MediaPlayer and
 * VideoPlayer listener on a bound player, and turns those callbacks into UI changes: buffering
 * spinner, pause overlay, play/pause icon, seek bar range and time label. User input flows back
 * the other way, with the pause button, seek bar and taps on the overlay becoming start, pause,
 * restart or seekTo calls on the PlayController. Callers should call bindPlayer before input
 * arrives, call setActivity to register the battery receiver, and call release to unregister it.
 * Progress refreshes are requested by sending message 0 to uiHandler.
 */
package com.tortemex.videoplayer.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortemex.hystyle.R;
import com.tortemex.videoplayer.widget.listener.OrientationListener;
import com.tortemex.videoplayer.widget.listener.PlayController;
import com.tortemex.videoplayer.widget.listener.VideoTopBackListener;
import com.tortemex.videoplayer.widget.state.PlayState;

public class SimpleVideoController extends FrameLayout implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
		OrientationListener {

	private Context context;
	private Activity activity;
	private VideoPlayer player;

	// UI
	private FrameLayout widgetContainer;
	private LinearLayout topBar;
	private LinearLayout bottomBar;
	ProgressBar bufferProgress;

	ImageButton backButton;
	TextView titleText;
	ImageView batteryIcon;
	private TextView batteryLayout;

	private LinearLayout pauseLayout;
	ImageButton pauseButton;
	TextView timeText;
	SeekBar seekBar;
	TextView batteryText;
	TextView batteryPercentText;

	private PlayState playState = PlayState.STATE_IDLE;
	/**
	 * Cached result of getSimpleWidgetVisible; it is recomputed from the two bars on every call
	 * rather than being trusted.
	 */
	private boolean widgetVisible = true;

	/**
	 * Last position read in onPrepared, in milliseconds; -1 is treated as unknown and shown as 0.
	 */
	int position;
	/**
	 * Milliseconds, narrowed to int so it can be used directly as the seek bar maximum.
	 */
	private int duration;

	// Interface

	private VideoTopBackListener backListener;
	PlayController playerControl;

	public SimpleVideoController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public SimpleVideoController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Initialize UI control
	 */
	private void initView() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
		// The layout is inflated with no parent and then added with explicit match-parent params,
		// so the XML root's own layout params are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_simple_video_controller,
						null);
		addView(view, params);
		// Views must be bound before bindListeners runs, because listeners are attached to these
		// fields.
		bindViews(view);
		bindListeners();
	}

	private void bindViews(View view) {
		widgetContainer = (FrameLayout) view.findViewById(R.id.frame_simple_video_widget_container);
		topBar = (LinearLayout) view.findViewById(R.id.linear_simple_video_widget_top);
		bottomBar = (LinearLayout) view.findViewById(R.id.linear_simple_video_widget_bottom);
		bufferProgress = (ProgressBar) view.findViewById(R.id.progressBar_buffer);
		backButton = (ImageButton) view.findViewById(R.id.imageButton_video_top_back);
		titleText = (TextView) view.findViewById(R.id.text_video_top_title);
		batteryIcon = (ImageView) view.findViewById(R.id.image_full_top_battery);
		batteryLayout = (TextView) view.findViewById(R.id.text_battery_container);
		batteryText = (TextView) view.findViewById(R.id.text_battery);
		batteryPercentText = (TextView) view.findViewById(R.id.text_battery_percent);
		pauseLayout = (LinearLayout) view.findViewById(R.id.linear_full_pause_container);
		pauseButton = (ImageButton) view.findViewById(R.id.imageButton_video_bottom_pause);
		seekBar = (SeekBar) view.findViewById(R.id.seekBar_video_bottom_progress);
		timeText = (TextView) view.findViewById(R.id.text_video_bottom_time);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		this.setOnTouchListener(this);
	}

	/**
	 * Battery updates need an Activity to register through, so they start here rather than in the
	 * constructor; release undoes this.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
		registerBatteryReceiver();
	}

	public void release() {
		if (batteryReceiver != null && activity != null) {
			activity.unregisterReceiver(batteryReceiver);
		}
	}

	public void setVideoTitle(String title) {
		this.titleText.setText(title);
	}

	/**
	 * All player callbacks, including the started/paused/stopped events of OrientationListener,
	 * route to this object. The click, seek and touch handlers read player, so this must run
	 * first.
	 */
	public void bindPlayer(PlayController playerControl, VideoPlayer player) {
		this.playerControl = playerControl;
		this.player = player;
		this.player.setOnBufferingUpdateListener(this);
		this.player.setOnCompletionListener(this);
		this.player.setOnErrorListener(this);
		this.player.setOnInfoListener(this);
		this.player.setOnPreparedListener(this);
		this.player.setOnSeekCompleteListener(this);
		this.player.setOnVideoSizeChangedListener(this);
		this.player.setOnVideoPlayerListener(this);
	}

	final boolean getSimpleWidgetVisible() {
		// Uses non-short-circuit & so both visibilities are read; the widget counts as visible
		// only when both bars are VISIBLE.
		widgetVisible = topBar.getVisibility() == View.VISIBLE & bottomBar.getVisibility() == View.VISIBLE;
		return widgetVisible;
	}

	private void registerBatteryReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		activity.registerReceiver(batteryReceiver, filter);
	}

	/**
	 * 将毫秒转换成"小时：分钟：秒"的格式
	 */
	private String formatTime(long time) {
		// Worked example: 3725000 ms gives hour 1, minute (3725000 - 3600000) / 60000 = 2, second
		// (125000 - 120000) / 1000 = 5, so the result is "01:02:05".
		long hour = time / (60 * 60 * 1000);
		long minute = (time - hour * 60 * 60 * 1000) / (60 * 1000);
		long second = (time - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
		String formatHour = hour < 10 ? "0" + hour : hour + "";
		String formatMinute = minute < 10 ? "0" + minute : minute + "";
		String formatSecond = second < 10 ? "0" + second : second + "";
		// The hour field is dropped when zero, so 65000 ms formats as "01:05".
		return hour <= 0 ? formatMinute + ":" + formatSecond : formatHour + ":"
				+ formatMinute + ":" + formatSecond;
	}

	/** OnBufferingUpdateListener */
	@Override
	public void onBufferingUpdate(MediaPlayer media, int percent) {

	}

	/** OnCompletionListener */
	@Override
	public void onCompletion(MediaPlayer media) {
		if (playerControl != null) {
			playerControl.stop();
		}
	}

	/** OnErrorListener */
	@Override
	public boolean onError(MediaPlayer media, int what, int extra) {
		// Returning false reports the error as unhandled, so MediaPlayer then calls onCompletion,
		// which stops playback.
		return false;
	}

	/** OnInfoListener */
	@Override
	public boolean onInfo(MediaPlayer media, int what, int extra) {
		// Only buffering start and end toggle the spinner; all other info codes are ignored and
		// false is returned.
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

	/** OnPreparedListener */
	@Override
	public void onPrepared(MediaPlayer media) {
		if (playerControl != null) {
			duration = (int) playerControl.getDuration();
			position = (int) playerControl.getCurrentPosition();
			// The seek bar range is in milliseconds, so onProgressChanged can pass progress
			// straight to seekTo.
			seekBar.setMax(duration);
			if (position != -1) {
				timeText.setText(formatTime(position));
			} else {
				timeText.setText(formatTime(0));
			}
			// Playback is rewound to the start after the label has been set from the reported
			// position.
			playerControl.seekTo(0);
			if (uiHandler != null) {
				// 更新播放的进度条和播放时间
				uiHandler.sendEmptyMessage(0);
			}
			// The stop icon is the in-playback state of the toggle; onPaused switches it to the
			// play icon.
			pauseButton.setImageResource(R.drawable.btn_stop_yellow);
			hideBuffering();
			hidePauseLayout();
		}
	}

	/** OnSeekCompleteListener */
	@Override
	public void onSeekComplete(MediaPlayer media) {

	}

	/** OnVideoSizeChangedListener */
	@Override
	public void onVideoSizeChanged(MediaPlayer media, int width, int height) {
	}

	/** OrientationListener */
	@Override
	public void onStarted() {
		hidePauseLayout();
		pauseButton.setImageResource(R.drawable.btn_stop_yellow);
	}

	@Override
	public void onPaused() {
		showPauseLayout();
		pauseButton.setImageResource(R.drawable.btn_play_yellow);
	}

	@Override
	public void onStopped() {
		// Only the overlay is shown; the button icon is left as it was.
		showPauseLayout();
	}

	@Override
	public void onSuspended() {

	}

	@Override
	public void onReleased() {

	}

	@Override
	public void onPreparing() {
		// Preparing hides the pause overlay and shows the spinner until onPrepared or a
		// buffering-end info hides it.
		hidePauseLayout();
		showBuffering();
	}

	@Override
	public void onRestarted() {
		hidePauseLayout();
		pauseButton.setImageResource(R.drawable.btn_stop_yellow);
	}

	@Override
	public void onSurfaceChanged() {

	}

	private void showPauseLayout() {
		// These show/hide helpers only call setVisibility when the state actually changes.
		if (!(pauseLayout.getVisibility() == View.VISIBLE)) {
			pauseLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hidePauseLayout() {
		if (pauseLayout.getVisibility() == View.VISIBLE) {
			pauseLayout.setVisibility(View.GONE);
		}
	}

	private void showBuffering() {
		if (!(bufferProgress.getVisibility() == View.VISIBLE)) {
			bufferProgress.setVisibility(View.VISIBLE);
		}
	}

	private void hideBuffering() {
		if (bufferProgress.getVisibility() == View.VISIBLE) {
			bufferProgress.setVisibility(View.GONE);
		}
	}

	/*
	 * Interface
	 */
	public void setOnVideoTopBackListener(VideoTopBackListener backListener) {
		this.backListener = backListener;
	}

	/** OnClickListener */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.imageButton_video_top_back) {
			if (backListener != null) {
				// The back button always reports 0 to the listener.
				backListener.onTopBack(0);
			}
		} else if (id == R.id.imageButton_video_bottom_pause) {
			if (playerControl != null && player != null) {
				// isPlaying wins over isPaused, and getCurrentState is used only when neither is
				// true. Any state other than playing, paused or stopped makes the tap do nothing.
				PlayState state = player.isPlaying() ? PlayState.STATE_PLAYING : player
						.isPaused() ? PlayState.STATE_PAUSE : player.getCurrentState();
				if (state == PlayState.STATE_PLAYING) {
					playerControl.pause();
				} else if (state == PlayState.STATE_PAUSE) {
					playerControl.start();
					// Resuming sends message 0 again, as onPrepared does when playback begins.
					uiHandler.sendEmptyMessage(0);
				} else if (state == PlayState.STATE_STOP) {
					playerControl.restart();
				}
			}
		}
	}

	/** SeekBar.OnSeekBarChangeListener */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic progress updates arrive with fromUser false, so only drags seek and updates
		// do not feed back into seekTo.
		if (fromUser) {
			if (this.playerControl != null) {
				PlayState state = player.isPlaying() ? PlayState.STATE_PLAYING : player
						.isPaused() ? PlayState.STATE_PAUSE : player.getCurrentState();
				// Seeking is allowed only while playing or paused, so drags during idle or
				// preparing are ignored.
				if (state == PlayState.STATE_PLAYING || state == PlayState.STATE_PAUSE) {
					this.playerControl.seekTo(progress);
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		PlayState state = player.isPlaying() ? PlayState.STATE_PLAYING : player
				.isPaused() ? PlayState.STATE_PAUSE : player.getCurrentState();
		if (state == PlayState.STATE_PLAYING || state == PlayState.STATE_PAUSE) {
			// Ending a drag resumes playback even if the player was paused before the drag.
			playerControl.start();
		}
	}

	/** OnTouchListener */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only the finger lift acts. Returning true for every event claims the gesture from
		// ACTION_DOWN, which is needed for ACTION_UP to be delivered here.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (playerControl != null && player != null) {
				// Unlike the button, the state here comes straight from getCurrentState, without
				// the isPlaying/isPaused checks.
				PlayState state = player.getCurrentState();
				if (state == PlayState.STATE_PLAYING) {
					if (getSimpleWidgetVisible()) {
						// Clearing any running animation before attaching the new one stops rapid
						// taps from stacking slide animations; the animation is set before the
						// visibility change so it plays on that change.
						topBar.clearAnimation();
						topBar.setAnimation(AnimationUtils.loadAnimation(context,
								R.anim.top_out));
						bottomBar.clearAnimation();
						bottomBar.setAnimation(AnimationUtils.loadAnimation(context,
								R.anim.bottom_out));
						topBar.setVisibility(View.GONE);
						bottomBar.setVisibility(View.GONE);
					} else {
						topBar.clearAnimation();
						topBar.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
						bottomBar.clearAnimation();
						bottomBar.setAnimation(AnimationUtils.loadAnimation(context,
								R.anim.bottom_in));
						topBar.setVisibility(View.VISIBLE);
						bottomBar.setVisibility(View.VISIBLE);
						// Bringing the bars back sends message 0 to uiHandler, just as resuming
						// does.
						uiHandler.sendEmptyMessage(0);
					}
				} else if (state == PlayState.STATE_PAUSE) {
					// A tap while paused resumes playback instead of toggling the bars.
					playerControl.start();
					uiHandler.sendEmptyMessage(0);
				} else if (state == PlayState.STATE_STOP) {
					playerControl.restart();
				}
			}
		}
		return true;
	}

	/**
	 * Created with a reference to this controller; the click, touch and prepare paths send it
	 * message 0.
	 */
	Handler uiHandler = new SimpleControllerUiHandler(this);

	/**
	 * Registered only for ACTION_BATTERY_CHANGED in setActivity, and unregistered in release.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
}
