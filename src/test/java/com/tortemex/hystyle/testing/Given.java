/*
 * Builds test data: accounts, topics, comments, praises, follows, board words, private messages
 * and photos, written into the parts of the State that StandIns.state() returns, plus a session
 * kept in preferences and UserCache. Every write to State goes through locked, which holds the
 * State's monitor, so one call's writes and reads are not interleaved with other code that takes
 * the same lock. loggedIn fills the session in directly, while me goes through the login screen
 * and waits for it to finish.
 */
package com.tortemex.hystyle.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.own.model.own.OwnResultData;
import com.tortemex.hystyle.utils.UserCache;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import standin.DetailHandler;
import standin.OwnApiHandler;
import standin.State;
import standin.Topics;
import standin.User;

/**
 * Test data made through the stand-in server's state, the session as LoginActivity stores it,
 * and the process as the program's start leaves it.
 */
public final class Given {

    /**
     * Adds the account with a fixed password and sets its nick inside one locked call, so code
     * under the lock never sees the account without its nick.
     */
    public static User user(String phone, String nick) {
        return locked(() -> {
            User user = StandIns.state().addUser(phone, "secret1");
            user.nick = nick;
            return user;
        });
    }

    /** A new account with the nick and a phone number of its own, not logged in. */
    public static User user(String nick) {
        // The phone is a fixed prefix followed by the next id without its first character, so
        // accounts differ as long as their ids differ after that character.
        return user("1380000" + StandIns.state().nextId().substring(1), nick);
    }

    /** A session stored as LoginActivity leaves it after a login. */
    public static User loggedIn(String phone, String nick) {
        User user = user(phone, nick);
        // The server makes the session id; the same sid and uid then go both into the "user"
        // preferences and into UserCache, so code reading either finds one session.
        String sid = locked(() -> StandIns.state().login(user));
        Context context = Launch.context();
        PreferenceUtils.put(context, "user", "sid", sid);
        PreferenceUtils.put(context, "user", "uid", user.uid);
        // id and uid are stored with the same value.
        PreferenceUtils.put(context, "user", "id", user.uid);
        PreferenceUtils.put(context, "user", "nick", nick);
        UserCache.setSid(sid);
        UserCache.setUid(user.uid);
        // UserCache's user data carries the uid as tid, along with the nick.
        OwnResultData data = new OwnResultData();
        data.setTid(user.uid);
        data.setNick(nick);
        UserCache.setUserData(data);
        return user;
    }

    public static User loggedIn(String nick) {
        return loggedIn(user(nick).phone, nick);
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
        // Returns only once LoginActivity has called finish, which the login leads to.
        Wait.until(login::isFinishing);
        return user;
    }

    /** A shown topic by author, a feed row of the first style, with the title and tag names. */
    public static JSONObject topic(User author, String title, String... tags) {
        // The fixed style fields make a feed row of the first style; title, title2 and content all
        // get the same text.
        JSONObject topic = JSON.parseObject("{contentstyle:'1',contenttype:'1',liststyle:'1',openway:'1'}");
        topic.put("title", title);
        topic.put("title2", title);
        topic.put("content", title);
        JSONArray list = new JSONArray();
        // Each tag name serves as both tag_id and name; with no tags the array stays empty.
        for (String tag : tags) {
            JSONObject t = new JSONObject();
            t.put("tag_id", tag);
            t.put("name", tag);
            list.add(t);
        }
        topic.put("tags", list);
        // Tests read the topic's id from the object returned here.
        return locked(() -> StandIns.state().part(Topics.class).add(StandIns.state(), author, topic));
    }

    /** A topic from JSON in the keys the topic models read. */
    public static JSONObject topicOf(User author, String json) {
        return locked(() -> StandIns.state().part(Topics.class).add(StandIns.state(), author, JSON.parseObject(json)));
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
            // parent_id is "0" for a top-level comment and the parent's cid for a reply; the reply
            // fields then name the parent comment and its author.
            comment.put("parent_id", parent == null ? "0" : parent.getString("cid"));
            // If the parent's author is not found, the reply uid and nick become empty strings
            // rather than null.
            User replied = parent == null ? null : state.user(parent.getString("user_id"));
            comment.put("reply_id", parent == null ? "" : parent.getString("cid"));
            comment.put("reply_userid", replied == null ? "" : replied.uid);
            comment.put("reply_nick", replied == null ? "" : replied.nick);
            state.part(DetailHandler.Comments.class).byId.put(comment.getString("cid"), comment);
            // The topic's comment_count rises by one for each comment added here.
            state.part(Topics.class).addCount(state.part(Topics.class).get(topic.getString("id")), "comment_count", 1);
            return comment;
        });
    }

    /** The user praises the comment, as commentPraise records it. */
    public static void praise(JSONObject comment, User user) {
        locked(() -> {
            State state = StandIns.state();
            // The comment's cid and the user's uid are toggled in the comment praise set with
            // true, as follow does on follows.
            return state.part(Topics.class).toggle(state.part(DetailHandler.Comments.class).praises,
                    comment.getString("cid"), user.uid, true);
        });
    }

    /** A word left by from on the message board of to, as addWords keeps it. */
    public static JSONObject word(User from, User to, String content) {
        return locked(() -> {
            JSONObject word = message(from, to, content);
            // A board word keeps ctime as a number of seconds, while chat stores its ctime as a
            // string.
            word.put("ctime", System.currentTimeMillis() / 1000);
            StandIns.state().part(OwnApiHandler.Own.class).words.add(word);
            return word;
        });
    }

    /** A private message from one user to another, as PrivateChatAdd keeps it. */
    public static JSONObject chat(User from, User to, String content) {
        return locked(() -> {
            JSONObject chat = message(from, to, content);
            chat.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            StandIns.state().part(OwnApiHandler.Own.class).chats.add(chat);
            return chat;
        });
    }

    private static JSONObject message(User from, User to, String content) {
        JSONObject message = new JSONObject();
        message.put("id", StandIns.state().nextId());
        message.put("fromuid", from.uid);
        message.put("touid", to.uid);
        message.put("content", content);
        // Every message starts unread.
        message.put("read", false);
        return message;
    }

    /** follower follows followed on the server. */
    public static void follow(User follower, User followed) {
        locked(() -> {
            Topics topics = StandIns.state().part(Topics.class);
            return topics.toggle(topics.follows, follower.uid, followed.uid, true);
        });
    }

    /** A photo in the device's storage (a plain PNG), as the album screen hands one back. */
    public static String photo(String name, int width, int height) throws IOException {
        // The file lies under the external storage directory, which StandInSetup marks as mounted;
        // mkdirs makes any folders the name contains.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // A new BufferedImage has all pixels zero; width and height set the written PNG's size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /**
     * Runs work while holding the State's monitor and returns its value; any Exception from work,
     * checked or not, comes out wrapped in IllegalStateException.
     */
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
