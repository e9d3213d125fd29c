/*
 * Shows an image larger than the view by decoding only the part that is currently visible. A
 * source set through setInputStream or setByte creates a region decoder and records the image
 * size. onMeasure then places a view-sized window centred horizontally at the top of the image.
 * Drag gestures pass through MoveGestureDetector into the onMove callback, which shifts the
 * window, clamps it to the image and calls invalidate. onDraw then decodes that window and draws
 * it at 1:1 scale.
 */
package com.tortemex.hystyle.publish.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tortemex.commons.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

// 通过 BitmapRegionDecoder 只解码当前可见区域，以部分显示的方式来达到显示大图的效果
public class LargeImageView extends View {

    private MoveGestureDetector gestureDetector;
    /**
     * Window of image pixels to decode, kept the same size as the view; onMeasure writes it, the
     * gesture callback moves it and onDraw reads it.
     */
    private volatile Rect visibleRect = new Rect();

    private int imageWidth;
    private int imageHeight;

    /**
     * Static and shared by every instance, so the colour setting applies to each region decode in
     * onDraw.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;    // 设置图片压缩颜色为16位
    }

    private BitmapRegionDecoder decoder;

    public LargeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initGestures();
    }

    /**
     * 设置大图流
     * @param is
     */
    public void setInputStream(InputStream is) {
        try {
            decoder = BitmapRegionDecoder.newInstance(is, false);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);

            imageWidth = decoder.getWidth();
            imageHeight = decoder.getHeight();

            requestLayout();    // 测量 View 宽高
            invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Builds the decoder from the whole byte array and reads the size from a bounds-only decode,
     * which fills outWidth and outHeight without allocating pixels. A null array throws at the
     * first log call.
     */
    public void setByte(byte[] bytes) {
        try {
            Logger.log("haha", "bytes.length = " + bytes.length);
            if (decoder == null) {
                Logger.log("haha", "mDecoder == " + decoder);
            } else {
                Logger.log("haha", "mDecoder != null");
            }
            decoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.length, false);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0,bytes.length,options);

            imageWidth = options.outWidth;
            imageHeight = options.outHeight;

            requestLayout();    // 测量 View 宽高
            invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void initGestures() {

        gestureDetector = new MoveGestureDetector(this.getContext(), new MoveGestureDetector.MoveListenerAdapter() {

            @Override
            public boolean onMove(MoveGestureDetector detector) {
                int moveX = (int) detector.getDeltaX();
                int moveY = (int) detector.getDeltaY();

                if (imageWidth > getWidth()) {
                    visibleRect.offset(-moveX, 0);
                    clampHorizontal();
                    invalidate();
                }

                if (imageHeight > getHeight()) {
                    visibleRect.offset(0, -moveY);
                    clampVertical();
                    invalidate();
                }

                return true;
            }
        });

    }

    /**
     * Example: image width 2000, view width 1080, window left 460. A drag of -600 moves the window
     * to 1060..2140, which is past 2000, so it becomes 920..2000. It is called only when the image
     * is wider than the view, so maxRight - getWidth() stays positive.
     */
    private void clampHorizontal() {
        Rect r = visibleRect;
        int maxRight = imageWidth;
        int maxLeft = imageHeight;

        if (r.right > maxRight) {
            r.right = maxRight;
            r.left = maxRight - getWidth();
        }

        if (r.left < 0) {
            r.left = 0;
            r.right = getWidth();
        }
    }

    /**
     * Same rule as clampHorizontal on the vertical axis. Example: image height 3000, view height
     * 1920, window top 0, drag of -1500: the window moves to 1500..3420 and is clamped to
     * 1080..3000.
     */
    private void clampVertical() {
        Rect r = visibleRect;
        int maxRight = imageWidth;
        int maxLeft = imageHeight;

        if (r.bottom > maxLeft) {
            r.bottom = maxLeft;
            r.top = maxLeft - getHeight();
        }

        if (r.top < 0) {
            r.top = 0;
            r.bottom = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将触摸事件传给手势检测器，由移动监听器进行回调，而后通过 invalidate ，通知系统 ondraw 方法的调用
        gestureDetector.dispatchEvent(event);
        // Consumes every event so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Decodes the visible window on every draw and paints it at the view's origin without scaling,
     * so one image pixel fills one view pixel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (decoder == null) {
            Logger.log("haha", "mDecoder == " + decoder);
        } else {
            Logger.log("haha", "mDecoder != null");
            Bitmap b = decoder.decodeRegion(visibleRect, decodeOptions);
            canvas.drawBitmap(b, 0, 0, null);
        }
    }

    /**
     * Resets the window on every measure pass, which also discards any panning done so far.
     * Example: image width 2000 and view 1080x1920 give left 1000 - 540 = 460, right 1540, top 0
     * and bottom 1920.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 根据图片的宽高，以及 View 的宽高，初始化可见区域
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // 得到图片宽高
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;

        // 初始化可绘制的区域 rect，由 rect to decodeRegion 来进行绘制
        visibleRect.left = imageWidth / 2 - viewWidth / 2;
        visibleRect.top = 0;//显示竖直方向的上半部分
        visibleRect.right = visibleRect.left + viewWidth;
        visibleRect.bottom = viewHeight;
    }
}
