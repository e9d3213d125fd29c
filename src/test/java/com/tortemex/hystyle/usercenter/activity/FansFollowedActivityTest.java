package com.tortemex.hystyle.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FansFollowedActivityTest {

    /** As the user page opens them: the user's uid, type 1 (someone else's lists) and nick. */
    static Intent list(Class<?> screen, User user) {
        return Launch.intent(screen).putExtra("uid", user.uid).putExtra("type", 1).putExtra("nickName", user.nick);
    }

    /**
     * Polls the visible texts with exact matching, so a wait for the plain follow label is not met
     * by the followed label that contains it.
     */
    static void waitFor(RecyclerView list, String text) {
        Wait.until(() -> Views.texts(list).contains(text));
    }

    /** The user's fans; follow and unfollow one from the list. */
    @Test
    public void fansFollowToggles() {
        User me = Given.me("我");
        User other = Given.user("小美");
        User fan = Given.user("阿三");
        // The list shows other's fans, so fan must follow other. me follows no one yet, so the row
        // starts with the plain follow label.
        Given.follow(fan, other);
        FansActivity activity = (FansActivity) Launch.activity(list(FansActivity.class, other)).get();
        waitFor(activity.recyclerView, "阿三");

        Views.tap(activity.recyclerView, "关注");
        waitFor(activity.recyclerView, "已关注");
        assertTrue(UserCenterActivityTest.follows(me, fan));
        Views.tap(activity.recyclerView, "已关注");
        waitFor(activity.recyclerView, "关注");
        assertFalse(UserCenterActivityTest.follows(me, fan));

        // The first row belongs to fan, the only user in the list.
        activity.recyclerView.getChildAt(0).findViewById(R.id.image_user_center_fans_avatar).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(fan.uid, page.getStringExtra("uid"));
    }

    /** The users someone follows; a mutual follow asks before it is undone. */
    @Test
    public void followedMutualAsksBeforeUnfollow() {
        User me = Given.me("我");
        User other = Given.user("小美");
        User star = Given.user("明星");
        Given.follow(other, star);
        Given.follow(me, star);
        // The mutual follow gives star's row the mutual label tapped below; other following star
        // is what puts star in the list.
        Given.follow(star, me);
        FollowedActivity activity = (FollowedActivity) Launch.activity(list(FollowedActivity.class, other)).get();
        waitFor(activity.pullableRecyclerView, "明星");

        Views.tap(activity.pullableRecyclerView, "互粉");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is showing and the follow still holds on the server until the positive button
        // is pressed.
        assertTrue(UserCenterActivityTest.follows(me, star));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity.pullableRecyclerView, "关注");
        assertFalse(UserCenterActivityTest.follows(me, star));
    }
}
