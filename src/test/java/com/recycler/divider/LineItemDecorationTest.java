package com.recycler.divider;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineItemDecorationTest {

    /** The top of the second row of a vertical list laid out with the decoration. */
    private static int secondRowTop(boolean enabled) {
        RecyclerView list = new RecyclerView(Launch.context());
        list.setLayoutManager(new LinearLayoutManager(Launch.context()));
        list.addItemDecoration(new LineItemDecoration.Builder(1).drawable(R.drawable.divider).enable(enabled).build());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);
        return list.getChildAt(1).getTop();
    }

    /** An enabled divider puts its height below each row; a disabled one takes no room. */
    @Test
    public void dividerOnlyWhenEnabled() {
        assertEquals(21, secondRowTop(true));
        assertEquals(20, secondRowTop(false));
    }
}
