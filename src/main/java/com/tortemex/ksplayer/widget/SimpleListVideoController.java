/*
 * Provides the on-screen controls for a list video player: a top bar, a bottom bar with a
 * play/pause button, a seek bar and time labels, a buffering spinner and a pause overlay, laid
 * over the video. After setMediaPlayer, the player's callbacks drive the UI: prepare and buffering
 * events toggle the spinner, play/pause/stop events swap icons and are passed on to the
 * ISimpleListVideoListener, and a Handler loop polls the position into the seek bar. User input
 * goes the other way: taps, the pause button and seek-bar drags call the player, and the back
 * button and back key go to the back listener. The mini and full flags decide which bars are shown
 * or hidden. setActivity registers a battery receiver that videoDestroy unregisters, so the two
 * calls must be paired.
 */
package com.tortemex.ksplayer.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.Toast;

import com.tortemex.ksplayer.R;
import com.tortemex.ksplayer.emun.VideoState;
import com.tortemex.ksplayer.intf.ISimpleListVideoListener;
import com.tortemex.ksplayer.intf.IVideoMiniFullListener;
import com.tortemex.ksplayer.intf.IVideoPlayerController;
import com.tortemex.ksplayer.intf.IVideoPlayerListener;
import com.tortemex.ksplayer.intf.IVideoTopBackListener;
import com.tortemex.ksplayer.media.KSMediaPlayer;
import com.tortemex.ksplayer.utils.DensityUtils;
import com.ksyun.media.player.IMediaPlayer;

