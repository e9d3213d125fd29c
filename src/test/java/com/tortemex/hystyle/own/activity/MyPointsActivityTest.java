/*
 * Checks the points screens against credit records written into the Own part of the shared state.
 * The summary header must add the scores, the status view opens the explanation, and the top-right
 * button opens the history. The history is fetched in pages of 15, newest first, and a pull-up
 * past the end must give the no-more toast.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.OwnApiHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyPointsActivityTest {

    /** Points the user earned: "任务1" … in order, 2 points each. */
    static void earned(User user, int count) {
        // Replaces the user's whole credit list with count new entries, each with an id from
        // nextId, the current time in seconds and a score of "2"; for example, count 3 gives "任务1"
        // to "任务3" and 6 points.
        synchronized (StandIns.state()) {
            List<JSONObject> credits = new ArrayList<JSONObject>();
            for (int i = 1; i <= count; i++) {
                JSONObject credit = new JSONObject();
                credit.put("id", StandIns.state().nextId());
                credit.put("remark", "任务" + i);
                credit.put("time", System.currentTimeMillis() / 1000);
                credit.put("score", "2");
                credits.add(credit);
            }
            StandIns.state().part(OwnApiHandler.Own.class).credits.put(user.uid, credits);
        }
    }

    /** Today's and all points with the tasks; the explanation and the history open from it. */
    @Test
    public void showsSummaryExplainAndDetail() {
        User me = Given.me("我");
        earned(me, 3);
        MyPointsActivity activity = (MyPointsActivity) Launch.activity(Launch.intent(MyPointsActivity.class)).get();
        // The task rows load with the summary, so the daily sign-in task's label shows that the
        // list is filled.
        Wait.until(() -> Views.texts(activity.recyclerView).contains("每日签到"));
        // The first child is the summary header; both today's and usable points are 6, three
        // credits of 2, because every credit was stamped with the current time.
        assertEquals("6", Views.texts(activity.recyclerView.getChildAt(0).findViewById(R.id.textview_points)).get(0));
        assertEquals("6", Views.texts(activity.recyclerView.getChildAt(0).findViewById(R.id.tv_canuse_points)).get(0));
        // The sign-in task shows the score from OwnApiHandler.SIGN_SCORE followed by "积分".
        assertTrue(Views.texts(activity.recyclerView).contains(OwnApiHandler.SIGN_SCORE + "积分"));

        Views.tap(activity.recyclerView.getChildAt(0).findViewById(R.id.textview_status));
        MyPointsExplainActivity explain = (MyPointsExplainActivity) Launch.next(activity).get();
        assertTrue(explain.tvExplain.getText().toString().startsWith("1. 每日共分为6项积分任务。"));

        // For the history only the started intent is checked; historyPages opens that screen
        // itself.
        Views.tap(activity.findViewById(R.id.textView_top_right));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPointsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** The history comes 15 at a time, newest first; a pull past the end says there is no more. */
    @Test
    public void historyPages() {
        User me = Given.me("我");
        earned(me, 20);
        MyPointsDetailActivity activity = (MyPointsDetailActivity) Launch.activity(Launch.intent(MyPointsDetailActivity.class)).get();
        // Newest first means the first page of 15 holds "任务20" down to "任务6", which is what the
        // checks after toEnd expect.
        Wait.until(() -> Views.texts(activity.recyclerView).contains("任务20"));
        assertEquals("15", Wait.forCall("getHistory").param("size"));
        toEnd(activity);
        assertTrue(Views.texts(activity.recyclerView).contains("任务6"));
        assertFalse(Views.texts(activity.recyclerView).contains("任务5"));

        // The second pull fetches the remaining 5, so the adapter reaches 20 rows after exactly
        // two history calls.
        Views.pullUp(activity.mPullToRefreshLayout);
        Wait.until(() -> activity.recyclerView.getAdapter().getItemCount() == 20);
        assertEquals(2, StandIns.server().calls("getHistory").size());
        toEnd(activity);
        assertTrue(Views.texts(activity.recyclerView).contains("任务1"));

        // The third pull still calls the server, gets nothing and shows the no-more toast.
        Views.pullUp(activity.mPullToRefreshLayout);
        Wait.until(() -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, StandIns.server().calls("getHistory").size());
    }

    /** Scrolls the history to its last row, as the user does before pulling for more. */
    static void toEnd(MyPointsDetailActivity activity) {
        // Scrolls to the last adapter position, then Wait.idle lets the list lay out and bind that
        // row before its text is read.
        activity.recyclerView.scrollToPosition(activity.recyclerView.getAdapter().getItemCount() - 1);
        Wait.idle();
    }

    /** The exchange screen (no caller in the program) opens with its title. */
    @Test
    public void exchangeOpens() {
        Given.me("我");
        // Only the window's texts are checked, since the screen is opened directly rather than
        // from another screen.
        MyPointsExchangeActivity activity = (MyPointsExchangeActivity) Launch.activity(Launch.intent(MyPointsExchangeActivity.class)).get();
        assertTrue(Views.texts(activity.getWindow().getDecorView()).contains("积分"));
    }
}
