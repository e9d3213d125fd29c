/*
 * Categories of connectivity passed to NetworkListener.onNetworkChanged, including no network and
 * unknown.
 */
package com.tortemex.hystyle.detail.receiver.network;

public enum NetworkType {
	WIFI, MOBILE,NONET,UNKNOW;

}
