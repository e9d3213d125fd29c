/*
 * Lets the keyboard watchers size and show the panel without knowing its class.
 */
package com.tortemex.hystyle.handarticle.keyboard;

/**
 * A panel that takes the keyboard's place: it gets the keyboard's height and is shown or hidden
 * as the keyboard hides or shows.
 */
public interface PanelHeightTarget {

    void setPanelHeight(int panelHeight);

    void setPanelVisible(boolean visible);
}
