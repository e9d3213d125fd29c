/*
 * Drives Robolectric's paused main looper and simulated clock, so tests can wait for work the app
 * posts and for replies from background threads. idle runs what is due now, and advance moves the
 * simulated clock in 16 ms frames. until and step poll a condition, sleeping 10 ms of real time
 * between checks so background threads can work. Timeouts count TIMEOUT_MS of wall-clock time,
 * because the simulated clock moves only when these methods move it.
 */
package com.tortemex.hystyle.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Call;

/**
 * Lets the main looper and the background work (rx io threads, OkHttp, plain threads talking to
 * the stand-in servers) run until what a test waits for has happened.
 */
public final class Wait {

    public static final long TIMEOUT_MS = 10000;

    /**
     * Runs what is due on the main looper. A task that posts itself again at once (a scroller's
     * frame) would run for ever on a clock that stands still: each hundred tasks, a frame passes.
     */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int tasks = 1; !main.isIdle(); tasks++) {
            main.runOneTask();
            if (tasks % 100 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        }
    }

    /** Lets millis pass in 16 ms frames, running the posts that fall due (countdowns, delays). */
    public static void advance(long millis) {
        // end is fixed before the first idle, and left is recomputed from the clock because idle
        // itself may advance it. For millis = 300, when idle adds nothing, this makes eighteen 16
        // ms frames and a final 12 ms one.
        long end = SystemClock.uptimeMillis() + millis;
        idle();
        for (long left = millis; left > 0; left = end - SystemClock.uptimeMillis()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(16, left)));
            idle();
        }
    }

    /** Runs the main looper in 16 ms frames, giving background threads time, until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + TIMEOUT_MS + " ms");
            }
            // The real sleep lets I/O threads deliver replies; advance(16) then runs what they
            // posted.
            sleep();
            advance(16);
        }
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds: for a state that the
     * tasks queued after it would move past.
     */
    public static void step(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + TIMEOUT_MS + " ms");
            }
            if (main.isIdle()) {
                sleep();
            } else {
                // Runs one task, then rechecks, so a state that exists only between two tasks is
                // caught. The loop sleeps only when the queue is empty, waiting for background
                // threads to post more.
                main.runOneTask();
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the stand-in servers received count calls to the endpoint; returns them all. */
    public static List<Call> forCalls(final String name, final int count) {
        until(() -> StandIns.server().calls(name).size() >= count);
        return StandIns.server().calls(name);
    }

    /** Waits for the first call to the endpoint and returns the latest. */
    public static Call forCall(String name) {
        List<Call> calls = forCalls(name, 1);
        // forCalls waits for at least one call, but more may have arrived, so the last in the list
        // is taken.
        return calls.get(calls.size() - 1);
    }

    private Wait() {
    }
}
