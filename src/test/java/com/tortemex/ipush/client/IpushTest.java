/*
 * Tests the push client end to end against a PushServer. The app's start orders PushService, which
 * connects, reports the device, and then receipts and shows pushed notifications and reports when
 * one is opened. connect turns the recorded start intent into a running service, waits for the
 * server to receive the registration report and keeps that report in report. Feedback packets
 * carry msgStatus 0 when a message arrives and 1 when its notification is opened. The client drops
 * any message whose id is not above the last one it handled. A connectivity broadcast makes the
 * client order a restart, which registers the device again.
 */
package com.tortemex.ipush.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.ipush.client.service.EventService;
import com.tortemex.ipush.client.service.PushService;
import com.tortemex.ipush.protocol.model.FeedbackMsgPacket;
import com.tortemex.ipush.protocol.model.ReportMsgPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class IpushTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The await methods of this server block for up to the given timeout and return null if
     * nothing arrives.
     */
    private final PushServer push = StandIns.push();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * connect sets this field, so tests read it only after calling connect.
     */
    private ReportMsgPacket report;

    /** PushService as the start's Ipush.initDebug orders it, connected and registered. */
    private ServiceController<PushService> connect() throws InterruptedException {
        Intent order = Launch.startedService(PushService.class);
        // The "OT" extra carries the order type, and the start order must be
        // SERVICE_ORDER_TYPE_START before the service runs with it.
        assertEquals(Ipush.SERVICE_ORDER_TYPE_START, order.getStringExtra("OT"));
        ServiceController<PushService> service = Launch.service(PushService.class, order);
        // Registration happens asynchronously, so the test blocks until the server has the report;
        // null means it did not arrive within Wait.TIMEOUT_MS.
        report = push.awaitReport(Wait.TIMEOUT_MS);
        assertNotNull(report);
        return service;
    }

    /**
     * Builds the JSON body of a pushed message; notifyType is always 1, and only the feedback and
     * title vary, so each message's receipt and notification can be told apart.
     */
    private static String message(String feedback, String title) {
        return "{\"feedback\":\"" + feedback + "\",\"notifyType\":\"1\",\"title\":\"" + title + "\",\"content\":\"春季新款\"}";
    }

    /** The start registers the device and its tags; a pushed notification is receipted, shown, and its opening receipted. */
    @Test
    public void registersShowsAndReceiptsNotification() throws Exception {
        connect();
        assertEquals(Ipush.getDeviceId(context), report.getDeviceId());
        // Tags are reported wrapped in commas: tags "a,b" would go out as ",a,b,".
        assertEquals("," + DeviceUtils.getPushTags(context) + ",", report.getTags());
        assertEquals(context.getPackageName(), report.getAppInfos().get(0).getAppId());

        push.push(5, context.getPackageName(), 1, message("f5", "新品上架"));
        FeedbackMsgPacket received = push.awaitFeedback(Wait.TIMEOUT_MS);
        assertEquals(5, received.getMsgId());
        // Status 0 is the receipt sent when the message arrives, before anything is opened.
        assertEquals(0, received.getMsgStatus());
        // The receipt echoes only the feedback field of the pushed body, not the whole message.
        assertEquals("{\"feedback\":\"f5\"}", received.getMsg());
        Wait.until(() -> notifications.size() == 1);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("新品上架", shadowOf(shown).getContentTitle().toString());

        // Sending the content intent starts EventService, and Launch.service runs that start; the
        // service then sends the opened receipt and the broadcast.
        shown.contentIntent.send();
        Launch.service(EventService.class, Launch.startedService(EventService.class));
        FeedbackMsgPacket opened = push.awaitFeedback(Wait.TIMEOUT_MS);
        assertEquals(5, opened.getMsgId());
        assertEquals(1, opened.getMsgStatus());
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // The opened broadcast is the most recent one sent, and it carries the message id as a
        // string.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Ipush.ACTION_NOTIFICATION_OPENED, last.getAction());
        assertEquals("5", last.getStringExtra(Ipush.NOTIFICATION_INFO_MSGID));
    }

    /** A message whose id is not above the last one handled is dropped: no receipt, no notification. */
    @Test
    public void olderMessageIsDropped() throws Exception {
        connect();
        push.push(7, context.getPackageName(), 1, message("f7", "第一条"));
        // Message 7 is handled and receipted, which raises the last handled id to 7.
        assertNotNull(push.awaitFeedback(Wait.TIMEOUT_MS));

        // Id 6 is not above 7, so it is dropped, while 8 passes. The next feedback is therefore
        // for 8, and a further 200 ms wait finds none for 6.
        push.push(6, context.getPackageName(), 1, message("f6", "旧消息"));
        push.push(8, context.getPackageName(), 1, message("f8", "第二条"));
        assertEquals(8, push.awaitFeedback(Wait.TIMEOUT_MS).getMsgId());
        assertNull(push.awaitFeedback(200));
        // Two notifications are shown, for messages 7 and 8.
        Wait.until(() -> notifications.size() == 2);
    }

    /** A network change makes PushReceiver order a restart: the connection is made anew and the device registers again. */
    @Test
    public void networkChangeReconnects() throws Exception {
        ServiceController<PushService> service = connect();

        Launch.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent restart = Launch.startedService(PushService.class);
        assertEquals(Ipush.SERVICE_ORDER_TYPE_RESTART, restart.getStringExtra("OT"));
        // startCommand runs the restart order on the same service instance; its arguments are the
        // flags and start id passed to onStartCommand.
        service.withIntent(restart).startCommand(0, 2);

        // A second report shows that the connection was made again and the device registered anew.
        assertNotNull(push.awaitReport(Wait.TIMEOUT_MS));
    }
}
