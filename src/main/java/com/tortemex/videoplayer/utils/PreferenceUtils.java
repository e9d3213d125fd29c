package com.tortemex.videoplayer.utils;

/**
 * 同 com.tortemex.videoplayer.util.PreferenceUtils
 */
public class PreferenceUtils extends com.tortemex.videoplayer.util.PreferenceUtils {
}
