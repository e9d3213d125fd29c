/*
 * Shows one sticker image as a layer that can be moved, rotated and scaled, and keeps the sticker
 * model in step with it. setSticker loads the image and builds the matrix from the model. Touch
 * gestures then change the matrix, and updateLayout writes it back into the model at each touch
 * end and in getHandArticleSticker. onDraw places the button rectangles and onTouchEvent reads
 * them, so hit tests use the corners of the last drawn frame.
 */
package com.tortemex.hystyle.handarticle.view.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.model.article.HandArticleSticker;
import com.tortemex.hystyle.handarticle.model.article.LayoutModel;
import com.tortemex.hystyle.handarticle.model.article.ResType;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture sticker: the sticker's image (an asset or a file, by resType) drawn under a matrix of
 * uniform scale, rotation and translation. In edit it shows a border and four corner buttons:
 * delete at top-left, bring-to-front at top-right, rotate and scale at bottom-right and send-back
 * at bottom-left. The layout is kept in the sticker as StickerTextView keeps a text's: positions
 * are fractions of the screen width.
 */
public class StickerView extends ImageView {

    /**
     * The longest gap, in milliseconds, between two downs on the body for the second down to count
     * as a double tap.
     */
    private static final long DOUBLE_TAP_INTERVAL = 200;

    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect deleteRect = new Rect();
    private final Rect rotateRect = new Rect();
    private final Rect sendBackRect = new Rect();
    private final Rect bringFrontRect = new Rect();
    private final Bitmap deleteBitmap;
    private final Bitmap rotateBitmap;
    private final Bitmap sendBackBitmap;
    private final Bitmap bringFrontBitmap;
    /**
     * Side of each corner button: 24dp, which is 72px at density 3.
     */
    private final int buttonSize;
    /**
     * Display width taken at construction. Every stored position is divided by it, the vertical
     * ones included.
     */
    private final int screenWidth;

