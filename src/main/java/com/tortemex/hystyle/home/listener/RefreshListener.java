/*
 * Asks the host to start refreshing a page, then reports when it finishes.
 */
package com.tortemex.hystyle.home.listener;

public interface RefreshListener {
    void onStartRefresh(int pos);

    void onRefreshComplete();
}
