/*
 * A screen with no layout of its own that hands the work to AlbumActivity and passes its answer
 * back. onCreate forwards the caller's MAX_COUNT (9 by default) and the preselected PhotoItems.
 * onActivityResult turns the returned Photos back into PhotoItems by path and returns them under
 * SELECTED_PHOTOS inside an extra named bundle, then always finishes.
 */
package com.tortemex.common.simplephotopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.common.simplephotopicker.model.PhotoItem;
import com.tortemex.photopicker.activity.AlbumActivity;
import com.tortemex.photopicker.model.Photo;

import java.util.ArrayList;

/**
 * 简单图片选择器：用相册页（AlbumActivity）选图，再把结果以 PhotoItem 列表放进 "bundle" 返回
 */
public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_ALBUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start: after recreation the album request is already pending, and
        // its result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            ArrayList<PhotoItem> items = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("SELECTED_PHOTOS");
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putExtra("MAX_COUNT", getIntent().getIntExtra("MAX_COUNT", 9));
            // PhotoItem extends Photo, so the preselected items are copied straight into the list
            // the album takes under the key SeletedPhotos.
            intent.putExtra("SeletedPhotos", items == null ? new ArrayList<Photo>() : new ArrayList<Photo>(items));
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel, a null intent or another request code, no result is set, so the caller gets
        // RESULT_CANCELED; finish() runs in every case.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<Photo> photos = (ArrayList<Photo>) data.getSerializableExtra("SELECTED_PHOTOS");
            ArrayList<PhotoItem> items = new ArrayList<>();
            if (photos != null) {
                for (Photo photo : photos) {
                    // Only the path is kept, and PhotoItem derives its id from that path.
                    items.add(new PhotoItem(photo.getPath()));
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("SELECTED_PHOTOS", items);
            setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
        }
        finish();
    }
}
