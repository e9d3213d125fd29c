/*
 * Subclasses supply only the count and each row's text. getItem styles a TextView the same way for
 * every row, so all rows share one height, which WheelView relies on when it measures only the
 * first row.
 */
package com.tortemex.hystyle.core.widget.wheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose rows are single lines of text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Reuses a TextView if one is given, though WheelView always passes null.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 10 dp of vertical padding converted to pixels: at a density of 2.0 that is 20 px above
        // and below.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setLines(1);
        CharSequence text = getItemText(index);
        // A null text shows as an empty row rather than the word null.
        view.setText(text == null ? "" : text);
        return view;
    }
}
