/*
 * Callbacks notified at the down, move and up stages of touch dispatch, each without arguments.
 */
package com.jingchen.pulltorefresh;

public interface OnDispatchTouchEventListener {
	public void onDispatchTouchDown();
	public void onDispatchTouchUp();
	public void onDispatchTouchMove();
}
