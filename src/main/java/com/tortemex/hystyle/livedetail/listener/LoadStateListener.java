/*
 * Callback reporting a page number, a boolean result and optional string parameters.
 */
package com.tortemex.hystyle.livedetail.listener;

public interface LoadStateListener {
    void onLoadStateChanged(int page, boolean result, String... params);
}
