/*
 * Styles a single editable paragraph according to a rich-type string: "p", "blockquote", "li" or
 * "h1". Each style is applied through text size, colors, padding, background and spans.
 * applyRichType is the entry point. Choosing "blockquote" or "li" when that style is already
 * active reverts the view to a plain paragraph, and leaving "h1" strips its bold spans. In "li"
 * mode, onDraw paints a small filled circle that is positioned once, at construction. Selection
 * changes are forwarded to a listener, a one-character backward delete from the keyboard becomes
 * DEL key events, and toEditData packs the type together with the text converted to HTML.
 */
package com.tortemex.hystyle.longarticle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.tortemex.hystyle.longarticle.contract.SelectionListener;
import com.tortemex.hystyle.longarticle.model.EditData;
import com.tortemex.hystyle.longarticle.html.SpannedToHtml;

/**
 * 可以设置各种样式的富EditText，通过在html段落前指定标签类型进行判断，本类支持的标签类型如下：
 * <p>
 * <strong>Tag Name</strong>
 * <ul>
 * <li>p （所有段落未指定标签按照默认段落处理，显示类型为18号深灰色的普通体）</li>
 * <li>blockquote（引用段落）</li>
 * <li>li （以点开头的列表元素）</li>
 * <li>h1（加粗且字体为19号的标题）</li>
 * </ul>
 * </p>
 */
public class RichEditText extends EditText {

    /**
     * Starts as "p". Only the four supported type names are ever stored here.
     */
    private String richType = "p";
    private ShapeDrawable bulletDrawable;
    private SelectionListener selectionChangeListener;
    /**
     * Pixel values of 15 dp and 10 dp. They are fixed at construction and shared by every style.
     */
    private int horizontalPadding, verticalPadding;

    public RichEditText(Context context) {
        super(context);
        init();
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The paddings must be computed before applyParagraphStyle uses them. The bullet is laid out
     * after that call so it reads the paragraph's top padding.
     */
    private void init() {
        richType = "p";
        // Gives 130% line height. No style changes it afterwards.
        setLineSpacing(0f, 1.3f);
        setMinimumHeight(30);
        setMinimumWidth(10);

        horizontalPadding = dpToPx(getContext(), 15);
        verticalPadding = dpToPx(getContext(), 10);

        applyParagraphStyle();

        bulletDrawable = new ShapeDrawable(new OvalShape());
        bulletDrawable.getPaint().setColor(Color.parseColor("#4c4c4c"));
        layoutBullet();
    }

    /**
     * Places a 4 dp circle spanning 2 dp to 6 dp from the left edge and 12 dp to 16 dp below the
     * top padding. At density 2 the top padding is 20 px, which gives bounds (4, 44, 12, 52). The
     * bounds are not recomputed when the padding changes later.
     */
    private void layoutBullet() {
        int y = getPaddingTop();
        int padding = dpToPx(getContext(), 2);
        bulletDrawable.setBounds(padding, y + dpToPx(getContext(), 14) - padding, padding + padding * 2,
                y + dpToPx(getContext(), 14) - padding + padding * 2);
    }

    private void removeBoldSpans() {
        // Only spans whose style is exactly BOLD are removed. Italic and bold-italic StyleSpans
        // stay.
        ParcelableSpan[] spans = getText().getSpans(0, getText().toString().length(), StyleSpan.class);
        for (ParcelableSpan span : spans) {
            if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD) {
                getText().removeSpan(span);
            }
        }
    }

