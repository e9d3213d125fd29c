/*
 * Checks SettingActivity's actions: log out, the push switch, clearing the cache, the update
 * check, the about and feedback screens, and rating the app. Each test logs a user in through
 * Given, opens the screen with open and taps its views. Results are read from preferences,
 * broadcasts, started and stopped services, the cache directory, toasts and the calls the server
 * received. logsOut depends on order: its last step opens a second screen after the session is
 * gone, to show that the exit button hides.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.ipush.client.service.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingActivityTest {

    static SettingActivity open() {
        return (SettingActivity) Launch.activity(Launch.intent(SettingActivity.class)).get();
    }

    /** Logging out tells the server, clears the session here (other settings stay) and tells the other screens. */
    @Test
    public void logsOut() {
        User me = Given.me("我");
        // A preference outside the "user" group is set beforehand, so the test can show that
        // logging out clears only the session.
        PreferenceUtils.put(Launch.context(), "location", "city", "杭州");
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.mButtonExit.getVisibility());

        Views.tap(activity.mButtonExit);
        assertTrue(activity.isFinishing());
        assertEquals(202, shadowOf(activity).getResultCode());
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        // The sid in the "user" preferences is the session; after logout it reads as the empty
        // default, while the location city set above is kept.
        assertEquals("", PreferenceUtils.get(Launch.context(), "user", "sid", ""));
        assertEquals("杭州", PreferenceUtils.get(Launch.context(), "location", "city", ""));
        // The logout broadcast is the last one sent; the test reads it from the end of the list,
        // so broadcasts sent earlier do not matter.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("LOGIN_STATUS_CHANGE_ACTION", last.getAction());
        assertEquals(2, last.getIntExtra("flag", 0));
        assertEquals(me.uid, Wait.forCall("LoginOut").param("uid"));
        // Once the queued work, including the LoginOut reply, has run, the latest toast must still
        // be 退出登录.
        Wait.idle();
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());

        // Without a session the screen offers no exit.
        assertEquals(View.INVISIBLE, open().mButtonExit.getVisibility());
    }

    /** The push switch starts and stops the push service; clearing the cache empties it. */
    @Test
    public void togglesPushAndClearsCache() throws IOException {
        Given.me("我");
        try (FileOutputStream out = new FileOutputStream(new File(Launch.context().getCacheDir(), "pictures.tmp"))) {
            // 1536 bytes is 1.5 times 1024, so the size label must read "1.5KB"; after the clear
            // it must read "0B".
            out.write(new byte[1536]);
        }
        SettingActivity activity = open();
        assertEquals("1.5KB", activity.mTextSettingClearcrashNum.getText().toString());

        // Push runs from the start: the switch starts on.
        assertTrue(activity.mSwitchCompat.isChecked());
        Views.tap(activity.mSwitchCompat);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PushService.class.getName(), stopped.getComponent().getClassName());
        // The record of started services is cleared between the two taps, so the lookup below can
        // only match the start caused by switching push back on.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Views.tap(activity.mSwitchCompat);
        assertNotNull(Launch.startedService(PushService.class));

        Views.tap(activity.findViewById(R.id.relative_own_top_setg));
        assertEquals("0B", activity.mTextSettingClearcrashNum.getText().toString());
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Launch.context().getCacheDir().listFiles().length);
    }

    /** Update asks the upgrade server; about and feedback open; rating without a market says so. */
    @Test
    public void updatesAboutFeedbackAndRate() {
        Given.me("我");
        SettingActivity activity = open();

        Views.tap(activity.findViewById(R.id.relative_own_top_setting_update));
        Wait.forCall("checkUpdate");
        Wait.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        Views.tap(activity.findViewById(R.id.relative_own_top_setting_about));
        AboutOwnActivity about = (AboutOwnActivity) Launch.next(activity).get();
        assertEquals("关于我们", about.getSupportActionBar().getTitle().toString());
        // The feedback screen is checked only through the started intent, without launching it.
        Views.tap(activity.findViewById(R.id.relative_own_top_setting_feedback));
        assertEquals(MyFeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Robolectric has no app market or browser, so rating falls back to the toast that says
        // neither is installed.
        Views.tap(activity.mRelativeEvaluation);
        assertEquals("您没安装应用市场，连浏览器也没有", ShadowToast.getTextOfLatestToast());
    }
}
