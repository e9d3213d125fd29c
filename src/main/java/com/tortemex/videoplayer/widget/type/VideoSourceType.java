/*
 * Tags a video's origin as either FROM_ITEM or FROM_OTHER; no other values exist.
 */
package com.tortemex.videoplayer.widget.type;

public enum VideoSourceType {
    FROM_ITEM, FROM_OTHER
}
