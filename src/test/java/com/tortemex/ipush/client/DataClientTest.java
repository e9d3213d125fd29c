/*
 * Tests how DataClient connects to StandIns.push(). connect tries the given ports in order and
 * reports one event to the listener: a ConnectEvent for the first port that accepts, or a
 * BrokenPipeEvent if none does. After connecting, read runs on its own thread and delivers each
 * reply as a DataReadEvent, while tick sends a heartbeat out.
 */
package com.tortemex.ipush.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.ipush.client.event.BrokenPipeEvent;
import com.tortemex.ipush.client.event.ConnectEvent;
import com.tortemex.ipush.client.event.DataReadEvent;
import com.tortemex.ipush.client.event.IEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataClientTest {

    /**
     * The client's reading thread appends to this list while the test thread reads it, so it is a
     * copy-on-write list.
     */
    private final List<IEvent> events = new CopyOnWriteArrayList<IEvent>();

    /** A loopback port nothing listens on. */
    private static int closedPort() throws IOException {
        // Binding port 0 lets the system pick a free loopback port; once the socket is closed,
        // connections to that port are refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** A refused port is passed over for the next; the heartbeat then goes out and its reply comes back. */
    @Test
    public void connectsToNextPort() throws IOException {
        final DataClient client = new DataClient(events::add, "127.0.0.1", new int[]{closedPort(), StandIns.push().port()});

        client.connect();
        // connect reports synchronously: the event is already in the list when it returns, after
        // the first port refused.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof ConnectEvent);

        // read blocks on the socket, so it runs on another thread while the test sends the
        // heartbeat.
        new Thread(client::read).start();
        client.tick();
        Wait.until(() -> events.size() == 2);
        assertEquals(1, StandIns.push().heartbeats());
        // The reply carries message type 3, the heartbeat type used in MsgConvertHelperTest.
        assertEquals(3, ((DataReadEvent) events.get(1)).getData().getMsgType());
        client.destroy();
    }

    /** When every port refuses, the listener hears of a broken pipe so that it reconnects later. */
    @Test
    public void allPortsRefusedIsBrokenPipe() throws IOException {
        // With both ports refused, the listener gets exactly one event, a BrokenPipeEvent, and
        // never a ConnectEvent.
        new DataClient(events::add, "127.0.0.1", new int[]{closedPort(), closedPort()}).connect();

        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof BrokenPipeEvent);
    }
}
