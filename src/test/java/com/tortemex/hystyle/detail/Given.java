package com.tortemex.hystyle.detail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.own.model.own.OwnResultData;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.utils.UserCache;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;
import standin.Call;
import standin.DetailHandler;
import standin.State;
import standin.Topics;
import standin.User;

/**
 * Shared by the tests of the detail, long-article, live, campaign, buy and pay screens: test data
 * made through the stand-in server's state, the session as LoginActivity stores it, and looking
 * at and touching lists as a user does.
 */
public final class Given {

    /**
     * The process as the program's start leaves it for a screen opened from a list: the ad cache
     * loaded (SplashActivity calls AdManager.init), nobody logged in. The tests share one JVM, so
     * static state of an earlier test goes: UserCache's session and ButterKnife's click
     * debouncer, which a click whose re-enable never ran leaves shut.
     */
    public static void launched() {
        UserCache.clearUserCache();
        AdManager.init();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static User user(String phone, String nick) {
        return locked(() -> {
            User user = StandIns.state().addUser(phone, "secret1");
            user.nick = nick;
            return user;
        });
    }

    /** A session stored as LoginActivity leaves it after a login. */
    public static User loggedIn(String phone, String nick) {
        User user = user(phone, nick);
        String sid = locked(() -> StandIns.state().login(user));
        Context context = Launch.context();
        PreferenceUtils.put(context, "user", "sid", sid);
        PreferenceUtils.put(context, "user", "uid", user.uid);
        PreferenceUtils.put(context, "user", "id", user.uid);
        PreferenceUtils.put(context, "user", "nick", nick);
        UserCache.setSid(sid);
        UserCache.setUid(user.uid);
        OwnResultData data = new OwnResultData();
        data.setTid(user.uid);
        data.setNick(nick);
        UserCache.setUserData(data);
        return user;
    }

    /** A topic of the shared Topics from JSON in the keys the topic models read. */
    public static JSONObject topic(User author, String json) {
        return locked(() -> StandIns.state().part(Topics.class).add(StandIns.state(), author, JSON.parseObject(json)));
    }

    /** A photo in the device's storage (a plain PNG), as the album screen hands one back. */
    public static String photo(String name, int width, int height) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /**
     * A comment on the topic by author, as DetailHandler keeps one; with parent the cid of a
     * comment, a reply in its thread (to that comment's author).
     */
    public static JSONObject comment(JSONObject topic, User author, String content, JSONObject parent) {
        return locked(() -> {
            State state = StandIns.state();
            JSONObject comment = new JSONObject();
            comment.put("cid", state.nextId());
            comment.put("tid", topic.getString("id"));
            comment.put("user_id", author.uid);
            comment.put("content", content);
            comment.put("create_time", System.currentTimeMillis() / 1000);
            comment.put("parent_id", parent == null ? "0" : parent.getString("cid"));
            User replied = parent == null ? null : state.user(parent.getString("user_id"));
            comment.put("reply_id", parent == null ? "" : parent.getString("cid"));
            comment.put("reply_userid", replied == null ? "" : replied.uid);
            comment.put("reply_nick", replied == null ? "" : replied.nick);
            state.part(DetailHandler.Comments.class).byId.put(comment.getString("cid"), comment);
            state.part(Topics.class).addCount(state.part(Topics.class).get(topic.getString("id")), "comment_count", 1);
            return comment;
        });
    }

    /** The user praises the comment, as commentPraise records it. */
    public static void praise(JSONObject comment, User user) {
        locked(() -> {
            State state = StandIns.state();
            return state.part(Topics.class).toggle(state.part(DetailHandler.Comments.class).praises,
                    comment.getString("cid"), user.uid, true);
        });
    }

    /**
     * Runs the main looper's due tasks one at a time, moving the clock 1 ms after each, so that
     * an animation that reposts itself at once (ultra-ptr's ScrollChecker on the main screen's
     * home tab) runs to its end instead of spinning in one idle.
     */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!main.isIdle()) {
            main.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** Wait.until with Given.idle(): runs the main looper, giving background threads time, until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + Wait.TIMEOUT_MS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + Wait.TIMEOUT_MS + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the list as a finger does, half a screen at a time, until a row shows text; returns that row. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        scan(list, row -> {
            if (found[0] == null && Views.texts(row).contains(text)) {
                found[0] = row;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no row shows " + text + ": " + shown(list));
        }
        return found[0];
    }

    /** The adapter position of the row showing text, scrolled into view. */
    public static int position(RecyclerView list, String text) {
        return list.getChildAdapterPosition(row(list, text));
    }

    /** The texts of the list's rows as the user sees them scrolling from top to bottom. */
    public static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<String>();
        scan(list, row -> {
            texts.addAll(Views.texts(row));
            return false;
        });
        return texts;
    }

    /**
     * Scrolls to the top, then down half a screen at a time, handing each row to visit once in
     * order, until visit returns true or the list ends.
     */
    private static void scan(RecyclerView list, Predicate<View> visit) {
        idle();
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -list.getHeight());
            idle();
        }
        int seen = -1;
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int at = list.getChildAdapterPosition(row);
                if (at > seen) {
                    seen = at;
                    if (visit.test(row)) {
                        return;
                    }
                }
            }
            if (!list.canScrollVertically(1)) {
                return;
            }
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            idle();
        }
    }

    /** The visible TextView under root that shows exactly text. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible text: the click goes to it or the nearest parent that takes clicks. */
    public static void click(View root, String text) {
        View view = shown(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Long-presses the visible text, or the nearest parent that takes long presses. */
    public static void longPress(View root, String text) {
        View view = shown(root, text);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        idle();
    }

    private static View shown(View root, String text) {
        View view = text(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + ": " + Views.texts(root));
        }
        return view;
    }

    /** Scrolls the list of a PullToRefreshLayout to its end and pulls up, as for more rows. */
    public static void pullUp(PullToRefreshLayout layout) {
        RecyclerView list = (RecyclerView) layout.getPullableView();
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight());
            idle();
        }
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - 40 * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - 400, 0));
        advance(600);
    }

    /** Wait.advance with Given.idle(): moves the clock on millisecond by millisecond. */
    public static void advance(long millis) {
        for (long i = 0; i < millis; i++) {
            idle();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        idle();
    }

    /** Wait.forCalls with Given.idle(). */
    public static List<Call> calls(String name, int count) {
        until(() -> StandIns.server().calls(name).size() >= count);
        return StandIns.server().calls(name);
    }

    public static <T> T locked(Callable<T> work) {
        State state = StandIns.state();
        synchronized (state) {
            try {
                return work.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Given() {
    }
}
