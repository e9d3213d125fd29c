/*
 * Opens the share sheet of the home feed's first topic row and checks what it does. For the
 * reader's own topic it offers delete, which sends TopicDel and removes the row. For another
 * user's topic it reports through ReportTopicAdd. Its WeChat share ends with a cancel toast and no
 * share call. home launches the main screen and waits for the feed. sheet scrolls to a row and
 * opens its share container. The tests take ShadowDialog's latest dialog each time, so every step
 * must open its dialog before the next lookup.
 */
package com.tortemex.hystyle.core.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Call;
import standin.Topics;
import standin.User;

/** The share sheet of a home feed row, with delete for one's own topic and report for others'. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Set by home and used by sheet, so home must run first in every test.
     */
    private RecyclerView feed;

    /** The main screen's feed with its rows shown (banner and menu rows first). */
    private MainActivity home(int topics) {
        MainActivity main = Launch.start();
        feed = (RecyclerView) main.findViewById(R.id.pullUpRecyclerView);
        // The adapter holds the topics plus three extra rows. One topic therefore gives a count of
        // 4.
        Wait.until(() -> feed.getAdapter().getItemCount() == topics + 3);
        // The feed keeps animating after its rows arrive, and the long advance lets it settle
        // before rows are tapped.
        Wait.advance(3000);
        return main;
    }

    /** The share sheet of the row at position. */
    private View sheet(int position) {
        feed.scrollToPosition(position);
        // One frame after scrolling lays out the row. Without it, findViewHolderForAdapterPosition
        // can return null for a row that is off screen.
        Wait.advance(16);
        Views.tap(feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear_item_share_container));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void ownTopicIsDeleted() {
        User me = Given.loggedIn("13800000003", "Me");
        JSONObject mine = Given.topic(me, "我的穿搭");
        MainActivity main = home(1);
        // Position 2 is the row of the single seeded topic.
        View sheet = sheet(2);
        assertTrue(Views.texts(sheet).containsAll(java.util.Arrays.asList("微信", "删除")));

        Views.tap(sheet, "删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        Views.tap(confirm.findViewById(R.id.text_topic_delete));
        assertEquals(mine.getString("id"), Wait.forCall("TopicDel").param("id"));
        Wait.until(() -> "删除话题成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, only the three extra rows remain: 0 topics + 3.
        assertEquals(3, feed.getAdapter().getItemCount());
        // The server's state is read under its own lock, as Given.locked does elsewhere.
        synchronized (StandIns.state()) {
            assertTrue(StandIns.state().part(Topics.class).newestFirst().isEmpty());
        }
    }

    @Test
    public void othersTopicIsReported() {
        JSONObject theirs = Given.topic(Given.user("13800000001", "Anna"), "白衬衫");
        Given.loggedIn("13800000003", "Me");
        home(1);
        View sheet = sheet(2);
        Views.tap(sheet, "举报");
        Views.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "营销推销");
        Call report = Wait.forCall("ReportTopicAdd");
        assertEquals("营销推销", report.param("reason"));
        // The reason id and label are sent together, and topicid names the reported topic.
        assertEquals("4", report.param("reasonid"));
        assertEquals(theirs.getString("id"), report.param("topicid"));
        Wait.until(() -> "我们已经收到你的举报，稍等片刻，小编正在飞奔而来。".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** ShareSDK's stand-in shares nowhere: the sheet says it was cancelled and no share is counted. */
    @Test
    public void wechatShareIsCancelled() {
        Given.topic(Given.user("13800000001", "Anna"), "白衬衫");
        Given.loggedIn("13800000003", "Me");
        home(1);
        Views.tap(sheet(2), "微信");
        Wait.until(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));
        Wait.advance(500);
        // No "share" call is recorded even after the extra 500 ms, so a cancelled share counts
        // nothing.
        List<Call> shares = StandIns.server().calls("share");
        assertEquals(0, shares.size());
    }
}
