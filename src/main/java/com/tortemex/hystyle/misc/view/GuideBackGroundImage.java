/*
 * Draws a cross-fade between two full-size drawables on a plain View. The owner sets the list, the
 * current page index and the scroll fraction through the three setters, none of which redraws, so
 * a redraw has to be requested afterwards. onDraw layers the current drawable and, if one exists,
 * the next, each stretched to the view's bounds with complementary alpha.
 */
package com.tortemex.hystyle.misc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The guide's background: while the pager scrolls from page position to the next, the page's
 * drawable fades out and the next one fades in by the scroll offset (mDegree, 0 to 1).
 */
public class GuideBackGroundImage extends View {
    private List<Drawable> mDrawableLists;
    private int mPosition;
    private float mDegree;

    public GuideBackGroundImage(Context context) {
        super(context);
    }

    public GuideBackGroundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmDrawableLists(List<Drawable> drawableLists) {
        this.mDrawableLists = drawableLists;
    }

    public void setmPosition(int position) {
        this.mPosition = position;
    }

    public void setmDegree(float degree) {
        this.mDegree = degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no list, or a position past its end, nothing is drawn and the view stays blank.
        if (mDrawableLists == null || mPosition >= mDrawableLists.size()) {
            return;
        }
        // Example: at mDegree 0.25 the current page draws at alpha (int)(255*0.75)=191 and the
        // next at (int)(255*0.25)=63, so the two layers sum to about 255.
        drawLayer(canvas, mDrawableLists.get(mPosition), 1 - mDegree);
        if (mPosition + 1 < mDrawableLists.size()) {
            drawLayer(canvas, mDrawableLists.get(mPosition + 1), mDegree);
        }
    }

    private void drawLayer(Canvas canvas, Drawable drawable, float alpha) {
        // Bounds are set on every draw so the drawable follows the view's current size.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha((int) (255 * alpha));
        drawable.draw(canvas);
    }
}
