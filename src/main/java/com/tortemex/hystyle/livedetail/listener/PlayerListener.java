/*
 * Callback that delivers live and on-demand player instances along with screen-mode flags, an
 * autoplay flag and a cover image URL.
 */
package com.tortemex.hystyle.livedetail.listener;

import com.smart.smartplayer.player.live.SmartLivePlayer;
import com.smart.smartplayer.player.vod.SmartVodPlayer;

public interface PlayerListener {
    void onPlayerReady(SmartLivePlayer livePlayer, SmartVodPlayer vodPlayer, boolean fullScreen, boolean landScreen, boolean autoPlay, String coverUrl);
}
