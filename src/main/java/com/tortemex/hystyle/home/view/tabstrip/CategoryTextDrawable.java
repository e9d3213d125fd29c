/*
 * Draws a single line of text as a Drawable, so text can be painted at any bounds and clipped by a
 * caller. The constructor reads text size, typeface, style and color from the theme's text
 * appearance. After that, setters that change text, size or typeface rebuild a StaticLayout sized
 * to the text's desired width, and that layout also sets the intrinsic width and height. Color
 * comes from a ColorStateList resolved against the drawable state, so state changes recolor the
 * paint without a new layout. Callers should set text and size first, then read the intrinsic
 * size, then set bounds and draw.
 */
package com.tortemex.hystyle.home.view.tabstrip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class CategoryTextDrawable extends Drawable {

    /**
     * Never null, because setText maps null to an empty string.
     */
    private CharSequence text;
    private ColorStateList colorStateList;
    private Resources resources;
    private TextPaint textPaint;

    /**
     * Source of the intrinsic size: updateLayout fills it with the laid-out text extent, but
     * onBoundsChange overwrites it with the bounds.
     */
    private Rect rect;
    /**
     * When non-null, draw renders the text along this path and updateLayout keeps no StaticLayout.
     */
    private Path path;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    private StaticLayout layout;

    /**
     * Attributes with default values for this drawable
     */
    private static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textAppearance};

    private static final int[] TEXT_ATTRS = {
            android.R.attr.textSize
            , android.R.attr.typeface
            , android.R.attr.textStyle
            , android.R.attr.textColor
    };

    public CategoryTextDrawable(Context context) {
        text = "";

        resources = context.getResources();
        rect = new Rect();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = resources.getDisplayMetrics().density;
        textPaint.setDither(true);

        int textSize = 15;
        int typeFaceIndex = -1;
        int textStyleIndex = -1;

        // Resolves the theme's textAppearance style id; -1 means the theme defines none, so the
        // defaults above stay.
        final TypedArray a = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        final int appearanceId = a.getResourceId(0, -1);
        a.recycle();

        final TypedArray appearance;
        if (appearanceId != -1) {
            appearance = context.obtainStyledAttributes(appearanceId, TEXT_ATTRS);
        } else {
            appearance = null;
        }

        ColorStateList textColor = null;

        if (appearance != null) {
            // getIndex returns positions in TEXT_ATTRS, so cases 0 to 3 are textSize, typeface,
            // textStyle and textColor in that order; attributes the style does not set are not
            // visited and keep their defaults.
            for (int i = 0, count = appearance.getIndexCount(); i < count; ++i) {
                int index = appearance.getIndex(i);
                switch (index) {
                    case 0:
                        textSize = appearance.getDimensionPixelSize(index, textSize);
                        break;
                    case 1:
                        typeFaceIndex = appearance.getInt(index, typeFaceIndex);
                        break;
                    case 2:
                        textStyleIndex = appearance.getInt(index, textStyleIndex);
                        break;
                    case 3:
                        textColor = appearance.getColorStateList(index);
                        break;
                }
            }
            appearance.recycle();
        }

        // Falls back to opaque black when the appearance gives no color.
        if (textColor == null) {
            textColor = ColorStateList.valueOf(0xFF000000);
        }
        setTextColor(textColor);
        setTextSizePx(textSize);

        Typeface font = null;

        // Maps the typeface enum value to a system family; any other value, including the default
        // -1, leaves font null so applyTypeface uses the default family.
        switch (typeFaceIndex) {
            case 1:
                font = Typeface.SANS_SERIF;
                break;

            case 2:
                font = Typeface.SERIF;
                break;
            case 3:
                font = Typeface.MONOSPACE;
                break;
        }

        applyTypeface(font, textStyleIndex);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        updateLayout();
    }

    public void setTextSize(int unit, float size) {
        float textSize = TypedValue.applyDimension(unit, size,
                resources.getDisplayMetrics());
        setTextSizePx(textSize);
    }

    private void setTextSizePx(float textSize) {
        if (textSize != textPaint.getTextSize()) {
            textPaint.setTextSize(textSize);
            updateLayout();
        }
    }

    public void setTypeface(Typeface typeface) {
        if (textPaint.getTypeface() != typeface) {
            textPaint.setTypeface(typeface);
            updateLayout();
        }
    }

    /**
     * Applies a family and style bits (Typeface.BOLD, ITALIC), and fakes with paint effects any
     * style bits the chosen font cannot render natively. For example, a style of BOLD_ITALIC on a
     * font whose own style is BOLD gives need = ITALIC, so the paint skews by -0.25 but does not
     * fake bold.
     */
    public void applyTypeface(Typeface font, int typewin) {
        if (typewin > 0) {
            if (font == null) {
                font = Typeface.defaultFromStyle(typewin);
            } else {
                font = Typeface.create(font, typewin);
            }

            setTypeface(font);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = font != null ? font.getStyle() : 0;
            int need = typewin & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            // A non-positive style clears any faked bold or skew left from an earlier call before
            // setting the family.
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setTypeface(font);
        }
    }

    public void setTextColor(int textColor) {
        setTextColor(ColorStateList.valueOf(textColor));
    }

    public void setTextColor(ColorStateList textColor) {
        colorStateList = textColor;
        final int[] state = getState();
        updateColor(state);
    }

    /**
     * Measures the text unwrapped: the layout width is the ceiling of its desired width, so the
     * whole string stays on one line, and rect takes the layout's size. Empty text gives a
     * zero-width rect, which makes the intrinsic size report -1.
     */
    private void updateLayout() {
        if (path != null) {
            layout = null;
            rect.setEmpty();
        } else {
            int maxWidth = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
            layout = new StaticLayout(text, textPaint, maxWidth, alignment, 1.0f, 0, false);
            rect.set(0, 0, layout.getWidth(), layout.getHeight());
        }
        invalidateSelf();
    }


    private boolean updateColor(int[] stateSet) {
        // Picks the color for the given state set, falling back to white when no state matches. It
        // reports whether the paint actually changed, so onStateChange asks for a redraw only
        // then.
        final int newColor = colorStateList.getColorForState(stateSet, Color.WHITE);
        if (textPaint.getColor() != newColor) {
            textPaint.setColor(newColor);
            return true;
        }
        return false;
    }


    /**
     * Replaces the measured rect with the bounds, so after setBounds the intrinsic size equals the
     * bounds size rather than the text size.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        rect.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return colorStateList.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateColor(state);
    }

    @Override
    public int getIntrinsicHeight() {
        return rect.isEmpty() ? -1 : rect.bottom - rect.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return rect.isEmpty() ? -1 : rect.right - rect.left;
    }

    /**
     * Draws in bounds-local coordinates by translating the canvas, and restores the canvas
     * afterwards so the caller's transform is untouched. The layout branch relies on the
     * StaticLayout built by updateLayout, which setText always triggers.
     */
    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();

        final int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        if (path == null) {
            layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(text.toString(), path, 0, 0, textPaint);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        if (textPaint.getAlpha() != alpha) {
            textPaint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        return textPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (textPaint.getColorFilter() != cf) {
            textPaint.setColorFilter(cf);
        }
    }
}
