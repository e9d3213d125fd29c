/*
 * A one-method callback that receives the new OrientationType (HORIZONTAL, VERTICAL or LEAN) when
 * the orientation changes.
 */
package com.tortemex.videoplayer.widget.callback;

import com.tortemex.videoplayer.widget.type.OrientationType;

/**
 * 方向传感器回调（OrientationSensor）
 */
public interface OrientationListener {
    void onOrientationChanged(OrientationType orientationType);
}
