/*
 * Runs the find tab's channel screens (ItemActivity, StarListActivity and StarPersonalActivity)
 * under Robolectric against catalog entries and topics seeded through StandIns.state() and Given.
 * Each test launches a screen with the extras a channel tap sends and waits for the RecyclerView
 * inside a PullToRefreshLayout to reach an expected row count. It then checks the shown texts, the
 * parameters of recorded GetChannelTagList or topicPraise calls, and the Intent the next tap
 * starts. The helpers list and rows reach the list through getPullableView, and next takes the
 * latest started activity from the Robolectric shadow and checks its class.
 */
package com.tortemex.hystyle.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Call;
import standin.FindHandler;
import standin.Topics;
import standin.User;

/** The screens the find tab's channel grid opens: channel items, the star list, a star's page. */
@RunWith(RobolectricTestRunner.class)
public class FindChannelsTest {

    /**
     * Author of every topic a test seeds; set anew before each test.
     */
    private User author;

    @Before
    public void started() {
        // Runs before each test, so Given.topic calls inside a test always have an author.
        author = Given.user("小林");
    }

    /** The server's entries of a channel: name and index letter, by pairs. */
    private static void entries(String channel, String... nameAndLetter) {
        // The adds run while holding the monitor of StandIns.state(), so any code that locks the
        // same object sees all of this call's entries or none of them.
        synchronized (StandIns.state()) {
            // Steps by two because arguments come as name then letter: ("艾米", "A", "贝拉", "B") adds
            // two entries. An odd count reads past the end and throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < nameAndLetter.length; i += 2) {
                StandIns.state().part(FindHandler.Catalog.class).add(channel, nameAndLetter[i], nameAndLetter[i + 1], "");
            }
        }
    }

    private static RecyclerView list(Activity activity, int pullLayout) {
        // Casts the layout's pullable child to RecyclerView; a screen whose pullable view is
        // another type throws ClassCastException here.
        return (RecyclerView) ((PullToRefreshLayout) activity.findViewById(pullLayout)).getPullableView();
    }

    private static int rows(Activity activity, int pullLayout) {
        RecyclerView list = list(activity, pullLayout);
        // A list with no adapter yet counts as zero rows, so Wait.until conditions can run before
        // the first answer arrives instead of throwing NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The Intent FindFragment sends for a channel of the grid. */
    private static Intent channel(Class<?> screen, String id, String name) {
        return Launch.intent(screen).putExtra("id", id).putExtra("openway", "1").putExtra("name", name);
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the Intent it returns, so two calls in a row check two
        // taps in turn. If nothing was started it returns null and getComponent throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A channel's entries with the tags of their topics; an entry and a tag open the star page. */
    @Test
    public void channelItemsOpenStarPage() {
        // "Amber" is also the star name of the topic seeded next, so the Amber row carries that
        // topic's tag "外套".
        entries("2", "Amber", "A", "Cedar", "C");
        Given.topic(author, "春季新款", "Amber", "外套");
        Activity activity = Launch.activity(channel(ItemActivity.class, "2", "品牌")).get();
        // Views are read only after both entries are bound, because view holders for positions not
        // yet laid out would be null.
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_find_item) == 2);
        RecyclerView list = list(activity, R.id.pullToRefreshLayout_find_item);
        assertTrue(Views.texts(list).containsAll(Arrays.asList("Amber", "Cedar", "外套")));

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.frame_find_items_container).performClick();
        Intent entry = next(activity, StarPersonalActivity.class);
        // An entry tap must send type 6 with the entry name as mStId, while a tag tap must send
        // type 7 with the tag as name.
        assertEquals(6, entry.getIntExtra("type", 0));
        assertEquals("Amber", entry.getStringExtra("mStId"));
        ((ViewGroup) first.findViewById(R.id.flowlayout_find)).getChildAt(0).performClick();
        Intent tag = next(activity, StarPersonalActivity.class);
        assertEquals(7, tag.getIntExtra("type", 0));
        assertEquals("外套", tag.getStringExtra("name"));
    }

    /** The star list, narrowed by a letter of the index wheel and by "其他"; a star opens its page. */
    @Test
    public void starListFiltersByIndex() {
        // "7号" is filed under "_", the letter the "其他" choice of the wheel sends.
        entries("1", "艾米", "A", "贝拉", "B", "7号", "_");
        AppCompatActivity activity = (AppCompatActivity) Launch.activity(channel(StarListActivity.class, "1", "明星")).get();
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_star_list) == 3);

        StarListActivity stars = (StarListActivity) activity;
        Views.tap(activity.findViewById(R.id.imageButton_top_right));
        // Wheel position 2 yields letter "B", as the myindex check below confirms, and position 27
        // yields "_".
        stars.mWheelviewStarIndex.setCurrentItem(2);
        Views.tap(activity.findViewById(R.id.text_find_star_index_title_confirm));
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_star_list) == 1);
        // Index 1 is the confirm's request, because call 0 is the screen's first load.
        assertEquals("B", Wait.forCalls("GetChannelTagList", 2).get(1).param("myindex"));
        // The confirmed letter is joined to the channel name with "-".
        assertEquals("明星-B", activity.getSupportActionBar().getTitle().toString());
        assertTrue(Views.texts(list(activity, R.id.pullToRefreshLayout_star_list)).contains("贝拉"));

        Views.tap(activity.findViewById(R.id.imageButton_top_right));
        stars.mWheelviewStarIndex.setCurrentItem(27);
        Views.tap(activity.findViewById(R.id.text_find_star_index_title_confirm));
        // Index 2 is the third GetChannelTagList call: the first load, then the "B" filter, then
        // this one.
        assertEquals("_", Wait.forCalls("GetChannelTagList", 3).get(2).param("myindex"));
        // This waits on text rather than on a row count, since "B" also left exactly one row and a
        // count could pass before the new answer is bound.
        Wait.until(() -> Views.texts(list(activity, R.id.pullToRefreshLayout_star_list)).contains("7号"));

        // After the "_" filter, position 0 holds "7号".
        list(activity, R.id.pullToRefreshLayout_star_list).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.linear_star_list_container).performClick();
        Intent star = next(activity, StarPersonalActivity.class);
        assertEquals("7号", star.getStringExtra("name"));
        assertEquals(7, star.getIntExtra("type", 0));
    }

    /** A letter without stars leaves no rows of the letter before, only the notice. */
    @Test
    public void starListLetterWithoutStarsIsEmpty() {
        // The only entry is under "A", so choosing "B" must leave no rows.
        entries("1", "艾米", "A");
        StarListActivity stars = (StarListActivity) Launch.activity(channel(StarListActivity.class, "1", "明星")).get();
        Wait.until(() -> rows(stars, R.id.pullToRefreshLayout_star_list) == 1);

        Views.tap(stars.findViewById(R.id.imageButton_top_right));
        stars.mWheelviewStarIndex.setCurrentItem(2);
        Views.tap(stars.findViewById(R.id.text_find_star_index_title_confirm));
        Wait.until(() -> stars.mLinearTopicEmpty.getVisibility() == View.VISIBLE);
        assertEquals("敬请期待\nwatch this space", stars.mTextContentEmpty.getText().toString());
        // The row "艾米" from the earlier answer must be cleared, not kept under the notice.
        assertEquals(0, rows(stars, R.id.pullToRefreshLayout_star_list));
    }

    /** A channel empty at first shows the entries that a later pull-up brings. */
    @Test
    public void emptyChannelShowsEntriesOfLoadMore() {
        // Channel "2" has no entries yet, so the first answer is empty and the empty notice shows.
        ItemActivity activity = (ItemActivity) Launch.activity(channel(ItemActivity.class, "2", "品牌")).get();
        Wait.until(() -> activity.mLinearTopicEmpty.getVisibility() == View.VISIBLE);
        // Entries are added only after the empty answer, so they can reach the list only through
        // the pull-up.
        entries("2", "Amber", "A");

        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.pullToRefreshLayout_find_item);
        // All three events share one timestamp. A 400 px move upward from the layout's vertical
        // middle, ending in ACTION_UP, is the pull-up gesture.
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - 400, 0));
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_find_item) == 1);
        // The notice must hide once the later answer brings rows.
        assertEquals(View.GONE, activity.mLinearTopicEmpty.getVisibility());
    }

    /** With a letter chosen, a pull-up asks for the next page of that letter only. */
    @Test
    public void starListLoadsMoreOfChosenLetter() {
        entries("1", "艾米", "A", "贝拉", "B");
        StarListActivity stars = (StarListActivity) Launch.activity(channel(StarListActivity.class, "1", "明星")).get();
        Wait.until(() -> rows(stars, R.id.pullToRefreshLayout_star_list) == 2);
        Views.tap(stars.findViewById(R.id.imageButton_top_right));
        stars.mWheelviewStarIndex.setCurrentItem(2);
        Views.tap(stars.findViewById(R.id.text_find_star_index_title_confirm));
        Wait.until(() -> rows(stars, R.id.pullToRefreshLayout_star_list) == 1);

        Views.pullUp((PullToRefreshLayout) stars.findViewById(R.id.pullToRefreshLayout_star_list));
        Call more = Wait.forCalls("GetChannelTagList", 3).get(2);
        // The load-more request keeps myindex "B" and sends p "1"; without the letter it would mix
        // in "艾米".
        assertEquals(Arrays.asList("B", "1"), Arrays.asList(more.param("myindex"), more.param("p")));
    }

    /** A star's page lists the topics under the star, with their count; a praise reaches the server. */
    @Test
    public void starPageListsAndPraisesTopics() {
        // The logged-in user's uid is what the praise must be stored under.
        User me = Given.loggedIn("小周");
        // The topic is kept for its id, which the praise check below looks up.
        JSONObject topic = Given.topic(author, "贝拉的街拍", "贝拉");
        // A topic under another star must not be listed, so the total stays "1条".
        Given.topic(author, "别的", "艾米");
        Intent intent = Launch.intent(StarPersonalActivity.class).putExtra("type", 7).putExtra("mId", "1")
                .putExtra("mStId", "贝拉").putExtra("name", "贝拉");
        Activity activity = Launch.activity(intent).get();
        // Two rows for the one matching topic; the praise is tapped at position 1, so the topic is
        // the second row.
        Wait.until(() -> rows(activity, R.id.pullToRefreshLayout_my_topic) == 2);
        RecyclerView list = list(activity, R.id.pullToRefreshLayout_my_topic);
        assertTrue(Views.texts(list).contains("贝拉的街拍"));
        assertEquals("1条", ((TextView) activity.findViewById(R.id.textView_top_right_total)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_item_praise_container).performClick();

        assertEquals("1", Wait.forCall("topicPraise").param("p"));
        // The praise is stored after the request returns, so the check is repeated under
        // Given.locked until the Topics praises hold the topic id with this uid.
        Wait.until(() -> Given.locked(() -> StandIns.state().part(Topics.class).has(
                StandIns.state().part(Topics.class).praises, topic.getString("id"), me.uid)));
    }
}
