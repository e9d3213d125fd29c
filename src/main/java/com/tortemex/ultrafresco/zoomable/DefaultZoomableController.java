/*
 * Turns touch events into a transform matrix for an image. Two fingers zoom around their midpoint
 * and pan, and one finger pans only while zoomed in. After every applied move the image is shifted
 * so it either stays centred or leaves no gap at a view edge. Image and view bounds must be set
 * before touches arrive. The listener receives the same live matrix after each change and when
 * disabling resets it.
 */
package com.tortemex.ultrafresco.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 双指缩放（1~4倍）与放大后的单指拖动，图片边缘不会拖进视图内
 */
public class DefaultZoomableController implements ZoomableController {
    private static final float MAX_SCALE = 4f;

    private final Matrix transform = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final RectF mapped = new RectF();
    /**
     * Scratch array for reading matrix entries; the scale is read from MSCALE_X alone, which holds
     * because postScale is only ever called with equal x and y factors.
     */
    private final float[] values = new float[9];
    private Listener listener;
    private boolean enabled;
    private float lastX, lastY, lastDistance;
    private int lastPointerCount;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // Disabling drops any zoom and pan, so the image is drawn untransformed.
            transform.reset();
            notifyListener();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public float getScaleFactor() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        this.imageBounds.set(imageBounds);
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        int count = event.getPointerCount();
        float x = 0, y = 0;
        // Zoom and pan both use the centroid of all pointers.
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        float distance = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        int action = event.getActionMasked();
        // Only moves with the same pointer count as the previous event are applied, so the
        // centroid jump when a finger lands or lifts never becomes a pan or zoom.
        if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            // The lastDistance check avoids dividing by zero when both fingers report the same
            // point.
            if (count > 1 && lastDistance > 0) {
                float factor = distance / lastDistance;
                float scale = getScaleFactor();
                // Clamps the factor so the resulting scale stays between 1 and 4. At scale 3 a
                // factor of 2 becomes 4/3, giving 4; at scale 1 a factor of 0.5 becomes 1.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                transform.postScale(factor, factor, x, y);
            }
            // One finger pans only while zoomed in; two fingers always pan with their midpoint.
            if (count > 1 || getScaleFactor() > 1f) {
                transform.postTranslate(x - lastX, y - lastY);
            }
            limitTranslation();
            notifyListener();
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        // After any lift the count is set to -1, which matches no real count, so the next move
        // only records the new centroid and distance.
        lastPointerCount = (action == MotionEvent.ACTION_POINTER_UP) ? count - 1 : count;
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            lastPointerCount = -1;
        }
        // Claims the event while zoomed or multi-touch, leaving single-finger touches at scale 1
        // to the caller.
        return getScaleFactor() > 1f || count > 1;
    }

    /**
     * Maps the image bounds through the current transform, then adds the horizontal and vertical
     * corrections computed by fix.
     */
    private void limitTranslation() {
        mapped.set(imageBounds);
        transform.mapRect(mapped);
        transform.postTranslate(fix(mapped.left, mapped.right, viewBounds.left, viewBounds.right),
                fix(mapped.top, mapped.bottom, viewBounds.top, viewBounds.bottom));
    }

    private static float fix(float start, float end, float min, float max) {
        // An image no larger than the view is centred: image 100..300 in view 0..600 shifts by 300
        // - 200 = 100.
        if (end - start <= max - min) {
            return (min + max) / 2 - (start + end) / 2;
        } else if (start > min) {
            return min - start;
        } else if (end < max) {
            return max - end;
        }
        // The image covers the view on both sides, so no shift is needed.
        return 0;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }
}
