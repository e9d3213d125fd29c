package com.tortemex.videoplayer;

import com.tortemex.hystyle.R;

/**
 * drawable resources of the player module, taken from the app's R.
 */
public final class Drawable2 {
    public static final int btn_pause_blue = R.drawable.btn_pause_blue;
    public static final int btn_play_blue = R.drawable.btn_play_blue;
    public static final int btn_play_yellow = R.drawable.btn_play_yellow;
    public static final int btn_sound_off = R.drawable.btn_sound_off;
    public static final int btn_sound_on = R.drawable.btn_sound_on;
    public static final int btn_stop_yellow = R.drawable.btn_stop_yellow;
}