    private Bitmap bitmap;
    private HandArticleSticker sticker;
    private OperationListener operationListener;
    private boolean inEdit = true;
    private boolean dragging;
    private boolean rotating;
    private float lastX;
    private float lastY;
    private float lastAngle;
    private float lastDistance;
    /**
     * The sticker's centre at the start of a rotate gesture. It stays fixed until the finger
     * lifts.
     */
    private PointF pivot = new PointF();
    /**
     * Time of the last down on the body. Because it starts at 0, the first tap can never be a
     * double tap.
     */
    private long lastDownTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        borderPaint.setColor(0xffbbbbbb);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sticker_delete);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sticker_rotate);
        sendBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sticker_hou);
        bringFrontBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sticker_zhiding);
        buttonSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    /**
     * A sticker from a draft or template (isOrg) goes back to its saved place, scaled to this
     * screen's width; a new one is centred across and sits at its centre's height within
     * referenceHeight.
     */
    public void setSticker(HandArticleSticker sticker, int referenceHeight, boolean isOrg) {
        this.sticker = sticker;
        bitmap = loadBitmap(sticker);
        matrix.reset();
        // If the image fails to load, the matrix stays reset, and onDraw and onTouchEvent then do
        // nothing for this view.
        if (bitmap == null) {
            return;
        }
        LayoutModel layout = sticker.layout;
        float scale = layout.scale;
        // Rescales a saved size to this screen: scale 1.0 saved at width 720 becomes 1.5 at width
        // 1080. deviceWidth is then set to this screen, so a second call does not scale again.
        if (isOrg && sticker.deviceWidth > 0) {
            scale = scale * screenWidth / sticker.deviceWidth;
            sticker.deviceWidth = screenWidth;
        }
        matrix.postScale(scale, scale);
        // The model's angle is the negative of the matrix's. updateLayout reads MSKEW_X against
        // MSCALE_X, which recovers the same signed value, so a saved rotate survives a load and a
        // save.
        matrix.postRotate(-layout.rotate);
        if (isOrg) {
            // Scale and rotation were applied about the origin, so the bitmap's top-left corner is
            // still at 0,0. This translation therefore puts that corner exactly at the saved
            // fraction times the screen width, which is what updateLayout stores.
            matrix.postTranslate(layout.leftTopPosition.x * screenWidth, layout.leftTopPosition.y * screenWidth);
        } else {
            // Centres the image using its unrotated scaled size: width 400 at scale 0.9 on a 1080
            // screen gives x = 360. The y places the centre at centerPosition.y of
            // referenceHeight.
            matrix.postTranslate((screenWidth - bitmap.getWidth() * scale) / 2,
                    referenceHeight * layout.centerPosition.y - bitmap.getHeight() * scale / 2);
        }
        updateLayout();
        invalidate();
    }

    private Bitmap loadBitmap(HandArticleSticker sticker) {
        String path = sticker.stickerPicUrl;
        if (path == null) {
            return null;
        }
        if (sticker.resType == ResType.LOCAL) {
            return BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
        }
        try {
            InputStream in = getContext().getAssets().open(path.startsWith("asset:///") ? path.substring(9) : path);
            Bitmap decoded = BitmapFactory.decodeStream(in);
            in.close();
            return decoded;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The four corners mapped through the matrix: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private void placeButton(Rect rect, float x, float y) {
        // Centres a buttonSize square on the point. The half uses integer division, so a size of
        // 72 gives 36 on each side.
        rect.set((int) (x - buttonSize / 2), (int) (y - buttonSize / 2), (int) (x + buttonSize / 2), (int) (y + buttonSize / 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        float[] c = corners();
        // The button rects are refreshed on every draw, even out of edit, so they follow the
        // matrix. Before the first draw they are empty and match no touch.
        placeButton(deleteRect, c[0], c[1]);
        placeButton(bringFrontRect, c[2], c[3]);
        placeButton(rotateRect, c[4], c[5]);
        placeButton(sendBackRect, c[6], c[7]);
        if (inEdit) {
            // Joins corner i to corner i+1. The modulo closes the outline from bottom-left back to
            // top-left.
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
            }
            canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
            canvas.drawBitmap(bringFrontBitmap, null, bringFrontRect, null);
            canvas.drawBitmap(rotateBitmap, null, rotateRect, null);
            canvas.drawBitmap(sendBackBitmap, null, sendBackRect, null);
        }
    }

    private boolean isInside(float x, float y) {
        // Maps the touch back into bitmap pixels through the inverse matrix and tests the
        // unrotated bounds, so a rotated sticker is hit by its real shape. A matrix that cannot be
        // inverted, as at scale 0, counts as outside.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(point[0], point[1]);
    }

    private float angleToPivot(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - pivot.y, event.getX() - pivot.x));
    }

    private float distanceToPivot(MotionEvent event) {
        return (float) Math.hypot(event.getX() - pivot.x, event.getY() - pivot.y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Buttons are tested before the body because each button overlaps a corner of the
                // image. Out of edit they are skipped and only the body reacts.
                if (inEdit && deleteRect.contains((int) x, (int) y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick(this);
                    }
                } else if (inEdit && rotateRect.contains((int) x, (int) y)) {
                    float[] c = corners();
                    // The midpoint of the top-left to bottom-right diagonal is the centre of the
                    // image at any rotation.
                    pivot.set((c[0] + c[4]) / 2, (c[1] + c[5]) / 2);
                    rotating = true;
                    lastAngle = angleToPivot(event);
                    lastDistance = distanceToPivot(event);
                } else if (inEdit && sendBackRect.contains((int) x, (int) y)) {
                    if (operationListener != null) {
                        operationListener.onSendBack(this);
                    }
                } else if (inEdit && bringFrontRect.contains((int) x, (int) y)) {
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onBringToFront(this);
                    }
                } else if (isInside(x, y)) {
                    // Every down on the body sets dragging, even out of edit where moves are
                    // ignored, so the touch end still reports onMoveEnd.
                    dragging = true;
                    lastX = x;
                    lastY = y;
                    // The time is stored even when no listener is set, so the next tap is measured
                    // from this one.
                    long now = System.currentTimeMillis();
                    if (now - lastDownTime <= DOUBLE_TAP_INTERVAL && operationListener != null) {
                        if (inEdit) {
                            operationListener.onEdit(this);
                        } else {
                            operationListener.onTap(this);
                        }
                    }
                    lastDownTime = now;
                } else {
                    if (operationListener != null) {
                        operationListener.onOutsideTouch(this);
                    }
                    // Returning false on the down leaves the rest of the gesture to the views
                    // below.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotating) {
                    float angle = angleToPivot(event);
                    float distance = distanceToPivot(event);
                    // Each move rotates by the change in angle and scales by the change in
                    // distance, both about the fixed pivot. A finger going from 100px to 150px
                    // away from the centre scales the sticker by 1.5.
                    matrix.postRotate(angle - lastAngle, pivot.x, pivot.y);
                    // Avoids dividing by zero when the gesture started exactly on the pivot.
                    if (lastDistance > 0) {
                        float factor = distance / lastDistance;
                        matrix.postScale(factor, factor, pivot.x, pivot.y);
                    }
                    lastAngle = angle;
                    lastDistance = distance;
                    invalidate();
                } else if (dragging && inEdit) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A button press sets neither flag, so it sends no onMoveEnd. A plain tap on the
                // body does send it.
                boolean moved = dragging || rotating;
                dragging = false;
                rotating = false;
                updateLayout();
                if (moved && operationListener != null) {
                    operationListener.onMoveEnd(this);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Writes the matrix into the sticker's layout: rotation, scale, and the top-left corner and
     * centre as fractions of the screen width.
     */
    private void updateLayout() {
        if (sticker == null || bitmap == null) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        float[] c = corners();
        LayoutModel layout = sticker.layout;
        // For a uniform scale s and angle a, MSCALE_X is s cos a and MSKEW_Y is s sin a, so their
        // hypotenuse is s. For example, scale 0.5 gives 0.5 at any rotation.
        layout.scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        // Rounded to whole degrees, so the model drops any fraction of a turn left by a gesture.
        layout.rotate = Math.round(Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X])));
        // The y values are divided by the screen width too, which matches how setSticker restores
        // positions for isOrg.
        layout.leftTopPosition.x = c[0] / screenWidth;
        layout.leftTopPosition.y = c[1] / screenWidth;
        layout.centerPosition.x = (c[0] + c[4]) / 2 / screenWidth;
        layout.centerPosition.y = (c[1] + c[5]) / 2 / screenWidth;
    }

    public HandArticleSticker getHandArticleSticker() {
        // Refreshes the model first, so it reflects the matrix even in the middle of a gesture.
        updateLayout();
        return sticker;
    }

    /**
     * The topmost and bottommost edges of the sticker on its page.
     */
    public int[] getTopAndBottomY() {
        if (bitmap == null) {
            return new int[2];
        }
        float[] c = corners();
        // Takes the minimum and maximum over all four corners, so a rotated sticker reports its
        // true vertical extent. The results are truncated to int.
        float top = Math.min(Math.min(c[1], c[3]), Math.min(c[5], c[7]));
        float bottom = Math.max(Math.max(c[1], c[3]), Math.max(c[5], c[7]));
        return new int[]{(int) top, (int) bottom};
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean isEdit) {
        // This only redraws. The button rects stay placed, but touches ignore them while out of
        // edit.
        this.inEdit = isEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public interface OperationListener {
        void onDeleteClick(StickerView stickerView);

        /**
         * A quick second tap while in edit.
         */
        void onEdit(StickerView stickerView);

        void onBringToFront(StickerView stickerView);

        void onSendBack(StickerView stickerView);

        /**
         * A quick second tap while not in edit.
         */
        void onTap(StickerView stickerView);

        void onMoveEnd(StickerView stickerView);

        void onOutsideTouch(StickerView stickerView);
    }
}
