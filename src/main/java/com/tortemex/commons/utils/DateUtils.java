/*
 * Formats server times given in epoch seconds with SimpleDateFormat patterns, in the device's
 * default time zone and locale. The year-aware variant chooses one of two patterns by comparing
 * years.
 */
package com.tortemex.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Server times are epoch seconds, as numbers or decimal strings.
 */
public class DateUtils {

    public static String format(long seconds, String pattern) {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe; multiplying by 1000 gives the milliseconds Date expects.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    public static String formatDate(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatTime(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    /**
     * A time in this year or later in the first pattern, an earlier one in the second. Text that is
     * not a number comes back as it is.
     */
    public static String formatTime(Object seconds, String thisYearPattern, String otherYearPattern) {
        long time;
        try {
            // String.valueOf turns null into "null", which fails to parse and then comes back as
            // ""; spaces around the digits are trimmed first.
            time = Long.parseLong(String.valueOf(seconds).trim());
        } catch (NumberFormatException e) {
            return seconds == null ? "" : seconds.toString();
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time * 1000);
        // Only the year is compared, so a time on the first day of the current year uses the first
        // pattern and one on the last day of the previous year uses the second.
        boolean thisYear = then.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR);
        return format(time, thisYear ? thisYearPattern : otherYearPattern);
    }

    public static String formatDate(Object seconds, String thisYearPattern, String otherYearPattern) {
        return formatTime(seconds, thisYearPattern, otherYearPattern);
    }

    public static String convertFormat(Object seconds, String thisYearPattern, String otherYearPattern) {
        return formatTime(seconds, thisYearPattern, otherYearPattern);
    }

    public static String reformatDate(Object seconds, String thisYearPattern, String otherYearPattern) {
        return formatTime(seconds, thisYearPattern, otherYearPattern);
    }
}
