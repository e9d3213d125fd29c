/*
 * Exercises MainActivity in five ways: switching tabs, routing VIEW links by their type, a link
 * opening a topic on a cold start, the "+" publish sheet with and without a session, and a server
 * reply that ends the session. Tests that seed data go through StandIns.state() and lock it while
 * they change it. They then read the outcome from the intents Robolectric records as started, from
 * the calls the server received and from the stored preferences.
 */
package com.tortemex.hystyle.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.publish.activity.PublishActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.utils.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.Topics;

/** The main screen's tabs, its deep-link router and its "+" publish sheet. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * True when the fragment in that container is not hidden; tabs switch by hiding and showing
     * fragments, so all of them stay added. There must be a fragment with that id, or
     * findFragmentById returns null.
     */
    private static boolean shown(MainActivity main, int fragment) {
        return !main.getSupportFragmentManager().findFragmentById(fragment).isHidden();
    }

    /** Each tab shows its own fragment alone; the find tab loads its page. */
    @Test
    public void tabsShowTheirFragments() {
        MainActivity main = Launch.start();
        assertTrue(shown(main, R.id.main_tab_home_fragment));
        assertFalse(shown(main, R.id.main_tab_find_fragment));

        // Tab indices follow the main screen's numbering: find is 2, buy is 3 and home is 0.
        Views.tap(main.findViewById(R.id.main_tab_find));
        assertEquals(2, main.getCurrentTab());
        assertTrue(shown(main, R.id.main_tab_find_fragment));
        assertFalse(shown(main, R.id.main_tab_home_fragment));
        // The "findhome" request is only expected once the find tab has been shown.
        Wait.forCall("findhome");

        Views.tap(main.findViewById(R.id.main_tab_buy));
        assertEquals(3, main.getCurrentTab());
        assertTrue(shown(main, R.id.main_tab_buy_fragment));
        assertFalse(shown(main, R.id.main_tab_find_fragment));

        Views.tap(main.findViewById(R.id.main_tab_home));
        assertEquals(0, main.getCurrentTab());
        assertTrue(shown(main, R.id.main_tab_home_fragment));
    }

    /** A VIEW link names a type and an id; the router opens the matching screen with its detail link. */
    @Test
    public void deepLinksOpenByType() {
        // Each row holds the link's type, the activity expected to open, and the data string it
        // must carry. topic, live and long get a detail link with only tid; h5 keeps url and tid;
        // activity keeps url without tid. sz_ch=wx is always passed on.
        String[][] routes = {
                {"topic", TopicDetailActivity.class.getName(), "shizhuang://com.tortemex.shizhuang/detial?tid=42&sz_ch=wx"},
                {"live", LiveNewDetailActivity.class.getName(), "shizhuang://com.tortemex.shizhuang/detial?tid=42&sz_ch=wx"},
                {"long", LongArticleDetailActivity.class.getName(), "shizhuang://com.tortemex.shizhuang/detial?tid=42&sz_ch=wx"},
                {"h5", WebViewActivity.class.getName(), "shizhuang://com.tortemex.shizhuang/detial?url=http://h5.example/a&tid=42&sz_ch=wx"},
                {"activity", WebViewActivity.class.getName(), "shizhuang://com.tortemex.shizhuang/detial?url=http://h5.example/a&sz_ch=wx"},
        };
        for (String[] route : routes) {
            // Every link carries the same id and url, so only the type decides the route.
            Uri link = Uri.parse("shizhuang://com.tortemex.shizhuang/open?type=" + route[0]
                    + "&id=42&url=http://h5.example/a&sz_ch=wx");
            // A fresh MainActivity for each link, so the first started intent belongs to this
            // route alone.
            MainActivity main = (MainActivity) Launch.activity(new Intent(Intent.ACTION_VIEW, link)).get();
            Intent opened = shadowOf(main).getNextStartedActivity();
            // route[0] is the failure message, so a failing row names its type.
            assertEquals(route[0], route[1], opened.getComponent().getClassName());
            assertEquals(route[0], Intent.ACTION_VIEW, opened.getAction());
            assertEquals(route[0], route[2], opened.getDataString());
        }
    }

    /** With the app stopped: the link starts the main screen without the splash; its home refreshes and the topic opens. */
    @Test
    public void coldLinkOpensTopic() {
        // Creates the topic under the lock on the shared server state, through a new user added
        // with a phone number and a password; the returned JSON carries the topic's id.
        JSONObject topic;
        synchronized (StandIns.state()) {
            topic = StandIns.state().part(Topics.class).add(StandIns.state(),
                    StandIns.state().addUser("13800000002", "secret1"), JSON.parseObject("{title:'白衬衫',content:'白衬衫'}"));
        }
        // The link carries only type and id, with no url or sz_ch.
        Uri link = Uri.parse("shizhuang://com.tortemex.shizhuang/open?type=topic&id=" + topic.getString("id"));
        MainActivity main = (MainActivity) Launch.activity(new Intent(Intent.ACTION_VIEW, link)).get();
        Wait.advance(500);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.pullUpRecyclerView);
        // Four adapter items mark the home refresh as done; only then is the started detail screen
        // followed.
        Wait.until(() -> list.getAdapter().getItemCount() == 4);

        Activity detail = Launch.next(main).get();
        // The detail screen shows the seeded topic's text once it has loaded.
        Wait.until(() -> Views.texts(detail.getWindow().getDecorView()).contains("白衬衫"));
    }

    /** "+" needs a session: without one it opens the login screen, with one the sheet, whose picture post opens the editor. */
    @Test
    public void publishSheetNeedsLoginAndOpensEditor() {
        // No session exists yet, so "+" must lead to the login screen.
        MainActivity main = Launch.start();
        Views.tap(main.findViewById(R.id.main_tab_add));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same activity is tapped again without a relaunch, so the session is checked when "+"
        // is tapped, not when the screen opens.
        Given.loggedIn("13800000001", "Anna");
        Views.tap(main.findViewById(R.id.main_tab_add));
        FragmentManager fragments = main.getSupportFragmentManager();
        // The sheet is looked up by the tag "publishBlurDialog".
        DialogFragment sheet = (DialogFragment) fragments.findFragmentByTag("publishBlurDialog");
        Views.tap(sheet.getDialog().findViewById(R.id.image_blur_sketch));
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PublishActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(3, editor.requestCode);
        // The sheet is removed once the editor has been started.
        assertFalse(sheet.isAdded());
    }

    /** A reply with code 2001 (the server ended the stored session) logs the user out. */
    @Test
    public void code2001LogsOut() {
        // A topic by another user gives the home list an entry with a praise button.
        Given.topic(Given.user("13800000002", "Ben"), "白衬衫");
        Given.loggedIn("13800000001", "Anna");
        // Kept before the server drops it; the app still holds this sid and sends it on its next
        // request.
        String sid = UserCache.getSid();
        synchronized (StandIns.state()) {
            // The session ends on the server only; nothing is sent to the app.
            StandIns.state().logout(sid);
        }
        MainActivity main = Launch.start();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.pullUpRecyclerView);
        // RecyclerView's findViewHolderForAdapterPosition returns null for rows not laid out, so
        // position 2 is scrolled to and one 16 ms frame advanced before the tap.
        Wait.until(() -> list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(2);
        Wait.advance(16);
        Views.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_item_praise_container));

        // The praise request carries the old sid, and the reply with code 2001 triggers the logout
        // that follows.
        assertEquals(sid, Wait.forCall("topicPraise").sid());
        // Logging out clears the stored sid to an empty string; the toast and UserCache are
        // checked only after that.
        Wait.until(() -> "".equals(PreferenceUtils.get(main, "user", "sid", "")));
        assertEquals(main.getString(R.string.login_out), ShadowToast.getTextOfLatestToast());
        assertFalse(UserCache.isLoggedIn());
    }
}
