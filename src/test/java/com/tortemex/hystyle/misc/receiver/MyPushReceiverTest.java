/*
 * Tests push handling in two ways. The first runs the whole path: the app's own PushService
 * connects to the push server, a message is pushed, a notification is posted and counted, and
 * tapping it opens the long article and is counted again. The other tests broadcast the
 * "notification opened" intent directly and check which screen each extra leads to. message builds
 * the push body shared by all tests, and reported searches the received stats reports.
 */
package com.tortemex.hystyle.misc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.ipush.client.Ipush;
import com.tortemex.ipush.client.service.EventService;
import com.tortemex.ipush.client.service.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

import standin.StatsHandler;

/** A push received is counted; a push opened leads to what its extra names. */
@RunWith(RobolectricTestRunner.class)
public class MyPushReceiverTest {

    /**
     * The application context, used to reach system services, the package name and the activities
     * started from outside any activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Puts title and extra into the JSON text unescaped, so title must hold no quotes and extra
     * must be JSON itself; message("促销", "{}") ends in ,"extra":{}}.
     */
    private static String message(String title, String extra) {
        return "{\"feedback\":\"f\",\"notifyType\":\"1\",\"title\":\"" + title + "\",\"content\":\"春季新款\",\"extra\":" + extra + "}";
    }

    /**
     * A report matches when its "session" value contains both strings as substrings, so tid "42"
     * would also match a report for "142".
     */
    private static boolean reported(String type, String tid) {
        for (Map<String, String> report : StandIns.state().part(StatsHandler.Reports.class).received) {
            if (report.get("session").contains(type) && report.get("session").contains(tid)) {
                return true;
            }
        }
        return false;
    }

    /** From the push server to the article: the notification is counted when it arrives, and tapping it opens the long article. */
    @Test
    public void tappedNotificationOpensArticle() throws Exception {
        // Runs the PushService the app started itself, so the connection to the push server is
        // made as on a device.
        Launch.service(PushService.class, Launch.startedService(PushService.class));
        // A report reaching the push server marks the client as connected; pushing earlier could
        // find no one to deliver to.
        assertNotNull(StandIns.push().awaitReport(Wait.TIMEOUT_MS));
        StandIns.push().push(9, app.getPackageName(), 1, message("新长文", "{\"_id\":\"42\",\"openway\":\"8\"}"));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Wait.until(() -> notifications.size() == 1);
        // The arrival is counted with type "pushaccess" and the message's _id.
        Wait.until(() -> reported("pushaccess", "42"));

        Notification shown = notifications.getAllNotifications().get(0);
        // Sending the notification's content intent goes through EventService, which the test then
        // runs by hand.
        shown.contentIntent.send();
        Launch.service(EventService.class, Launch.startedService(EventService.class));
        // Peeks first, so the wait does not take the intent away from the read below.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LongArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // _id becomes the "tid" extra and openway becomes "contentType".
        assertEquals("42", opened.getStringExtra("tid"));
        assertEquals("8", opened.getStringExtra("contentType"));
        // Opening the notification is counted separately, with type "openpush".
        Wait.until(() -> reported("openpush", "42"));
    }

    /** A page address opens the in-app browser as a push page; a push without an extra target opens the main screen. */
    @Test
    public void openedPushRoutesByExtra() {
        // An extra with _url opens the in-app browser with that address as "path" and h5Type 4; an
        // empty extra opens the main screen.
        String[][] cases = {
                {"{\"_url\":\"http://h5.example/sale\"}", WebViewActivity.class.getName()},
                {"{}", MainActivity.class.getName()},
        };
        for (String[] c : cases) {
            // Builds the intent the push library broadcasts when a notification is opened: the
            // package name as category, then MsgId, AppId and Msg.
            Intent opened = new Intent(Ipush.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                    .putExtra("MsgId", "3").putExtra("AppId", app.getPackageName()).putExtra("Msg", message("促销", c[0]));
            Launch.broadcast(opened);
            // Taking the started intent removes it, so the next case reads only its own.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(c[0], c[1], started.getComponent().getClassName());
            if (c[1].equals(WebViewActivity.class.getName())) {
                assertEquals("http://h5.example/sale", started.getStringExtra("path"));
                assertEquals(4, started.getIntExtra("h5Type", 0));
            }
        }
    }

    /** A topic push with an open way the app has no screen for opens the main screen. */
    @Test
    public void unknownOpenWayOpensMain() {
        Intent opened = new Intent(Ipush.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra("MsgId", "4").putExtra("AppId", app.getPackageName())
                .putExtra("Msg", message("新话题", "{\"_id\":\"42\",\"openway\":\"5\"}"));
        // Openway "5" leads to no detail screen, so the receiver falls back to the main screen.
        Launch.broadcast(opened);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
