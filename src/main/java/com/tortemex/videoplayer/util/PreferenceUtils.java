package com.tortemex.videoplayer.util;

/**
 * 同 com.tortemex.commons.utils.PreferenceUtils
 */
public class PreferenceUtils extends com.tortemex.commons.utils.PreferenceUtils {
}
