package com.tortemex.hystyle.core.widget.wheel;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tortemex.hystyle.login.adapter.ConstellationAdapter;
import com.tortemex.hystyle.testing.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /** Listeners hear each change of the current item as (old, new), kept within the items; the same item again is no change. */
    @Test
    public void tellsSelectionChanges() {
        WheelView wheel = new WheelView(Launch.context());
        wheel.setViewAdapter(new ConstellationAdapter(Launch.context()));
        final List<String> heard = new ArrayList<String>();
        wheel.addChangingListener((w, oldValue, newValue) -> heard.add(oldValue + ">" + newValue));

        wheel.setCurrentItem(5);
        wheel.setCurrentItem(5);
        wheel.setCurrentItem(20);
        wheel.setCurrentItem(-1);

        assertEquals("[0>5, 5>11, 11>0]", heard.toString());
        assertEquals(0, wheel.getCurrentItem());
    }
}
