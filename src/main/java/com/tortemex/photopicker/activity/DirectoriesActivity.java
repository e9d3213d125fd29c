/*
 * Lists photo folders and opens PhotoPickerActivity for the tapped one, passing the current
 * selection and limit. Folders load through a callback into a list the adapter already wraps. When
 * the picker returns, a done result is passed straight up to this activity's caller and this
 * activity finishes. A back result instead replaces the remembered selection, so the next folder
 * opened starts with it.
 */
package com.tortemex.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortemex.photopicker.R;
import com.tortemex.photopicker.adapter.DirectoryAdapter;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.model.PhotoDirectory;
import com.tortemex.photopicker.utils.AlbumLoader;

import java.util.ArrayList;
import java.util.List;

public class DirectoriesActivity extends AppCompatActivity {
    /**
     * Request code used for the picker launch and checked again in onActivityResult.
     */
    private static int requestCode = 1;
    /**
     * finishWay values the picker reports in its result extra of the same name; any other value,
     * including the default 0, is only logged.
     */
    public static int FINISH_WAY_DONE = 1;
    public static int FINISH_WAY_BACK = 2;
    Toolbar toolbar;
    ListView listView;
    ArrayList<PhotoDirectory> directories;
    DirectoryAdapter adapter;
    ArrayList<Photo> selectedPhotos;
    int maxCount;
    private int finishWay;
    boolean showGif = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directories);
        toolbar = (Toolbar) findViewById(R.id.toolBar_photo_top);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setHomeAsUp(true);
        setToolbarTitle("相簿");
        listView = (ListView) findViewById(R.id.activity_directories_listview);
        Intent intent = getIntent();
        // A missing extra becomes an empty list, so a folder tap always sends a non-null
        // selection.
        selectedPhotos = (ArrayList<Photo>) intent.getSerializableExtra("selectedPhotos");
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        maxCount = intent.getIntExtra("MAX_COUNT", 9);
        directories = new ArrayList<>();
        adapter = new DirectoryAdapter(this, directories);
        Bundle args = new Bundle();
        // showGif keeps its initial true here, so the loader always receives SHOW_GIF as true.
        args.putBoolean("SHOW_GIF", showGif);
        AlbumLoader.loadAlbums(this, args, new AlbumLoader.AlbumCallback() {
            @Override
            public void onAlbumsLoaded(List<PhotoDirectory> aDirectories) {
                // Refilled in place because the adapter holds this exact list.
                directories.clear();
                directories.addAll(aDirectories);
                adapter.notifyDataSetChanged();
            }
        });
        Log.i("haha", "------------" + adapter.getCount());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DirectoriesActivity.this, PhotoPickerActivity.class);
                // The tapped position is passed as the folder index, and the selection is wrapped
                // in a Bundle under SELECTED_PHOTO.
                intent.putExtra("directoryPosition", position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedList", selectedPhotos);
                intent.putExtra("SELECTED_PHOTO", bundle);
                intent.putExtra("MAX_COUNT", maxCount);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code or a non-OK result code are ignored, so a picker
        // closed without RESULT_OK leaves the selection unchanged.
        if (resultCode == RESULT_OK && requestCode == DirectoriesActivity.requestCode) {
            Log.i("hahay", "1");
            if (data != null) {
                finishWay = (int) data.getIntExtra("finishWay", 0);
                if (finishWay == FINISH_WAY_DONE) {
                    // Forwarding the picker's intent unchanged lets the caller read the same
                    // extras the picker set.
                    setResult(RESULT_OK, data);
                    DirectoriesActivity.this.finish();
                    Log.i("hahay", "2");
                } else if (finishWay == FINISH_WAY_BACK) {
                    selectedPhotos = (ArrayList<Photo>) data.getSerializableExtra("SELECTED_PHOTOS");
                    Log.i("hahay", "finishWay == BACK    selectedPhotos.size = " + selectedPhotos.size());
                } else {
                    Log.i("hahay", "finishWay == 0");
                }
            }
            Log.i("hahay", "3");
        }
    }

    /**
     * The action bar exists only when the toolbar was found and installed in onCreate, which is
     * why both helpers check the toolbar first.
     */
    public void setHomeAsUp(boolean enable) {
        if (toolbar != null) {
            if (enable)
                toolbar.setNavigationIcon(R.mipmap.ic_menu_album);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(enable);
            actionBar.setDisplayShowHomeEnabled(enable);
        }
    }

    public void setToolbarTitle(CharSequence title) {
        if (toolbar != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
