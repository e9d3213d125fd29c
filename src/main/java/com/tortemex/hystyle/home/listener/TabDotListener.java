/*
 * Reports a page position and type so the host can update tab dots.
 */
package com.tortemex.hystyle.home.listener;

public interface TabDotListener {
    void onTabDotUpdate(int pos, String type);
}
