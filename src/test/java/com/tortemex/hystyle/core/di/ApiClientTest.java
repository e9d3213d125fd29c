/*
 * Checks ApiClient's service wiring with UserApi.getUserData. First a request without a stored sid
 * gets reply code 2001. Then, once a sid from the server's login is stored in the "user"
 * preferences, the next request carries it and the reply fields are filled through their
 * @JSONField names. The calls are made blocking with toBlocking().first(), so no waiting helper is
 * needed.
 */
package com.tortemex.hystyle.core.di;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.login.api.UserApi;
import com.tortemex.hystyle.own.model.own.OwnResultObject;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Every request carries the sid stored at that moment; the reply is read into the fastjson
     * model by its @JSONField names.
     */
    @Test
    public void sendsStoredSidAndReadsJsonFieldNames() {
        // External storage is reported as mounted before the service is created or used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        User user = StandIns.state().addUser("13900000002", "secret1");
        user.nick = "小美";
        UserApi api = ApiClient.createService(UserApi.class);
        // No sid is stored yet, so the server answers with code 2001 and no user data.
        assertEquals(2001, (int) api.getUserData(null, "").toBlocking().first().getC());

        // The sid is stored only now, after the service was created. This shows that each request
        // reads the stored value at send time and not when the service was built.
        PreferenceUtils.put(Launch.context(), "user", "sid", StandIns.state().login(user));
        OwnResultObject reply = api.getUserData(null, "").toBlocking().first();

        assertEquals(0, (int) reply.getC());
        // A code of 0 means the user data came back. tid holds the user's uid, and the nick set on
        // the server comes back as defaultNick with hasNick "1".
        assertEquals(user.uid, reply.getD().getTid());
        assertEquals("小美", reply.getD().getDefaultNick());
        assertEquals("1", reply.getD().getHasNick());
    }
}
