/*
 * Single callback, onVideoMiniFull, taking no arguments and returning nothing.
 */
package com.tortemex.ksplayer.intf;

public interface IVideoMiniFullListener{
	void onVideoMiniFull();
}
