/*
 * Callback for rotation by the given degrees around a focus point.
 */
package com.tortemex.images.photoview;

public interface OnRotateListener {
    void onRotate(float degree,float focusX,float focusY);
}
