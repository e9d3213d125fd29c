/*
 * Holds one feature flag; nothing here sets it, so isEnabled returns false.
 */
package com.tortemex.hystyle.utils;

public class Switches {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
