/*
 * Lists two video source kinds: from an item, or from elsewhere.
 */
package com.tortemex.ksplayer.emun;

public enum VideoSourceType{
	FROM_ITEM, FROM_OTHER
}
