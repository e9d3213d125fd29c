/*
 * Notified when the dialog's refresh action is tapped, after the dialog dismisses.
 */
package com.tortemex.hystyle.core.widget.h5dialog.listener;

public interface RefreshListener {
    void onRefresh();
}
