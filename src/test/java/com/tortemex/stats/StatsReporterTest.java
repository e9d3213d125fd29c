package com.tortemex.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.activity.DirectoriesActivity;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.IRecord;
import com.tortemex.stats.model.PageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Call;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    private static final String TIME = "\\d{4}-\\d\\d-\\d\\d\\+\\d\\d:\\d\\d:\\d\\d";

    /** Job 70: StatsReporter.init at the start; going to the background reports the foreground time. */
    @Test
    public void backgroundReportsForegroundTime() {
        Launch.activity(Launch.intent(DirectoriesActivity.class)).pause().stop();

        Call call = Wait.forCall("app.js");
        assertEquals(ApiAddresses.appName, call.param("app"));
        assertTrue(call.param("os"), call.param("os").startsWith("android_"));
        assertTrue(call.param("session"), call.param("session").matches(TIME + ",time,\\d+"));
    }

    /** Each report carries the user, the device and one record, its fields in order, empty where unset. */
    @Test
    public void recordsReachAppJs() {
        Context context = Launch.context();
        PreferenceUtils.put(context, "user", "uid", "10001");
        PageRecord page = new PageRecord();
        page.setType("topic");
        page.setPageId("42");
        page.setTag("街拍");
        ActionRecord action = new ActionRecord();
        action.setType("share");
        for (IRecord record : new IRecord[]{page, action}) {
            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(context, record);
            StatsReporter.report(context, info);
        }

        List<String> sessions = new ArrayList<String>();
        for (Call call : Wait.forCalls("app.js", 2)) {
            assertEquals("10001", call.param("uid"));
            sessions.add(call.param("session").replaceFirst(TIME, "T"));
        }
        assertTrue(sessions.toString(), sessions.containsAll(Arrays.asList("T,page,topic,42,,街拍", "T,action,share,,,")));
    }
}
