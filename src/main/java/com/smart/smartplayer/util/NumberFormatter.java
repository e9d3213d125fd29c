/*
 * Formats count strings for display, shortening counts longer than five characters to units of ten
 * thousand suffixed with 万.
 */
package com.smart.smartplayer.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberFormatter {

    public static String formatCount(String count, String defaultValue) {
        String s = defaultValue;
        // Null, empty or "0" fall back to defaultValue.
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            if (count.length() <= 5) {
                s = count;
            } else {
                // A non-numeric string throws here and leaves s as defaultValue.
                try {
                    // "123456" gives 12.3456, formatted as "12.3", then "12.3万"; "150000" gives
                    // "15.0", trimmed to "15万".
                    double v = Double.parseDouble(count) / 10000;
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");
                    String t = decimalFormat.format(v);
                    if (t.endsWith(".0")) {
                        t = t.substring(0, t.length() - 2);
                    }
                    s = t + "万";
                } catch (Exception ignored) {
                }
            }
        }
        return s;
    }

    public static String formatCount(String count) {
        return formatCount(count, "");
    }
}
