/*
 * Serves StarListActivity's indexLetters array to the wheel widget, one letter per row, in array
 * order.
 */
package com.tortemex.hystyle.find.adapter;

import com.tortemex.hystyle.core.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.tortemex.hystyle.find.activity.StarListActivity;

/**
 * The rows of the star index wheel: the screen's index letters.
 */
public class IndexWheelAdapter extends AbstractWheelTextAdapter {

    private final String[] letters;

    public IndexWheelAdapter(StarListActivity activity) {
        super(activity);
        // Keeps the array the activity holds now; a new array given to the activity later does not
        // reach this adapter, but changes to its elements do.
        this.letters = activity.indexLetters;
    }

    @Override
    public int getItemsCount() {
        return letters.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return letters[index];
    }
}
