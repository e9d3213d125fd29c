/*
 * Tests the two-step picker. DirectoriesActivity lists the albums and opens the picker for one
 * with startActivityForResult, then passes on the picker's chosen paths as its own result. The
 * test passes the picker's result back by hand with receiveResult, because Robolectric does not
 * deliver results between the two activities by itself.
 */
package com.tortemex.photopicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.MediaStoreStandIn;
import com.tortemex.photopicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectoriesActivityTest {

    /** The album button's picker lists the folders, opens one, and hands back the picked paths. */
    @Test
    public void picksPhotosFromFolder() throws Exception {
        List<String> paths = MediaStoreStandIn.fill("a.jpg", "b.jpg", "c.jpg");
        Activity directories = Launch.activity(Launch.intent(DirectoriesActivity.class)).get();
        ListView list = (ListView) directories.findViewById(R.id.activity_directories_listview);
        Wait.until(() -> list.getAdapter().getCount() == 2);
        // The first row is the all-pictures entry and the second is the Camera folder, each
        // counting 3 pictures.
        assertEquals(Arrays.asList("所有图片(3)", "Camera(3)"), Views.texts(list));

        // Clicks row 1, the Camera folder.
        list.performItemClick(null, 1, 1);
        // Peeking leaves the started activity in place. The request is kept so its intent can be
        // used when the result is passed back.
        ShadowActivity.IntentForResult opened = shadowOf(directories).peekNextStartedActivityForResult();
        Activity picker = Launch.next(directories).get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photos);
        Wait.until(() -> grid.getAdapter().getItemCount() == 4);
        // Positions 1 and 3 are a.jpg and c.jpg, after the camera cell at position 0.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        TextView done = (TextView) picker.findViewById(R.id.btn_next);
        // With no MAX_COUNT passed, the button shows 2 picks out of a cap of 9.
        assertEquals("(2/9) 完成", done.getText().toString());
        done.performClick();

        assertTrue(picker.isFinishing());
        // The picker's result is delivered as the answer to the directories screen's request; that
        // screen then finishes and passes the same paths on.
        shadowOf(directories).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(directories.isFinishing());
        Intent result = shadowOf(directories).getResultIntent();
        // The returned paths are a.jpg and c.jpg, the two cells that were picked.
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), result.getStringArrayListExtra("SELECTED_PHOTOS_STRING"));
    }
}
