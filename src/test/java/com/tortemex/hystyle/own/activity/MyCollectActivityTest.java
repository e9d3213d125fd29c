/*
 * Checks the favourites screen end to end: a topic and a goods post are favoured straight in the
 * shared StandIns.state(), the activity is launched, and each tab's fragment view is searched for
 * its titles. A long press and a confirm then take one favourite out, and both the request sent
 * and the stored favourites are checked. Every read or write of the shared state is done while
 * holding the lock of that state object.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.own.fragment.CollectBuiesFragment;
import com.tortemex.hystyle.own.fragment.CollectTopicsFragment;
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

import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyCollectActivityTest {

    /**
     * Walks the fragments now attached to the activity's support fragment manager and returns the
     * view of the first one of the given type; if no such fragment is attached, the test fails
     * with an AssertionError naming the type.
     */
    static View page(MyCollectActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Writes the favourite into the Topics part, keyed by the topic's id and the user's uid;
     * passing true sets the mark rather than clearing it.
     */
    static void favor(User user, JSONObject topic) {
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            topics.toggle(topics.favors, topic.getString("id"), user.uid, true);
        }
    }

    /** Favoured topics and favoured goods on their tabs; a long press takes a topic out. */
    @Test
    public void listsTopicsAndGoodsAndUnfavors() {
        User me = Given.me("我");
        User author = Given.user("作者");
        JSONObject topic = Given.topic(author, "收藏的风衣");
        JSONObject goods = Given.topic(author, "好物推荐");
        // The only difference between the two topics is this contentstyle of "11", and the
        // assertions below expect it to put the second one on the goods tab and off the topics
        // tab.
        synchronized (StandIns.state()) {
            goods.put("contentstyle", "11");
        }
        favor(me, topic);
        favor(me, goods);
        MyCollectActivity activity = (MyCollectActivity) Launch.activity(Launch.intent(MyCollectActivity.class)).get();
        View topics = page(activity, CollectTopicsFragment.class);
        View buys = page(activity, CollectBuiesFragment.class);
        // Both tabs must finish loading before the negative checks, or assertFalse would pass on a
        // page that is still empty.
        Wait.until(() -> Views.texts(topics).contains("收藏的风衣") && Views.texts(buys).contains("好物推荐"));
        assertFalse(Views.texts(topics).contains("好物推荐"));
        assertFalse(Views.texts(buys).contains("收藏的风衣"));

        View list = topics.findViewById(R.id.pullToRefreshLayout_fragment_collect_topic);
        // The row is found in the RecyclerView that the pull-to-refresh layout wraps, and the long
        // press goes on the row's content text, which opens the confirm dialog.
        Views.row((android.support.v7.widget.RecyclerView) ((com.jingchen.pulltorefresh.PullToRefreshLayout) list).getPullableView(), "收藏的风衣")
                .findViewById(R.id.text_search_topic_content).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Wait.until(() -> !Views.texts(topics).contains("收藏的风衣"));
        // The favour request must carry f="0", which means clearing the mark, not setting it.
        assertEquals("0", Wait.forCall("topicFavor").param("f"));
        // Only the long-pressed topic may lose its favourite; the goods favourite must still be
        // stored.
        synchronized (StandIns.state()) {
            Topics kept = StandIns.state().part(Topics.class);
            assertFalse(kept.has(kept.favors, topic.getString("id"), me.uid));
            assertTrue(kept.has(kept.favors, goods.getString("id"), me.uid));
        }
    }
}
