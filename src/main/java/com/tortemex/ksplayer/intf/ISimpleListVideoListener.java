/*
 * Callback contract with four no-argument hooks: complete, play, pause and stop.
 */
package com.tortemex.ksplayer.intf;

public interface ISimpleListVideoListener{
	void complete();

	void play();

	void pause();

	void stop();
}
