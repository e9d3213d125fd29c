package com.tortemex.hystyle.testing;

import com.tortemex.hystyle.utils.ApiAddresses;

import java.io.IOException;

import standin.ApiServer;
import standin.State;
import standin.push.PushServer;

/**
 * The stand-in servers of a test run, started once (per Robolectric sandbox, which is once per
 * JVM while the tests share one SDK and configuration).
 */
public final class StandIns {

    private static ApiServer server;
    private static PushServer push;

    /**
     * Synchronized so that callers arriving together for the first time start only one server. A
     * failed start surfaces as an unchecked exception in the calling test.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return server;
    }

    /** The push gateway of the current test (restartPush makes a new one per test). */
    public static PushServer push() {
        return push;
    }

    /** A new push gateway; the clients of the one before lose their connection. */
    static synchronized PushServer restartPush() {
        try {
            // Stopping the old gateway first is what drops its clients; on the first call there is
            // none to stop.
            if (push != null) {
                push.stop();
            }
            push = PushServer.start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in push server did not start", e);
        }
        return push;
    }

    public static State state() {
        return server().state;
    }

    /** Server base plus a standin.Hosts prefix. */
    public static String url(String prefix) {
        return server().base() + prefix;
    }

    /** Fails when the app's settings do not point at the stand-ins (the mode meta-data overwrote them). */
    static void checkPointed() {
        if (!ApiAddresses.apiUrl.startsWith(server().base())) {
            throw new IllegalStateException("ApiAddresses.apiUrl is " + ApiAddresses.apiUrl
                    + ": the manifest's mode meta-data must be one that keeps the stand-in addresses (debug)");
        }
    }

    private StandIns() {
    }
}
