/*
 * Drives the login and register screens against the account state held by StandIns and checks what
 * lands in the "user" preferences. type fills a field and marks it focused, logIn fills both
 * fields and taps the button, and pictureCode reads the captcha the account server drew. Tests
 * then wait on toasts, on server calls and on isFinishing. Robolectric only records started
 * activities, so the tests launch the login and register screens themselves and pass the login
 * result back to the main screen by hand.
 */
package com.tortemex.hystyle.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.activity.CompleteUserInfoActivity;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.AccountHandler;
import standin.User;

/** Logging in by phone and password (or a third party), and registering by phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static String stored(String key) {
        // Reads from the "user" preference file and returns "" for a key never stored;
        // thirdPartyNeverSignsIn relies on that default.
        return (String) PreferenceUtils.get(Launch.context(), "user", key, "");
    }

    private static void type(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.setText(text);
        // The user typed into it last (Robolectric's activities track no focus of their own).
        shadowOf(screen).setCurrentFocus(field);
    }

    private static void logIn(Activity login, String phone, String password) {
        // Both fields are filled before the tap, because the button reads whatever the fields hold
        // at that moment.
        type(login, R.id.edit_login_phone, phone);
        type(login, R.id.edit_login_password, password);
        Views.tap(login.findViewById(R.id.btn_login_login));
    }

    /** The picture code the account server drew last (what the user reads off the picture). */
    private static String pictureCode() {
        synchronized (StandIns.state()) {
            // Takes the first of the drawn codes, so it is the right one only while a single code
            // has been drawn in the test.
            return new ArrayList<String>(StandIns.state().part(AccountHandler.Codes.class).captchas.values()).get(0);
        }
    }

    /**
     * The own tab's login gate: the login stores the sid the account server issued, the profile
     * sync carries it, and back on the main screen the own tab opens and its calls carry it too.
     */
    @Test
    public void loginStoresSidThatLaterCallsCarry() {
        User anna = Given.user("13800000001", "Anna");
        MainActivity main = Launch.start();
        Views.tap(main.findViewById(R.id.main_tab_own));
        // Without a session, tapping the own tab starts the login screen for a result with request
        // code 401.
        ShadowActivity.IntentForResult gate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(401, gate.requestCode);
        // The recorded intent is launched here, because Robolectric does not run started
        // activities.
        Activity login = Launch.activity(gate.intent).get();

        logIn(login, anna.phone, anna.password);
        // The login screen finishes only after a successful login, so the sid is read after this
        // wait.
        Wait.until(login::isFinishing);
        String sid = stored("sid");
        synchronized (StandIns.state()) {
            // The stored sid must map back to the same user in the server's sessions.
            assertEquals(anna.uid, StandIns.state().userOfSid(sid).uid);
        }
        assertEquals(anna.uid, stored("uid"));
        // The profile sync (UserEdit) must send that same sid.
        assertEquals(sid, Wait.forCall("UserEdit").sid());
        assertEquals("登录成功√", ShadowToast.getTextOfLatestToast());

        // Counting first singles out the call the result triggers: with 1 earlier call the test
        // waits for 2 and reads index 1.
        int asked = StandIns.server().calls("GetUserData").size();
        // Hands the login's result intent back to the main screen as if the result had come in.
        shadowOf(main).receiveResult(gate.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        // Tab 1 is the own tab; it opens once a login has succeeded.
        assertEquals(1, main.getCurrentTab());
        assertEquals(sid, Wait.forCalls("GetUserData", asked + 1).get(asked).sid());
    }

    /** After three wrong passwords the account server asks for the picture code, which the screen then shows. */
    @Test
    public void wrongPasswordsBringPictureCode() {
        User anna = Given.user("13800000001", "Anna");
        Activity login = Launch.activity(Launch.intent(LoginActivity.class)).get();
        logIn(login, anna.phone, "wrong1");
        // The first wrong password only brings the toast; the code row stays hidden.
        Wait.until(() -> "账号或密码错误，再试一次吧。".equals(ShadowToast.getTextOfLatestToast()));
        View codeRow = login.findViewById(R.id.linear_verify_code_container);
        assertEquals(View.GONE, codeRow.getVisibility());
        // Attempts 2 and 3; waiting for i login calls keeps each answer in order before the next
        // attempt.
        for (int i = 2; i <= 3; i++) {
            logIn(login, anna.phone, "wrong" + i);
            Wait.forCalls("api/simplelogin", i);
        }
        // After the third failure the server asks for the code and the screen shows the row.
        Wait.until(() -> codeRow.getVisibility() == View.VISIBLE);

        type(login, R.id.edit_login_verify_code, pictureCode());
        logIn(login, anna.phone, anna.password);
        Wait.until(login::isFinishing);
        // A non-empty sid shows the login went through once the code was given.
        assertFalse(stored("sid").isEmpty());
    }

    /** WeChat sign-in goes through the ShareSDK stand-in, which never signs in: the screen says so and stores nothing. */
    @Test
    public void thirdPartyNeverSignsIn() {
        Activity login = Launch.activity(Launch.intent(LoginActivity.class)).get();
        Views.tap(login.findViewById(R.id.image_login_wechat));
        // The third-party sign-in reports cancellation; the screen stays open and no sid is
        // stored.
        Wait.until(() -> "登录取消!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", stored("sid"));
    }

    /**
     * Register: the picture code, the SMS code sent to the phone, then the account is made, its
     * session stored, and the profile completed next.
     */
    @Test
    public void registerByPhoneThenCompleteProfile() {
        Activity login = Launch.activity(Launch.intent(LoginActivity.class)).get();
        Views.tap(login.findViewById(R.id.ll_login_register));
        // Launch.next starts whatever activity the login screen started.
        Activity register = Launch.next(login).get();
        assertTrue(register instanceof RegisterActivity);
        // The register screen asks for a picture code when it opens, so pictureCode has one to
        // read once this call is seen.
        Wait.forCall("index.php/public/authcode");

        type(register, R.id.edit_register_phone, "13800000009");
        type(register, R.id.edit_register_pic_auth, pictureCode());
        Views.tap(register.findViewById(R.id.btn_get_message_code));
        Wait.until(() -> "发送短信验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String sms;
        // The SMS code is read from the server state, keyed by the phone it was sent to.
        synchronized (StandIns.state()) {
            sms = StandIns.state().part(AccountHandler.Codes.class).sms.get("13800000009");
        }

        type(register, R.id.edit_register_message_auth, sms);
        type(register, R.id.edit_register_pwd, "secret9");
        // The protocol box is ticked before completing.
        Views.tap(register.findViewById(R.id.checkbox_register_protocol));
        Views.tap(register.findViewById(R.id.btn_complete_register));
        // Waits until registration starts its next screen, then takes that intent.
        Wait.until(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(CompleteUserInfoActivity.class.getName(), next.getComponent().getClassName());
        User made;
        synchronized (StandIns.state()) {
            made = StandIns.state().userByPhone("13800000009");
        }
        // The stored uid and the UserEdit call both belong to the user the server made for that
        // phone.
        assertEquals(made.uid, stored("uid"));
        assertEquals(made.uid, Wait.forCall("UserEdit").param("uid"));
    }
}
