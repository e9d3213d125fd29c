/*
 * Shows a Fresco drawee whose drawing is transformed by a ZoomableController. Zoom is switched off
 * whenever a controller is set, and switched on only once the final image arrives, after the image
 * and view bounds are refreshed. Release switches it off again, which resets the transform.
 * Touches go first to the tap detector, then to the zoom controller, and only unclaimed ones reach
 * the base view. Every transform change calls invalidate, so onDraw redraws with the new matrix.
 */
package com.tortemex.ultrafresco.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * 可缩放的 DraweeView：图片加载完成后启用缩放，点击、长按交给 setTapListener 的监听器
 */
public class ZoomableDraweeView extends GenericDraweeView {
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private ZoomableController zoomableController;
    private GestureDetector tapDetector;

    /**
     * One shared listener instance, so the same object can be removed from the old controller and
     * added to the new one.
     */
    private final ControllerListener<Object> controllerListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            updateZoomableControllerBounds();
            zoomableController.setEnabled(true);
        }

        @Override
        public void onRelease(String id) {
            zoomableController.setEnabled(false);
        }
    };

    public ZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        zoomableController = createZoomableController();
        zoomableController.setListener(new ZoomableController.Listener() {
            @Override
            public void onTransformChanged(Matrix transform) {
                invalidate();
            }
        });
        // A listener that does nothing keeps tapDetector non-null until setTapListener replaces
        // it.
        tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
    }

    protected ZoomableController createZoomableController() {
        return ZoomableControllerFactory.create();
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        // Replaces the detector, so only the latest listener receives taps and long presses.
        tapDetector = new GestureDetector(getContext(), tapListener);
    }

    @Override
    public void setController(DraweeController controller) {
        DraweeController old = getController();
        // Detaches from the previous controller, so its image events no longer toggle zoom for
        // this view.
        if (old instanceof AbstractDraweeController) {
            ((AbstractDraweeController) old).removeControllerListener(controllerListener);
        }
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(controllerListener);
        }
        // Resets zoom before the new image loads, so the previous image's transform never applies
        // to it.
        zoomableController.setEnabled(false);
        super.setController(controller);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // The transform is applied to the whole canvas, so the hierarchy draws as usual in moved
        // coordinates; restoring keeps the transform away from later drawing.
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        if (zoomableController.onTouchEvent(event)) {
            // The parent is stopped from intercepting only while zoomed in, so at scale 1 it can
            // still take swipes.
            if (zoomableController.getScaleFactor() > 1.0f) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        // Unclaimed events still reach the base view, but true is always returned so this view
        // keeps receiving the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the controller's view bounds equal to the current size after every layout.
        updateZoomableControllerBounds();
    }

    private void updateZoomableControllerBounds() {
        // Without a hierarchy, imageBounds keeps its previous value, which starts empty.
        if (hasHierarchy()) {
            getHierarchy().getActualImageBounds(imageBounds);
        }
        viewBounds.set(0, 0, getWidth(), getHeight());
        zoomableController.setImageBounds(imageBounds);
        zoomableController.setViewBounds(viewBounds);
    }
}
