/*
 * Checks, under Robolectric, when usage reports go out and what they carry. Tests launch and stop
 * activities through Launch, broadcast screen on and off, or pass records straight to
 * StatsReporter.report. They then read the app.js calls that StandIns.server() received. reports()
 * keeps only calls whose session parameter matches a pattern built from TIME, the report kind and
 * its fields. Each test first waits with Wait.until for the calls to appear, then asserts exact
 * counts with a stricter pattern.
 */
package com.tortemex.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.activity.DirectoriesActivity;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.IRecord;
import com.tortemex.stats.model.PageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.Call;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    /**
     * Matches the stamp that opens every session value: four digits, then two and two, joined by
     * dashes; an escaped literal plus; then three colon-joined pairs of digits.
     */
    private static final String TIME = "\\d{4}-\\d\\d-\\d\\d\\+\\d\\d:\\d\\d:\\d\\d";

    /**
     * StatsReporter.init at the start; going to the background (the last shown screen
     * stops) and the screen going off each report the seconds since the start or screen-on.
     */
    @Test
    public void backgroundReportsForegroundTime() {
        ActivityController<?> first = Launch.activity(Launch.intent(DirectoriesActivity.class));
        // Stopping this second screen while the first is still started is no trip to the
        // background, so it must add no report.
        Launch.activity(Launch.intent(DirectoriesActivity.class)).pause().stop();
        first.pause().stop();

        Wait.until(() -> !reports(TIME + ",time,\\d+").isEmpty());
        // matches() needs the whole value to match, so the single digit here asserts the period
        // was under ten seconds; get(0) fails if the only report took longer.
        Call call = reports(TIME + ",time,\\d").get(0);
        assertEquals(ApiAddresses.appName, call.param("app"));
        assertTrue(call.param("os"), call.param("os").startsWith("android_"));

        Launch.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Launch.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Wait.until(() -> reports(TIME + ",time,\\d+").size() >= 2);
        // Exactly two: neither the second screen's stop nor the screen-on sent one, and both
        // periods were under ten seconds.
        assertEquals(2, reports(TIME + ",time,\\d").size());
    }

    /** The screen going off before anything was timed reports nothing; the later background reports its seconds. */
    @Test
    public void screenOffBeforeStartReportsNothing() {
        Launch.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Launch.activity(Launch.intent(DirectoriesActivity.class)).pause().stop();

        Wait.until(() -> !reports(TIME + ",time,\\d").isEmpty());
        // The wait used the one-digit pattern; counting with one or more digits afterward proves
        // the early screen-off added nothing.
        assertEquals(1, reports(TIME + ",time,\\d+").size());
    }

    /** Turning the screen makes the activity again: no trip to the background, so no report and no page-view skip. */
    @Test
    public void rotationIsNoBackground() {
        // Cleared first, so the assertion after recreate shows the recreate itself did not set the
        // flag.
        AppState.INSTANCE.setFromBackground(false);
        ActivityController<?> shown = Launch.activity(Launch.intent(DirectoriesActivity.class));
        // Robolectric stops and destroys the activity and creates it again, as a configuration
        // change does.
        shown.recreate();
        assertFalse(AppState.INSTANCE.isFromBackground());

        shown.pause().stop();
        Wait.until(() -> !reports(TIME + ",time,\\d").isEmpty());
        assertEquals(1, reports(TIME + ",time,\\d+").size());
    }

    /** Each report carries the user, the device and one record, its fields in order, empty where unset. */
    @Test
    public void recordsReachAppJs() {
        Context context = Launch.context();
        // Stores 10001 under uid, the value every report's uid parameter must carry.
        PreferenceUtils.put(context, "user", "uid", "10001");
        PageRecord page = new PageRecord();
        page.setType("topic");
        page.setPageId("42");
        page.setTag("街拍");
        ActionRecord action = new ActionRecord();
        action.setType("share");
        // Both records go the same way: a fresh CommonInfo gets the app name, fromRecord fills it
        // from the context and the record, and report sends it.
        for (IRecord record : new IRecord[]{page, action}) {
            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(context, record);
            StatsReporter.report(context, info);
        }

        // The page gives its kind, type, pageId, an empty field and the tag; the action sets only
        // its type, so its last three fields are empty.
        String sent = TIME + ",(page,topic,42,,街拍|action,share,,,)";
        Wait.until(() -> reports(sent).size() >= 2);
        for (Call call : reports(sent)) {
            assertEquals("10001", call.param("uid"));
        }
    }

    /** The app.js calls whose session matches: an earlier test's reports may arrive late. */
    private static List<Call> reports(String session) {
        List<Call> reports = new ArrayList<Call>();
        for (Call call : StandIns.server().calls("app.js")) {
            // matches() tests the whole value, so one digit in the pattern accepts exactly one
            // digit, while one or more accepts any count.
            if (call.param("session").matches(session)) {
                reports.add(call);
            }
        }
        return reports;
    }
}
