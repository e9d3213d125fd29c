package com.tortemex.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tortemex.hystyle.activity.CompleteUserInfoActivity;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StatsHandler;

/**
 * AppState as StyleApplication listens to it: the seconds since the app came to the foreground or
 * the screen went on are reported when it goes to the background or the screen goes off. (The
 * app's clock is the real one: a start left at 0 would report some 1.7e9 seconds.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    private static List<String> timeReports() {
        List<String> found = new ArrayList<String>();
        for (Map<String, String> report : StandIns.state().part(StatsHandler.Reports.class).received) {
            String session = report.get("session");
            if (session.contains(",time,")) {
                found.add(session.substring(session.indexOf(",time,") + 6));
            }
        }
        return found;
    }

    private static long reportedSeconds() {
        Wait.until(() -> !timeReports().isEmpty());
        return Long.parseLong(timeReports().get(0));
    }

    private static ActivityController<CompleteUserInfoActivity> screen() {
        return Launch.activity(CompleteUserInfoActivity.class, Launch.intent(CompleteUserInfoActivity.class));
    }

    /** The app goes to the background when its last shown screen stops, not before. */
    @Test
    public void reportsForegroundTimeWhenLastScreenStops() {
        final List<AppState.ForegroundState> heard = new ArrayList<AppState.ForegroundState>();
        AppState.INSTANCE.registerListener(new AppState.AppStateListener() {
            @Override
            public void onAppForegroundChange(AppState.ForegroundState state) {
                heard.add(state);
            }

            @Override
            public void onScreenStateChange(AppState.ScreenState state) {
            }
        });
        AppState.INSTANCE.setStartTime(0);
        ActivityController<CompleteUserInfoActivity> first = screen();
        ActivityController<CompleteUserInfoActivity> second = screen();
        first.pause().stop();
        assertEquals(Arrays.asList(AppState.ForegroundState.FOREGROUND), heard);

        second.pause().stop();
        assertEquals(AppState.ForegroundState.BACKGROUND, heard.get(1));
        assertTrue(reportedSeconds() < 10);
    }

    @Test
    public void reportsScreenOnTimeWhenScreenGoesOff() {
        AppState.INSTANCE.setStartTime(0);
        Launch.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Launch.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(reportedSeconds() < 10);
    }
}
