/*
 * Callback contract that receives the current network category whenever a change is reported.
 */
package com.tortemex.hystyle.detail.receiver.network;

public interface NetworkListener {
	void onNetworkChanged(NetworkType networkType);
}
