/*
 * Builds the on-demand video player view on top of BaseSmartPlayer: initialize() wires the seek
 * bar, buttons and a gesture detector over the video container, and the other overrides show or
 * hide control groups as play state, orientation and fullscreen change. The main-looper uiHandler
 * pulls progress from videoView. It re-posts message 1 every second while controls are shown
 * (isSuspended) and no drag is in progress. A connectivity receiver, registered in showPlayerUi
 * and removed in hidePlayerUi, pauses playback on some network types and opens one of two tip
 * dialogs. Their results resume, restart or fail playback through setPlayState and playVideoAt.
 */
package com.smart.smartplayer.player.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.smart.smartplayer.R;
import com.smart.smartplayer.dialog.NetTipsDialogFragment;
import com.smart.smartplayer.dialog.NoNetTipsDialogFragment;
import com.smart.smartplayer.player.BaseSmartPlayer;
import com.smart.smartplayer.player.VideoLockListener;
import com.smart.smartplayer.util.NetworkUtils;

/**
 * Video点播播放器
 * 
 */
public class SmartVodPlayer extends BaseSmartPlayer {
	/**
	 * When true, scheduleHideControls collapses the bottom, center and top groups instead of
	 * showing them and starting the refresh loop.
	 */
	private boolean controlsHidden = false;
	private boolean lockVisible = false;//是否显示锁
	private boolean fullscreenCloseVisible = true;//是否显示全屏状态关闭按钮

	/*播放进度条*/
	private SeekBar seekBar;
	/*是否正在拖动进度条*/
	private boolean seeking;
	/*视频总长度*/
	private long videoDuration;
	/*是否根据双击来决定视频的拉伸*/
	private boolean doubleTapToggle = false;
	/*视频锁状态监听器*/
	private VideoLockListener lockListener;
	/*当前视频锁状态*/
	private boolean locked = false;
	/*是否显示视频中央居中的播放按钮*/
	private boolean centerPlayVisible = false;
	/*拖动进度条时是否实时跳转*/
	private boolean prepared;
	/*列表中承载视频封面等控件的容器id*/
	private int widgetContainerId;

	/**
	 * Single tap shows or hides controls, the first scroll of a gesture fixes its axis and screen
	 * half, and double tap toggles the aspect ratio when enabled.
	 */
	public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
		protected boolean firstScroll;
		protected boolean horizontalScroll;
		protected boolean rightSide;

