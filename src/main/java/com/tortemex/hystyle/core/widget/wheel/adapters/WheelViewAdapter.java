/*
 * getItemsCount bounds the indexes WheelView passes to getItem to the range 0 through count - 1.
 */
package com.tortemex.hystyle.core.widget.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
