/*
 * Asks a listener to show a dot on a tab or hide it.
 */
package com.tortemex.hystyle.home.listener;

public interface LoginDotListener {
    void onDotShown(int tabIndex);

    void onHideDot();
}
