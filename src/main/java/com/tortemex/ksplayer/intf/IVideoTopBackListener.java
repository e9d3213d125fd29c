/*
 * Single callback, onVideoTopBack, receiving an int type code.
 */
package com.tortemex.ksplayer.intf;

public interface IVideoTopBackListener{
	void onVideoTopBack(int type);
}
