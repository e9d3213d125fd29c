/*
 * Draws a loading indicator centred in its bounds: a white ring arc whose sweep follows the
 * drawable level, with the level as a whole percentage in its middle. Sizes come from the display
 * density. Each level change stores the level and requests a redraw, so the arc grows as the level
 * is updated.
 */
package com.tortemex.ultrafresco.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fresco 进度条图：按 level（0~10000）画出圆环进度和百分比
 */
public class LoadingProgressDrawable extends Drawable {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private int level;

    public LoadingProgressDrawable(Context context) {
        // The 3 dp ring stroke, the 12 dp text and the 20 dp radius used in draw are all scaled by
        // this density.
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected boolean onLevelChange(int level) {
        this.level = level;
        invalidateSelf();
        // Returning true tells the Drawable framework that the appearance changed with the level.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = 20 * density;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at the top and sweeps clockwise; level 2500 gives 360 × 2500 / 10000 = 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * level / 10000, false, ringPaint);
        // Integer division truncates, so level 2599 shows 25%. Subtracting half of ascent plus
        // descent puts the text's vertical middle on cy.
        canvas.drawText(level / 100 + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        ringPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
