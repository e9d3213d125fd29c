/*
 * Callback contract of seven no-argument hooks for content actions such as share, record and
 * report.
 */
package com.tortemex.ksplayer.intf;

public interface IVideoContentListener{
	void videoSource();

	void videoShare();

	void videoRecord();

	void videoFavorite();

	void videoPlayLists();

	void videoReport();

	void videoRecommendLists();
}
