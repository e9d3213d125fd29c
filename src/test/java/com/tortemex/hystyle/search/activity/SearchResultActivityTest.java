/*
 * Robolectric tests of SearchResultActivity, which shows a topics tab and a users tab, each a
 * RecyclerView inside a PullToRefreshLayout. Each test seeds users and topics through Given, opens
 * the activity with the search text as the "content" extra, and waits until the adapters reach an
 * expected row count. It then checks the shown texts, the Search, topicPraise and follow requests
 * the server recorded, and the server's state. In every list the row count is one more than the
 * found items, and the first found item sits at adapter position 1, so one found topic gives 2
 * rows.
 */
package com.tortemex.hystyle.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Call;
import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    private Activity open(String content) {
        return Launch.activity(Launch.intent(SearchResultActivity.class).putExtra("content", content)).get();
    }

    /**
     * Reads the count from the adapter, not from laid-out children, so rows off screen count too;
     * before the first response the adapter can be unset, which counts as 0.
     */
    private static int rows(Activity activity, int pullLayout) {
        RecyclerView list = (RecyclerView) ((PullToRefreshLayout) activity.findViewById(pullLayout)).getPullableView();
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The topics tab lists the topics that mention the text, the users tab the users named so. */
    @Test
    public void showsTopicsAndUsers() {
        User author = Given.user("风衣达人");
        Given.topic(author, "秋天的风衣", "外套");
        Given.topic(author, "夏天的裙子", "裙装");

        Activity activity = open("风衣");

        // Two topic rows means one matching topic, since the second title lacks the text; two user
        // rows means the one user whose nick contains it.
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_search_topic) == 2
                && rows(activity, R.id.pullToRefreshLayout_search_user) == 2);
        List<String> topics = Views.texts(activity.findViewById(R.id.pullToRefreshLayout_search_topic));
        assertTrue(topics.toString(), topics.contains("秋天的风衣"));
        assertFalse(topics.contains("夏天的裙子"));
        assertTrue(Views.texts(activity.findViewById(R.id.pullToRefreshLayout_search_user)).contains("风衣达人"));
        // The first Search request asks for page 0.
        assertEquals("0", StandIns.server().calls("Search").get(0).param("p"));
    }

    /** Pulling up appends the next page; an empty page keeps the page number and says so. */
    @Test
    public void loadsMorePages() {
        User author = Given.user("小林");
        // With 25 matching topics the first response gives 20 of them plus the extra row, 21 rows;
        // the second page brings the other 5, for 26 rows.
        for (int i = 0; i < 25; i++) {
            Given.topic(author, "风衣" + i);
        }
        Activity activity = open("风衣");
        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.pullToRefreshLayout_search_topic);
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_search_topic) == 21);

        Views.pullUp(layout);
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_search_topic) == 26);
        Views.pullUp(layout);
        // The third page is empty, so the activity shows the no_more_content toast and adds no
        // rows.
        Wait.until(() -> activity.getString(R.string.no_more_content).equals(ShadowToast.getTextOfLatestToast()));
        // This fourth pull must ask for the same page again, because the empty page did not
        // advance the page number.
        Views.pullUp(layout);

        // Five Search requests in all: four topic pages of type 0 and one of another type, which
        // the loop below leaves out.
        List<Call> calls = Wait.forCalls("Search", 5);
        StringBuilder pages = new StringBuilder();
        for (Call call : calls) {
            if ("0".equals(call.param("type"))) {
                pages.append(call.param("p"));
            }
        }
        // Pages in order: 0 on open, 1 and 2 on the first two pulls, and 2 again after the empty
        // page.
        assertEquals("0122", pages.toString());
        assertEquals(26, rows(activity, R.id.pullToRefreshLayout_search_topic));
    }

    /** A logged-in user praises a found topic: the server counts it and the row shows the count. */
    @Test
    public void praisesFoundTopic() {
        User me = Given.loggedIn("小周");
        JSONObject topic = Given.topic(Given.user("小林"), "风衣搭配");
        Activity activity = open("风衣");
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_search_topic) == 2);
        RecyclerView list = (RecyclerView) ((PullToRefreshLayout) activity.findViewById(R.id.pullToRefreshLayout_search_topic)).getPullableView();
        // Position 1 holds the one found topic, after the row at position 0.
        View row = list.findViewHolderForAdapterPosition(1).itemView;

        row.findViewById(R.id.linear_item_praise_container).performClick();

        assertEquals("1", Wait.forCall("topicPraise").param("p"));
        TextView count = (TextView) row.findViewById(R.id.text_item_praise_num);
        // The count changes only after the response arrives, hence the wait; it ends at 1 because
        // the topic had no praise before.
        Wait.until(() -> "1".equals(count.getText().toString()));
        // The Topics part records the praise as a pair of topic id and user uid, read under the
        // state lock.
        assertTrue(Given.locked(() -> StandIns.state().part(Topics.class).has(
                StandIns.state().part(Topics.class).praises, topic.getString("id"), me.uid)));

        // The row's comment icon opens the topic at its comments (pushType 2).
        Views.tap(row.findViewById(R.id.linear_item_comment_container));
        android.content.Intent comment = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(topic.getString("id"), comment.getStringExtra("tid"));
        // getIntExtra falls back to 0 when the extra is absent, so a missing pushType also fails
        // this check.
        assertEquals(2, comment.getIntExtra("pushType", 0));
    }

    /** A logged-in user follows a found user: the button and the follower count change. */
    @Test
    public void followsFoundUser() {
        User me = Given.loggedIn("小周");
        User star = Given.user("风衣达人");
        Activity activity = open("风衣");
        // Two user rows: the one user whose nick contains the text, plus the row at position 0;
        // the logged-in user's nick does not contain it.
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_search_user) == 2);
        RecyclerView list = (RecyclerView) ((PullToRefreshLayout) activity.findViewById(R.id.pullToRefreshLayout_search_user)).getPullableView();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        TextView follow = (TextView) row.findViewById(R.id.text_search_user_follow);
        // Before the click the button shows the not-followed label.
        assertEquals("关注", follow.getText().toString());

        follow.performClick();

        // The follow request carries the followed user's uid as fid.
        assertEquals(star.uid, Wait.forCall("follow").param("fid"));
        Wait.until(() -> Views.texts(list).contains("已关注"));
        // The row's count text then shows 1, the followed user's one follower.
        assertTrue(Views.texts(list).contains("1关注"));
        // follows is keyed by follower uid first, then followed uid.
        assertTrue(Given.locked(() -> StandIns.state().part(Topics.class).has(
                StandIns.state().part(Topics.class).follows, me.uid, star.uid)));
    }

    /** Nothing found: each tab shows its empty panel. */
    @Test
    public void showsEmptyResult() {
        Activity activity = open("没有的词");
        // The root view covers both tabs' panels, so the empty text is found whichever tab shows
        // it.
        View topics = activity.findViewById(R.id.pullToRefreshLayout_search_topic).getRootView();
        // Two Search requests, one for each tab, must have arrived before the empty panels are
        // checked.
        Wait.until(() -> StandIns.server().calls("Search").size() == 2);
        Wait.until(() -> Views.texts(topics).contains("暂时什么都没有\n换个关键词试试吧"));
        // With nothing found the topic adapter holds no rows at all, not even the row at position
        // 0.
        assertEquals(0, rows(activity, R.id.pullToRefreshLayout_search_topic));
    }
}
