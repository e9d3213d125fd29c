package com.tortemex.videoplayer;

import com.tortemex.hystyle.R;

/**
 * id resources of the player module, taken from the app's R.
 */
public final class Id {
    public static final int frame_simple_video_widget_container = R.id.frame_simple_video_widget_container;
    public static final int frame_videoplayer_container = R.id.frame_videoplayer_container;
    public static final int fullscreen_controller_top = R.id.fullscreen_controller_top;
    public static final int imageButton_video_bottom_pause = R.id.imageButton_video_bottom_pause;
    public static final int imageButton_video_full = R.id.imageButton_video_full;
    public static final int imageButton_video_top_back = R.id.imageButton_video_top_back;
    public static final int image_buffer_loading = R.id.image_buffer_loading;
    public static final int image_full_bottom_next = R.id.image_full_bottom_next;
    public static final int image_full_bottom_pause = R.id.image_full_bottom_pause;
    public static final int image_full_bottom_volume = R.id.image_full_bottom_volume;
    public static final int image_full_gesture = R.id.image_full_gesture;
    public static final int image_full_left_lock = R.id.image_full_left_lock;
    public static final int image_full_top_back = R.id.image_full_top_back;
    public static final int image_full_top_battery = R.id.image_full_top_battery;
    public static final int image_full_top_favorite = R.id.image_full_top_favorite;
    public static final int image_full_top_share = R.id.image_full_top_share;
    public static final int image_gesture_guide_close = R.id.image_gesture_guide_close;
    public static final int linear_full_bottom_controller_container = R.id.linear_full_bottom_controller_container;
    public static final int linear_full_bottom_seekbar_container = R.id.linear_full_bottom_seekbar_container;
    public static final int linear_full_buffer_container = R.id.linear_full_buffer_container;
    public static final int linear_full_gesture_container = R.id.linear_full_gesture_container;
    public static final int linear_full_hotplay_container = R.id.linear_full_hotplay_container;
    public static final int linear_full_left_container = R.id.linear_full_left_container;
    public static final int linear_full_pause_container = R.id.linear_full_pause_container;
    public static final int linear_item_bottom_seekbar = R.id.linear_item_bottom_seekbar;
    public static final int linear_simple_video_widget_bottom = R.id.linear_simple_video_widget_bottom;
    public static final int linear_simple_video_widget_top = R.id.linear_simple_video_widget_top;
    public static final int listview_full_hotplay = R.id.listview_full_hotplay;
    public static final int progressBar_buffer = R.id.progressBar_buffer;
    public static final int relative_full_gesture_guide_container = R.id.relative_full_gesture_guide_container;
    public static final int seekBar_video_bottom_progress = R.id.seekBar_video_bottom_progress;
    public static final int seekbar_full_bottom_seekbar = R.id.seekbar_full_bottom_seekbar;
    public static final int seekbar_item_bottom_seekbar = R.id.seekbar_item_bottom_seekbar;
    public static final int text_battery = R.id.text_battery;
    public static final int text_battery_container = R.id.text_battery_container;
    public static final int text_battery_percent = R.id.text_battery_percent;
    public static final int text_full_bottom_duration = R.id.text_full_bottom_duration;
    public static final int text_full_bottom_playingtime = R.id.text_full_bottom_playingtime;
    public static final int text_full_gesture = R.id.text_full_gesture;
    public static final int text_full_left_report = R.id.text_full_left_report;
    public static final int text_full_left_source = R.id.text_full_left_source;
    public static final int text_full_top_hotplay = R.id.text_full_top_hotplay;
    public static final int text_full_top_time = R.id.text_full_top_time;
    public static final int text_full_top_title = R.id.text_full_top_title;
    public static final int text_video_bottom_duration = R.id.text_video_bottom_duration;
    public static final int text_video_bottom_time = R.id.text_video_bottom_time;
    public static final int text_video_top_title = R.id.text_video_top_title;
}
