/*
 * Tests LiveActivity, whose chat shows messages fetched by repeated VideoLiveDetails calls along
 * with messages the viewer sends. open launches the live as its full-screen button would and keeps
 * its controller. tearDown pauses, stops and destroys that controller so the polling ends with the
 * test. messages reads the texts of the chat list and detailCalls counts fetches. The tests wait
 * for a number of further fetches, then check that nothing was added twice.
 */
package com.tortemex.hystyle.livedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivityTest;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Call;
import standin.LiveHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Set by open, and needed by tearDown to destroy the screen; it stays null in a test that
     * never opens one.
     */
    private ActivityController<?> controller;
    private User viewer;

    @Before
    public void setUp() {
        // A second user, 路人, who posts the chat in showsChatOnceAsItPolls.
        viewer = Given.user("13800000002", "路人");
    }

    /** The chat presenter polls on its own thread until the screen is destroyed. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** As a live's full-screen button would open it: the live, its topic, details every second. */
    LiveActivity open() {
        // "timeInterval" "1" sets the once-a-second fetches, and liveId "L1" matches the live the
        // chat is posted to.
        Intent intent = Launch.intent(LiveActivity.class).putExtra("liveId", "L1").putExtra("timeInterval", "1")
                .putExtra("liveVideoUrl", "http://live-stream.example/spring.m3u8").putExtra("mTid", "10001");
        controller = Launch.activity(intent);
        return (LiveActivity) controller.get();
    }

    static List<String> messages(LiveActivity activity) {
        return Views.texts(activity.findViewById(R.id.live_video_message_list));
    }

    static int detailCalls() {
        return StandIns.server().calls("VideoLiveDetails").size();
    }

    /**
     * The live's chat, and the rule of its poller: it comes in and shows once, however often
     * the details are fetched; later fetches ask only after the newest chat received, and a new
     * chat joins the list once.
     */
    @Test
    public void showsChatOnceAsItPolls() {
        JSONObject first = LiveNewDetailActivityTest.post("L1", viewer, "好看", true);
        LiveNewDetailActivityTest.post("L1", viewer, "想买", true);
        LiveActivity activity = open();

        Wait.until(() -> messages(activity).containsAll(Arrays.asList("路人: 好看", "路人: 想买")));
        int calls = detailCalls();
        // Two more fetches after both messages show means at least one fetch ran again over chat
        // already shown.
        Wait.until(() -> detailCalls() >= calls + 2);
        List<Call> details = StandIns.server().calls("VideoLiveDetails");
        // The o of the latest fetch, compared as a number, must be greater than the id of the
        // first chat.
        assertTrue(Integer.parseInt(details.get(details.size() - 1).param("o")) > Integer.parseInt(first.getString("id")));
        assertEquals(1, Collections.frequency(messages(activity), "路人: 好看"));

        LiveNewDetailActivityTest.post("L1", Given.user("13800000003", "阿花"), "几点开始", true);
        Wait.until(() -> messages(activity).contains("阿花: 几点开始"));
        List<String> shown = messages(activity);
        // The three counts go in one list so a failure shows them all, with the shown texts as the
        // message.
        assertEquals(shown.toString(), Arrays.asList(1, 1, 1), Arrays.asList(Collections.frequency(shown, "阿花: 几点开始"),
                Collections.frequency(shown, "路人: 想买"), Collections.frequency(shown, "路人: 好看")));
        // Newer chat comes before older chat in the list.
        assertTrue(shown.indexOf("阿花: 几点开始") < shown.indexOf("路人: 好看"));
    }

    /** The logged-in viewer's heart and message reach the live; the message shows at once and only once. */
    @Test
    public void heartAndMessage() {
        Given.loggedIn("13800000004", "小红");
        LiveActivity activity = open();

        activity.findViewById(R.id.widget_love_imageView).performClick();
        Wait.forCalls("VideoLivePraise", 1);
        activity.findViewById(R.id.live_video_showmsg).performClick();
        TopicDetailActivityTest.send("主播好");
        // The viewer's message shows before the AddVideoLiveChat call is even awaited.
        assertTrue(messages(activity).contains("小红: 主播好"));
        Call sent = Wait.forCalls("AddVideoLiveChat", 1).get(0);
        assertEquals(Arrays.asList("L1", "主播好"), Arrays.asList(sent.param("liveid"), sent.param("content")));
        int calls = detailCalls();
        // Two further fetches must not add the message a second time.
        Wait.until(() -> detailCalls() >= calls + 2);
        assertEquals(1, Collections.frequency(messages(activity), "小红: 主播好"));
        // The one heart tap leaves a praise count of 1 on the stored live.
        assertEquals(1, Given.locked(() -> StandIns.state().part(LiveHandler.Lives.class).live("L1").praise).intValue());
    }
}
