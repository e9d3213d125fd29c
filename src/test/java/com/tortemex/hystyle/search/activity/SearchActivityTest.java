/*
 * Robolectric tests of SearchActivity. They seed the server's state with one counted hot word and
 * one used tag, launch the activity through Launch, and check which activity each click or search
 * submit starts and with which "content" extra. Started activities are read through the shadow's
 * getNextStartedActivity, which hands each recorded Intent out once, so each check reads the
 * Intent that the action just before it produced.
 */
package com.tortemex.hystyle.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PublishHandler;
import standin.SearchHandler;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The hot words and tags the server counts; a tag opens the topics under it, a word the results. */
    @Test
    public void showsHotWordsAndTags() {
        // Both counts are written while holding the State's monitor, the same lock Given.locked
        // takes.
        synchronized (StandIns.state()) {
            StandIns.state().part(SearchHandler.Words.class).count("风衣");
            StandIns.state().part(PublishHandler.Tags.class).use("牛仔");
        }
        SearchActivity activity = (SearchActivity) Launch.activity(Launch.intent(SearchActivity.class)).get();

        // The wait is on the tag's text anywhere in the window; the word is then checked without a
        // wait, so it must already be listed by the time the tag shows.
        Wait.until(() -> Views.texts(activity.getWindow().getDecorView()).contains("牛仔"));
        assertTrue(Views.texts(activity.recyclerSearch).contains("风衣"));
        // Child 0 of each list is the only seeded entry here, so its click carries the seeded tag,
        // and further down the seeded word.
        activity.recyclerSearchTag.getChildAt(0).findViewById(R.id.text_item_search_tag).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchTagResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("牛仔", next.getStringExtra("content"));
        activity.recyclerSearch.getChildAt(0).findViewById(R.id.text_search_hot_left).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("风衣", next.getStringExtra("content"));
    }

    /** Submitted text opens the results with it; empty text opens nothing. */
    @Test
    public void submitOpensResults() {
        SearchActivity activity = (SearchActivity) Launch.activity(Launch.intent(SearchActivity.class)).get();
        activity.mEditSearchExpandContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Advancing the clock by 300 ms lets any delayed start run, so the null below shows that a
        // submit with empty text started nothing at all.
        Wait.advance(300);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.mEditSearchExpandContent.setText("风衣");
        activity.mEditSearchExpandContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.advance(300);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("风衣", next.getStringExtra("content"));
    }
}