		@Override
		public boolean onDown(MotionEvent e) {
			// Reset on every down event so the next onScroll latches direction and side afresh for
			// this touch sequence.
			firstScroll = true;
			return super.onDown(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			boolean consumed = false;
			if (isPrepared) {
				// If controls are shown (isSuspended) a tap hides them; otherwise
				// scheduleHideControls displays them.
				if (isSuspended) {
					setControlsVisible(false);
				} else {
					scheduleHideControls(hideControlsDelay);
				}
				consumed = true;
			}
			return consumed;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
			// In portrait, unless background play is on, scrolls fall through to the default
			// handler, so seek, volume and brightness gestures act only in landscape or with
			// isPlayInBackground set.
			if (!isPlayInBackground && isPortrait) {
				return super.onScroll(e1, e2, distanceX, distanceY);
			}

			float startX = e1.getX();
			// Offsets are measured from the gesture's start point rather than per-event deltas, so
			// each callback passes the cumulative displacement.
			final float offsetY = e1.getY() - e2.getY();
			final float offsetX = startX - e2.getX();
			if (firstScroll) {
				// Equal magnitudes count as horizontal; the axis then stays fixed until the next
				// onDown.
				horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
				rightSide = startX > screenWidth * 0.5f;
				firstScroll = false;
			}

			if (horizontalScroll) {
				if (!isLooping) {
					// Dragging right makes offsetX negative, so the fraction is positive: a 540 px
					// drag on a 1080 px wide view passes 0.5.
					onSeekGesture(-offsetX / videoView.getWidth());
				}
			} else {
				// Moving up gives a positive offsetY, so an upward drag raises the level; the
				// right half of the screen drives volume, the left half brightness.
				final float percent = offsetY / videoView.getHeight();
				if (rightSide) {
					adjustVolume(percent);
				} else {
					adjustBrightness(percent);
				}
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			boolean consumed = false;
			if (isPrepared && doubleTapToggle) {
				videoView.toggleAspectRatio();
				consumed = true;
			}
			return consumed;
		}
	}

	public SmartVodPlayer(Context context) {
		this(context, null);
	}

	public SmartVodPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartVodPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * To enable video ratio changed by double tapping.
	 * */
	public void setDoubleTapToggleRatio(boolean enabled) {
		doubleTapToggle = enabled;
	}

	/**
	 * Updates the lock icon at once and returns this for chaining; refreshLayout also reads
	 * lockVisible when it lays out portrait mode.
	 */
	public SmartVodPlayer setLockVisible(boolean lockVisible) {
		this.lockVisible = lockVisible;
		viewHelper.findView(R.id.iv_smart_vod_lock)
				.setVisibility(lockVisible ? View.VISIBLE : View.GONE);
		return this;
	}

	public SmartVodPlayer setFullscreenCloseVisible(boolean fullscreenCloseVisible) {
		this.fullscreenCloseVisible = fullscreenCloseVisible;
		viewHelper.findView(R.id.iv_smart_vod_fullscreen_close)
				.setVisibility(fullscreenCloseVisible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Only stored here.
	 */
	public void setWidgetContainerId(int widgetContainerId) {
		this.widgetContainerId = widgetContainerId;
	}

	/**
	 * 视频锁监听器
	 */
	public void setOnVideoLockListener(VideoLockListener listener) {
		lockListener = listener;
	}

	/**
	 * 外部设置播放视频锁的状态
	 */
	public void setLockStatus(boolean locked) {
		// Changes only the stored flag and the icon. The lock button itself never flips locked; it
		// asks lockListener for the inverse state, so the host has to call back here.
		this.locked  = locked;
		if (locked) {
			viewHelper.findView(R.id.iv_smart_vod_lock).setImageResource(R.drawable.btn_smart_player_lock);
		} else {
			viewHelper.findView(R.id.iv_smart_vod_lock).setImageResource(R.drawable.btn_smart_player_unlock);
		}
	}

	@Override
	public void initialize() {
		super.initialize();

		// Looping off lets seek gestures, completion UI and savedPosition tracking apply.
		setLooping(false);

		seekBar = (SeekBar) rootView.findViewById(R.id.sb_smart_vod_progress);
		// Progress is in thousandths of the duration, matching the 1000L * position / duration
		// mapping in updateProgress.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(
				new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						if (fromUser) {
							viewHelper.findView(R.id.ll_smart_player_error_tips_container).hide();

							// Example: a duration of 120000 ms and progress 250 give 30000 ms,
							// shown as 00:30.
							final int time = (int) (videoDuration * progress * 1. / 1000);
							final String timeText = formatTime((long) time);
							if (prepared) {
								videoView.seekTo(time);
							}
							viewHelper.findView(R.id.tv_smart_vod_playTime).setText(timeText);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						seeking = true;
						// The one-hour delay keeps controls up during the drag, and removing
						// message 1 stops the refresh loop from moving the thumb under the finger.
						scheduleHideControls(60 * 60 * 1000);
						uiHandler.removeMessages(1);
						if (prepared) {
							audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
						}
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Without live seeking, the single seek to the final progress happens here
						// on release.
						if (!prepared) {
							videoView.seekTo((int) (videoDuration * seekBar.getProgress() * 1. / 1000));
						}
						scheduleHideControls(hideControlsDelay);
						uiHandler.removeMessages(1);
						// Unmutes whether or not the drag muted, then restarts the refresh loop
						// one second later.
						audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
						seeking = false;
						uiHandler.sendEmptyMessageDelayed(1, 1000);
					}
				});
		viewHelper.findView(R.id.iv_smart_vod_lock).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (lockListener != null) {
							// Requests the inverse of the current state; nothing changes if no
							// listener is set.
							lockListener.onLockChanged(!locked);
						}
					}
				});

		viewHelper.findView(R.id.iv_smart_vod_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setSystemUiListener toggles between play and pause or restarts a completed
				// video.
				setSystemUiListener();
				scheduleHideControls(hideControlsDelay);
			}
		});
		viewHelper.findView(R.id.iv_smart_vod_fullscreen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleOrientation();
			}
		});
		viewHelper.findView(R.id.iv_smart_vod_fullscreen_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int currentOrientation = getScreenOrientation();
				// In landscape the close button returns to portrait unless fullScreenOnly; in
				// portrait or fullscreen-only mode it finishes the activity.
				if (!fullScreenOnly && (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						|| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					activity.finish();
				}
			}
		});
		viewHelper.findView(R.id.iv_smart_vod_center_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSystemUiListener();
				scheduleHideControls(hideControlsDelay);
			}
		});
		viewHelper.findView(R.id.tv_smart_player_error_tips_continue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears isNetworkCheckEnabled before replaying from savedPosition.
				isNetworkCheckEnabled = false;
				viewHelper.findView(R.id.ll_smart_player_error_tips_container).hide();
				playVideoAt(videoUrl, savedPosition);
			}
		});
		final GestureDetector gestureDetector = new GestureDetector(activity, new GestureHandler());
		final View container = rootView.findViewById(R.id.fl_smart_vod_container);
		// Clickable so the container keeps receiving the rest of a touch sequence after
		// ACTION_DOWN when this listener returns false.
		container.setClickable(true);
		container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture detector sees each event first; events it consumes skip the switch
				// below.
				if (gestureDetector.onTouchEvent(event)) {
					return true;
				}

				switch (event.getAction() & MotionEvent.ACTION_MASK) {

					case MotionEvent.ACTION_UP:
						// An unconsumed ACTION_UP ends the gesture, so base-class gesture state is
						// reset here.
						resetGestureState();
						break;

					default:
						break;
				}

				return false;
			}
		});
	}

	@Override
	protected void onFullScreenChange(boolean isFullScreen) {
		viewHelper.findView(R.id.ll_smart_vod_bottom_container)
				.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void setPlayState(int state) {
		super.setPlayState(state);
		// On a non-looping completion the refresh loop stops, overlays collapse and the center
		// play button reappears if enabled; on error the tips panel opens with a retry label.
		if (!isLooping && state == stateCompleted) {
			uiHandler.removeMessages(1);
			updatePlayerUi();
			if (centerPlayVisible) {
				viewHelper.findView(R.id.ll_smart_vod_center_play_container).show();
			}
		} else if (state == stateError) {
			uiHandler.removeMessages(1);
			updatePlayerUi();
			showError(activity.getResources().getString(R.string.error_tips), "重试");
		}
	}

	@Override
	protected void onOrientationChange(boolean isPortrait) {
		viewHelper.findView(R.id.ll_smart_vod_top_container)
				.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.layout_smart_vod;
	}

	/**
	 * Three cases: completed restarts from 0, playing marks the state prepared and pauses,
	 * anything else starts. Icons are then refreshed from the new playing state.
	 */
	protected void setSystemUiListener() {
		if (playState == stateCompleted) {
			if (centerPlayVisible) {
				viewHelper.findView(R.id.ll_smart_vod_center_play_container).show();
			}
			videoView.seekTo(0);
			videoView.start();
		} else if (videoView.isPlaying()) {
			setPlayState(statePrepared);
			videoView.pause();
		} else {
			videoView.start();
		}

		updatePlayButtons();
	}

	/**
	 * Icons reflect videoView.isPlaying() at the moment of the call, so this must run after start
	 * or pause.
	 */
	protected void updatePlayButtons() {
		viewHelper.findView(R.id.ll_smart_vod_center_play_container)
				.setVisibility(centerPlayVisible ? View.VISIBLE : View.GONE);
		if (videoView.isPlaying()) {
			viewHelper.findView(R.id.iv_smart_vod_play)
					.setImageResource(R.drawable.btn_smart_player_vod_pause);
			viewHelper.findView(R.id.iv_smart_vod_center_play)
					.setImageResource(R.drawable.btn_smart_player_vod_center_pause);
		} else {
			viewHelper.findView(R.id.iv_smart_vod_play)
					.setImageResource(R.drawable.btn_smart_player_vod_play);
			viewHelper.findView(R.id.iv_smart_vod_center_play)
					.setImageResource(R.drawable.btn_smart_player_vod_center_play);
		}
	}

	@Override
	protected void updatePlayerUi() {
		// Collapses every overlay group, including the error tips and loading panels.
		viewHelper.findView(R.id.ll_smart_vod_center_play_container).hide();
		viewHelper.findView(R.id.ll_smart_loading_container).hide();
		viewHelper.findView(R.id.iv_smart_vod_fullscreen).invisible();
		viewHelper.findView(R.id.ll_smart_player_error_tips_container).hide();
		onFullScreenChange(false);
		onOrientationChange(false);
	}

	@Override
	protected void setControlsVisible(boolean visible) {
		// Hiding when nothing is shown is a no-op; any call past this check collapses the groups,
		// stops the refresh loop and clears isSuspended.
		if (!(visible || isSuspended)) {
			return;
		}
		uiHandler.removeMessages(1);
		onFullScreenChange(false);
		viewHelper.findView(R.id.ll_smart_vod_center_play_container).hide();
		onOrientationChange(false);
		viewHelper.findView(R.id.iv_smart_vod_fullscreen).invisible();
		isSuspended = false;
	}

	@Override
	protected void scheduleHideControls(int delay) {
		if (controlsHidden) {
			onFullScreenChange(false);
			setCenterPlayVisible(false);
			onOrientationChange(false);
		} else {
			final int currentOrientation = getScreenOrientation();
			// Controls are shown only when not already shown and the video is prepared; the top
			// bar appears when isAutoPortrait is set or the screen is in landscape.
			if (!isSuspended && isPrepared) {
				if (isAutoPortrait || !isPortrait) {
					onOrientationChange(true);
				} else {
					onOrientationChange(false);
				}
				if (centerPlayVisible) {
					viewHelper.findView(R.id.ll_smart_vod_center_play_container).show();
				}
				onFullScreenChange(true);
				// In landscape the fullscreen button is hidden; in portrait it is shown.
				if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						|| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					//全屏
					viewHelper.findView(R.id.iv_smart_vod_fullscreen).hide();
				} else {
					//竖屏
					viewHelper.findView(R.id.iv_smart_vod_fullscreen).show();
				}
				isSuspended = true;
			}
			updatePlayButtons();

			// Starts the refresh loop immediately; uiHandler keeps it going only while isSuspended
			// and not seeking.
			uiHandler.sendEmptyMessage(1);

			// Any pending message 2 is replaced; a delay of 0 posts none.
			handler.removeMessages(2);
			if (delay != 0) {
				handler.sendMessageDelayed(handler.obtainMessage(2), delay);
			}
		}
	}

	@Override
	protected void refreshLayout() {
		final int currentOrientation = getScreenOrientation();
		// Landscape hides the fullscreen and lock buttons and shows close if enabled; portrait
		// shows fullscreen, shows lock if enabled and hides close.
		if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			//横屏
			viewHelper.findView(R.id.iv_smart_vod_fullscreen).hide();
			viewHelper.findView(R.id.iv_smart_vod_lock).hide();
			if (fullscreenCloseVisible) {
				viewHelper.findView(R.id.iv_smart_vod_fullscreen_close).show();
			} else {
				viewHelper.findView(R.id.iv_smart_vod_fullscreen_close).hide();
			}
		} else {
			//竖屏
			viewHelper.findView(R.id.iv_smart_vod_fullscreen).show();
			if (lockVisible) {
				viewHelper.findView(R.id.iv_smart_vod_lock).show();
			}
			viewHelper.findView(R.id.iv_smart_vod_fullscreen)
					.setImageResource(R.drawable.btn_smart_player_zoom);
			viewHelper.findView(R.id.iv_smart_vod_fullscreen_close).hide();
		}
		// The new layout is displayed through scheduleHideControls with the default delay.
		scheduleHideControls(hideControlsDelay);
	}

	protected long updateProgress() {
		// During a drag the thumb is left where the finger put it, and 0 is returned instead of a
		// position.
		if (seeking) {
			// Don't jump seek.
			return 0;
		}
		long position = videoView.getCurrentPosition();
		final long duration = videoView.getDuration();
		if (seekBar != null) {
			if (duration > 0) {
				// use long to avoid overflow.
				final long pos = 1000L * position / duration;
				seekBar.setProgress((int) pos);
			}
			final int percent = videoView.getBufferPercentage();
			// The buffer percentage 0..100 is scaled by 10 onto the 0..1000 range, so 37% shows as
			// 370.
			seekBar.setSecondaryProgress(percent * 10);
		}

		// Stored here so seek bar drags map progress onto the latest duration.
		videoDuration = duration;

		viewHelper.findView(R.id.tv_smart_vod_playTime).setText(formatTime(position));
		viewHelper.findView(R.id.tv_smart_vod_duration).setText(formatTime(videoDuration));
		return position;
	}

	protected void onSeekGesture(float percent) {
		final long pos = videoView.getCurrentPosition();
		final long total = videoView.getDuration();
		// The seek span is the smaller of 100000 ms and the remaining time, scaled by the drag
		// fraction. Example: pos 60000, total 600000, percent 0.5 give offset 50000 and target
		// 110000.
		long offset = (long) (Math.min(100000, total - pos) * percent);

		pendingSeekPosition = offset + pos;
		// The target is clamped to 0..total; at 0 the displayed offset becomes the full distance
		// back to the start.
		if (pendingSeekPosition > total) {
			pendingSeekPosition = total;
		} else if (pendingSeekPosition <= 0) {
			pendingSeekPosition = 0;
			offset = -pos;
		}

		// Offsets under one second give 0 and leave the overlay untouched; 50000 ms shows as
		// "+50s".
		final int sec = (int) offset / 1000;
		if (sec != 0) {
			viewHelper.findView(R.id.ll_smart_vod_gesture_forward_container).show();
			String seconds = "";
			if (sec > 0) {
				seconds = "+" + sec;
			} else {
				seconds = "" + sec;
			}
			viewHelper.findView(R.id.tv_smart_vod_gesture_forward).setText(seconds + "s");
			viewHelper.findView(R.id.tv_smart_vod_gesture_forward_target).setText(formatTime(pendingSeekPosition) + "/");
			viewHelper.findView(R.id.tv_smart_vod_gesture_forward_all).setText(formatTime(total));
		}
	}

	public SmartVodPlayer setCenterPlayVisible(boolean visible) {
		centerPlayVisible = visible;
		return this;
	}

	/**
	 * Also records savedPosition, which the continue button replays from; looping mode stores -1.
	 */
	public int getCurrentPosition() {
		if (!isLooping) {
			savedPosition = videoView.getCurrentPosition();
		} else {
			savedPosition = -1;
		}
		return savedPosition;
	}

	public int getDuration() {
		return videoView.getDuration();
	}

	/**
	 * Example: 3725000 ms is 3725 s, giving 01:02:05; 65000 ms has no hours and gives 01:05.
	 */
	protected String formatTime(long ms) {
		final int sec = (int) (ms / 1000);
		final int s = sec % 60;
		final int m = (sec / 60) % 60;
		final int h = sec / 3600;

		if (h > 0) {
			return String.format("%02d:%02d:%02d", h, m, s);
		}
		return String.format("%02d:%02d", m, s);
	}

	/**
	 * Bound to the main looper so view updates run on the UI thread.
	 */
	protected Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 1:
					updateProgress();
					// The loop re-arms only while controls are shown and no drag is active;
					// otherwise this refresh is the last.
					if (!seeking && isSuspended) {
						sendMessageDelayed(obtainMessage(1), 1000);
						updatePlayButtons();
					}
					break;
			}
		}
	};

	/**
	 * Non-null exactly while registered, which keeps showPlayerUi and hidePlayerUi from
	 * registering or unregistering twice.
	 */
	protected NetworkChangeReceiver networkReceiver;
	private boolean netTipsShowing = false;
	private NetTipsDialogFragment netTipsDialog;

	@Override
	public void showPlayerUi() {
		if (networkReceiver == null) {
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			networkReceiver = new NetworkChangeReceiver();
			activity.registerReceiver(networkReceiver, filter);
		}
	}

	@Override
	public void hidePlayerUi() {
		if (networkReceiver != null) {
			activity.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	private class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			Log.i("SmartVodPlayer", "====networkType=" + NetworkUtils.getNetworkType(activity));

			// The network type is queried again for every branch. Type 3 notifies onWifiConnected
			// and closes either open dialog through its result method with a positive answer.
			if (NetworkUtils.getNetworkType(activity)
					== 3) {
				if (controlListener != null) {
					controlListener.onWifiConnected();
				}
				onNetTipsResult(true);
				onNoNetTipsResult(true);
			} else if (NetworkUtils.getNetworkType(activity)
					== 2
					|| NetworkUtils.getNetworkType(activity)
					== 4) {
				// Types 2 or 4 during playback pause, notify the listener and open the cost dialog
				// unless the stored preference is non-empty and not "show".
				if (playState == statePlaying) {
					setPlayState(statePrepared);
					videoView.pause();

					updatePlayButtons();
					viewHelper.findView(R.id.ll_smart_loading_container).hide();

					if (controlListener != null) {
						controlListener.onMobileConnected();
					}

					// Confirming the dialog stores "hide", which suppresses it on later changes;
					// cancelling stores "show".
					String netTipsStatus = String.valueOf(PreferenceUtils.get(context, "net", "netTips", ""));

					if (StringUtils.isEmpty(netTipsStatus) ||
							"show".equals(netTipsStatus)) {
						showNetTipsDialog();
					}
				}
			} else if (NetworkUtils.getNetworkType(activity)
					== 1) {
				// Type 1 during playback pauses, notifies onNoNetwork and opens the no-network
				// dialog; any other type does the same after onOtherNetwork.
				if (playState == statePlaying) {
					pausePlayback();
					if (controlListener != null) {
						controlListener.onNoNetwork();
					}
					showNoNetTipsDialog();
				}
			} else {
				if (playState == statePlaying) {
					if (controlListener != null) {
						controlListener.onOtherNetwork();
					}

					pausePlayback();
					showNoNetTipsDialog();
				}
			}
		}
	}

	public void showNetTipsDialog() {
		// Needs a fragmentManager; the flag stops a second show while one is up, and the fragment
		// is created once and reused.
		if (fragmentManager == null || netTipsShowing) {
			return;
		}
		netTipsShowing = true;

		if (netTipsDialog == null) {
			netTipsDialog = new NetTipsDialogFragment();
			netTipsDialog.setListener(new NetTipsDialogFragment.NetTipsListener() {
				@Override
				public void onConfirm() {
					netTipsShowing = false;
					// After the pause above the state is prepared and the video is not playing, so
					// this starts playback.
					setSystemUiListener();
					scheduleHideControls(hideControlsDelay);

					PreferenceUtils.put(context, "net", "netTips", "hide");
				}

				@Override
				public void onCancelResult(boolean isChecked) {
					// Playback stops and "show" is stored whatever isChecked is.
					netTipsShowing = false;
					if (videoView != null) {
						videoView.stopPlayback();
					}

					PreferenceUtils.put(context, "net", "netTips", "show");
				}
			});
		}

		netTipsDialog.show(fragmentManager, "netTipsDialog");
	}

	public void onNetTipsResult(boolean useNetwork) {
		// Acts only while the dialog is flagged as showing. A positive result restarts from 0 if
		// playback was paused as prepared; a negative one reports onError4(-2, -2). Both end in
		// portrait.
		if (netTipsShowing && netTipsDialog != null) {
			netTipsDialog.dismiss();

			if (useNetwork) {
				if (playState == statePrepared) {
					setPlayState(statePlaying);
					playVideoAt(videoUrl, 0);
				}
			} else {
				setPlayState(stateError);
				if (errorListener != null) {
					errorListener.onError4(-2, -2);
				}
			}
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			netTipsShowing = false;
		}
	}

	private boolean noNetTipsShowing = false;
	private NoNetTipsDialogFragment noNetTipsDialog;

	public void showNoNetTipsDialog() {
		// Same guards as showNetTipsDialog: a fragmentManager is required, no stacking, and the
		// fragment is reused.
		if (fragmentManager == null || noNetTipsShowing) {
			return;
		}
		noNetTipsShowing = true;

		if (noNetTipsDialog == null) {
			noNetTipsDialog = new NoNetTipsDialogFragment();
			noNetTipsDialog.setListener(new NoNetTipsDialogFragment.NoNetTipsListener() {
				@Override
				public void onConfirm() {
					// Confirming this dialog takes the failure path.
					onNoNetTipsResult(false);
				}
			});
		}

		noNetTipsDialog.show(fragmentManager, "noNetTipsDialog");
	}

	public void onNoNetTipsResult(boolean cancelResult) {
		// A positive result replays from 0; a negative one sets the error state, reports
		// onError4(-1, -1) and forces portrait.
		if (noNetTipsShowing && noNetTipsDialog != null) {
			noNetTipsDialog.dismiss();

			if (cancelResult) {
				setPlayState(statePlaying);
				playVideoAt(videoUrl, 0);
			} else {
				setPlayState(stateError);
				if (errorListener != null) {
					errorListener.onError4(-1, -1);
				}
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			noNetTipsShowing = false;
		}
	}
}
