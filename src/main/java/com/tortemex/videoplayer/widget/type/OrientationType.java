/*
 * The values delivered through onOrientationChanged; LEAN is a third state besides HORIZONTAL and
 * VERTICAL.
 */
package com.tortemex.videoplayer.widget.type;

public enum OrientationType {
    HORIZONTAL, VERTICAL, LEAN
}
