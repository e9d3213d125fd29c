/*
 * One entry of the bottom menu, holding an icon resource id and a title.
 */
package com.tortemex.hystyle.handarticle.model;

/**
 * An entry of the hand article's bottom menu: icon drawable and title.
 */
public class HandMenu {

    private int icon;

    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
