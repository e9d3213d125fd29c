/*
 * Custom view that draws a color swatch as concentric circles using one shared Paint. The
 * constructor reads stroke widths and colors from XML attributes and falls back to the field
 * defaults; setters change them and invalidate. onDraw draws one of two looks. Selected shows an
 * outer ring, an inner ring and a filled center, optionally with its own border. Unselected shows
 * a full filled circle with an optional outer ring.
 */
package com.tortemex.colorview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SmartColorView extends View {

    private Paint paint;
    /**
     * Views start selected, so the ring look is drawn until setSelect(false) is called.
     */
    private boolean select = true;
    /**
     * These defaults are raw pixels and apply only when the XML attribute is missing; the width
     * setters instead take dp.
     */
    private float outStrokeWidth = 1;
    private int outStrokeColor = 0xFF9258C2;
    private float innerStrokeWidth = 6;
    private int innerStrokeColor = Color.WHITE;
    private int innerCircleColor = 0xFF9258C2;
    private float innerCircleStrokeWidth = 1;
    private int innerCircleStrokeColor = 0xFFF53B53;
    /**
     * Used only in the selected look, while needOutStroke applies only to the unselected look.
     */
    private boolean needCircleStroke = false;
    private boolean needOutStroke = true;
    private Context context;

    public SmartColorView(Context context) {
        this(context, null);
    }

    public SmartColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // getDimension already returns pixels, so XML widths are not converted again.
        TypedArray array = getContext().obtainStyledAttributes(attrs, ColorViewResources.Styleable.SmartColorView);
        outStrokeWidth = array.getDimension(ColorViewResources.Styleable.SmartColorView_outStrokeWidth, outStrokeWidth);
        outStrokeColor = array.getColor(ColorViewResources.Styleable.SmartColorView_outStrokeColor, outStrokeColor);
        innerStrokeWidth = array.getDimension(ColorViewResources.Styleable.SmartColorView_innerStrokeWidth, innerStrokeWidth);
        innerStrokeColor = array.getColor(ColorViewResources.Styleable.SmartColorView_innerStrokeColor, innerStrokeColor);
        innerCircleStrokeWidth = array.getDimension(ColorViewResources.Styleable.SmartColorView_innerCircleStrokeWidth, innerCircleStrokeWidth);
        innerCircleStrokeColor = array.getColor(ColorViewResources.Styleable.SmartColorView_innerCircleStrokeColor, innerCircleStrokeColor);
        innerCircleColor = array.getColor(ColorViewResources.Styleable.SmartColorView_innerCircleColor, innerCircleColor);
        array.recycle();
    }

    /**
     * Each apply method sets the style, width and color its draw needs on the shared paint, so
     * each one must stay directly before its drawCircle call.
     */
    private void applyOutStroke() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outStrokeWidth);
        paint.setColor(outStrokeColor);
    }

    private void applyInnerStroke() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(innerStrokeWidth);
        paint.setColor(innerStrokeColor);
    }

    private void applyInnerCircle() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerCircleColor);
    }

    private void applyInnerCircleStroke() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(innerCircleStrokeWidth);
        paint.setColor(innerCircleStrokeColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width only; the height sets just the vertical center, and cx /
        // 2 uses integer division.
        int cx = getWidth();
        int cy = getHeight();
        if (select) {
            applyOutStroke();
            canvas.drawCircle(cx / 2, cy / 2, (cx - 2 * outStrokeWidth) / 2, paint);
            applyInnerStroke();
            // Example for a 100 px wide view with widths 1 and 6: the outer ring radius is (100 -
            // 2) / 2 = 49 and the inner ring radius is (100 - 2 - 12) / 2 = 43. The fill below
            // shares radius 43, so half the white ring's width lies over the fill's edge.
            canvas.drawCircle(cx / 2, cy / 2, (cx - 2 * outStrokeWidth - 2 * innerStrokeWidth) / 2, paint);
            if (needCircleStroke) {
                applyInnerCircle();
                // With a border, the fill shrinks by twice innerCircleStrokeWidth, and the border
                // is stroked at that same radius after the fill so it sits on top.
                canvas.drawCircle(cx / 2, cy / 2, (cx - 2 * outStrokeWidth - 2 * innerStrokeWidth - 2 * innerCircleStrokeWidth) / 2, paint);
                applyInnerCircleStroke();
                canvas.drawCircle(cx / 2, cy / 2, (cx - 2 * outStrokeWidth - 2 * innerStrokeWidth - 2 * innerCircleStrokeWidth) / 2, paint);
            } else {
                applyInnerCircle();
                canvas.drawCircle(cx / 2, cy / 2, (cx - 2 * outStrokeWidth - 2 * innerStrokeWidth) / 2, paint);
            }
        } else {
            // Unselected: the fill takes the full half-width, and the optional ring is stroked
            // over its edge.
            applyInnerCircle();
            canvas.drawCircle(cx / 2, cy / 2, cx / 2, paint);
            if (needOutStroke) {
                applyOutStroke();
                canvas.drawCircle(cx / 2, cy / 2, (cx - 2 * outStrokeWidth) / 2, paint);
            }
        }
    }

    /**
     * True draws the ring look, false the plain filled circle.
     */
    public void setSelect(boolean configuredColor) {
        this.select = configuredColor;
        invalidate();
    }

    /**
     * All three width setters take dp and convert through dpToPx, unlike the XML values.
     */
    public void setOutStrokeWidth(float outStrokeWidth) {
        this.outStrokeWidth = dpToPx(context, outStrokeWidth);
        invalidate();
    }

    public void setOutStrokeColor(int outStrokeColor) {
        this.outStrokeColor = outStrokeColor;
        invalidate();
    }

    public void setInnerStrokeWidth(float innerStrokeWidth) {
        this.innerStrokeWidth = dpToPx(context, innerStrokeWidth);
        invalidate();
    }

    public void setInnerStrokeColor(int innerStrokeColor) {
        this.innerStrokeColor = innerStrokeColor;
        invalidate();
    }

    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
        invalidate();
    }

    public void setNeedCircleStroke(boolean needCircleStroke) {
        this.needCircleStroke = needCircleStroke;
        invalidate();
    }

    public void setInnerCircleStrokeWidth(float innerCircleStrokeWidth) {
        this.innerCircleStrokeWidth = dpToPx(context, innerCircleStrokeWidth);
        invalidate();
    }

    public void setInnerCircleStrokeColor(int innerCircleStrokeColor) {
        this.innerCircleStrokeColor = innerCircleStrokeColor;
        invalidate();
    }

    public void setNeedOutStroke(boolean needOutStroke) {
        this.needOutStroke = needOutStroke;
        invalidate();
    }

    /**
     * Scales by screen density and adds 0.5 without truncating, so 2 dp at density 3 gives 6.5 px.
     */
    private static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }
}
