/*
 * Keeps the given array itself, so element changes show the next time WheelView rebuilds its rows.
 * CharSequence items keep their styling; any other item, null included, goes through
 * String.valueOf, so an Integer 12 shows as "12".
 */
package com.tortemex.hystyle.core.widget.wheel.adapters;

import android.content.Context;

/**
 * Shows the items of an array, one per row.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
