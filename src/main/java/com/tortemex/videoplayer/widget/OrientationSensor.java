/*
 * Sorts the device orientation angle into one of three types and forwards every reading to the
 * listener. The same type is sent again for each reading while the angle stays in one band.
 */
package com.tortemex.videoplayer.widget;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tortemex.videoplayer.widget.callback.OrientationListener;
import com.tortemex.videoplayer.widget.type.OrientationType;

/**
 * 方向传感器：把设备角度归为竖直、水平或倾斜
 */
class OrientationSensor extends OrientationEventListener {
    private OrientationListener orientationListener;

    OrientationSensor(Context context) {
        super(context);
    }

    void setOrientationListener(OrientationListener listener) {
        this.orientationListener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Negative angles mean the orientation is unknown, as when the device lies flat; such
        // readings, and readings that arrive with no listener set, are dropped.
        if (orientation < 0 || orientationListener == null) {
            return;
        }
        OrientationType type;
        // Within 30 degrees of 0 or 180 counts as upright, within 30 degrees of 90 or 270 as
        // sideways, and angles in the gaps between, such as 45, as lean.
        if (orientation <= 30 || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
            type = OrientationType.VERTICAL;
        } else if ((orientation >= 60 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
            type = OrientationType.HORIZONTAL;
        } else {
            type = OrientationType.LEAN;
        }
        orientationListener.onOrientationChanged(type);
    }
}
