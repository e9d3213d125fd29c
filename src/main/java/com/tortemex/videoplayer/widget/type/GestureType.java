/*
 * Classifies a touch gesture as horizontal, or as vertical on the left or the right side.
 */
package com.tortemex.videoplayer.widget.type;

public enum GestureType {
    GESTURE_HORIZONTAL, GESTURE_LEFT_VERTICAL, GESTURE_RIGHT_VERTICAL
}
