/*
 * Tests the 精选 feed on the main screen, a list made of a banner row, a 推荐 row and pages of topics,
 * followed by a footer. openHome waits until a given number of rows plus the footer are shown.
 * title scrolls a row into view and reads it, and pullDown drags the pull-to-refresh frame.
 * Together they check the GetHomeTopicList paging parameters and that a refresh replaces the list
 * rather than appending. They also check the praise and detail taps on a row.
 */
package com.tortemex.hystyle.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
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

import java.util.ArrayList;
import java.util.List;

import standin.Call;
import standin.Topics;
import standin.User;

/** The home feed of the main screen (精选), its refresh, load-more and praise. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private MainActivity main;
    /**
     * Feed list; its adapter count includes the footer.
     */
    private RecyclerView list;

    /** The program started to its main screen, once its first page is shown: rows plus the footer. */
    private void openHome(int rows) {
        main = Launch.start();
        list = (RecyclerView) main.findViewById(R.id.pullUpRecyclerView);
        // rows + 1 counts the footer; the clock then moves 3000 ms before the test goes on.
        Wait.until(() -> list.getAdapter().getItemCount() == rows + 1);
        Wait.advance(3000);
    }

    /** The title of the row at position, scrolled into view. */
    private String title(int position) {
        list.scrollToPosition(position);
        // One 16 ms frame, so the scrolled row is laid out and its holder exists.
        Wait.advance(16);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.layout_item_style_title)).getText().toString();
    }

    private void pullDown() {
        // Sends a down, ten moves of 40 px and an up, all stamped with the same time, dragging
        // from y 10 to 410, 400 px in total, on the refresh frame.
        View frame = main.findViewById(R.id.ptrClassGifFrameLayout);
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int step = 1; step <= 10; step++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10 + 40 * step, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 410, 0));
    }

    /** Load-more appends the next page after the last row's score; a refresh replaces the list with the newest page. */
    @Test
    public void loadMoreAppendsAndRefreshReplaces() {
        User anna = Given.user("13800000001", "Anna");
        List<JSONObject> topics = new ArrayList<JSONObject>();
        // Topics 造型1 to 造型25 are made in order, so topics.get(5) is 造型6.
        for (int i = 1; i <= 25; i++) {
            topics.add(Given.topic(anna, "造型" + i));
        }
        // banner row, 推荐 row, a page of 20 topics
        openHome(22);
        // Newest first: row 2 is 造型25, and row 21, the twentieth topic, is 造型6.
        assertEquals("造型25", title(2));
        assertEquals("造型6", title(21));

        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the footer loads the other five topics: 22 rows plus 5 more plus the footer
        // make 28.
        Wait.until(() -> list.getAdapter().getItemCount() == 28);
        Call more = Wait.forCall("GetHomeTopicList");
        assertEquals("1", more.param("p"));
        // Load-more asks for page "1" with o set to the id of 造型6, the last row shown; the new
        // rows 22 to 26 run from 造型5 to 造型1.
        assertEquals(topics.get(5).getString("id"), more.param("o"));
        assertEquals("造型1", title(26));

        Given.topic(anna, "新品速递");
        // Calls made so far, so the wait below can tell the refresh's call from earlier ones.
        int asked = StandIns.server().calls("GetHomeTopicList").size();
        list.scrollToPosition(0);
        Wait.advance(100);
        pullDown();
        // The refresh has landed once a new call is recorded and the list is back to 22 rows plus
        // the footer, with the appended page gone.
        Wait.until(() -> StandIns.server().calls("GetHomeTopicList").size() > asked
                && list.getAdapter().getItemCount() == 23);
        // The refresh asks with o "0", and the newly added topic heads the list at row 2.
        assertEquals("0", Wait.forCall("GetHomeTopicList").param("o"));
        assertEquals("新品速递", title(2));
    }

    /** After a refresh, load-more asks for the page after the refreshed one again. */
    @Test
    public void loadMoreAfterRefreshAsksSecondPage() {
        User anna = Given.user("13800000001", "Anna");
        for (int i = 1; i <= 25; i++) {
            Given.topic(anna, "造型" + i);
        }
        openHome(22);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Wait.until(() -> list.getAdapter().getItemCount() == 28);

        int asked = StandIns.server().calls("GetHomeTopicList").size();
        list.scrollToPosition(0);
        Wait.advance(100);
        pullDown();
        Wait.until(() -> StandIns.server().calls("GetHomeTopicList").size() > asked
                && list.getAdapter().getItemCount() == 23);
        Wait.advance(3000);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // With asked calls before the refresh, call number asked is the refresh and call asked + 1
        // is the next load-more. For asked = 2 the wait needs four calls and reads the fourth,
        // whose p must again be "1".
        assertEquals("1", Wait.forCalls("GetHomeTopicList", asked + 2).get(asked + 1).param("p"));
    }

    /** A tap on a row's praise sends the toggle for its topic and shows the new count; a second tap takes it back. */
    @Test
    public void praiseTogglesCount() {
        User ben = Given.user("13800000002", "Ben");
        JSONObject topic = Given.topic(ben, "白衬衫");
        User me = Given.loggedIn("13800000003", "Me");
        openHome(3);
        list.scrollToPosition(2);
        Wait.advance(16);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        TextView count = (TextView) row.findViewById(R.id.text_item_praise_num);

        Views.tap(row.findViewById(R.id.linear_item_praise_container));
        Call praise = Wait.forCall("topicPraise");
        // tid is a JSON array holding the topic's id, and p "1" adds the praise.
        assertEquals("[\"" + topic.getString("id") + "\"]", praise.param("tid"));
        assertEquals("1", praise.param("p"));
        Wait.until(() -> "1".equals(count.getText().toString()));
        // The stored praises of the topic now contain the logged-in user's uid, read under the
        // state lock.
        synchronized (StandIns.state()) {
            assertEquals(true, StandIns.state().part(Topics.class).has(StandIns.state().part(Topics.class).praises,
                    topic.getString("id"), me.uid));
        }

        // The clock moves 1000 ms before the second tap, which must send p "0".
        Wait.advance(1000);
        Views.tap(row.findViewById(R.id.linear_item_praise_container));
        assertEquals("0", Wait.forCalls("topicPraise", 2).get(1).param("p"));
        // A count of 0 shows nothing.
        Wait.until(() -> count.getText().length() == 0);
    }

    /** A tap on a row's title opens its topic's detail, for a result. */
    @Test
    public void titleOpensTopicDetail() {
        JSONObject topic = Given.topic(Given.user("13800000002", "Ben"), "白衬衫");
        openHome(3);
        list.scrollToPosition(2);
        Wait.advance(16);
        Views.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_item_style_title));
        ShadowActivity.IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TopicDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The detail screen gets the topic id as "tid" and "list_home" as "ref".
        assertEquals(topic.getString("id"), detail.intent.getStringExtra("tid"));
        assertEquals("list_home", detail.intent.getStringExtra("ref"));
    }

    /** Without a session a praise opens the login screen and sends nothing. */
    @Test
    public void praiseNeedsLogin() {
        Given.topic(Given.user("13800000002", "Ben"), "白衬衫");
        openHome(3);
        list.scrollToPosition(2);
        Wait.advance(16);
        Views.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_item_praise_container));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        List<Call> praises = StandIns.server().calls("topicPraise");
        // No praise call may be recorded at all.
        assertEquals(0, praises.size());
    }
}
