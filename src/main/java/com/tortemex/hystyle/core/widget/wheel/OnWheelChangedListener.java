/*
 * Receives the wheel and the old and new indexes; setCurrentItem calls it only when the index
 * actually changes.
 */
package com.tortemex.hystyle.core.widget.wheel;

/**
 * Told each time the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
