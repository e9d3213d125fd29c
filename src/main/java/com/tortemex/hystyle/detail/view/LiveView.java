/*
 * Custom avatar ring view that animates a live indicator: a stroked ring around a filled inner
 * circle, with a white outlined play triangle on top. A Handler loop adds sweepStep degrees to
 * sweepAngle on each message and calls invalidate. onDraw then paints the ring according to phase:
 * first a border-colored arc grows over a white ring, then a white arc grows over a border-colored
 * ring, then the loop pauses 500 ms and repeats. The running flag, phase and angle are shared by
 * onDraw, the handler and the attach and detach callbacks, which start and stop the loop.
 */
package com.tortemex.hystyle.detail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tortemex.hystyle.R;

/**
 * @classname 头像直播框
 */
public class LiveView extends View {

    /**
     * Right and bottom edge of the arc bounds, the view width minus strokeWidth, set once on the
     * first draw.
     */
    private int arcSize;

    //背景
    private Paint borderPaint;      // 用来画圆形的笔画
    private RectF arcRect = null;
    private int borderColor;    //描边颜色
    private float strokeWidth;  //描边宽度

    //内圆
    private int innerCircleColor; //内圆的颜色
    private Paint circlePaint;    //内圆的笔刷

    //三角形
    private Paint trianglePaint;    //直播标志-三角形的笔刷
    private float triangleWidth;

    private float startAngle = -90f;  //开始角度
    private float sweepAngle = 0;     //当前角度
    /**
     * Degrees added per tick; with 4, a phase takes 91 increments from 0 to 364, plus one more
     * message that ends the phase.
     */
    private float sweepStep = 4.0f;   //步长
    /**
     * Whether the handler loop reschedules itself; set by onDraw and onAttachedToWindow, cleared
     * by onDetachedFromWindow and initAttributes.
     */
    private boolean running = false;


    public LiveView(Context context) {
        this(context, null);
    }

