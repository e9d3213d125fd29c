/*
 * One text colour swatch of a colour list, with the flag of the chosen one.
 */
package com.tortemex.hystyle.handarticle.model;

/**
 * A text colour swatch and whether it is the chosen one.
 */
public class ColorItem {

    private int color;

    private boolean checked;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
