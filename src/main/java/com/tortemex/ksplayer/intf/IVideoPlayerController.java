/*
 * Player control contract: playback commands, seeking and playing a next path, plus queries for
 * duration, position, buffering and state flags.
 */
package com.tortemex.ksplayer.intf;

public interface IVideoPlayerController{

	void play();

	void suspend();

	void pause();

	void stop();

	void restart();

	void seekTo(long position);

	long getDuration();

	long getCurrentPosition();

	long getBufferPercent();

	boolean isPlaying();

	boolean isPause();

	boolean isSuspend();

	boolean isStop();

	boolean isComplete();

	void playNext(String path);
}
