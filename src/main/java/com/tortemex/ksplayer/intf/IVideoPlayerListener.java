/*
 * Callback contract with eight no-argument player event hooks, from preparing through release.
 */
package com.tortemex.ksplayer.intf;

public interface IVideoPlayerListener{
	void play();
	
	void suspend();
	
	void pause();

	void stop();
	
	void release();
	
	void preparing();
	
	void playerSizeChanged();
	
	void restart(); 
}
