/*
 * Callback contract with a single method that receives the new locked flag.
 */
package com.smart.smartplayer.player;

/**
 * 播放器锁屏状态变化
 */
public interface VideoLockListener {
    void onLockChanged(boolean isLocked);
}
