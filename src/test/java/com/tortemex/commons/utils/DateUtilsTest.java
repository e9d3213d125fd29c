package com.tortemex.commons.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilsTest {

    private static long seconds(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** List times: this year's without the year, earlier ones with it; text that is no number as it came. */
    @Test
    public void formatsByYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("03-05", DateUtils.formatTime(String.valueOf(seconds(year, 3, 5)), "MM-dd", "yyyy-MM-dd"));
        assertEquals("2015-03-05", DateUtils.formatTime(seconds(2015, 3, 5), "MM-dd", "yyyy-MM-dd"));
        assertEquals("刚刚", DateUtils.formatTime("刚刚", "MM-dd", "yyyy-MM-dd"));
    }
}
