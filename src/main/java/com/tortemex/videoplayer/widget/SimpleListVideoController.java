/*
 * Inflates a video control overlay and keeps it in step with a VideoPlayer. The overlay has a top
 * bar with a back button, a bottom bar with pause, time, seek and full-screen controls, a
 * buffering spinner and a pause panel. bindPlayer routes the player's MediaPlayer and playback
 * callbacks here; they switch the spinner, pause panel and pause icon, and pass start, pause, stop
 * and completion on to a SimpleListListener. Clicks, seek bar drags, touches and the back key read
 * the player's state and drive the PlayController. The mini and full flags decide which bars show,
 * and setActivity registers a battery receiver that release unregisters.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.hystyle.R;
import com.tortemex.videoplayer.widget.listener.MiniFullListener;
import com.tortemex.videoplayer.widget.listener.OrientationListener;
import com.tortemex.videoplayer.widget.listener.PlayController;
import com.tortemex.videoplayer.widget.listener.SimpleListListener;
import com.tortemex.videoplayer.widget.listener.VideoTopBackListener;
import com.tortemex.videoplayer.widget.state.PlayState;

/**
 * 播放列表的视频widget
 *
 */
public class SimpleListVideoController extends FrameLayout implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
		OrientationListener {

	private FrameLayout widgetContainer;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	ProgressBar progressBuffer;//缓冲
	ImageButton backButton;

	// 暂停按钮片
	private LinearLayout fullPauseContainer;


	//下面部分
	ImageButton pauseButton;
	TextView currentTimeText;
	SeekBar progressSeekBar;//进度条
	TextView durationText;
	ImageButton fullButton;//全屏按钮

	/**
	 * When true, only the bottom bar takes part in show/hide and the top bar is hidden by setMini.
	 */
	private boolean mini = false;//是否是小屏
	/**
	 * Only read by onTouch, and only together with mini, to change how touches are handled.
	 */
	private boolean canScroll = false;//是否是小屏可以滚动
	/**
	 * Starts true, so a fresh widget shows both bars in setWidgetVisible until setFull(false) is
	 * called.
	 */
	private boolean full = true;//是否全屏
	private PlayState playState = PlayState.STATE_IDLE;
	/**
	 * Cached result of getSimpleWidgetVisible, returned as-is while the bar views are not yet
	 * bound.
	 */
	private boolean simpleWidgetVisible = true;//上下部分是否显示的标志

	PlayController videoControl;//uicontroller
	private VideoPlayer videoPlayer;//播放器
	private VideoTopBackListener topBackListener;
	private MiniFullListener miniFullListener;
	private SimpleListListener simpleListListener;
	private Activity activity;
    private Context context;

	public SimpleListVideoController(Context context) {
		this(context, null);
	}

	public SimpleListVideoController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleListVideoController(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	/**
	 * Inflates the layout into this FrameLayout, then looks up child views, then binds listeners;
	 * bindListeners needs the views from initViews, so this order must hold.
	 */
	private void init() {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_simple_list_video_controller, null);
		addView(rootView, layoutParams);
		initViews(rootView);
		bindListeners();
	}

	private void initViews(View rootView) {
		widgetContainer = (FrameLayout) rootView
				.findViewById(R.id.frame_simple_video_widget_container);
		topLayout = (LinearLayout) rootView
				.findViewById(R.id.linear_simple_video_widget_top);
		bottomLayout = (LinearLayout) rootView
				.findViewById(R.id.linear_simple_video_widget_bottom);
		progressBuffer = (ProgressBar) rootView.findViewById(R.id.progressBar_buffer);
		backButton = (ImageButton) rootView
				.findViewById(R.id.imageButton_video_top_back);
		fullPauseContainer = (LinearLayout) rootView
				.findViewById(R.id.linear_full_pause_container);
		pauseButton = (ImageButton) rootView
				.findViewById(R.id.imageButton_video_bottom_pause);
		progressSeekBar = (SeekBar) rootView.findViewById(R.id.seekBar_video_bottom_progress);
		currentTimeText = (TextView) rootView.findViewById(R.id.text_video_bottom_time);
		durationText = (TextView) rootView.findViewById(R.id.text_video_bottom_duration);
		fullButton = (ImageButton) rootView.findViewById(R.id.imageButton_video_full);
	}

	private void bindListeners() {
		fullButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		progressSeekBar.setOnSeekBarChangeListener(this);
		// The widget listens to its own touches; onTouch decides what a tap does.
		setOnTouchListener(this);
	}

	/**
	 * Must run before release can unregister anything, because registration and unregistration
	 * both go through this activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
		// 注册一个监听电池变化的广播
		registerBatteryReceiver();
	}

	/**
	 * setFull and setMini both set the top bar and the full-screen button, so whichever is called
	 * last decides them; setFull(false) gives the same result as setMini(true).
	 */
	public void setFull(boolean full) {
		this.full = full;

		if (!this.full) {
			topLayout.setVisibility(View.GONE);
			fullButton.setVisibility(VISIBLE);
		} else {
			topLayout.setVisibility(View.VISIBLE);
			fullButton.setVisibility(View.GONE);
		}
	}

	public boolean isCanScroll() {
		return canScroll;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	/**
	 * 设置widget的可见性
	 */
	public void setWidgetVisible(boolean visible) {
		// Showing: in full mode both bars appear; otherwise a mini widget shows only the bottom
		// bar. Hiding depends only on mini.
		if (visible) {
			if (full) {
				topLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				if (mini) {
					bottomLayout.setVisibility(View.VISIBLE);
				} else {
					topLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
				}
			}

			// Posts message 0 to hideHandler each time the bars are shown; its handling is in
			// HideHandler.
			hideHandler.sendEmptyMessage(0);
		} else {
			if (mini) {
				bottomLayout.setVisibility(View.GONE);
			} else {
				topLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setMini(boolean mini) {
		this.mini = mini;

		if (mini) {
			topLayout.setVisibility(View.GONE);
			fullButton.setVisibility(VISIBLE);
		} else {
			topLayout.setVisibility(View.VISIBLE);
			fullButton.setVisibility(View.GONE);
		}
	}

	public boolean isMini() {
		return mini;
	}

	/**
	 * Call this before playback. Without it, videoControl and videoPlayer stay null, and click,
	 * seek and touch handling does nothing.
	 */
	public void bindPlayer(PlayController videoControl, VideoPlayer videoPlayer) {
		this.videoControl = videoControl;
		this.videoPlayer = videoPlayer;

		this.videoPlayer.setOnBufferingUpdateListener(this);
		this.videoPlayer.setOnCompletionListener(this);
		this.videoPlayer.setOnErrorListener(this);
		this.videoPlayer.setOnInfoListener(this);
		this.videoPlayer.setOnPreparedListener(this);
		this.videoPlayer.setOnSeekCompleteListener(this);
		this.videoPlayer.setOnVideoSizeChangedListener(this);
		// Also routes playback callbacks (onStarted, onPaused, onStopped and the others below) to
		// this widget.
		this.videoPlayer.setOnVideoPlayerListener(this);
	}

	/**
	 * 获取widget的可见性
	 */
	final boolean getSimpleWidgetVisible() {
		// Before initViews has run, falls back to the last cached value.
		if (topLayout == null || bottomLayout == null) {
			return simpleWidgetVisible;
		}

		boolean topVisible = (topLayout.getVisibility() == View.VISIBLE);
		boolean bottomVisible = (bottomLayout.getVisibility() == View.VISIBLE);

		// A mini widget counts as visible when the bottom bar shows; otherwise both bars must
		// show.
		if (isMini()) {// 小窗口
			simpleWidgetVisible = bottomVisible;
		} else {// 全屏
			simpleWidgetVisible = topVisible & bottomVisible;
		}

		return simpleWidgetVisible;
	}

	/**
	 * 监听电池变化
	 */
	private void registerBatteryReceiver() {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
		// battery state at once.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		activity.registerReceiver(batteryReceiver, intentFilter);
	}

	/**
	 * 将毫秒数转化为String格式的时间
	 */
	private String formatTime(long second) {
		// The input is in milliseconds despite the parameter name. For example, 3725000 gives hour
		// 1, minute 125000/60000 = 2 and sec 5000/1000 = 5, so "01:02:05". For 65000 the hour is
		// 0, so the result is "01:05".
		long hour = second / 3600000, minute = (second - hour * 3600000) / 60000, sec = (second
				- hour * 3600000 - minute * 60000) / 1000;

		// Pads each field to two digits; hours of 100 or more print in full.
		String hourStr = hour < 10 ? "0" + hour : "" + hour;
		String minuteStr = minute < 10 ? "0" + minute : "" + minute;
		String secondStr = sec < 10 ? "0" + sec : "" + sec;

		if (hour > 0) {
			return hourStr + ":" + minuteStr + ":" + secondStr;
		} else {
			return minuteStr + ":" + secondStr;
		}
	}

	/**
	 * Created during field initialization, before the constructor body runs, so it exists before
	 * setActivity registers it.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	private int duration;
	/**
	 * Set from the controller in onPrepared; the on-screen time is still reset to zero there.
	 */
	int currentPosition;//当前的播放位置
	Handler hideHandler = new HideHandler(this);

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// On completion the controller is stopped first, then the list listener is told, so the
		// listener sees a stopped player.
		if (videoControl != null) {
			videoControl.stop();
		}

		if (simpleListListener != null) {
			simpleListListener.onVideoCompleted();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false lets MediaPlayer go on to its own error handling, which calls
		// onCompletion.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// The spinner shows only between buffering start and end notices; other info codes are
		// ignored.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			showBuffering();
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			hideBuffering();
			break;
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (videoControl != null) {
			// The duration is cast to int, and the seek bar max uses the same millisecond units.
			// That way a seek bar progress value can go straight to seekTo.
			duration = (int) videoControl.getDuration();
			currentPosition = (int) videoControl.getCurrentPosition();

			progressSeekBar.setMax(duration);
			durationText.setText(formatTime(duration));
			currentTimeText.setText(formatTime(0));

			// Every prepare restarts from position 0, to match the "00:00" shown just above.
			videoControl.seekTo(0);// 使视频从头
			if (hideHandler != null) {
				hideHandler.sendEmptyMessage(0);
			}

			// 播放状态
			pauseButton.setImageResource(R.drawable.btn_stop_yellow);// 播放状态
			// Clears the spinner that onPreparing showed, and any pause panel left from an earlier
			// stop.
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
	 * Reached through the player listener set in bindPlayer. The pause button shows the stop icon
	 * while playing.
	 */
	@Override
	public void onStarted() {
		hidePauseContainer();
		pauseButton.setImageResource(R.drawable.btn_stop_yellow);

		if (simpleListListener != null) {
			simpleListListener.onVideoStarted();
		}
	}

	@Override
	public void onPaused() {
		// A pause shows the pause panel and turns the button to the play icon.
		showPauseContainer();
		pauseButton.setImageResource(R.drawable.btn_play_yellow);

		if (simpleListListener != null) {
			simpleListListener.onVideoPaused();
		}
	}

	@Override
	public void onStopped() {
		// Unlike onPaused, the button icon is left unchanged here.
		showPauseContainer();

		if (simpleListListener != null) {
			simpleListListener.onVideoStopped();
		}
	}

	@Override
	public void onSuspended() {

	}

	@Override
	public void onReleased() {

	}

	@Override
	public void onPreparing() {
		// While preparing, the spinner shows and the pause panel is hidden, until onPrepared
		// clears the spinner.
		hidePauseContainer();
		showBuffering();
	}

	@Override
	public void onRestarted() {
		hidePauseContainer();
		pauseButton.setImageResource(R.drawable.btn_stop_yellow);
	}

	@Override
	public void onSurfaceChanged() {

	}

	/**
	 * The four show/hide helpers only change visibility when it would actually change.
	 */
	private void showPauseContainer() {
		boolean visible = (fullPauseContainer.getVisibility() == View.VISIBLE);
		if (!visible) {
			fullPauseContainer.setVisibility(VISIBLE);
		}
	}

	private void hidePauseContainer() {
		boolean visible = (fullPauseContainer.getVisibility() == View.VISIBLE);
		if (visible) {
			fullPauseContainer.setVisibility(GONE);
		}
	}

	private void showBuffering() {
		boolean visible = (progressBuffer.getVisibility() == View.VISIBLE);
		if (!visible) {
			progressBuffer.setVisibility(VISIBLE);
		}
	}

	private void hideBuffering() {
		boolean visible = (progressBuffer.getVisibility() == View.VISIBLE);
		if (visible) {
			progressBuffer.setVisibility(GONE);
		}
	}

	public void setOnVideoTopBackListener(VideoTopBackListener videoTopBackListener) {
		this.topBackListener = videoTopBackListener;
	}

	public void setOnVideoMiniFullListener(MiniFullListener miniFullListener) {
		this.miniFullListener = miniFullListener;
	}

	public void setOnSimpleListVideoListener(SimpleListListener videoListener) {
		this.simpleListListener = videoListener;
	}

	@Override
	public void onClick(View v) {
		// Control is told apart by view id, since one listener serves the back, full-screen and
		// pause buttons.
		int id = v.getId();

		if (id == R.id.imageButton_video_top_back) {
			// 点击了返回按钮
			if (topBackListener != null) {
				// Passes 0 for the on-screen back button; dispatchKeyEvent passes 1 for the
				// hardware back key.
				topBackListener.onTopBack(0);
			}
		} else if (id == R.id.imageButton_video_full) {
			// 点击了大小窗的切换
			if (miniFullListener != null) {
				miniFullListener.onFullScreen();
			}
		} else if (id == R.id.imageButton_video_bottom_pause) {
			// 点击了播放或者停止按钮
			if (videoControl != null && videoPlayer != null) {
				PlayState currentState;

				// isPlaying and isPaused take priority; the player's stored state is used only
				// when neither is true.
				if (videoPlayer.isPlaying()) {
					currentState = PlayState.STATE_PLAYING;
				} else if (videoPlayer.isPaused()) {
					currentState = PlayState.STATE_PAUSE;
				} else {
					currentState = videoPlayer.getCurrentState();
				}

				// Playing pauses. Paused resumes and posts to hideHandler. Stopped starts again
				// without posting. Any other state, such as idle or preparing, is ignored.
				if (currentState == PlayState.STATE_PLAYING) {// 播放变停止
					videoControl.pause();
				} else if (currentState == PlayState.STATE_PAUSE) {// 停止变播放
					videoControl.start();
					hideHandler.sendEmptyMessage(0);
				} else if (currentState == PlayState.STATE_STOP) {
					videoControl.start();
				}
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only drags by the user seek; setProgress calls made by code also trigger this callback,
		// but fromUser is false for them.
		if (fromUser) {
			if (videoControl != null) {
				PlayState currentState;

				if (videoPlayer.isPlaying()) {
					currentState = PlayState.STATE_PLAYING;
				} else if (videoPlayer.isPaused()) {
					currentState = PlayState.STATE_PAUSE;
				} else {
					currentState = videoPlayer.getCurrentState();
				}

				// Seeking is allowed only while playing or paused. Since progress is in
				// milliseconds, it passes straight through.
				if (currentState == PlayState.STATE_PLAYING || currentState == PlayState.STATE_PAUSE) {// 播放或者暂停
					videoControl.seekTo(progress);
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (videoControl == null || videoPlayer == null) {
			return;
		}

		PlayState currentState;

		if (videoPlayer.isPlaying()) {
			currentState = PlayState.STATE_PLAYING;
		} else if (videoPlayer.isPaused()) {
			currentState = PlayState.STATE_PAUSE;
		} else {
			currentState = videoPlayer.getCurrentState();
		}

		// Releasing the thumb resumes playback, so a paused video starts playing after the user
		// drags the seek bar.
		if (currentState == PlayState.STATE_PLAYING || currentState == PlayState.STATE_PAUSE) {// 播放或者暂停
			videoControl.start();
		}
	}

	/**
	 * 释放广播
	 */
	public void release() {
		// Pairs with setActivity. Calling it without a prior registration makes unregisterReceiver
		// throw IllegalArgumentException.
		if (batteryReceiver != null && activity != null) {
			activity.unregisterReceiver(batteryReceiver);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back-key press is always consumed (returns true), even with no listener set. The
		// back-key release and all other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { // 监听返回键
			if (topBackListener != null) {
				topBackListener.onTopBack(1);
			}
		} else {
			return super.dispatchKeyEvent(event);
		}

		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		Log.i("video","====video==isMini="+isMini());
		Log.i("video","====video==isCanScroll="+isCanScroll());
		Log.i("video","====video==event.getAction()="+event.getAction());
		// When mini and scrollable, a press returns false so the touch is not consumed here. A
		// release returns true.
		if(isMini()&&isCanScroll()&&event.getAction()==MotionEvent.ACTION_DOWN){
			// 小屏可滚动时按下不处理
		}else if(isMini()&&isCanScroll()&&event.getAction()==MotionEvent.ACTION_UP) {
			Toast.makeText(context,"up",Toast.LENGTH_SHORT).show();
			handled = true;
		}else if(!isMini()){
			// In non-mini mode only the press is handled, and any press is consumed, whatever the
			// state.
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				if (videoControl != null && videoPlayer != null) {
					PlayState currentState = videoPlayer.getCurrentState();

					// While playing, a tap toggles the bars with slide animations. The visibility
					// check uses getSimpleWidgetVisible, so in non-mini mode both bars must show
					// to count as visible.
					if (currentState == PlayState.STATE_PLAYING) {// 播放状态
						if (getSimpleWidgetVisible()) {// 大图标显示, 隐藏
							if (isMini()) {// 小窗口
								bottomLayout.clearAnimation();
								// Each animation is loaded fresh per tap; clearAnimation first
								// stops any animation still running on the bar.
								Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
								bottomLayout.setAnimation(outAnim);
								bottomLayout.setVisibility(View.GONE);
							} else {// 全屏
								topLayout.clearAnimation();
								topLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
								bottomLayout.clearAnimation();
								bottomLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out));
								topLayout.setVisibility(View.GONE);
								bottomLayout.setVisibility(View.GONE);
							}
						} else {// 显示
							if (isMini()) {// 小窗口
								bottomLayout.clearAnimation();
								bottomLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
								bottomLayout.setVisibility(View.VISIBLE);
							} else {// 全屏
								topLayout.clearAnimation();
								topLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
								bottomLayout.clearAnimation();
								bottomLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
								topLayout.setVisibility(View.VISIBLE);
								bottomLayout.setVisibility(View.VISIBLE);
							}

							// Posts to hideHandler only after showing the bars, not after hiding
							// them.
							hideHandler.sendEmptyMessage(0);
						}

					} else if (currentState == PlayState.STATE_PAUSE) {// 暂停状态
						// Tapping a paused video resumes it; tapping a stopped one restarts it.
						videoControl.start();
						hideHandler.sendEmptyMessage(0);
					} else if (currentState == PlayState.STATE_STOP) {// 停止状态
						videoControl.start();
					}
				}
				handled = true;
			}
		}
		return handled;
	}
}
