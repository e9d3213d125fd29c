package com.tortemex.videoplayer;

import com.tortemex.hystyle.R;

/**
 * layout resources of the player module, taken from the app's R.
 */
public final class Layout {
    public static final int layout_mini_list_video_controller = R.layout.layout_mini_list_video_controller;
    public static final int layout_simple_list_video_controller = R.layout.layout_simple_list_video_controller;
    public static final int layout_simple_video_controller = R.layout.layout_simple_video_controller;
    public static final int layout_videoplayer_controller = R.layout.layout_videoplayer_controller;
}
