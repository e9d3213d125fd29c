/*
 * Tests the profile-completion screen that RegisterActivity opens after sign-up. One helper stores
 * sid and uid in the user preferences and starts the screen for a result from a real
 * RegisterActivity; another drags the constellation wheel to a given row. One test fills in nick,
 * sex and constellation, attaches a photo and checks the upload, the UserEdit fields, the stored
 * nick and that both screens close. The other test uses an unknown sid and checks that a retry
 * toast shows and the screen stays open.
 */
package com.tortemex.hystyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.RegisterActivity;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoActivityTest {

    /**
     * Kept so that the save test can hand the completion result back to the register screen.
     */
    private RegisterActivity register;

    @Before
    public void storageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The screen as RegisterActivity opens it after an account is created: the account's sid
     * and uid stored as strings in the "user" preferences, then started for result.
     */
    private CompleteUserInfoActivity open(String sid, String uid) {
        PreferenceUtils.put(Launch.context(), "user", "sid", sid);
        PreferenceUtils.put(Launch.context(), "user", "uid", uid);
        register = (RegisterActivity) Launch.activity(Launch.intent(RegisterActivity.class)).get();
        // Started for a result with REQUEST_CODE_COMPLETE_INFO so that the register screen's
        // result handling can be driven later.
        register.startActivityForResult(new Intent(register, CompleteUserInfoActivity.class),
                RegisterActivity.REQUEST_CODE_COMPLETE_INFO);
        // Launch.next builds the activity from the intent that register has just started.
        return (CompleteUserInfoActivity) Launch.next(register).get();
    }

    /** Drags the wheel upwards row by row until it stands on index. */
    private static void scrollTo(CompleteUserInfoActivity activity, int index) {
        long t = SystemClock.uptimeMillis();
        float y = activity.mWheelviewConstellation.getHeight() / 2f;
        activity.mWheelviewConstellation.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Each move goes 2 px further up, and the loop stops as soon as the current item reaches
        // index. It also stops after 1000 moves, or 2000 px, so that a wheel that never gets there
        // cannot hang the test.
        for (int i = 0; i < 1000 && activity.mWheelviewConstellation.getCurrentItem() < index; i++) {
            y -= 2;
            activity.mWheelviewConstellation.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // Lifting at the last touched position ends the drag.
        activity.mWheelviewConstellation.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** After registering: nick, sex and constellation reach UserEdit; both screens close with the register code. */
    @Test
    public void savesProfileAndClosesRegister() throws Exception {
        User user = StandIns.state().addUser("13900000001", "secret1");
        String sid = StandIns.state().login(user);
        CompleteUserInfoActivity activity = open(sid, user.uid);

        activity.nickName.setText("小雨");
        // Checking rbWoman is what sends sex F, as asserted below.
        activity.rbWoman.setChecked(true);
        activity.llConstellation.performClick();
        Wait.idle();
        // Row 7 is the one whose name the label must show after confirming.
        scrollTo(activity, 7);
        activity.findViewById(R.id.text_modify_constellation_confirm).performClick();
        Wait.idle();
        assertEquals("天蝎座", activity.tvConstellation.getText().toString());
        // The picked photo goes up under the account's sid before the profile is saved.
        File photo = new File(activity.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // photoPath is set directly instead of being picked, so a three-byte file is enough for
        // the upload.
        activity.photoPath = photo.getPath();
        activity.btnSave.performClick();

        // The save completes asynchronously; the screen finishing marks its end.
        Wait.until(activity::isFinishing);
        assertEquals(sid, Wait.forCall("index.php/Index/UploadImg").param("sid"));
        Map<String, String> sent = Wait.forCall("UserEdit").flat();
        assertEquals("小雨", sent.get("nick"));
        assertEquals("F", sent.get("sex"));
        assertEquals("天蝎座", sent.get("constelltion"));
        // The nick is read under the state's lock, the same lock used for other access to it.
        synchronized (StandIns.state()) {
            assertEquals("小雨", user.nick);
        }
        assertEquals(RegisterActivity.RESULT_CODE_REGISTER, shadowOf(activity).getResultCode());
        // Robolectric does not pass results between activities by itself, so the result is handed
        // to register with the original request's intent; register must then be finishing.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent,
                shadowOf(activity).getResultCode(), null);
        assertTrue(register.isFinishing());
    }

    /** A save the server refuses (a sid it does not know) shows the retry toast and keeps the screen. */
    @Test
    public void refusedSaveKeepsScreen() {
        CompleteUserInfoActivity activity = open("unknown-sid", "10001");
        activity.nickName.setText("小雨");
        activity.btnSave.performClick();

        // The refusal arrives asynchronously, so the test polls for the toast.
        Wait.until(() -> "网络超时，先试试其他的吧。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The wheel is never touched, so the constellation sent is the value the screen starts
        // with.
        assertEquals("处女座", Wait.forCall("UserEdit").param("constelltion"));
    }
}
