/*
 * Runs the pull-to-refresh demo screen. A pull down opens the header and a pull up opens the
 * footer; each is seen as the list's top moving, and the list returns to 0 once the demo finishes
 * the refresh or load. Its first row is checked by text before any pull.
 */
package com.tortemex.hystyle.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullableGifRecyclerViewActivityTest {

    /** The demo list: a pull down and a pull up each open their header or footer, which close with success. */
    @Test
    public void refreshAndLoadMoreFinish() {
        Activity activity = Launch.activity(Launch.intent(PullableGifRecyclerViewActivity.class)).get();
        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.refresh_view_gif_recyclerview);
        View list = layout.getPullableView();
        assertEquals("这里是item 0", Views.texts(list).get(0));

        Views.pullDown(layout);
        // During a pull down the header pushes the list down, so its top is positive.
        assertTrue(list.getTop() > 0);
        // 2500 ms covers the demo's delayed finish and the close animation. After that the list's
        // top must be back at 0.
        Wait.advance(2500);
        assertEquals(0, list.getTop());

        Views.pullUp(layout);
        // A pull up moves the list above its rest position, so its top is negative while the
        // footer is open.
        assertTrue(list.getTop() < 0);
        Wait.advance(2500);
        assertEquals(0, list.getTop());
    }
}
