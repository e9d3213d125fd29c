/*
 * Tests LoginClient against the account server held in StandIns.state(). Each login answers on the
 * listener with a LoginResult whose flag is 1 on success, 0 on a wrong password and 3 when the
 * server asks for a picture code. The login helper waits for one new result and returns exactly
 * that one, so results stays in call order.
 */
package com.tortemex.loginsharesdk.login.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AccountHandler;
import standin.State;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class LoginClientTest {

    /**
     * The listener appends to this list while the test thread reads it.
     */
    private final List<LoginResult> results = new CopyOnWriteArrayList<LoginResult>();
    private final LoginClient client = new LoginClient();

    private LoginResult login(String password, String authCode) {
        // The size before the call marks the index of the new result, even when earlier logins
        // have already added results.
        int before = results.size();
        client.login("13800000001", password, authCode, "android");
        Wait.until(() -> results.size() > before);
        return results.get(before);
    }

    /** A password login returns the account's token, the sid its later calls carry. */
    @Test
    public void passwordLoginIssuesToken() {
        User user = StandIns.state().addUser("13800000001", "secret1");
        client.setLoginListener(results::add);

        LoginResult result = login("secret1", "");

        assertEquals(1, result.getLoginFlag());
        assertEquals(user.uid, result.getLoginGuid());
        // The token is a sid that the server maps back to this user.
        assertEquals(user, StandIns.state().userOfSid(result.getLoginToken()));
    }

    /** After three wrong passwords the server asks for the picture code; the client fetches it in the login's session, and the code opens the login. */
    @Test
    public void repeatedFailuresNeedPictureCode() {
        State state = StandIns.state();
        state.addUser("13800000001", "secret1");
        client.setLoginListener(results::add);

        // The first two wrong passwords each return flag 0; the third returns 3 together with a
        // bitmap of the code.
        assertEquals(0, login("wrong", "").getLoginFlag());
        assertEquals(0, login("wrong", "").getLoginFlag());
        LoginResult asked = login("wrong", "");
        assertEquals(3, asked.getLoginFlag());
        assertNotNull(asked.getBitmap());
        String code;
        // The state object itself is locked while the stored code is read.
        synchronized (state) {
            // This takes the only stored code, whatever value the server generated when the
            // picture was fetched.
            code = state.part(AccountHandler.Codes.class).captchas.values().iterator().next();
        }
        // The right password together with that code logs in.
        assertEquals(1, login("secret1", code).getLoginFlag());
    }
}
