/*
 * Lists three gesture kinds: one horizontal and two vertical, split left and right.
 */
package com.tortemex.ksplayer.emun;

public enum GestureType{
	GESTURE_HORIZONTAL, GESTURE_LEFT_VERTICAL, GESTURE_RIGHT_VERTICAL
}
