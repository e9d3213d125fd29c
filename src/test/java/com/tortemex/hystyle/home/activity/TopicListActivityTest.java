/*
 * Checks two topic lists opened from the home feed's menu row, and the publish icon that only the
 * 广场 list shows. Each test seeds topics through Given, opens the list with openFromHome, and then
 * reads the request the list sent, the texts on screen and the activities it starts. openFromHome
 * launches the main screen, taps one menu entry, checks that the tap targets TopicListActivity,
 * and starts that intent itself before waiting for rows.
 */
package com.tortemex.hystyle.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.longarticle.LongArticleEditActivity;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.User;

/** The 直播 and 广场 lists that the home feed's menu row opens, and the 广场 publish icon. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    /** The list that a tap on the menu row's entry opens, once it shows rows. */
    private static Activity openFromHome(int entry) {
        // Begins from the main screen, so the list is reached through the same tap a user makes.
        MainActivity main = Launch.start();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.pullUpRecyclerView);
        // The saved rows show first; the menu row moves to 1 under the banner of the answer.
        Wait.until(() -> feed.findViewHolderForAdapterPosition(1) != null
                && feed.findViewHolderForAdapterPosition(1).itemView.findViewById(entry) != null);
        // The tap only records the next activity; the Robolectric shadow hands it back on the
        // following line instead of starting it.
        Views.tap(feed.findViewHolderForAdapterPosition(1).itemView.findViewById(entry));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Both menu entries must lead to the same TopicListActivity, so the entry chosen only
        // changes the intent's extras.
        assertEquals(TopicListActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is launched by hand here, because the shadow never starts it.
        Activity list = Launch.activity(intent).get();
        // Waits for more than one row, not just any row, before the tests read the list.
        Wait.until(() -> ((RecyclerView) list.findViewById(R.id.pullUpRecyclerView)).getAdapter().getItemCount() > 1);
        // Lets 100 ms of queued work run so the rows are bound when the list is returned.
        Wait.advance(100);
        return list;
    }

    @Test
    public void liveListShowsLiveTopicsOnly() {
        // Anna gets one ordinary topic and one live topic, so the filter has something to leave
        // out.
        User anna = Given.user("13800000001", "Anna");
        Given.topic(anna, "白衬衫");
        JSONObject live = Given.topic(anna, "春装直播");
        // The topic is changed while holding the lock of StandIns.state(), so code that
        // synchronizes on that object sees the whole change.
        synchronized (StandIns.state()) {
            live.put("contentstyle", "12");
        }

        Activity list = openFromHome(R.id.home_menu_live);
        // The live entry asks GetTopicList with recommend "5", and the 广场 entry asks with "0".
        assertEquals("5", Wait.forCall("GetTopicList").param("recommend"));
        List<String> texts = Views.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("直播") && texts.contains("春装直播"));
        // The ordinary topic must not show, even though the same user wrote it.
        assertFalse(texts.contains("白衬衫"));
        // The publish icon is hidden on the live list, while the 广场 test expects it to show.
        assertFalse(list.findViewById(R.id.imageButton_top_right).isShown());
    }

    /** A live row from 03-11 to 03-15 (noon UTC, seconds) shows the end date too, not only its time. */
    @Test
    public void liveRowShowsEndDateOfOtherDay() {
        JSONObject live = Given.topic(Given.user("13800000001", "Anna"), "春装直播");
        synchronized (StandIns.state()) {
            live.put("contentstyle", "12");
            // The end is 345600 seconds, four days, after the start, so the two times fall on
            // different dates.
            live.put("ext_content", JSON.parseObject("{start:'1457697600',end:'1458043200'}"));
        }
        Activity list = openFromHome(R.id.home_menu_live);
        String time = ((TextView) list.findViewById(R.id.tv_live_list_time)).getText().toString();
        // Only the date prefixes are checked, so the times after them don't depend on the time
        // zone.
        assertTrue(time, time.startsWith("03-11 ") && time.contains("至03-15 "));
    }

    /** 广场's publish icon needs a session; with one, its sheet's long-article entry opens the editor. */
    @Test
    public void squarePublishIconOpensSheet() {
        Given.topic(Given.user("13800000001", "Anna"), "白衬衫");
        Activity list = openFromHome(R.id.home_menu_square);
        // The 广场 list sends recommend "0" and shows the plain topic.
        assertEquals("0", Wait.forCall("GetTopicList").param("recommend"));
        assertTrue(Views.texts(list.getWindow().getDecorView()).contains("白衬衫"));
        View publish = list.findViewById(R.id.imageButton_top_right);
        assertTrue(publish.isShown());

        Views.tap(publish);
        // With no session, the tap starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Logs in as a second user, then lets 1000 ms of queued work run before the same icon is
        // tapped again.
        Given.loggedIn("13800000002", "Me");
        Wait.advance(1000);
        Views.tap(publish);
        // The sheet is looked up by its fragment tag in the support fragment manager.
        DialogFragment sheet = (DialogFragment) ((AppCompatActivity) list).getSupportFragmentManager()
                .findFragmentByTag("PublishBlurDialog_new");
        Views.tap(sheet.getDialog().findViewById(R.id.linear_publish_long_topic));
        ShadowActivity.IntentForResult editor = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LongArticleEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor is started for a result with request code 3.
        assertEquals(3, editor.requestCode);
    }
}
