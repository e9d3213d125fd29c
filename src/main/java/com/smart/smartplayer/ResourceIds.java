package com.smart.smartplayer;

/**
 * Resource ids of the player module, taken from its R.
 */
public final class ResourceIds {
    public static final class Ids {
        public static final int cb_smart_live_full_hide_show = R.id.cb_smart_live_full_hide_show;
        public static final int fl_smart_live_container = R.id.fl_smart_live_container;
        public static final int fl_smart_live_full_container = R.id.fl_smart_live_full_container;
        public static final int fl_smart_live_list_container = R.id.fl_smart_live_list_container;
        public static final int fl_smart_vod_container = R.id.fl_smart_vod_container;
        public static final int iv_smart_live_full_chat = R.id.iv_smart_live_full_chat;
        public static final int iv_smart_live_full_love = R.id.iv_smart_live_full_love;
        public static final int iv_smart_live_fullscreen_close = R.id.iv_smart_live_fullscreen_close;
        public static final int iv_smart_live_list_fullscreen = R.id.iv_smart_live_list_fullscreen;
        public static final int iv_smart_live_list_lock = R.id.iv_smart_live_list_lock;
        public static final int iv_smart_vod_center_play = R.id.iv_smart_vod_center_play;
        public static final int iv_smart_vod_fullscreen = R.id.iv_smart_vod_fullscreen;
        public static final int iv_smart_vod_fullscreen_close = R.id.iv_smart_vod_fullscreen_close;
        public static final int iv_smart_vod_lock = R.id.iv_smart_vod_lock;
        public static final int iv_smart_vod_play = R.id.iv_smart_vod_play;
        public static final int live_people_num = R.id.live_people_num;
        public static final int ll_smart_live_full_love_container = R.id.ll_smart_live_full_love_container;
        public static final int ll_smart_live_full_top_container = R.id.ll_smart_live_full_top_container;
        public static final int ll_smart_loading_container = R.id.ll_smart_loading_container;
        public static final int ll_smart_player_error_tips_container = R.id.ll_smart_player_error_tips_container;
        public static final int ll_smart_vod_bottom_container = R.id.ll_smart_vod_bottom_container;
        public static final int ll_smart_vod_center_play_container = R.id.ll_smart_vod_center_play_container;
        public static final int ll_smart_vod_gesture_forward_container = R.id.ll_smart_vod_gesture_forward_container;
        public static final int ll_smart_vod_top_container = R.id.ll_smart_vod_top_container;
        public static final int periscope_smart_live_full_container = R.id.periscope_smart_live_full_container;
        public static final int rv_smart_live_full_message_list = R.id.rv_smart_live_full_message_list;
        public static final int rv_smart_live_full_online_users = R.id.rv_smart_live_full_online_users;
        public static final int sb_smart_vod_progress = R.id.sb_smart_vod_progress;
        public static final int tickerView_smart_live_full = R.id.tickerView_smart_live_full;
        public static final int tv_smart_live_full_onlinenum = R.id.tv_smart_live_full_onlinenum;
        public static final int tv_smart_player_error_tips_continue = R.id.tv_smart_player_error_tips_continue;
        public static final int tv_smart_vod_duration = R.id.tv_smart_vod_duration;
        public static final int tv_smart_vod_gesture_forward = R.id.tv_smart_vod_gesture_forward;
        public static final int tv_smart_vod_gesture_forward_all = R.id.tv_smart_vod_gesture_forward_all;
        public static final int tv_smart_vod_gesture_forward_target = R.id.tv_smart_vod_gesture_forward_target;
        public static final int tv_smart_vod_playTime = R.id.tv_smart_vod_playTime;
    }

    public static final class Layouts {
        public static final int layout_smart_live = R.layout.layout_smart_live;
        public static final int layout_smart_vod = R.layout.layout_smart_vod;
    }

    public static final class Drawables {
        public static final int btn_smart_live_hide_all = R.drawable.btn_smart_live_hide_all;
        public static final int btn_smart_live_show_all = R.drawable.btn_smart_live_show_all;
        public static final int btn_smart_player_lock = R.drawable.btn_smart_player_lock;
        public static final int btn_smart_player_unlock = R.drawable.btn_smart_player_unlock;
        public static final int btn_smart_player_vod_center_pause = R.drawable.btn_smart_player_vod_center_pause;
        public static final int btn_smart_player_vod_center_play = R.drawable.btn_smart_player_vod_center_play;
        public static final int btn_smart_player_vod_pause = R.drawable.btn_smart_player_vod_pause;
        public static final int btn_smart_player_vod_play = R.drawable.btn_smart_player_vod_play;
        public static final int btn_smart_player_zoom = R.drawable.btn_smart_player_zoom;
    }

    public static final class Strings {
        public static final int error_tips = R.string.error_tips;
    }
}
