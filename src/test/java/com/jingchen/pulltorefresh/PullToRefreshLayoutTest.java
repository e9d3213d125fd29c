/*
 * A Robolectric test that inflates a list screen holding a PullToRefreshLayout, fills its pullable
 * RecyclerView with three fixed-height rows and drives it with synthetic vertical drags. The pull
 * listener records each callback's name in order. The test can then check that a downward drag
 * triggers refresh and an upward one triggers load-more. It also checks that the list stays offset
 * until the matching finish call brings its top back to zero.
 */
package com.jingchen.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    /**
     * Copy-on-write, so callback entries can be added from any thread and read by the assertions
     * without extra locking; the entries keep the order in which the callbacks fired.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    private PullToRefreshLayout layout;
    /**
     * Held as a plain View so the assertions can read its top inside the layout: positive while
     * the header holds it down, negative while the footer holds it up.
     */
    private View list;

    /** A list screen's layout (the fans list) with three short rows. */
    @Before
    public void showList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(R.layout.activity_fans);
        layout = (PullToRefreshLayout) host.findViewById(R.id.pullToRefreshLayout_fans);
        // The cast requires the inflated layout's pullable view to be a PullableRecyclerView, and
        // it needs a layout manager and an adapter before it can lay out any rows.
        PullableRecyclerView recycler = (PullableRecyclerView) layout.getPullableView();
        recycler.setLayoutManager(new LinearLayoutManager(host));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        layout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("loadmore");
            }
        });
        // Lets layout and pending posts run so that getHeight() is nonzero before drag() uses it
        // as the touch start.
        Wait.idle();
        list = recycler;
    }

    /**
     * Sends one gesture from mid-height: a down, ten moves that each add a tenth of dy, and an up
     * at y + dy. For dy = 400 the moves land at 40, 80, up to 400 px. All the events share one
     * timestamp, and 300 ms are then advanced so any release animation can settle.
     */
    private void drag(float dy) {
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y + dy * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y + dy, 0));
        Wait.advance(300);
    }

    /** Pulling down past the header refreshes and holds the header until refreshFinish; pulling up loads more. */
    @Test
    public void pullDownRefreshesPullUpLoadsMore() {
        // A 400 px downward drag must pass the refresh point: the first recorded call is refresh,
        // and the list is pushed down while refreshing holds.
        drag(400);
        assertEquals("refresh", calls.get(0));
        assertTrue(list.getTop() > 0);
        // refreshFinish with SUCCEED lets the header retract; after 300 ms the list's top is back
        // at 0.
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        Wait.advance(300);
        assertEquals(0, list.getTop());

        // The same drag upward must trigger load-more, recorded second, with the list shifted up
        // while the footer shows.
        drag(-400);
        assertEquals("loadmore", calls.get(1));
        assertTrue(list.getTop() < 0);
        layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        Wait.advance(300);
        assertEquals(0, list.getTop());
        // Exactly two entries show that neither gesture fired its callback twice or set off the
        // other one.
        assertEquals(2, calls.size());
    }
}
