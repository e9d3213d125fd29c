/*
 * Receives the favorite state the share dialog requests, "0" or "1".
 */
package com.tortemex.hystyle.core.widget.h5dialog.listener;

public interface FavorListener {
    void onFavorChanged(String isFavor);
}
