/*
 * Null-tolerant emptiness checks: null and a zero-length sequence both count as empty, while a
 * single space does not.
 */
package com.tortemex.commons.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
