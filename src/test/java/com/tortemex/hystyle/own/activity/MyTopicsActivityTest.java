/*
 * Checks the list of the signed-in user's topics: order, praising, the share sheet and deletion,
 * checked both on screen and in the Topics part of the shared state. Deleting must leave the topic
 * stored with status "0" rather than remove it. With no topics, the list request must end in the
 * empty view.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyTopicsActivityTest {

    /** My topics, newest first; praise one, share one (the sheet offers delete), delete one. */
    @Test
    public void listsPraisesSharesAndDeletes() {
        User me = Given.me("我");
        Given.topic(me, "第一篇");
        String second = Given.topic(me, "第二篇").getString("id");
        MyTopicsActivity activity = (MyTopicsActivity) Launch.activity(Launch.intent(MyTopicsActivity.class)).get();
        // The first topic is older, so waiting for it means both rows are in; the newer one must
        // come earlier in the list.
        Wait.until(() -> Views.texts(activity.recyclerView).contains("第一篇"));
        java.util.List<String> texts = Views.texts(activity.recyclerView);
        assertTrue(texts.indexOf("第二篇") < texts.indexOf("第一篇"));

        // Praising from the list updates the row's count to "1" and stores the praise under the
        // user's uid.
        Views.tap(Views.row(activity.recyclerView, "第二篇").findViewById(R.id.linear_item_praise_container));
        Wait.until(() -> Views.texts(Views.row(activity.recyclerView, "第二篇")).contains("1"));
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            assertTrue(topics.has(topics.praises, second, me.uid));
        }

        Views.tap(Views.row(activity.recyclerView, "第二篇").findViewById(R.id.linear_item_share_container));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Views.texts(sheet).containsAll(Arrays.asList("微信", "删除")));
        // The share sheet is closed so that the next getLatestDialog returns the delete
        // confirmation and not this sheet.
        ShadowDialog.getLatestDialog().dismiss();

        // A long press on the content text asks for confirmation before the delete is sent.
        Views.row(activity.recyclerView, "第二篇").findViewById(R.id.text_search_topic_content).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Wait.until(() -> !Views.texts(activity.recyclerView).contains("第二篇"));
        assertTrue(Views.texts(activity.recyclerView).contains("第一篇"));
        synchronized (StandIns.state()) {
            // The deleted topic is still found by id, with its status set to "0".
            assertEquals("0", StandIns.state().part(Topics.class).get(second).getString("status"));
        }
    }

    /** With no topics the empty view shows. */
    @Test
    public void showsEmpty() {
        Given.me("我");
        MyTopicsActivity activity = (MyTopicsActivity) Launch.activity(Launch.intent(MyTopicsActivity.class)).get();
        // Waiting for the list request first means the empty view is checked after the empty
        // reply, not before it arrives.
        Wait.forCall("GetUserTopicList");
        Wait.until(() -> activity.mLinearTopicEmpty.getVisibility() == View.VISIBLE);
        assertFalse(Views.texts(activity.recyclerView).contains("第一篇"));
    }
}
