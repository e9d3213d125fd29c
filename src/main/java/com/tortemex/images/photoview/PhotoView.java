/*
 * Shows a drawable that the user can pinch-zoom, drag, rotate and double-tap, by drawing it
 * through an image matrix. Three matrices work together: baseMatrix fits the drawable into the
 * view, suppMatrix holds every user gesture, and drawMatrix is base followed by supp, which is
 * handed to setImageMatrix. onTouchEvent feeds each event to the rotate, scale and gesture
 * detectors; their callbacks change suppMatrix and then call applyMatrix. applyMatrix clamps
 * suppMatrix so that no gap shows at an edge the image could cover, and it centers the image along
 * any axis where it is smaller than the view. A new drawable or a size change rebuilds baseMatrix,
 * and a new drawable also clears the user transform.
 */
package com.tortemex.images.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动、旋转的图片控件。双击在原始大小和放大之间切换，单击触发点击，长按触发长按监听。
 */
public class PhotoView extends ImageView {
    /**
     * Upper bound on getScale during a pinch; the 2.5 double-tap zoom stays below it.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * The fit-to-view transform, built from the drawable's intrinsic size; it stays the identity
     * until the view has both a size and a drawable.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The accumulated user zoom, pan and rotation, applied after baseMatrix; resetting it returns
     * the image to the fitted view.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch result of base then supp, reused so that no Matrix is allocated per touch event.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Reused buffer that getScale reads suppMatrix into.
     */
    private final float[] values = new float[9];

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private OnLongClickListener longPressListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The MATRIX scale type is needed for setImageMatrix to take effect; with any other type,
        // ImageView computes its own matrix.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report scroll, tap and long
                // press for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps arrive only after the double-tap timeout, so a double tap never
                // also clicks.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onLongClick(PhotoView.this);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The threshold is 1.01 rather than 1 to absorb float error, so a view back at fit
                // size counts as not zoomed. For example, at scale 1 a double tap zooms by 2.5
                // around the tap point, while at any scale above 1.01 it clears all zoom, pan and
                // rotation.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Caps the result at MAX_SCALE. At scale 3, a factor of 1.5 would give 4.5, so the
                // factor becomes 4/3 and the result is 4. There is no lower bound here; scales
                // below 1 are undone on finger up.
                if (getScale() * factor > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        rotateDetector = new RotateGestureDetector(new OnRotateListener() {
            @Override
            public void onRotate(float degree, float focusX, float focusY) {
                // Rotation turns about the gesture focus and goes into the same suppMatrix as zoom
                // and pan.
                suppMatrix.postRotate(degree, focusX, focusY);
                applyMatrix();
            }
        });
    }

    public void setOnLongPressListener(OnLongClickListener listener) {
        this.longPressListener = listener;
    }

    /**
     * 恢复到初始的缩放和位置
     */
    public void reset() {
        suppMatrix.reset();
        applyMatrix();
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Taking the length of the first column keeps rotation out of the result: scale 2 rotated
        // 90 degrees has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can call this method before this class's fields are
        // initialised, while suppMatrix is still null; the same reason gives updateBaseMatrix its
        // null check.
        if (suppMatrix != null) {
            suppMatrix.reset();
        }
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so baseMatrix is rebuilt whenever the size changes.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable, the view behaves like a plain ImageView.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Every detector sees every event and none short-circuits the others, so pinch, rotate and
        // drag can all act within the same gesture.
        rotateDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Zooming out below fit size is allowed while fingers are down; once the gesture ends, the
        // image snaps back to the fit, with rotation also cleared.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < 1f) {
            suppMatrix.reset();
            applyMatrix();
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 初始矩阵：图片居中完整显示（FIT_CENTER）
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Skipped until the view is laid out; onSizeChanged runs it again at that point.
        if (baseMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        baseMatrix.reset();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size keep the identity base. Otherwise CENTER scales
        // uniformly and centers the image: a 1000x500 image in a 500x500 view becomes 500x250 at y
        // offset 125.
        if (dw > 0 && dh > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, getWidth(), getHeight()),
                    Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 限制拖动范围：图片比控件小时居中，否则不露出边缘
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // This first pass measures where the image lands under the current transform.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // The correction goes into suppMatrix, so it carries into the next step of the
            // gesture.
            suppMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
        }
        // drawMatrix is rebuilt because suppMatrix has just changed; this also runs with no
        // drawable, leaving the transform unclamped.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float fix(float start, float end, int size) {
        // Returns the shift along one axis for an image spanning start to end in a view of the
        // given size.
        float length = end - start;
        if (length <= size) {
            // If the image is no longer than the view, it is centered: an image 250 wide starting
            // at 40 in a 500 view moves by 125 - 40 = 85.
            return (size - length) / 2 - start;
        } else if (start > 0) {
            // If the image is larger but leaves a gap before start, it is pulled back so start
            // lands on 0.
            return -start;
        } else if (end < size) {
            // If the image is larger but leaves a gap after end, it is shifted forward; for
            // example, a span of -300 to 400 in a 500 view moves by 100 to -200 to 500.
            return size - end;
        }
        return 0;
    }
}
