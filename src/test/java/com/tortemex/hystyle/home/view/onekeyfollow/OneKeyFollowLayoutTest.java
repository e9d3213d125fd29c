/*
 * Launches TopicListActivity with "catogary" set to "关注" for a logged-in user who follows nobody,
 * so its first row offers the two users who have topics. The test taps that row's confirm button
 * and checks the single NewFollow call and the stored follows. It then waits for a followed user's
 * topic to show in the list.
 */
package com.tortemex.hystyle.home.view.onekeyfollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.activity.TopicListActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Call;
import standin.Topics;
import standin.User;

/**
 * With nobody followed, the 关注 list offers the recommended stars, all preselected; one
 * tap follows them and the list then shows their topics.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyFollowLayoutTest {

    @Test
    public void oneTapFollowsRecommendedStars() {
        User anna = Given.user("13800000001", "Anna");
        User ben = Given.user("13800000002", "Ben");
        Given.topic(anna, "风衣搭配");
        Given.topic(anna, "通勤造型");
        Given.topic(ben, "白衬衫");
        User me = Given.loggedIn("13800000003", "Me");
        Activity list = Launch.activity(Launch.intent(TopicListActivity.class).putExtra("catogary", "关注")).get();
        View decor = list.getWindow().getDecorView();
        // Ben's name on screen is the sign that the recommendation row is in place.
        Wait.until(() -> Views.texts(decor).contains("Ben"));
        assertTrue(Views.texts(decor).containsAll(java.util.Arrays.asList("Anna", "一键关注")));

        RecyclerView feed = (RecyclerView) list.findViewById(R.id.pullUpRecyclerView);
        // The recommendation row is at adapter position 0.
        Views.tap(feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_one_key_follow_confirm));
        Call follow = Wait.forCall("NewFollow");
        // Both users go in one call: fid lists Anna's uid then Ben's in brackets, with f "1".
        assertEquals("[" + anna.uid + "," + ben.uid + "]", follow.param("fid"));
        assertEquals("1", follow.param("f"));
        // 白衬衫 is Ben's topic, so its appearance shows that the list reloaded with the followed
        // users' topics.
        Wait.until(() -> Views.texts(decor).contains("白衬衫"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            // Read under the state lock, the user now follows exactly two users.
            assertEquals(2, topics.set(topics.follows, me.uid).size());
        }
    }
}
