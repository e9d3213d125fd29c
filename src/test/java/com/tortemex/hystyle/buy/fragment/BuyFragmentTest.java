/*
 * Covers BuyFragment, the main screen's buy tab. It lists recommended goods (recommend "4")
 * together with their tag rows, opens BuyTagActivity from a tag and TopicDetailActivity from a
 * goods row, and pages through GetTopicList. buyTab launches MainActivity, switches to the tab and
 * waits until rows show. The fragment and list helpers read the fragment's mPullToRefreshLayout
 * field directly. Each goods call seeds one topic on the server under the user set up before each
 * test.
 */
package com.tortemex.hystyle.buy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.buy.activity.BuyTagActivity;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Call;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class BuyFragmentTest {

    /**
     * The seller who owns every goods topic seeded by goods. It is recreated before each test.
     */
    private User shop;

    @Before
    public void setUp() {
        shop = Given.user("13800000009", "买手");
    }

    /** A goods topic of the buy tab under tag 连衣裙. */
    JSONObject goods(String title) {
        // Every goods topic carries tag t1 and one picture, so the tab shows a tag row for that
        // tag next to the goods rows.
        return Given.topicOf(shop, "{title:'" + title + "',content:'好看',contentstyle:'11',recommend:'4',contenttype:'1',"
                + "tags:[{tag_id:'t1',name:'连衣裙'}],pictures:[{url:'http://img.example/p.jpg',w:'300',h:'400'}]}");
    }

    /**
     * The main screen (as the splash opens it) switched to its buy tab. Its home tab's
     * pull-to-refresh animates as it loads: Wait's frames let it run out.
     */
    static BuyFragment buyTab() {
        MainActivity main = (MainActivity) Launch.activity(Launch.intent(MainActivity.class)).get();
        // The click switches tabs. The 300 ms advance then lets the home tab's refresh animation
        // run out before the buy list is polled.
        main.findViewById(R.id.main_tab_buy).performClick();
        Wait.advance(300);
        Wait.until(() -> Views.shown(list(fragment(main))).size() > 0);
        return fragment(main);
    }

    static BuyFragment fragment(MainActivity main) {
        return (BuyFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_tab_buy_fragment);
    }

    static RecyclerView list(BuyFragment fragment) {
        // mPullToRefreshLayout is read as a field, so these helpers depend on it staying reachable
        // from this package.
        return (RecyclerView) fragment.mPullToRefreshLayout.getPullableView();
    }

    /** The tab lists the goods and their tags; a tag opens its goods, a goods row its topic. */
    @Test
    public void listsGoodsAndOpensThem() {
        JSONObject dress = goods("白色连衣裙");
        goods("碎花连衣裙");
        BuyFragment tab = buyTab();
        Call list = Wait.forCalls("GetTopicList", 1).get(0);
        // The first list request filters on recommend "4", the value every seeded goods topic
        // carries.
        assertEquals("4", list.param("recommend"));
        List<String> shown = Views.shown(list(tab));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("连衣裙", "碎花连衣裙", "白色连衣裙")));

        // The tag row is found by its tag name and clicked on its sdv_nav_tag view. The started
        // intent carries that name as "content".
        Views.row(list(tab), "连衣裙").findViewById(R.id.sdv_nav_tag).performClick();
        Intent tag = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(BuyTagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("连衣裙", tag.getStringExtra("content"));

        Views.tap(Views.row(list(tab), "白色连衣裙"), "白色连衣裙");
        Intent topic = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(dress.getString("id"), topic.getStringExtra("tid"));
    }

    /** Rule: a pull up adds the page after the last goods shown; a pull down starts over with the newest. */
    @Test
    public void loadMoreAppendsRefreshReplaces() {
        // Twenty-five goods are more than one page. The first page holds the newest 20, 好物25 down
        // to 好物06, so 好物05 and older wait for a pull up.
        for (int i = 1; i <= 25; i++) {
            goods(String.format("好物%02d", i));
        }
        BuyFragment tab = buyTab();
        List<String> first = Views.shown(list(tab));
        assertTrue(first.contains("好物06") && !first.contains("好物05"));

        Views.pullUp(tab.mPullToRefreshLayout);
        List<Call> calls = Wait.forCalls("GetTopicList", 2);
        // The load-more request sends an o that is not "0", so the next page follows on from the
        // last goods shown and does not start over.
        assertFalse("0".equals(calls.get(1).param("o")));
        Wait.until(() -> Views.shown(list(tab)).contains("好物01"));
        assertTrue(Views.shown(list(tab)).contains("好物25"));

        goods("新品");
        // The count is read after the second page has arrived, when all 25 goods are listed.
        int more = list(tab).getAdapter().getItemCount();
        tab.mPullToRefreshLayout.autoRefresh();
        Wait.advance(300);
        // A pull down always resets o to "0".
        assertEquals("0", Wait.forCalls("GetTopicList", 3).get(2).param("o"));
        // The refresh's page (20 goods for the 25 shown) lands before the list is scrolled to look.
        Wait.until(() -> list(tab).getAdapter().getItemCount() == more - 5);
        List<String> refreshed = Views.shown(list(tab));
        assertTrue(refreshed.contains("新品"));
        // The seed now holds 26 goods, so the refreshed page of 20 is 新品 plus 好物25 to 好物07. That
        // leaves out 好物06 and everything older, and so the item count falls by 5.
        assertFalse(refreshed.toString(), refreshed.contains("好物06") || refreshed.contains("好物01"));
    }

    /** Rule: each pull up asks for the next page once (pages 1, then 2). */
    @Test
    public void loadMoreAsksForNextPage() {
        for (int i = 1; i <= 25; i++) {
            goods(String.format("好物%02d", i));
        }
        BuyFragment tab = buyTab();
        Views.pullUp(tab.mPullToRefreshLayout);
        // The first pull up asks for page "1" and the second for page "2". The wait between them
        // lets page 1 land, so each pull sends exactly one request.
        assertEquals("1", Wait.forCalls("GetTopicList", 2).get(1).param("p"));
        Wait.until(() -> Views.shown(list(tab)).contains("好物01"));
        Views.pullUp(tab.mPullToRefreshLayout);
        assertEquals("2", Wait.forCalls("GetTopicList", 3).get(2).param("p"));
    }
}