    /**
     * Null, empty or unrecognised type strings change nothing.
     */
    public void applyRichType(String type) {
        if (!TextUtils.isEmpty(type)){
            switch (type) {
                // Unlike the toggling types below, "p" always applies. It also drops bold and
                // tints the whole current text.
                case "p":
                    setTextSize(18);
                    removeBoldSpans();
                    ForegroundColorSpan paragraphColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                    // EXCLUSIVE_INCLUSIVE lets text typed at the end inherit the color, while text
                    // inserted before position 0 does not.
                    getText().setSpan(paragraphColorSpan, 0, getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setTextColor(Color.parseColor("#333333"));
                    setBackgroundColor(Color.parseColor("#ffffff"));
                    setPadding(0, verticalPadding, 0, verticalPadding);
                    invalidate();
                    richType = type;
                    break;
                case "blockquote":
                    // Choosing blockquote again on a blockquote reverts to a plain paragraph.
                    if (TextUtils.equals("blockquote", richType)) {
                        applyParagraphStyle();
                    } else {
                        // Bold spans belong only to h1, so they are removed when switching from a
                        // heading to a quote.
                        if (TextUtils.equals(getRichType(), "h1")) {
                            removeBoldSpans();
                        }
                        applyBlockquoteStyle();
                    }
                    break;
                case "li":
                    // The same toggle applies to list items: a second "li" returns to a paragraph.
                    if (TextUtils.equals("li", richType)) {
                        applyParagraphStyle();
                    } else {
                        if (TextUtils.equals(getRichType(), "h1")) {
                            removeBoldSpans();
                        }
                        applyListStyle();
                    }
                    break;
                case "h1":
                    setTextSize(19);
                    ForegroundColorSpan h1ColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                    getText().setSpan(h1ColorSpan, 0, getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setTextColor(Color.parseColor("#333333"));
                    setBackgroundColor(Color.parseColor("#ffffff"));
                    // Bolds the whole current text and extends the bold to text typed at its end.
                    getText().setSpan(new StyleSpan(Typeface.BOLD), 0, getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setPadding(0, verticalPadding, 0, verticalPadding);
                    richType = type;
                    break;
            }
        }
    }

    private void applyBlockquoteStyle() {
        // Removes the color spans that "p" and "h1" spread over the text, so that the lighter
        // quote color set below shows through. Spans of any other color remain.
        for (ForegroundColorSpan span : getText().getSpans(0, getText().length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == Color.parseColor("#333333")) {
                getText().removeSpan(span);
            }
        }
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setBackgroundColor(Color.parseColor("#f4f4f4"));
        setTextColor(Color.parseColor("#858585"));
        setTextSize(16);
        richType = "blockquote";
        invalidate();
    }

    private void applyListStyle() {
        setBackgroundColor(Color.parseColor("#ffffff"));
        // Only the left side is indented. The 15 dp indent leaves room for the circle drawn at 2–6
        // dp.
        setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
        setTextSize(18);
        setTextColor(Color.parseColor("#333333"));

        richType = "li";
        invalidate();
    }

    /**
     * Leaves existing spans untouched, so turning blockquote or li off keeps any colors or bold
     * already in the text.
     */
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
        super.onDraw(canvas);
        // Drawn after the text, so the circle sits on top of it.
        if (TextUtils.equals(richType, "li")) {
            bulletDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(this, selStart, selEnd);
        }
    }

    public void setSelectionChangeListener(SelectionListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }

    public String getRichType() {
        return richType;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // Every input connection handed to the keyboard goes through the wrapper below.
        return new DeleteKeyInputConnection(conn, true);
    }

    private class DeleteKeyInputConnection extends InputConnectionWrapper {

        public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single backward delete is sent as DEL key events instead
            if (beforeLength == 1 && afterLength == 0) {
                // Because of &&, the up event is sent only if the down event was accepted. The
                // result is true only when both events were accepted.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            // Longer deletions, and any deletion reaching past the cursor, pass through unchanged.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * Rounds to the nearest pixel. At density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
     */
    public int dpToPx(Context context, float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dps + 0.5f);
    }

    /**
     * The current type is stored as is, and the current text with its spans is handed to
     * SpannedToHtml.
     */
    public EditData toEditData() {
        EditData editData = new EditData();
        editData.setRichType(getRichType());
        editData.setDetail_content(SpannedToHtml.toHtml(getText()));
        return editData;
    }
}
