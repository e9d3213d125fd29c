/*
 * Launches the guide on its own and checks that opening it already clears the "isFirst" flag in
 * "launchInfo". It finds each page's view through the fragment whose arguments hold that page's
 * position, then switches the pager to the second page. Tapping that page's start button must
 * start MainActivity and finish the guide.
 */
package com.tortemex.hystyle.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-run guide's two pages; the last one's button leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Every fragment in the manager must carry arguments; the first one whose "position" matches
     * gives its view, and an AssertionError reports a page that was never created.
     */
    private static View page(GuideActivity guide, int position) {
        for (Fragment fragment : guide.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void lastPageStartsMain() {
        GuideActivity guide = (GuideActivity) Launch.activity(Launch.intent(GuideActivity.class)).get();
        // The default passed is true, so the assertion also fails when the key was never written.
        assertFalse(guide.getSharedPreferences("launchInfo", 0).getBoolean("isFirst", true));
        assertTrue(Views.texts(page(guide, 0)).contains("新的发布模式已开启"));
        // The start button's text must appear only on the last page.
        assertFalse(Views.texts(page(guide, 0)).contains("开始"));

        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(1);
        // Lets the pager's switch to page 1 run before page 1's fragment is looked up.
        Wait.advance(500);
        assertTrue(Views.texts(page(guide, 1)).contains("识装长文&识装手账"));
        Views.tap(page(guide, 1).findViewById(R.id.btn_guide_start));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself, so going back does not return to it.
        assertTrue(guide.isFinishing());
    }
}
