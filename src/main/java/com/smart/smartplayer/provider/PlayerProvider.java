/*
 * Keeps one process-wide provider that lazily creates and then reuses a single vod player and a
 * single live player. Each getter builds its player on the first call, using the context passed
 * then, and returns that same object afterwards. release drops all three references, so the next
 * getInstance call starts fresh.
 */
package com.smart.smartplayer.provider;

import android.content.Context;

import com.smart.smartplayer.player.live.SmartLivePlayer;
import com.smart.smartplayer.player.vod.SmartVodPlayer;

/**
 * 播放器提供者
 */
public class PlayerProvider {

    private static PlayerProvider instance;

    private SmartVodPlayer vodPlayer;

    private SmartLivePlayer livePlayer;

    private PlayerProvider() {
    }

    public static PlayerProvider getInstance() {
        if (instance == null) {
            instance = new PlayerProvider();
        }
        return instance;
    }

    public SmartVodPlayer getVodPlayer(Context context) {
        // The context is used only here, so a different context passed on a later call has no
        // effect.
        if (vodPlayer == null) {
            vodPlayer = new SmartVodPlayer(context);
        }
        return vodPlayer;
    }

    public SmartLivePlayer getLivePlayer(Context context) {
        if (livePlayer == null) {
            livePlayer = new SmartLivePlayer(context);
        }
        return livePlayer;
    }

    public void release() {
        instance = null;
        vodPlayer = null;
        livePlayer = null;
    }
}
