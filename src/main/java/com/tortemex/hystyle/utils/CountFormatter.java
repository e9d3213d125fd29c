/*
 * Formats counter strings for display and parses them back. A value longer than five characters is
 * shown in units of ten thousand with one decimal and the 万 suffix. parseCount reverses this by
 * multiplying the part before 万 by 10000.
 */
package com.tortemex.hystyle.utils;

import android.text.TextUtils;

import com.tortemex.commons.utils.StringUtils;

import java.text.DecimalFormat;

public class CountFormatter {

    public static String formatCount(String countStr, String defaultValue) {
        if (!StringUtils.isEmpty(countStr)
                &&!"0".equals(countStr)
                ) {
            // Up to five characters are returned as is, e.g. "99999". "123456" becomes 12.3456,
            // which formats to "12.3" and then "12.3万". "120000" formats to "12.0" and is trimmed
            // to "12万".
            if (countStr.length() <= 5) {
                return countStr;
            }
            try {
                double d = Double.parseDouble(countStr);
                d /= 10000.0;
                DecimalFormat df = new DecimalFormat("#.0");
                String newCountStr = df.format(d).toString();
                if (newCountStr.endsWith(".0")) {
                    newCountStr = newCountStr.substring(0, newCountStr.length() - 2);
                }
                newCountStr += "万";
                return newCountStr;
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String formatCount(String countStr) {
        return formatCount(countStr, "");
    }

    /**
     * 解析格式化后的计数（展示结果）
     */
    public static long parseCount(String goodNum) {
        // "12.3万" parses to 12.3 times 10000, truncated toward zero by the long cast. Plain digits
        // are read directly, and empty input gives 0. Text that is not a number throws
        // NumberFormatException.
        long result = 0L;
        if (!TextUtils.isEmpty(goodNum)) {
            if (goodNum.endsWith("万")) {
                double goodNumDouble = Double.parseDouble(goodNum
                        .split("万")[0].toString());
                long tmpLong = (long) (goodNumDouble * 10000);
                result = tmpLong;
            } else {
                result = Long.parseLong(goodNum);
            }
        }
        return result;
    }
}
