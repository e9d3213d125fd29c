/*
 * Sets the rules for turning touch events into an image transform. Callers set enablement and the
 * image and view bounds, feed touches and read the matrix, and the listener is told of each
 * change.
 */
package com.tortemex.ultrafresco.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 缩放控制器：根据触摸事件计算图片的变换矩阵
 */
public interface ZoomableController {

    interface Listener {
        void onTransformChanged(Matrix transform);
    }

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setListener(Listener listener);

    float getScaleFactor();

    boolean onTouchEvent(MotionEvent event);

    void setImageBounds(RectF imageBounds);

    void setViewBounds(RectF viewBounds);

    Matrix getTransform();
}
