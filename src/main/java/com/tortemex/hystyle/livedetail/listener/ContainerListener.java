/*
 * Callback that hands a FrameLayout container to a listener, together with an integer type.
 */
package com.tortemex.hystyle.livedetail.listener;

import android.widget.FrameLayout;

public interface ContainerListener {
    void onContainerReady(int type, FrameLayout frameLayout);
}
