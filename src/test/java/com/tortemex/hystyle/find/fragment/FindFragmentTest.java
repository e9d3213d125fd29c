/*
 * Runs the find tab inside the main screen under Robolectric. Before each test, one hot search
 * word, one used tag and two channels ("1" 明星 and "2" 品牌) are seeded. findTab goes from the
 * launcher to the main screen, taps the find tab, and waits until two findhome calls are recorded
 * and the channel grid has rows. The tests check the tags, channels and search hint, the Intents
 * started by taps, and the hot-recommend panel. They also check that an offline restart shows the
 * saved home without a new findhome call.
 */
package com.tortemex.hystyle.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.find.activity.ItemActivity;
import com.tortemex.hystyle.find.activity.StarListActivity;
import com.tortemex.hystyle.search.activity.SearchResultActivity;
import com.tortemex.hystyle.search.activity.SearchTagResultActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FindHandler;
import standin.PublishHandler;
import standin.SearchHandler;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Before
    public void hotWordsAndTags() {
        // Given.locked takes a block that returns a value, so this block returns null; elsewhere
        // it returns a boolean for Wait.until.
        Given.locked(() -> {
            StandIns.state().part(SearchHandler.Words.class).count("风衣");
            StandIns.state().part(PublishHandler.Tags.class).use("牛仔");
            // Channel "1" must open StarListActivity and channel "2" ItemActivity, as
            // showsTagsAndChannels checks.
            StandIns.state().part(FindHandler.Catalog.class).channel("1", "明星", "STAR", "1");
            StandIns.state().part(FindHandler.Catalog.class).channel("2", "品牌", "BRAND", "2");
            return null;
        });
    }

    /** The program's start to the main screen, then the find tab's button. */
    private static Activity findTab() {
        // Launch.next starts the activity that the launcher activity started, which is the main
        // screen.
        Activity main = Launch.next(Launch.launcher().get()).get();
        main.findViewById(R.id.main_tab_find).performClick();
        // The fragment's start and the tap each ask for the home: both reach the stand-in before
        // the test goes on, so neither is answered from the next test's state.
        Wait.until(() -> StandIns.server().calls("findhome").size() >= 2
                && categories(main).getAdapter() != null && categories(main).getAdapter().getItemCount() > 0);
        return main;
    }

    private static RecyclerView categories(Activity main) {
        return (RecyclerView) main.findViewById(R.id.recyclerview_find_category);
    }

    private static String nextScreen(Activity activity, String extra, String value) {
        // Takes and removes the next started Intent, so successive taps in one test are checked in
        // order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(value, next.getStringExtra(extra));
        return next.getComponent().getClassName();
    }

    /** The hot tags, the channels and the hint; a tag and the channels open their screens. */
    @Test
    public void showsTagsAndChannels() {
        Activity main = findTab();
        ViewGroup tags = (ViewGroup) main.findViewById(R.id.flowlayout_find);
        assertEquals("牛仔", Views.texts(tags).get(0));
        assertTrue(Views.texts(categories(main)).containsAll(java.util.Arrays.asList("明星", "品牌")));
        assertEquals("风衣", ((EditText) main.findViewById(R.id.edit_find_search_input)).getHint().toString());

        tags.getChildAt(0).performClick();
        assertEquals(SearchTagResultActivity.class.getName(), nextScreen(main, "content", "牛仔"));
        // Grid positions follow the seeded channel order: 0 is "明星", 1 is "品牌".
        categories(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(StarListActivity.class.getName(), nextScreen(main, "name", "明星"));
        categories(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ItemActivity.class.getName(), nextScreen(main, "id", "2"));
    }

    /** The search box opens the hot-recommend panel; a word there, or the hint for blank text, opens the results. */
    @Test
    public void searchesFromRecommendPanel() {
        Activity main = findTab();
        EditText input = (EditText) main.findViewById(R.id.edit_find_search_input);
        input.performClick();
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.recyclerview_find_hot_recommend);
        // One child, because exactly one hot word, "风衣", was counted.
        Wait.until(() -> hot.getAdapter() != null && hot.getChildCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_find_hotrecommend_container).getVisibility());

        hot.getChildAt(0).findViewById(R.id.text_find_hot_recommend).performClick();
        // The result screen is checked only after the clock moves 300 ms.
        Wait.advance(300);
        assertEquals(SearchResultActivity.class.getName(), nextScreen(main, "content", "风衣"));

        // The search action with nothing typed searches the hint, so the content is again "风衣".
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Wait.advance(300);
        assertEquals(SearchResultActivity.class.getName(), nextScreen(main, "content", "风衣"));
    }

    /** Offline, a new start shows the hot tags and channels the tab saved from its last answer. */
    @Test
    public void offlineShowsSavedHome() {
        findTab();
        ConnectivityManager network = (ConnectivityManager) Launch.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network from here on, for the restart below.
        shadowOf(network).setActiveNetworkInfo(null);
        // The findhome count before the restart; the offline start must not add to it.
        int calls = StandIns.server().calls("findhome").size();

        Activity main = Launch.next(Launch.launcher().get()).get();
        main.findViewById(R.id.main_tab_find).performClick();
        // Wait.idle instead of findTab, because findTab would wait for two new findhome calls that
        // offline never makes.
        Wait.idle();

        assertTrue(Views.texts(categories(main)).contains("品牌"));
        assertEquals("牛仔", Views.texts(main.findViewById(R.id.flowlayout_find)).get(0));
        assertEquals(calls, StandIns.server().calls("findhome").size());
    }
}
