/*
 * Styles a TextView as one block of a long article, chosen by a type string: heading, paragraph,
 * blockquote or list item. Every constructor runs init, which sets line spacing, minimum size and
 * dp-based paddings, applies paragraph styling and builds a small gray dot. applyRichType later
 * changes size, colors, background and padding and records the type, which onDraw reads to paint
 * the dot only for list items.
 */
package com.tortemex.hystyle.longarticle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

    private String richType = "p";

    /**
     * Pixel paddings computed in init from 15dp and 10dp at the current display density.
     */
    private int horizontalPadding;
    private int verticalPadding;

    private ShapeDrawable dotDrawable;

    public RichTextView(Context context) {
        super(context);
        init();
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        richType = "p";
        setLineSpacing(0.0f, 1.3f);
        setMinimumHeight(30);
        setMinimumWidth(10);

        horizontalPadding = dpToPx(getContext(), 15);
        verticalPadding = dpToPx(getContext(), 10);
        applyParagraphStyle();

        dotDrawable = new ShapeDrawable(new OvalShape());
        dotDrawable.getPaint().setColor(Color.parseColor("#4c4c4c"));
        // The bounds read the top padding, so this runs after applyParagraphStyle has set it;
        // every style keeps the same top padding, so the dot stays aligned without being
        // recomputed.
        updateDotBounds();
    }

    private void updateDotBounds() {
        int top = getPaddingTop();
        int dotSize = dpToPx(getContext(), 2);
        int left = dpToPx(getContext(), 2);
        // At density 2: dotSize 4, left 4, padding top 20, so top is 20 + 28 - 4 = 44 and the
        // bounds are (4, 44, 12, 52), a 4dp circle.
        top += dpToPx(getContext(), 14) - dotSize;
        dotDrawable.setBounds(left, top, left + dotSize * 2, top + dotSize * 2);
    }

    /***
     * apply rich style rules with given rich_type
     * @param rich_type the rich_type
     */
    public void applyRichType(String rich_type){
        // Null or empty input returns without changing the current style, and unknown types reach
        // default and likewise keep it.
        if(TextUtils.isEmpty(rich_type)){
            return;
        }
        switch (rich_type){
            case "h1":
                setTextSize(19);
                setTextColor(Color.parseColor("#333333"));
                setBackgroundColor(Color.parseColor("#ffffff"));
                setPadding(0, verticalPadding, 0, verticalPadding);
                richType = rich_type;
                break;
            case "p":
                setTextSize(18);
                setTextColor(Color.parseColor("#333333"));
                setBackgroundColor(Color.parseColor("#ffffff"));
                setPadding(0, verticalPadding, 0, verticalPadding);
                invalidate();
                richType = rich_type;
                break;
            case "blockquote":
                applyBlockquoteStyle();
                break;
            case "li":
                applyListStyle();
                break;
            default:
                break;
        }
    }

    private void applyBlockquoteStyle(){
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setBackgroundColor(Color.parseColor("#f4f4f4"));
        setTextColor(Color.parseColor("#858585"));
        setTextSize(16);
        richType = "blockquote";
        invalidate();
    }

    private void applyListStyle() {
        setBackgroundColor(Color.parseColor("#ffffff"));
        // Only the left side is indented, so the text starts clear of the dot drawn near the left
        // edge.
        setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
        setTextSize(18);
        setTextColor(Color.parseColor("#333333"));
        richType = "li";
        invalidate();
    }

    private void applyParagraphStyle() {
        setBackgroundColor(Color.parseColor("#ffffff"));
        setTextSize(18);
        setTextColor(Color.parseColor("#333333"));
        setPadding(0, verticalPadding, 0, verticalPadding);
        richType = "p";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot is painted after the text so it lies on top.
        super.onDraw(canvas);
        if(TextUtils.equals(richType, "li")){
            dotDrawable.draw(canvas);
        }

    }

    public String getRichType() {
        return richType;
    }

    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 15dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

}
