/*
 * Listener with four no-argument hooks: show, hide, refresh and release.
 */
package com.tortemex.hystyle.own.callback;

public interface ViewStateListener {

    void onShow();
    void onHide();
    void onRefresh();
    void onRelease();
}
