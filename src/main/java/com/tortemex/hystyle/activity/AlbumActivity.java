/*
 * Lets the user pick up to nine photos through a photo picker and shows them in a grid. openAlbum
 * passes the current selection into the picker. onActivityResult replaces that selection with the
 * returned list and pushes it into the grid adapter, so each pick starts from the previous one.
 */
package com.tortemex.hystyle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.common.simplephotopicker.model.PhotoItem;
import com.tortemex.common.simplephotopicker.adapter.PhotoGridAdapter;
import com.tortemex.common.simplephotopicker.utils.PhotoPickerIntent;
import com.tortemex.hystyle.R;

import java.util.ArrayList;

public class AlbumActivity extends BaseActivity {
    @Bind(R.id.open_album)
    Button btnOpenAlbum;
    @Bind(R.id.layout_album_gridview)
    GridView gvAlbum;
    PhotoGridAdapter photoAdapter;
    ArrayList<PhotoItem> selectedPhotos;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so the first picker launch receives an empty selection rather than null.
        selectedPhotos = new ArrayList();

        gvAlbum.setAdapter(photoAdapter);
    }

    @OnClick(R.id.open_album)
    public void openAlbum(){
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setMaxCount(9);
        intent.setSelectedPhotos(selectedPhotos);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedData) {
        super.onActivityResult(requestCode, resultCode, returnedData);
        // Request code 1 matches openAlbum; the picker returns the list inside a nested bundle
        // stored under the key "bundle".
        if (resultCode == RESULT_OK && requestCode == 1 && returnedData != null) {
            Bundle bundle = returnedData.getBundleExtra("bundle");
            selectedPhotos = (ArrayList<PhotoItem>) bundle.getSerializable("SELECTED_PHOTOS");
            photoAdapter.setData(selectedPhotos);
            photoAdapter.notifyDataSetChanged();
        }
        // Request code 2 reads the list from a top-level photoList extra instead of a nested
        // bundle.
        if (resultCode == RESULT_OK && requestCode == 2 && returnedData != null) {
            selectedPhotos = (ArrayList<PhotoItem>) returnedData.getSerializableExtra("photoList");
            photoAdapter.setData(selectedPhotos);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_album;
    }
}
