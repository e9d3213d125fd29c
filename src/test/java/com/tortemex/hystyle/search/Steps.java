package com.tortemex.hystyle.search;


import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.utils.UserCache;

import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import standin.State;
import standin.Topics;
import standin.User;

/** Data, session and gestures of the search, find, publish and hand-article tests. */
public final class Steps {

    /**
     * What the program's start leaves before these screens open: storage mounted, the ads that
     * SplashActivity loads, nobody logged in (UserCache keeps the last test's session in static
     * fields).
     */
    public static void started() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AdManager.init();
        UserCache.clearUserCache();
    }

    public static User user(String nick) {
        return locked(() -> {
            User user = StandIns.state().addUser("1380000" + StandIns.state().nextId().substring(1), "secret1");
            user.nick = nick;
            return user;
        });
    }

    /** A user whose session is stored as LoginActivity leaves it. */
    public static User loggedIn(String nick) {
        User user = user(nick);
        String sid = locked(() -> StandIns.state().login(user));
        Context context = Launch.context();
        PreferenceUtils.put(context, "user", "sid", sid);
        PreferenceUtils.put(context, "user", "uid", user.uid);
        PreferenceUtils.put(context, "user", "nick", nick);
        UserCache.setSid(sid);
        UserCache.setUid(user.uid);
        return user;
    }

    /** A shown topic by author with the title and tag names. */
    public static JSONObject topic(User author, String title, String... tags) {
        JSONObject topic = JSON.parseObject("{\"content\":\"\",\"contenttype\":\"1\",\"liststyle\":\"1\",\"openway\":\"1\"}");
        topic.put("title", title);
        topic.put("title2", title);
        JSONArray list = new JSONArray();
        for (String tag : tags) {
            JSONObject t = new JSONObject();
            t.put("tag_id", tag);
            t.put("name", tag);
            list.add(t);
        }
        topic.put("tags", list);
        return locked(() -> StandIns.state().part(Topics.class).add(StandIns.state(), author, topic));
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

    /**
     * A tap: the click, then the main looper's due work (ButterKnife's click listeners ignore a
     * second click until a post of the first has run).
     */
    public static void tap(View view) {
        view.performClick();
        Wait.idle();
    }

    /** Scrolls the list to its end and drags the layout up past its footer: load more. */
    public static void pullUp(PullToRefreshLayout layout) {
        RecyclerView list = (RecyclerView) layout.getPullableView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Wait.idle();
        drag(layout, -400);
    }

    /** Drags the layout down past its header: refresh. */
    public static void pullDown(PullToRefreshLayout layout) {
        drag(layout, 400);
    }

    private static void drag(PullToRefreshLayout layout, float dy) {
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y + dy * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y + dy, 0));
        Wait.advance(300);
    }

    /** Lets ms pass in 16 ms frames, running what falls due in each. */
    public static void advance(long ms) {
        Wait.advance(ms);
    }

    private Steps() {
    }
}
