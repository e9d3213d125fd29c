/*
 * Tests AlbumActivity, the picker grid that caps how many pictures can be chosen. MAX_COUNT sets
 * the cap, the first cell opens the camera with the pictures after it, and 下一步 returns the chosen
 * paths. The pictures come from MediaStoreStandIn.fill, so the grid holds one cell per file plus
 * the camera cell.
 */
package com.tortemex.photopicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.MediaStoreStandIn;
import com.tortemex.photopicker.R;
import com.tortemex.photopicker.model.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** The publish screen's album keeps to MAX_COUNT and hands back the picked paths on 下一步. */
    @Test
    public void limitsPicksAndReturnsPaths() throws Exception {
        List<String> paths = MediaStoreStandIn.fill("a.jpg", "b.jpg", "c.jpg");
        // An empty preselected list is passed under the key "SeletedPhotos", spelled as it stands.
        Intent intent = Launch.intent(AlbumActivity.class)
                .putExtra("SeletedPhotos", new ArrayList<Photo>())
                .putExtra("MAX_COUNT", 2);
        Activity album = Launch.activity(intent).get();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.rv_photos);
        // Three files plus the camera cell make four items; the wait covers the grid loading from
        // the provider.
        Wait.until(() -> grid.getAdapter().getItemCount() == 4);

        // Positions 1 to 3 are the three pictures; the third tap goes over the cap of 2 and is
        // refused with a toast.
        for (int position = 1; position <= 3; position++) {
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        assertEquals("你最多可以选择2张图片", ShadowToast.getTextOfLatestToast());
        TextView next = (TextView) album.findViewById(R.id.tv_album_next);
        // The button counts the picks, here 2 against a cap of 2.
        assertEquals("下一步(2)", next.getText().toString());
        next.performClick();

        assertTrue(album.isFinishing());
        // The result keeps a.jpg and b.jpg, the first two picks in order, and leaves out the
        // refused c.jpg.
        assertEquals(Arrays.asList(paths.get(0), paths.get(1)),
                shadowOf(album).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS_STRING"));
    }

    /** With the album's MAX_COUNT picked, 拍照 opens no camera and says the album's limit. */
    @Test
    public void fullAlbumOpensNoCamera() throws Exception {
        MediaStoreStandIn.fill("a.jpg", "b.jpg");
        Activity album = Launch.activity(Launch.intent(AlbumActivity.class).putExtra("MAX_COUNT", 2)).get();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.rv_photos);
        // Two files plus the camera cell make three items.
        Wait.until(() -> grid.getAdapter().getItemCount() == 3);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Position 0 is the camera cell; with the cap reached it starts no activity and shows the
        // same toast.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(album).getNextStartedActivity());
        assertEquals("你最多可以选择2张图片", ShadowToast.getTextOfLatestToast());
    }
}
