/*
 * Supplies a fixed list of twelve names to a wheel picker. The wheel asks for the count, then for
 * the text at each visible index, so the index a user picks is a position in CONSTELLATIONS.
 */
package com.tortemex.hystyle.login.adapter;

import android.content.Context;

import com.tortemex.hystyle.core.widget.wheel.adapters.AbstractWheelTextAdapter;

/**
 * The twelve constellations for the profile wheel, in the order the profile screens map indexes
 * to names.
 */
public class ConstellationAdapter extends AbstractWheelTextAdapter {
    private static final String[] CONSTELLATIONS = {"白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    public ConstellationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemsCount() {
        return CONSTELLATIONS.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The wheel must pass an index from 0 to 11, since getItemsCount reports 12; any other
        // index throws ArrayIndexOutOfBoundsException.
        return CONSTELLATIONS[index];
    }
}
