/*
 * Turns connectivity-change broadcasts into one NetworkType callback for each broadcast. The
 * checks run in order: availability, then mobile, then wifi. NetworkUtils makes these checks with
 * the context from GlobalConfig, not with the context passed to onReceive. The listener comes from
 * setListener, and every callback is skipped while it is null.
 */
package com.tortemex.hystyle.detail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.detail.receiver.network.NetworkListener;
import com.tortemex.hystyle.detail.receiver.network.NetworkType;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Stays null until setListener is called; any broadcast that arrives before then is dropped
     * with no callback.
     */
    private NetworkListener listener;

    public void setListener(NetworkListener networkListener) {
        this.listener = networkListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only CONNECTIVITY_ACTION is handled, and any other action is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean hasNetwork = NetworkUtils.isNetworkAvailable(GlobalConfig.getContext());
            if (hasNetwork) {
                // Mobile is checked before wifi, so MOBILE is reported if both count as connected.
                // UNKNOW is reported when a network is available but is neither mobile nor wifi.
                if (NetworkUtils.isMobileConnected(GlobalConfig.getContext())) {
                    if (listener != null) {
                        listener.onNetworkChanged(NetworkType.MOBILE);
                    }
                } else if (NetworkUtils.isWifiConnected(GlobalConfig.getContext())) {
                    if (listener != null) {
                        listener.onNetworkChanged(NetworkType.WIFI);
                    }
                } else if (listener != null) {
                    listener.onNetworkChanged(NetworkType.UNKNOW);
                }
            } else if (listener != null) {
                // NONET is reported when NetworkUtils finds no network available.
                listener.onNetworkChanged(NetworkType.NONET);
            }
        }
    }
}
