/*
 * Checks the message screens: a like flows from the shared state to the own tab's unread count,
 * through the messages menu into the likes list, and reading it clears the count. A comment
 * message and an official message are each deleted by a long press and a confirm, and the tests
 * check the messageDelete call and the per-user record of deleted ids. Launch.next starts
 * whichever activity the previous screen asked to open.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import standin.OwnApiHandler;
import standin.Topics;
import standin.User;

/** The message lists: likes, comments and follows (MyNotificationsActivity) and the official ones (MyInformationActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyNotificationsActivityTest {

    /**
     * Long-presses the row, then confirms the dialog that this opens; callers wait for the row to
     * leave the list afterwards.
     */
    static void longPressDelete(View row) {
        row.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A like reaches the own tab's unread count and the likes list; reading it clears the count. */
    @Test
    public void likeIsListedReadAndNoLongerCounted() {
        User me = Given.me("我");
        User fan = Given.user("阿三");
        String tid = Given.topic(me, "我的风衣").getString("id");
        // The like is written straight into Topics.praises as the other user praising the
        // signed-in user's topic, which is what produces the unread message.
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            topics.toggle(topics.praises, tid, fan.uid, true);
        }
        // The controller is kept so that the main screen can be paused and resumed later to reload
        // the count.
        ActivityController<? extends android.app.Activity> controller = Launch.activity(Launch.intent(MainActivity.class));
        MainActivity main = (MainActivity) controller.get();
        Views.tap(main.findViewById(R.id.main_tab_own));
        View count = main.findViewById(R.id.text_item_own_mynews_num);
        // The unread badge on the own tab must show exactly "1" for the single like.
        Wait.until(() -> count.getVisibility() == View.VISIBLE && "1".equals(Views.texts(count).get(0)));

        // The "消息" row of the own tab's list opens the messages menu, and its praise entry opens
        // the likes list.
        Views.tap(main.findViewById(R.id.recyclerview_own_my), "消息");
        MyMessagesActivity messages = (MyMessagesActivity) Launch.next(main).get();
        Views.tap(messages.findViewById(R.id.linear_my_messages_praise));
        MyNotificationsActivity likes = (MyNotificationsActivity) Launch.next(messages).get();
        Wait.until(() -> Views.texts(likes.recyclerView).contains("阿三"));
        assertTrue(Views.texts(likes.recyclerView).containsAll(Arrays.asList("赞了你的话题", "《我的风衣》")));

        // A tap on the row opens the topic detail for that tid and also marks the message read;
        // waiting for the messageRead call makes sure the server has it before the count is
        // reloaded.
        Views.tap(likes.recyclerView, "阿三");
        Intent detail = shadowOf(likes).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tid, detail.getStringExtra("tid"));
        Wait.forCall("messageRead");

        // Pausing and resuming the main screen makes it fetch the count again, and with nothing
        // unread the badge becomes INVISIBLE rather than GONE.
        controller.pause().resume();
        Wait.until(() -> count.getVisibility() == View.INVISIBLE);
    }

    /** A comment on my topic is listed under comments; a long press deletes it for me. */
    @Test
    public void commentIsListedAndDeleted() {
        User me = Given.me("我");
        JSONObject topic = Given.topic(me, "我的风衣");
        Given.comment(topic, Given.user("阿三"), "好看", null);
        // The comments list is opened directly with type 0, subtype 3 and its title, and that
        // subtype is sent back in the delete call below.
        Intent intent = Launch.intent(MyNotificationsActivity.class).putExtra("type", 0).putExtra("subtype", 3).putExtra("titleName", "评论");
        MyNotificationsActivity activity = (MyNotificationsActivity) Launch.activity(intent).get();
        Wait.until(() -> Views.texts(activity.recyclerView).contains("阿三"));

        longPressDelete(Views.row(activity.recyclerView, "阿三").findViewById(R.id.linear_mynofication_container));
        Wait.until(() -> !Views.texts(activity.recyclerView).contains("阿三"));
        Map<String, String> deleted = Wait.forCall("messageDelete").flat();
        assertEquals("3", deleted.get("subtype"));
        synchronized (StandIns.state()) {
            // Deletion is recorded per user: the deleted message id must be in the signed-in
            // user's set in the Own part.
            assertTrue(StandIns.state().part(OwnApiHandler.Own.class).deleted.get(me.uid).contains(deleted.get("mid")));
        }
    }

    /** The official messages; a long press deletes one. */
    @Test
    public void officialMessagesListedAndDeleted() {
        Given.me("我");
        synchronized (StandIns.state()) {
            // Both official messages are posted while holding the state's lock, in the same way as
            // the other direct writes.
            OwnApiHandler.postSystemMessage(StandIns.state(), "欢迎来到时髦星");
            OwnApiHandler.postSystemMessage(StandIns.state(), "签到送积分");
        }
        MyInformationActivity activity = (MyInformationActivity) Launch.activity(Launch.intent(MyInformationActivity.class)).get();
        Wait.until(() -> Views.texts(activity.recyclerView).containsAll(Arrays.asList("欢迎来到时髦星", "签到送积分")));

        longPressDelete(Views.row(activity.recyclerView, "签到送积分").findViewById(R.id.linear_my_information_container));
        Wait.until(() -> !Views.texts(activity.recyclerView).contains("签到送积分"));
        // Only the long-pressed message leaves the list; the other must stay.
        assertTrue(Views.texts(activity.recyclerView).contains("欢迎来到时髦星"));
        Wait.forCall("messageDelete");
    }
}
