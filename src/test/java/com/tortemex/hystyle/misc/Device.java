package com.tortemex.hystyle.misc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.utils.UserCache;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import standin.Call;
import standin.State;
import standin.Topics;
import standin.User;

/**
 * The tests of the shell, home, login and sheets: the main looper run in 16 ms frames, and data
 * and sessions made through the stand-in server's state.
 */
public final class Device {

    private static Object process;

    /**
     * Each test's Application is a new process, but the tests share one JVM: the session that
     * UserCache keeps in static fields and ButterKnife's click debouncer (left shut by a click
     * whose re-enabling post never ran) go with the process before.
     */
    public static void newProcess() {
        if (process == Launch.context()) {
            return;
        }
        process = Launch.context();
        UserCache.clearUserCache();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The program's start: the launcher, which the splash leaves for the main screen. */
    public static MainActivity start() {
        newProcess();
        return (MainActivity) Launch.next(Launch.launcher().get()).get();
    }

    /** Lets ms pass in 16 ms frames, running what falls due in each. */
    public static void frames(long ms) {
        Wait.advance(ms);
    }

    /**
     * Runs frames until no animation re-posts itself (a closing pull-to-refresh header): the
     * activity controller's own idling would spin on it.
     */
    public static void settle() {
        final ShadowLooper main = shadowOf(Looper.getMainLooper());
        until(() -> {
            frames(16);
            return main.isIdle();
        });
    }

    /** Starts the activity the Intent names once the screens before it have settled. */
    public static Activity open(Intent intent) {
        settle();
        return Launch.activity(intent).get();
    }

    /** Runs frames, giving the servers time, until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + Wait.TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + Wait.TIMEOUT_MS + " ms");
            }
            frames(16);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs frames until the servers received count calls to the endpoint; returns them all. */
    public static List<Call> forCalls(final String name, final int count) {
        until(() -> StandIns.server().calls(name).size() >= count);
        return StandIns.server().calls(name);
    }

    public static Call forCall(String name) {
        List<Call> calls = forCalls(name, 1);
        return calls.get(calls.size() - 1);
    }

    /** A tap and the frame after it. */
    public static void tap(View view) {
        view.performClick();
        frames(16);
    }

    /** A tap on what shows the text: the view showing it, or its nearest clickable ancestor. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static User user(String phone, String nick) {
        newProcess();
        State state = StandIns.state();
        synchronized (state) {
            User user = state.addUser(phone, "secret1");
            user.nick = nick;
            return user;
        }
    }

    /** A user whose session is stored as LoginActivity leaves it. */
    public static User loggedIn(String phone, String nick) {
        User user = user(phone, nick);
        String sid;
        synchronized (StandIns.state()) {
            sid = StandIns.state().login(user);
        }
        Context context = Launch.context();
        PreferenceUtils.put(context, "user", "sid", sid);
        PreferenceUtils.put(context, "user", "uid", user.uid);
        UserCache.setSid(sid);
        UserCache.setUid(user.uid);
        return user;
    }

    /** A shown topic by author, a feed row of the first style. */
    public static JSONObject topic(User author, String title) {
        JSONObject topic = new JSONObject();
        topic.put("title", title);
        topic.put("content", title);
        State state = StandIns.state();
        synchronized (state) {
            return state.part(Topics.class).add(state, author, topic);
        }
    }

    private Device() {
    }
}
