/*
 * Hosts a PhotoPickerFragment in the content area and hands it the launch extras: the selection
 * cap, the album position, the gif flag and any photos already chosen. onCreate reads the intent
 * and attaches the fragment at once; onPostCreate then points the fragment's adapter at the album
 * and hands the selection to the listener. Back and the up arrow both go to the fragment's
 * sendSelectedPhotos.
 */
package com.tortemex.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.tortemex.photopicker.callback.PhotoListListener;
import com.tortemex.photopicker.fragment.PhotoPickerFragment;
import com.tortemex.photopicker.model.Photo;

import java.util.ArrayList;

/**
 * 选择某个相簿中的照片（由 DirectoriesActivity 打开）。
 * 完成时结果带 FINISH_WAY_DONE，返回时带 FINISH_WAY_BACK 和当前选择。
 */
public class PhotoPickerActivity extends AppCompatActivity {
    /**
     * Static and shared, read by PhotoAdapter for its done label; each onCreate overwrites it, so
     * the most recently created picker sets the cap for all readers.
     */
    public static int maxSelectCount = 9;

    private PhotoListListener selectionListener;
    private PhotoPickerFragment pickerFragment;
    private ArrayList<Photo> selectedPhotos;
    private int directoryPosition;
    private boolean showGif = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no MAX_COUNT extra the cap goes back to 9, not to a value an earlier screen set.
        maxSelectCount = intent.getIntExtra("MAX_COUNT", 9);
        directoryPosition = intent.getIntExtra("directoryPosition", 0);
        showGif = intent.getBooleanExtra("SHOW_GIF", true);
        Bundle bundle = intent.getBundleExtra("SELECTED_PHOTO");
        if (bundle != null) {
            // The selection arrives as a serializable list under selectedList, inside a bundle
            // under SELECTED_PHOTO.
            selectedPhotos = (ArrayList<Photo>) bundle.getSerializable("selectedList");
        }
        // From here on selectedPhotos is never null, even with no bundle or no list in it.
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("选择照片");
        }
        pickerFragment = new PhotoPickerFragment();
        // commitNow adds the fragment synchronously instead of queuing it, so pickerFragment is
        // attached before onPostCreate uses it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pickerFragment).commitNow();
    }

    /**
     * 片段的视图此时已创建，把相簿位置和已选照片交给它
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets the adapter's index only; the adapter does not notify the grid itself.
        pickerFragment.getAdapter().setCurrentDirectoryIndex(directoryPosition);
        // Null unless setSelectionListener was called before onPostCreate; the listener gets the
        // same list object the activity holds.
        if (selectionListener != null) {
            selectionListener.onPhotosLoaded(selectedPhotos);
        }
    }

    public void setSelectionListener(PhotoListListener listener) {
        this.selectionListener = listener;
    }

    public boolean isShowGif() {
        return showGif;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing depends on the fragment's
        // sendSelectedPhotos.
        pickerFragment.sendSelectedPhotos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as back and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            pickerFragment.sendSelectedPhotos();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
