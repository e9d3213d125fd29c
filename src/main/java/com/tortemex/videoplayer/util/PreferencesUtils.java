package com.tortemex.videoplayer.util;

/**
 * 同 PreferenceUtils
 */
public class PreferencesUtils extends PreferenceUtils {
}