    public LiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }


    /**
     * Paints and sizes are always set, and onDraw uses them all; the one-argument constructor
     * passes null attrs, so every value falls back to the app resource.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LiveView);
            borderColor = a.getColor(R.styleable.LiveView_liveBorderColor, getResources().getColor(R.color.live_border_color));
            strokeWidth = a.getDimension(R.styleable.LiveView_liveStrokeWidth, getResources().getDimension(R.dimen.live_stroke_width));
            innerCircleColor = a.getColor(R.styleable.LiveView_liveInnerCircleColor, getResources().getColor(R.color.live_view_inner_circle_color));
            triangleWidth = a.getDimension(R.styleable.LiveView_liveTriangleWidth, getResources().getDimension(R.dimen.live_triangle_width));

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);    //去除锯齿
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            borderPaint.setStrokeCap(Paint.Cap.BUTT);
            borderPaint.setColor(borderColor);

            trianglePaint = new Paint();
            trianglePaint.setAntiAlias(true);    //去除锯齿
            trianglePaint.setStyle(Paint.Style.STROKE);   //画线
            trianglePaint.setStrokeWidth(triangleWidth);
            trianglePaint.setStrokeJoin(Paint.Join.ROUND);     // 设置折角圆角
            trianglePaint.setColor(Color.WHITE);

            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.FILL);     //填充
            circlePaint.setStrokeCap(Paint.Cap.BUTT);
            circlePaint.setColor(innerCircleColor);

            // Recycled only after every attribute has been read, since the TypedArray must not be
            // used afterwards.
            a.recycle();
        }
        // Leaves the loop stopped so that the first onDraw or attach is what starts it.
        running = false;
    }

    /**
     * Phase 1 draws a white base ring with border-colored progress, and phase 2 draws a
     * border-colored base ring with white progress. Phase 3 exists only inside handleMessage,
     * which turns it back into 1 before the next draw runs.
     */
    private int phase = 1;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are computed once, at the first draw, when the laid-out width is known; e.g.
        // width 100 and strokeWidth 4 give the square from 4,4 to 96,96.
        if (arcRect == null) {
            //初始化
            arcRect = new RectF();
            arcSize = (int) (getWidth() - strokeWidth);
            arcRect.left = strokeWidth;  //左上角x
            arcRect.top = strokeWidth;    //左上角y
            arcRect.right = arcSize;  //右下角x
            arcRect.bottom = arcSize;   //右下角y
        }

        //画背景，如果是第一圈，画一个白的底色背景
        if (phase == 1) {
            Log.i("LiveView", "=====onDraw====" + "第一圈==");
            borderPaint.setColor(Color.WHITE);
            //画圆弧上，把第一个参数的oval变成一个圆
            canvas.drawArc(arcRect, startAngle, 360, false, borderPaint);
            // Restores the border color so the progress arc drawn below grows in border color over
            // the white ring.
            borderPaint.setColor(borderColor);
        } else if (phase == 2) {
            //如果是第二圈，画一个描边颜色的背景
            Log.i("LiveView", "=====onDraw====" + "第二圈==");
            borderPaint.setColor(borderColor);
            canvas.drawArc(arcRect, startAngle, 360, false, borderPaint);
            // Switches to white so the progress arc now overwrites the border-colored ring in
            // white.
            borderPaint.setColor(Color.WHITE);
        }

        //画进度
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, borderPaint);

        //画内圆和三角形
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int radius = centerX < centerY ? centerX : centerY;
        // Triangle size is a quarter of the smaller half-dimension less triangleWidth; e.g. a
        // 100x100 view with triangleWidth 4 gives (50 - 4) / 4 = 11 after int truncation.
        radius = (int) ((radius - triangleWidth) / 4);
        // The filled circle uses the smaller half-dimension minus strokeWidth, so in a square view
        // its edge lies on the centerline of the ring's stroke (50 - 4 = 46, the same as the arc
        // radius).
        canvas.drawCircle(centerX, centerY, (centerX < centerY ? centerX : centerY) - strokeWidth, circlePaint);
        Path path = new Path();
        // The tip points right at (centerX + radius, centerY). The two back vertices sit radius /
        // 2 left of center (integer division) and are pushed up and down by triangleWidth plus
        // radius beyond the sine term.
        path.moveTo(centerX - radius / 2, (float) (centerY - Math.sin(60) * radius) - triangleWidth - radius);
        path.lineTo(centerX + radius, centerY);
        path.lineTo(centerX - radius / 2, (float) (centerY + Math.sin(60) * radius) + triangleWidth + radius);
        path.close();
        canvas.drawPath(path, trianglePaint);

        // Starts the handler loop on the first draw if attaching has not already started it.
        if (!running) {
            running = true;
            animHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the view; each message with what 1 is one animation tick.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (phase == 1) {
                        // Uses <= so the arc overshoots to 364 before the phase ends; the tick
                        // that switches phase only resets the angle.
                        if (sweepAngle <= 360) {
                            sweepAngle += sweepStep;
                            borderPaint.setColor(borderColor);
                        } else {
                            phase = 2;
                            sweepAngle = 0;
                        }
                    } else if (phase == 2) {
                        if (sweepAngle <= 360) {
                            sweepAngle += sweepStep;
                            borderPaint.setColor(Color.WHITE);
                        } else {
                            phase = 3;
                            sweepAngle = 0;
                        }
                    }

                    // Redraws after every tick, including the tick that switches phase.
                    invalidate();
                    if (running) {
                        // Phases 1 and 2 tick back to back. Once phase 2 ends, phase is set back
                        // to 1 here, before the queued redraw runs, and the next cycle starts
                        // after 500 ms.
                        if (phase != 3) {
                            animHandler.sendEmptyMessage(1);
                        } else {
                            phase = 1;
                            animHandler.sendEmptyMessageDelayed(1, 500);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts ticking whenever the view is attached to a window, resuming from the current
        // phase and angle.
        if (animHandler != null) {
            running = true;
            animHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        if (animHandler != null) {
            // Drops pending ticks, including a delayed 500 ms restart, so no loop keeps running
            // while the view is detached.
            animHandler.removeMessages(1);
        }
    }
}
