package com.tortemex.hystyle.own;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.utils.UserCache;

import java.lang.reflect.Field;

import standin.DetailHandler;
import standin.OwnApiHandler;
import standin.Topics;
import standin.User;

/** Accounts and topics on the stand-in server, the program's own login for them, and taps on what a screen shows. */
public final class Fixture {

    private static int phones;
    private static Object process;

    /** A new account with the nick, not logged in. */
    public static User user(String nick) {
        newProcess();
        synchronized (StandIns.state()) {
            User user = StandIns.state().addUser("1380000" + String.format("%04d", ++phones), "secret1");
            user.nick = nick;
            return user;
        }
    }

    /** A new account, logged in through LoginActivity as the own tab opens it. */
    public static User me(String nick) {
        User user = user(nick);
        Activity login = Launch.activity(Launch.intent(LoginActivity.class).putExtra("flag", 0)).get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(user.phone);
        EditText password = (EditText) login.findViewById(R.id.edit_login_password);
        password.setText(user.password);
        // The user typed into the password field last (Robolectric's activities track no focus of their own).
        shadowOf(login).setCurrentFocus(password);
        login.findViewById(R.id.btn_login_login).performClick();
        Wait.until(login::isFinishing);
        return user;
    }

    /** A shown topic by author, with the title. */
    public static JSONObject topic(User author, String title) {
        synchronized (StandIns.state()) {
            JSONObject topic = new JSONObject();
            topic.put("title", title);
            topic.put("contentstyle", "1");
            topic.put("contenttype", "1");
            return StandIns.state().part(Topics.class).add(StandIns.state(), author, topic);
        }
    }

    /** A comment by author on the topic, as commentAdd keeps it. */
    public static JSONObject comment(User author, JSONObject topic, String content) {
        synchronized (StandIns.state()) {
            JSONObject comment = new JSONObject();
            comment.put("cid", StandIns.state().nextId());
            comment.put("tid", topic.getString("id"));
            comment.put("user_id", author.uid);
            comment.put("content", content);
            comment.put("create_time", System.currentTimeMillis() / 1000);
            comment.put("parent_id", "0");
            comment.put("reply_id", "");
            comment.put("reply_userid", "");
            comment.put("reply_nick", "");
            StandIns.state().part(DetailHandler.Comments.class).byId.put(comment.getString("cid"), comment);
            StandIns.state().part(Topics.class).addCount(topic, "comment_count", 1);
            return comment;
        }
    }

    /** A word left by from on the message board of to, as addWords keeps it. */
    public static JSONObject word(User from, User to, String content) {
        synchronized (StandIns.state()) {
            JSONObject word = new JSONObject();
            word.put("id", StandIns.state().nextId());
            word.put("fromuid", from.uid);
            word.put("touid", to.uid);
            word.put("content", content);
            word.put("ctime", System.currentTimeMillis() / 1000);
            word.put("read", false);
            StandIns.state().part(OwnApiHandler.Own.class).words.add(word);
            return word;
        }
    }

    /** A private message from one user to another, as PrivateChatAdd keeps it. */
    public static JSONObject chat(User from, User to, String content) {
        synchronized (StandIns.state()) {
            JSONObject chat = new JSONObject();
            chat.put("id", StandIns.state().nextId());
            chat.put("fromuid", from.uid);
            chat.put("touid", to.uid);
            chat.put("content", content);
            chat.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            chat.put("read", false);
            StandIns.state().part(OwnApiHandler.Own.class).chats.add(chat);
            return chat;
        }
    }

    /** follower follows followed on the server. */
    public static void follow(User follower, User followed) {
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            topics.toggle(topics.follows, follower.uid, followed.uid, true);
        }
    }

    /** Taps the view and lets what it posts run (ButterKnife takes the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        Wait.idle();
    }

    /** A finger drawn up the whole pull-to-refresh layout and let go: asks for the next page. */
    public static void pullUp(View layout) {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 1;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            y -= layout.getHeight() / 5f;
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x, y, 0));
        Wait.idle();
    }

    /** The item of the list that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with \"" + text + "\" in " + Views.texts(list));
    }

    /** Taps the clickable view that holds the visible text (or the text itself). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + Views.texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Once a test (each test's Application stands for a new process, but the tests share one
     * JVM): UserCache keeps the last test's session in static fields, and ButterKnife ignores
     * clicks until a post of its last click has run, which a test may have ended before.
     */
    static void newProcess() {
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

    private Fixture() {
    }
}
