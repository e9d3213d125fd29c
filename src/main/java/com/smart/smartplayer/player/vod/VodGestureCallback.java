package com.smart.smartplayer.player.vod;

/**
 * 左右滑动进度回调
 * 
 */
public interface VodGestureCallback {
	/**
	 * 视频右滑动回调
	 */
	void onRightScroll(double position);

	/**
	 * 视频左滑动回调
	 */
	void onLeftScroll(double position);
}
