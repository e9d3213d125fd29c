/*
 * A small-window video control overlay with a play/pause button, seek bar, time labels,
 * full-screen button, buffering spinner and pause overlay, all driven by player events. bindPlayer
 * registers this view as every MediaPlayer listener and as the VideoPlayer's state listener, and
 * user actions go back out through the PlayController. Clicks and touches do nothing until both
 * are bound. Pause, resume or restart is chosen from isPlaying, then isPaused, then
 * getCurrentState. A battery receiver is registered on the Activity given to setActivity and
 * follows the view's attach and detach.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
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
import com.tortemex.videoplayer.widget.listener.VideoTopBackListener;

/**
 * 小窗口视频播放控制类
 */
public class MiniListVideoController extends FrameLayout
		implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
		View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
		OrientationListener {

	// 电源管理
	private BroadcastReceiver batteryReceiver;
	/**
	 * Guards against registering twice or unregistering a receiver that is not registered.
	 */
	private boolean batteryReceiverRegistered;

	private Context context;
	private Activity activity;

	private VideoPlayer videoPlayer;
	PlayController playerControl;
	private PlayState playState = PlayState.STATE_IDLE;

	private FrameLayout videoContainer;
	private LinearLayout bottomBar;
	ProgressBar bufferingProgress;
	private LinearLayout pauseContainer;
	ImageButton pauseButton;
	SeekBar progressSeekBar;
	TextView currentTimeText;
	TextView durationText;
	ImageButton fullscreenButton;

	/**
	 * This is only a cached copy; getSimpleWidgetVisible refreshes it from the bottom bar on every
	 * read.
	 */
	private boolean simpleWidgetVisible = true;

	// 播放时间
	int currentPosition;
	// 视频总时间
	private int duration;

	private MiniFullListener miniFullListener;
	private VideoTopBackListener topBackListener;

	public MiniListVideoController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MiniListVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The receiver is created before init, so it exists before any setActivity call can
		// register it.
		batteryReceiver = new BatteryReceiver(this);
		this.context = context;
		init();
	}

	private void init() {
		// -1 is MATCH_PARENT, so the inflated layout fills this view both ways. Inflating with a
		// null root drops the layout's own root parameters, which is why they are supplied here.
		LayoutParams layoutParams = new LayoutParams(-1, -1);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_mini_list_video_controller, null);
		addView(view, layoutParams);
		bindViews(view);
		setListeners();
	}

	private void bindViews(View view) {
		videoContainer = (FrameLayout) view.findViewById(R.id.frame_simple_video_widget_container);
		bottomBar = (LinearLayout) view.findViewById(R.id.linear_simple_video_widget_bottom);
		MiniListVideoController.this.bufferingProgress =
				(ProgressBar) view.findViewById(R.id.progressBar_buffer);
		pauseContainer = (LinearLayout) view.findViewById(R.id.linear_full_pause_container);
		pauseButton = (ImageButton) view.findViewById(R.id.imageButton_video_bottom_pause);
		progressSeekBar = (SeekBar) view.findViewById(R.id.seekBar_video_bottom_progress);
		currentTimeText = (TextView) view.findViewById(R.id.text_video_bottom_time);
		durationText = (TextView) view.findViewById(R.id.text_video_bottom_duration);
		fullscreenButton = (ImageButton) view.findViewById(R.id.imageButton_video_full);
	}

	private void setListeners() {
		fullscreenButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		progressSeekBar.setOnSeekBarChangeListener(this);
		setOnTouchListener(this);
	}

	public void setActivity(Activity activity) {
		// Unregisters from the previous activity first, so the receiver never stays registered on
		// an activity that has been replaced.
		unregisterBatteryReceiver();
		this.activity = activity;
		registerBatteryReceiver();
	}

	public void bindPlayer(PlayController playController, VideoPlayer videoPlayer) {
		this.playerControl = playController;
		this.videoPlayer = videoPlayer;
		this.videoPlayer.setOnBufferingUpdateListener(this);
		this.videoPlayer.setOnCompletionListener(this);
		this.videoPlayer.setOnErrorListener(this);
		this.videoPlayer.setOnInfoListener(this);
		this.videoPlayer.setOnPreparedListener(this);
		this.videoPlayer.setOnSeekCompleteListener(this);
		this.videoPlayer.setOnVideoSizeChangedListener(this);
		this.videoPlayer.setOnVideoPlayerListener(this);
	}

	Handler uiHandler = new UiHandler(this);

	final boolean getSimpleWidgetVisible() {
		// Reads the real visibility instead of trusting the field, so the answer stays right after
		// the bar's animated hide or show.
		simpleWidgetVisible = (bottomBar.getVisibility() == VISIBLE);
		return simpleWidgetVisible;
	}

	private void registerBatteryReceiver() {
		if (batteryReceiverRegistered) {
			return;
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		this.activity.registerReceiver(batteryReceiver, intentFilter);
		batteryReceiverRegistered = true;
	}

	private void unregisterBatteryReceiver() {
		if (batteryReceiverRegistered && activity != null) {
			activity.unregisterReceiver(batteryReceiver);
		}
		// The flag is cleared even when no activity is set, so a later register call always goes
		// through.
		batteryReceiverRegistered = false;
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-registers on reattach only when an activity was given; onDetachedFromWindow undoes
		// it.
		if (activity != null) {
			registerBatteryReceiver();
		}
	}

	@Override protected void onDetachedFromWindow() {
		unregisterBatteryReceiver();
		super.onDetachedFromWindow();
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds, each padded to two digits, and shows
	 * hours only when non-zero. For example, 3,725,000 gives "01:02:05" and 65,000 gives "01:05".
	 */
	private String formatTime(long time) {
		long cHour = time / 3600000;

		long cMin = (time - cHour * 3600000) / (60 * 1000);

		long cSecond = (time - cHour * 3600000 - cMin * 60 * 1000) / 1000;

		String hour = cHour < 10 ? ("0" + cHour) : ("" + cHour);
		String min = cMin < 10 ? ("0" + cMin) : ("" + cMin);
		String second = cSecond < 10 ? ("0" + cSecond) : ("" + cSecond);

		if (cHour > 0) {
			return hour + ":" + min + ":" + second;
		} else {
			return min + ":" + second;
		}
	}

	@Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override public void onCompletion(MediaPlayer mp) {
		if (playerControl != null) {
			playerControl.stop();
		}
	}

	/**
	 * Returning false reports the error as unhandled, which in MediaPlayer leads on to
	 * onCompletion and so to a stop.
	 */
	@Override public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				showBuffering();
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				hideBuffering();
				break;
		}
		// Only the spinner reacts here; returning false leaves every info code unhandled.
		return false;
	}

	@Override public void onPrepared(MediaPlayer mp) {
		if (playerControl != null) {
			duration = (int) playerControl.getDuration();
			currentPosition = (int) playerControl.getCurrentPosition();

			// The seek bar's maximum equals the duration, so its progress values are positions
			// that go straight to seekTo.
			progressSeekBar.setMax(duration);
			durationText.setText(formatTime(duration));

			// A position of -1 from the controller is shown as 00:00.
			if (currentPosition != -1) {
				currentTimeText.setText(formatTime(currentPosition));
			} else {
				currentTimeText.setText(formatTime(0));
			}

			// Playback always restarts from the beginning after preparation, whatever position was
			// read above.
			playerControl.seekTo(0);

			if (uiHandler != null) {
				uiHandler.sendEmptyMessage(0);
			}

			// The stop icon marks the playing state; onPaused swaps in the play icon.
			pauseButton.setImageResource(R.drawable.btn_stop_yellow);

			hideBuffering();
			hidePauseContainer();
		}
	}

	@Override public void onSeekComplete(MediaPlayer mp) {}

	@Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {}

	@Override public void onStarted() {
		hidePauseContainer();
		pauseButton.setImageResource(R.drawable.btn_stop_yellow);
	}

	@Override public void onPaused() {
		showPauseContainer();
		pauseButton.setImageResource(R.drawable.btn_play_yellow);
	}

	@Override public void onStopped() {
		// Shows the pause overlay but leaves the button icon unchanged.
		showPauseContainer();
	}

	@Override public void onSuspended() {

	}

	@Override public void onReleased() {

	}

	/**
	 * The spinner shown here is hidden again by onPrepared or by a buffering-end info event.
	 */
	@Override public void onPreparing() {
		hidePauseContainer();
		showBuffering();
	}

	@Override public void onRestarted() {
		hidePauseContainer();
		pauseButton.setImageResource(R.drawable.btn_stop_yellow);
	}

	@Override public void onSurfaceChanged() {

	}

	private void showPauseContainer() {
		boolean visible = pauseContainer.getVisibility() == VISIBLE;
		if (!visible) {
			pauseContainer.setVisibility(VISIBLE);
		}
	}

	private void hidePauseContainer() {
		boolean visible = pauseContainer.getVisibility() == VISIBLE;
		if (visible) {
			pauseContainer.setVisibility(GONE);
		}
	}

	private void showBuffering() {
		boolean visible = bufferingProgress.getVisibility() == VISIBLE;
		if (!visible) {
			bufferingProgress.setVisibility(VISIBLE);
		}
	}

	private void hideBuffering() {
		boolean visible = bufferingProgress.getVisibility() == VISIBLE;
		if (visible) {
			bufferingProgress.setVisibility(GONE);
		}
	}

	public void setOnVideoTopBackListener(VideoTopBackListener topBackListener) {
		this.topBackListener = topBackListener;
	}

	public void setOnVideoMiniFullListener(MiniFullListener miniFullListener) {
		this.miniFullListener = miniFullListener;
	}

	@Override public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageButton_video_full) {
			if (miniFullListener != null) {
				miniFullListener.onFullScreen();
			}
		} else if (id == R.id.imageButton_video_bottom_pause) {
			// Ignored until bindPlayer has supplied both objects.
			if (playerControl == null || videoPlayer == null) {
				return;
			}
			// isPlaying and isPaused take precedence over the reported state. In any state other
			// than playing, paused or stopped, the click does nothing.
			PlayState playState;
			if (videoPlayer.isPlaying()) {
				playState = PlayState.STATE_PLAYING;
			} else if (videoPlayer.isPaused()) {
				playState = PlayState.STATE_PAUSE;
			} else {
				playState = videoPlayer.getCurrentState();
			}
			if (playState == PlayState.STATE_PLAYING) {
				playerControl.pause();
			} else if (playState == PlayState.STATE_PAUSE) {
				playerControl.start();
				// Resuming also sends empty message 0 to uiHandler, as every resume path in this
				// class does.
				uiHandler.sendEmptyMessage(0);
			} else if (playState == PlayState.STATE_STOP) {
				playerControl.restart();
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user seek, and only while playing or paused; setProgress calls from
		// code arrive with fromUser false and are ignored.
		if (fromUser && playerControl != null) {
			PlayState playState;
			if (videoPlayer.isPlaying()) {
				playState = PlayState.STATE_PLAYING;
			} else if (videoPlayer.isPaused()) {
				playState = PlayState.STATE_PAUSE;
			} else {
				playState = videoPlayer.getCurrentState();
			}
			if (playState == PlayState.STATE_PLAYING || playState == PlayState.STATE_PAUSE) {
				playerControl.seekTo(progress);
			}
		}
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {}

	/**
	 * Letting go of the thumb resumes playback when playing or paused, so dragging a paused video
	 * also unpauses it. This needs bindPlayer to have been called first.
	 */
	@Override public void onStopTrackingTouch(SeekBar seekBar) {
		PlayState playState;
		if (videoPlayer.isPlaying()) {
			playState = PlayState.STATE_PLAYING;
		} else if (videoPlayer.isPaused()) {
			playState = PlayState.STATE_PAUSE;
		} else {
			playState = videoPlayer.getCurrentState();
		}
		if (playState == PlayState.STATE_PLAYING || playState == PlayState.STATE_PAUSE) {
			playerControl.start();
		}
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on key-down even when no listener is set; the matching key-up still
		// goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (topBackListener != null) {
				topBackListener.onTopBack(1);
			}
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && playerControl != null
				&& videoPlayer != null) {
			// Unlike onClick, only getCurrentState decides here.
			PlayState playState = videoPlayer.getCurrentState();
			if (playState == PlayState.STATE_PLAYING) {
				// While playing, a tap toggles the bottom bar with slide-out or slide-in
				// animations, and showing it also sends message 0.
				if (getSimpleWidgetVisible()) {
					bottomBar.clearAnimation();
					bottomBar.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out));
					bottomBar.setVisibility(GONE);
				} else {
					bottomBar.clearAnimation();
					bottomBar.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
					bottomBar.setVisibility(VISIBLE);
					uiHandler.sendEmptyMessage(0);
				}
			} else if (playState == PlayState.STATE_PAUSE) {
				playerControl.start();
				uiHandler.sendEmptyMessage(0);
			} else if (playState == PlayState.STATE_STOP) {
				playerControl.restart();
			}
		}
		// Always returns true, so down and move events are consumed along with the up event that
		// acts.
		return true;
	}


}
