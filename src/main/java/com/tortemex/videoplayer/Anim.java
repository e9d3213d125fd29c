package com.tortemex.videoplayer;

import com.tortemex.hystyle.R;

/**
 * anim resources of the player module, taken from the app's R.
 */
public final class Anim {
    public static final int bottom_in = R.anim.bottom_in;
    public static final int bottom_out = R.anim.bottom_out;
    public static final int buffer_rotation = R.anim.buffer_rotation;
    public static final int top_in = R.anim.top_in;
    public static final int top_out = R.anim.top_out;
}
