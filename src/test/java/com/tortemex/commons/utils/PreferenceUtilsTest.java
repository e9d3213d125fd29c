package com.tortemex.commons.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tortemex.hystyle.testing.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    /** Values come back by file and key with the type they were stored with; absent keys give the default. */
    @Test
    public void keepsTypesByFileAndKey() {
        Context context = Launch.context();
        PreferenceUtils.put(context, "user", "uid", "10001");
        PreferenceUtils.put(context, "user", "level", 3);
        PreferenceUtils.put(context, "user", "isLogin", true);
        PreferenceUtils.put(context, "location", "uid", 7L);

        assertEquals("10001", PreferenceUtils.get(context, "user", "uid", ""));
        assertEquals(3, PreferenceUtils.get(context, "user", "level", 0));
        assertEquals(true, PreferenceUtils.get(context, "user", "isLogin", false));
        assertEquals(7L, PreferenceUtils.get(context, "location", "uid", 0L));
        assertEquals("none", PreferenceUtils.get(context, "location", "city", "none"));
    }

    /** Logout clears the "user" file only. */
    @Test
    public void logoutClearsUserFileOnly() {
        Context context = Launch.context();
        PreferenceUtils.put(context, "user", "sid", "abc");
        PreferenceUtils.put(context, "location", "city", "杭州");

        PreferenceUtils.clear(context);

        assertEquals("", PreferenceUtils.get(context, "user", "sid", ""));
        assertEquals("杭州", PreferenceUtils.get(context, "location", "city", ""));
    }
}
