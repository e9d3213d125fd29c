/*
 * Checks the following list and the fans list against follow links held in the Topics part of the
 * shared state. Given.follow sets up the links before launch, the rows' follow button shows the
 * relationship, and taps on it change the state, which follows() reads back while holding the
 * state's lock. The last test adds a fan after the first load to prove that a pull-down refresh
 * replaces the empty panel.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Topics;
import standin.User;

/** The users I follow (MyFollowActivity) and my fans (MyFollowedActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyFollowActivityTest {

    /**
     * Looks up the link in Topics.follows with the follower's uid first and the followed user's
     * uid second, so the order of the arguments matters.
     */
    static boolean follows(User follower, User followed) {
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            return topics.has(topics.follows, follower.uid, followed.uid);
        }
    }

    /**
     * Returns the first text of the follow button in the row holding the given nickname; the tests
     * expect "已关注" for a one-way follow, "互粉" for a mutual one and "关注" for no follow.
     */
    static String button(RecyclerView list, String nick) {
        return Views.texts(Views.row(list, nick).findViewById(R.id.text_search_userown_my_followed_follow)).get(0);
    }

    /** One-way and mutual follows; unfollowing a mutual follow asks first. */
    @Test
    public void followsListAndUnfollow() {
        User me = Given.me("我");
        User star = Given.user("明星");
        User friend = Given.user("好友");
        Given.follow(me, star);
        Given.follow(me, friend);
        Given.follow(friend, me);
        MyFollowActivity activity = (MyFollowActivity) Launch.activity(Launch.intent(MyFollowActivity.class)).get();
        // The mutual friend's row is waited for, and the one-way row is expected to be there by
        // then as well.
        Wait.until(() -> Views.texts(activity.recyclerView).contains("好友"));
        assertEquals("已关注", button(activity.recyclerView, "明星"));
        assertEquals("互粉", button(activity.recyclerView, "好友"));

        // Tapping the button of a one-way follow unfollows at once with no dialog, so the button
        // turns back to "关注".
        Views.tap(Views.row(activity.recyclerView, "明星").findViewById(R.id.text_search_userown_my_followed_follow));
        Wait.until(() -> "关注".equals(button(activity.recyclerView, "明星")));
        assertFalse(follows(me, star));

        // For a mutual follow, the tap only opens a confirm dialog.
        Views.tap(Views.row(activity.recyclerView, "好友").findViewById(R.id.text_search_userown_my_followed_follow));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The follow must still be stored while the dialog is open, which proves the tap alone did
        // not unfollow.
        assertTrue(follows(me, friend));
        Views.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Wait.until(() -> "关注".equals(button(activity.recyclerView, "好友")));
        assertFalse(follows(me, friend));
    }

    /** A fan is followed back; a tap on the fan opens the fan's page. */
    @Test
    public void fansFollowBack() {
        User me = Given.me("我");
        User fan = Given.user("粉丝");
        Given.follow(fan, me);
        MyFollowedActivity activity = (MyFollowedActivity) Launch.activity(Launch.intent(MyFollowedActivity.class)).get();
        Wait.until(() -> Views.texts(activity.recyclerView).contains("粉丝"));
        assertEquals("关注", button(activity.recyclerView, "粉丝"));

        // Following a fan back makes the link mutual, so the button turns from "关注" to "互粉".
        Views.tap(Views.row(activity.recyclerView, "粉丝").findViewById(R.id.text_search_userown_my_followed_follow));
        Wait.until(() -> "互粉".equals(button(activity.recyclerView, "粉丝")));
        assertTrue(follows(me, fan));

        // A tap on the row itself, not on its button, opens the user centre with the fan's uid as
        // the "uid" extra.
        Views.tap(activity.recyclerView, "粉丝");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(fan.uid, page.getStringExtra("uid"));
    }

    /** A fans list that was empty shows a new fan after a pull-down refresh, with no empty panel over it. */
    @Test
    public void refreshShowsNewFanOverEmptyPanel() {
        User me = Given.me("我");
        MyFollowedActivity activity = (MyFollowedActivity) Launch.activity(Launch.intent(MyFollowedActivity.class)).get();
        // The empty panel must be showing before the fan is added, so that only a refresh can
        // bring the new fan in.
        Wait.until(() -> activity.mLinearEmpty.getVisibility() == View.VISIBLE);
        Given.follow(Given.user("粉丝"), me);

        Views.pullDown((PullToRefreshLayout) activity.findViewById(R.id.pullToRefreshLayout_my_followed));
        Wait.until(() -> Views.texts(activity.recyclerView).contains("粉丝"));
        // After the refresh the empty panel must be GONE, not merely covered by the list.
        assertEquals(View.GONE, activity.mLinearEmpty.getVisibility());
    }
}