public class SimpleListVideoController extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener, IVideoPlayerListener, IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
		IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
	private IVideoTopBackListener mIVideoTopBackListener;
	private IVideoMiniFullListener mIVideoMiniFullListener;
	/**
	 * Message code for the Handler loop that refreshes the seek bar and the elapsed-time label.
	 */
	private static final int VIDEO_FULL = 0;
	/**
	 * In mini mode only the bottom bar is toggled, and the top bar is hidden by setMini.
	 */
	private boolean mini = false;
	/**
	 * Read only by onTouch, where mini plus canScroll makes a release show a toast instead of
	 * toggling the bars.
	 */
	private boolean canScroll = false;
	private boolean full = true;
	private Context mContext;
	private FrameLayout mFrameSimpleVideoWidgetContainer;
	private LinearLayout mLinearSimpleVideoWidgetTop;
	private LinearLayout mLinearSimpleVideoWidgetBottom;
	ProgressBar mProgressBarBuffer;
	ImageButton mImageButtonVideoTopBack;
	private LinearLayout mLinearFullPauseContainer;
	ImageButton mImageButtonVideoBottomPause;
	SeekBar mSeekBarVideoBottomProgress;
	TextView mTextVideoBottomTime;
	TextView mTextVideoBottomDuration;
	ImageButton mImageButtonVideoFull;
	/**
	 * Positions and durations are in the player's units, cast from long to int so they can be used
	 * as seek bar values.
	 */
	private int mCurrentPosition;
	private int mDuration;
	private Activity mActivity;
	private ISimpleListVideoListener mISimpleListVideoListener;
	private IVideoPlayerController mPlayer;
	private KSMediaPlayer mKSMediaPlayer;
	private VideoState mVideoState = VideoState.STATE_IDLE;
	/**
	 * Last computed visibility of the bars; getSimpleWidgetVisible returns this cached value if
	 * either bar view is null.
	 */
	private boolean widgetIsShow = true;

	public SimpleListVideoController(Context context) {
		this(context, null);
	}

	public SimpleListVideoController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleListVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	@TargetApi(21)
	public SimpleListVideoController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
		init();
	}

	private void init() {
		// Both constructors end here, so the inflated layout always fills this frame and the views
		// are looked up before any listener is attached.
		final LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_simple_list_video_controller, null);
		this.addView(view, p);
		// initView must run before initListener, which calls setters on the views found here.
		initView(view);
		initListener();
	}

	private void initView(View view) {
		mFrameSimpleVideoWidgetContainer = (FrameLayout) view.findViewById(R.id.frame_simple_video_widget_container);
		mLinearSimpleVideoWidgetTop = (LinearLayout) view.findViewById(R.id.linear_simple_video_widget_top);
		mLinearSimpleVideoWidgetBottom = (LinearLayout) view.findViewById(R.id.linear_simple_video_widget_bottom);
		mProgressBarBuffer = (ProgressBar) view.findViewById(R.id.progressBar_buffer);
		mImageButtonVideoTopBack = (ImageButton) view.findViewById(R.id.imageButton_video_top_back);
		mLinearFullPauseContainer = (LinearLayout) view.findViewById(R.id.linear_full_pause_container);
		mImageButtonVideoBottomPause = (ImageButton) view.findViewById(R.id.imageButton_video_bottom_pause);
		mSeekBarVideoBottomProgress = (SeekBar) view.findViewById(R.id.seekBar_video_bottom_progress);
		mTextVideoBottomTime = (TextView) view.findViewById(R.id.text_video_bottom_time);
		mTextVideoBottomDuration = (TextView) view.findViewById(R.id.text_video_bottom_duration);
		mImageButtonVideoFull = (ImageButton) view.findViewById(R.id.imageButton_video_full);

	}

	private void initListener() {
		mImageButtonVideoFull.setOnClickListener(this);
		mImageButtonVideoTopBack.setOnClickListener(this);
		mImageButtonVideoBottomPause.setOnClickListener(this);
		mSeekBarVideoBottomProgress.setOnSeekBarChangeListener(this);
		this.setOnTouchListener(this);
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
		// Registers the battery receiver on this activity; videoDestroy unregisters it from the
		// same activity.
		showBatteryStatus();

	}

	/**
	 * Full and non-full modes are opposites: the top bar and the full-screen button are never
	 * shown together.
	 */
	public void setFull(boolean full) {
		this.full = full;
		if (!this.full) {
			mLinearSimpleVideoWidgetTop.setVisibility(View.GONE);
			mImageButtonVideoFull.setVisibility(View.VISIBLE);
		}else {
			mLinearSimpleVideoWidgetTop.setVisibility(View.VISIBLE);
			mImageButtonVideoFull.setVisibility(View.GONE);
		}
	}

	public boolean isCanScroll() {
		return canScroll;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	/**
	 * Showing respects the mode: in mini only the bottom bar appears, otherwise both bars do.
	 * Showing also starts the polling loop again, because that loop stops once the bars are
	 * hidden.
	 */
	public void setWidgetVisible(boolean visible) {
		if (visible) {
			if (full) {
				mLinearSimpleVideoWidgetTop.setVisibility(View.VISIBLE);
				mLinearSimpleVideoWidgetBottom.setVisibility(View.VISIBLE);
			} else {
				if (mini) {
					mLinearSimpleVideoWidgetBottom.setVisibility(View.VISIBLE);
				} else {
					mLinearSimpleVideoWidgetTop.setVisibility(View.VISIBLE);
					mLinearSimpleVideoWidgetBottom.setVisibility(View.VISIBLE);
				}
			}
			mSeekBarHandler.sendEmptyMessage(VIDEO_FULL);
		} else {
			if (mini) {
				mLinearSimpleVideoWidgetBottom.setVisibility(View.GONE);
			} else {
				mLinearSimpleVideoWidgetTop.setVisibility(View.GONE);
				mLinearSimpleVideoWidgetBottom.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Like setFull, this shows the full-screen button and hides the top bar, or the reverse. The
	 * last of the two calls decides the top bar's visibility.
	 */
	public void setMini(boolean mini) {
		this.mini = mini;
		if (this.mini) {
			mLinearSimpleVideoWidgetTop.setVisibility(View.GONE);
			mImageButtonVideoFull.setVisibility(View.VISIBLE);
		} else {
			mLinearSimpleVideoWidgetTop.setVisibility(View.VISIBLE);
			mImageButtonVideoFull.setVisibility(View.GONE);
		}
	}

	public boolean isMini() {
		return mini;
	}

	/**
	 * The first argument is used as the controller for play, pause, seek and restart; the second
	 * gets every listener. Clicks and touches do nothing until this is called, but
	 * onStopTrackingTouch and miniControlWidget need it called first.
	 */
	public void setMediaPlayer(KSMediaPlayer player, KSMediaPlayer ksMediaPlayer) {
		mPlayer = player;
		mKSMediaPlayer = ksMediaPlayer;
		mKSMediaPlayer.setOnBufferingUpdateListener(this);
		mKSMediaPlayer.setOnCompletionListener(this);
		mKSMediaPlayer.setOnErrorListener(this);
		mKSMediaPlayer.setOnInfoListener(this);
		mKSMediaPlayer.setOnPreparedListener(this);
		mKSMediaPlayer.setOnSeekCompleteListener(this);
		mKSMediaPlayer.setOnVideoSizeChangedListener(this);
		mKSMediaPlayer.setOnVideoPlayerListener(this);
	}

	/**
	 * In mini mode only the bottom bar counts, since the top bar is hidden. Otherwise both bars
	 * must be VISIBLE; one hidden bar gives false.
	 */
	private boolean getSimpleWidgetVisible() {
		if (mLinearSimpleVideoWidgetTop != null && mLinearSimpleVideoWidgetBottom != null) {
			boolean topIsShow = mLinearSimpleVideoWidgetTop.getVisibility() == View.VISIBLE;
			boolean bottomIsShow = mLinearSimpleVideoWidgetBottom.getVisibility() == View.VISIBLE;
			if (isMini()) {
				widgetIsShow = bottomIsShow;
			} else {
				widgetIsShow = bottomIsShow & topIsShow;
			}
		}
		return widgetIsShow;
	}

	private void showBatteryStatus() {
		IntentFilter batteryfilter = new IntentFilter();
		batteryfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mActivity.registerReceiver(batteryReceiver, batteryfilter);
	}

	/**
	 * Turns milliseconds into "mm:ss", or "hh:mm:ss" once an hour is reached. For example, 3725000
	 * gives hour 1, minute 2, second 5, so "01:02:05"; 65000 gives "01:05". Leftover milliseconds
	 * are dropped, and 100 hours or more prints as three digits.
	 */
	private String getTime(long time) {
		long hour = (time / (1000 * 60 * 60));
		long minute = (time - hour * 1000 * 60 * 60) / (1000 * 60);
		long second = ((time - hour * 1000 * 60 * 60) - minute * 1000 * 60) / 1000;
		String hour_s = hour < 10 ? "0" + hour : hour + "";
		String minute_s = minute < 10 ? "0" + minute : minute + "";
		String second_s = second < 10 ? "0" + second : second + "";
		String duration_s = hour > 0 ? (hour_s + ":" + minute_s + ":" + second_s) : (minute_s + ":" + second_s);
		return duration_s;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		// Stops the player before telling the list listener that playback has finished.
		if (mPlayer != null) {
			mPlayer.stop();
		}
		if (mISimpleListVideoListener != null) {
			mISimpleListVideoListener.complete();
		}
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		// The spinner follows the player's buffering start and end events; other info codes are
		// ignored. The method returns false for every code.
		switch (what) {
		case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
			showBuffer();
			break;
		case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
			hideBuffer();
			break;
		}
		return false;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		if (mPlayer != null) {
			// The seek bar's maximum is the duration, so progress values map straight to seek
			// positions in the same units.
			mDuration = (int) mPlayer.getDuration();
			mCurrentPosition = (int) mPlayer.getCurrentPosition();
			mSeekBarVideoBottomProgress.setMax(mDuration);
			mTextVideoBottomDuration.setText(getTime(mDuration));
			mTextVideoBottomTime.setText(getTime(0));
			// Starts playback from the beginning and starts the polling loop so the seek bar
			// follows from the first frame.
			mPlayer.seekTo(0);
			if (mSeekBarHandler != null) {
				mSeekBarHandler.sendEmptyMessage(VIDEO_FULL);
			}
			// This button shows btn_stop_yellow while playing and btn_play_yellow while paused;
			// see play and pause.
			mImageButtonVideoBottomPause.setImageResource(R.drawable.btn_stop_yellow);
			hideBuffer();
			hidePause();

		}
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
	}

	/**
	 * play, pause, stop, preparing and restart come from the player through
	 * setOnVideoPlayerListener. They update the overlay and icon, and the first three are passed
	 * on to the list listener.
	 */
	@Override
	public void play() {
		hidePause();
		mImageButtonVideoBottomPause.setImageResource(R.drawable.btn_stop_yellow);
		if (mISimpleListVideoListener != null) {
			mISimpleListVideoListener.play();
		}
	}

	@Override
	public void pause() {
		showPause();
		mImageButtonVideoBottomPause.setImageResource(R.drawable.btn_play_yellow);
		if (mISimpleListVideoListener != null) {
			mISimpleListVideoListener.pause();
		}
	}

	@Override
	public void stop() {
		// Shows the pause overlay but leaves the button icon unchanged.
		showPause();
		if (mISimpleListVideoListener != null) {
			mISimpleListVideoListener.stop();
		}
	}

	@Override
	public void suspend() {
	}

	@Override
	public void release() {
		
	}

	@Override
	public void preparing() {
		// While preparing, the spinner shows in place of the pause overlay until onPrepared or a
		// buffering-end event hides it.
		hidePause();
		showBuffer();
	}

	@Override
	public void restart() {
		hidePause();
		mImageButtonVideoBottomPause.setImageResource(R.drawable.btn_stop_yellow);
	}

	@Override
	public void playerSizeChanged() {
		
	}

	/**
	 * The four show and hide helpers only change visibility when it differs from the target state.
	 */
	private void showPause() {
		boolean isShow = (mLinearFullPauseContainer.getVisibility() == View.VISIBLE) ? true : false;
		if (!isShow) {
			mLinearFullPauseContainer.setVisibility(View.VISIBLE);
		}
	}

	private void hidePause() {

		boolean isShow = (mLinearFullPauseContainer.getVisibility() == View.VISIBLE) ? true : false;
		if (isShow) {
			mLinearFullPauseContainer.setVisibility(View.GONE);
		}
	}

	private void showBuffer() {
		boolean isShow = (mProgressBarBuffer.getVisibility() == View.VISIBLE) ? true : false;
		if (!isShow) {
			mProgressBarBuffer.setVisibility(View.VISIBLE);
		}
	}

	private void hideBuffer() {
		boolean isShow = (mProgressBarBuffer.getVisibility() == View.VISIBLE) ? true : false;
		if (isShow) {
			mProgressBarBuffer.setVisibility(View.GONE);
		}
	}

	public void setOnVideoTopBackListener(IVideoTopBackListener iVideoTopBackListener) {
		this.mIVideoTopBackListener = iVideoTopBackListener;
	}

	public void setOnVideoMiniFullListener(IVideoMiniFullListener iVideoMiniFullListener) {
		this.mIVideoMiniFullListener = iVideoMiniFullListener;
	}

	public void setOnSimpleListVideoListener(ISimpleListVideoListener iSimpleListVideoListener) {
		this.mISimpleListVideoListener = iSimpleListVideoListener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageButton_video_top_back) {
			if (mIVideoTopBackListener != null) {
				// The argument tells where the back request came from: 0 for this button, 1 for
				// the hardware back key in dispatchKeyEvent.
				mIVideoTopBackListener.onVideoTopBack(0);
			}
		} else if (id == R.id.imageButton_video_full) {
			if (mIVideoMiniFullListener != null) {
				mIVideoMiniFullListener.onVideoMiniFull();
			}
		} else if (id == R.id.imageButton_video_bottom_pause) {
			if (mPlayer != null && mKSMediaPlayer != null) {
				// isPlaying and isPause win over the stored state, and getCurrentState is used
				// only when neither is true. Playing pauses, paused resumes, stopped restarts, and
				// any other state is ignored.
				VideoState mediaPlayerState = mKSMediaPlayer.isPlaying() ? VideoState.STATE_PLAYING
						: (mKSMediaPlayer.isPause() ? VideoState.STATE_PAUSE : mKSMediaPlayer.getCurrentState());
				if (mediaPlayerState == VideoState.STATE_PLAYING) {
					mPlayer.pause();
				} else if (mediaPlayerState == VideoState.STATE_PAUSE) {
					mPlayer.play();
					// Resuming restarts the position polling, which stopped when playback stopped.
					mSeekBarHandler.sendEmptyMessage(VIDEO_FULL);
				} else if (mediaPlayerState == VideoState.STATE_STOP) {
					mPlayer.restart();
				}
			}
		}
	}

	/**
	 * Each VIDEO_FULL message copies the current position into the seek bar and label, then posts
	 * another message with no delay. The loop goes on while the bars are visible and the player is
	 * playing, and ends on the first update where either is false.
	 */
	private Handler mSeekBarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIDEO_FULL:
				if (mPlayer != null) {
					mCurrentPosition = (int) mPlayer.getCurrentPosition();
					mSeekBarVideoBottomProgress.setProgress(mCurrentPosition);
					mTextVideoBottomTime.setText(getTime(mCurrentPosition));
					if (getSimpleWidgetVisible() && mPlayer.isPlaying()) {
						mSeekBarHandler.sendEmptyMessage(VIDEO_FULL);
					}
				}
				break;
			}
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek; the setProgress calls from the polling loop also reach here but
		// have fromUser false and are ignored.
		if (fromUser) {
			if (mPlayer != null) {
				VideoState mediaPlayerState = mKSMediaPlayer.isPlaying() ? VideoState.STATE_PLAYING
						: (mKSMediaPlayer.isPause() ? VideoState.STATE_PAUSE : mKSMediaPlayer.getCurrentState());
				// Seeking is only done while playing or paused, because the player has no loaded
				// media to seek in other states.
				if (mediaPlayerState == VideoState.STATE_PLAYING || mediaPlayerState == VideoState.STATE_PAUSE) {
					mPlayer.seekTo(progress);
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Uses the same state rule as onClick; after a drag in the playing or paused state
		// playback resumes, so a paused video starts playing.
		VideoState mediaPlayerState = mKSMediaPlayer.isPlaying() ? VideoState.STATE_PLAYING
				: (mKSMediaPlayer.isPause() ? VideoState.STATE_PAUSE : mKSMediaPlayer.getCurrentState());
		if (mediaPlayerState == VideoState.STATE_PLAYING || mediaPlayerState == VideoState.STATE_PAUSE) {
			mPlayer.play();
		}
	}

	public void videoDestroy() {
		// Must run before the activity from setActivity is destroyed, because that activity still
		// holds the registered receiver.
		if(batteryReceiver!=null&&mActivity!=null){
			mActivity.unregisterReceiver(batteryReceiver);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Back key presses are always consumed, even with no listener. Only the press is handled;
		// the release and other keys go to FrameLayout.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mIVideoTopBackListener != null) {
				mIVideoTopBackListener.onVideoTopBack(1);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				// These are the standard battery extras: level out of scale, and the charging
				// status code.
				int level = intent.getExtras().getInt("level");// 获得当前电量
				int scale = intent.getExtras().getInt("scale");// 获得总电量
				int status = intent.getExtras().getInt("status");
				boolean charged = false;
				boolean isCharge = false;
				boolean isLow = false;
				boolean isAlmostLow = false;
				// Charging sets isCharge. Discharging and not charging set charged, and below
				// level 33 also isAlmostLow. Full clears isCharge.
				switch (status) {
				case BatteryManager.BATTERY_STATUS_CHARGING:
					isCharge = true;
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					charged = true;
					if (level < 33) {
						isAlmostLow = true;
					}
					break;
				case BatteryManager.BATTERY_STATUS_FULL:
					isCharge = false;
					break;
				}

				int intPlugged = intent.getExtras().getInt(BatteryManager.EXTRA_PLUGGED);
				// Being plugged into AC or USB overrides the status: it counts as charging, clears
				// charged and isLow, and still marks isAlmostLow below level 33.
				if (intPlugged == BatteryManager.BATTERY_PLUGGED_AC || intPlugged == BatteryManager.BATTERY_PLUGGED_USB) {
					isCharge = true;
					charged = false;
					isLow = false;
					if (level < 33) {
						isAlmostLow = true;
					}
				}
				int percent = -1;
				// percent stays -1 when level is negative or scale is not positive. For example,
				// level 45 and scale 100 give 45.
				if (level >= 0 && scale > 0) {
					percent = (level * 100) / scale;
				}
				int height = DensityUtils.dip2px(context, 15);// 图片高度
				int width = DensityUtils.dip2px(context, 10);// 图片宽度
				// The icon height is scaled by percent with integer division. If height is 30 px
				// and percent is 45, realHeight is 1350 / 100 = 13.
				int realHeight = (percent * height) / 100;// 按当前电量比例计算电量图的高度
				LayoutParams params = new LayoutParams(width, realHeight);
				params.gravity = Gravity.BOTTOM;
			}
		}
	};

	/**
	 * Reads getCurrentState directly, without the isPlaying check used elsewhere. While playing,
	 * in mini mode it slides the bottom bar out or in, depending on whether it is shown; outside
	 * mini mode nothing changes. Paused resumes and stopped restarts.
	 */
	public void miniControlWidget() {
		VideoState playerState = mKSMediaPlayer.getCurrentState();
		if (playerState == VideoState.STATE_PLAYING) {
			if (getSimpleWidgetVisible()) {
				if (isMini()) {
					mLinearSimpleVideoWidgetBottom.clearAnimation();
					mLinearSimpleVideoWidgetBottom.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_out));
					mLinearSimpleVideoWidgetBottom.setVisibility(GONE);
				}

			} else {
				if (isMini()) {
					mLinearSimpleVideoWidgetBottom.clearAnimation();
					mLinearSimpleVideoWidgetBottom.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_in));
					mLinearSimpleVideoWidgetBottom.setVisibility(VISIBLE);
				}
			}
		} else if (playerState == VideoState.STATE_PAUSE) {
			// Resuming restarts the polling loop so the seek bar follows again.
			mPlayer.play();
			mSeekBarHandler.sendEmptyMessage(VIDEO_FULL);
		} else if (playerState == VideoState.STATE_STOP) {
			mPlayer.restart();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("video", "====video==isMini=" + isMini());
		Log.i("video", "====video==isCanScroll=" + isCanScroll());
		Log.i("video", "====video==event.getAction()=" + event.getAction());
		// In mini mode with scrolling enabled only the release is consumed, showing a toast; the
		// press returns false. In mini mode without scrolling, all events return false.
		if (isMini() && isCanScroll()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Toast.makeText(mContext, "up", Toast.LENGTH_SHORT).show();
				return true;
			}
		} else if (!isMini()) {
			// Outside mini mode a press is handled here and consumed, even when no player is set.
			// While playing it animates both bars in or out; paused resumes and stopped restarts.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mPlayer != null && mKSMediaPlayer != null) {
					VideoState mediaPlayerState = mKSMediaPlayer.getCurrentState();
					if (mediaPlayerState == VideoState.STATE_PLAYING) {
						if (getSimpleWidgetVisible()) {
							if (isMini()) {
								mLinearSimpleVideoWidgetBottom.clearAnimation();
								mLinearSimpleVideoWidgetBottom.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_out));
								mLinearSimpleVideoWidgetBottom.setVisibility(GONE);
							} else {
								mLinearSimpleVideoWidgetTop.clearAnimation();
								mLinearSimpleVideoWidgetTop.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
								mLinearSimpleVideoWidgetBottom.clearAnimation();
								mLinearSimpleVideoWidgetBottom.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_out));
								mLinearSimpleVideoWidgetTop.setVisibility(GONE);
								mLinearSimpleVideoWidgetBottom.setVisibility(GONE);
							}
						} else {
							if (isMini()) {
								mLinearSimpleVideoWidgetBottom.clearAnimation();
								mLinearSimpleVideoWidgetBottom.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_in));
								mLinearSimpleVideoWidgetBottom.setVisibility(VISIBLE);
							} else {
								mLinearSimpleVideoWidgetTop.clearAnimation();
								mLinearSimpleVideoWidgetTop.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_in));
								mLinearSimpleVideoWidgetBottom.clearAnimation();
								mLinearSimpleVideoWidgetBottom.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_in));
								mLinearSimpleVideoWidgetTop.setVisibility(VISIBLE);
								mLinearSimpleVideoWidgetBottom.setVisibility(VISIBLE);
							}
							// Showing the bars restarts the polling loop, which stopped when they
							// were hidden.
							mSeekBarHandler.sendEmptyMessage(VIDEO_FULL);
						}
					} else if (mediaPlayerState == VideoState.STATE_PAUSE) {
						mPlayer.play();
						mSeekBarHandler.sendEmptyMessage(VIDEO_FULL);
					} else if (mediaPlayerState == VideoState.STATE_STOP) {
						mPlayer.restart();
					}
				}
				return true;
			}
		}
		// Touch events not handled above go on to the view's normal handling.
		return false;
	}
}
