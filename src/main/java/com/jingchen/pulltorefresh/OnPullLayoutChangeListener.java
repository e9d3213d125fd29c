/*
 * Single callback that receives two floats: a vertical move delta and a sub-view top position.
 */
package com.jingchen.pulltorefresh;

public interface OnPullLayoutChangeListener {
	void onLayoutChange(float moveDeltaY,float subViewTop);
}
