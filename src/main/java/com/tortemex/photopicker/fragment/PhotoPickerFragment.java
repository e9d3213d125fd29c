/*
 * Shows photo albums in a three-column grid, lets the user take a new photo, and returns the
 * selection to the host activity. onCreate registers a PhotoListListener with PhotoPickerActivity
 * that replaces selectedPhotos. It also starts AlbumLoader, whose callback fills the directories
 * list shared by reference with the PhotoAdapter built in onCreateView. A camera capture (request
 * code 1) is put at the front of the first album, selected and returned at once. finishWithResult
 * marks the result FINISH_WAY_DONE and sendSelectedPhotos marks it FINISH_WAY_BACK.
 */
package com.tortemex.photopicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.tortemex.photopicker.R;
import com.tortemex.photopicker.activity.DirectoriesActivity;
import com.tortemex.photopicker.activity.PhotoPickerActivity;
import com.tortemex.photopicker.adapter.PhotoAdapter;
import com.tortemex.photopicker.callback.PhotoItemListener;
import com.tortemex.photopicker.callback.PhotoListListener;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.model.PhotoDirectory;
import com.tortemex.photopicker.utils.AlbumLoader;
import com.tortemex.photopicker.utils.CameraHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class PhotoPickerFragment extends Fragment {

    private PhotoAdapter adapter;
    private List<PhotoDirectory> directories;
    /**
     * Selection list reused in place; it is handed to the adapter and to the result intents.
     */
    private ArrayList<Photo> selectedPhotos;
    private Toast toast;

    Button nextButton;
    private CameraHelper cameraHelper;
    private int maxSelect = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (selectedPhotos == null) selectedPhotos = new ArrayList<Photo>();
        selectedPhotos.clear();
        ((PhotoPickerActivity) getActivity()).setSelectionListener(new PhotoListListener() {
            @Override
            public void onPhotosLoaded(ArrayList<Photo> photos) {
                // Refills the same instance; adapter must already exist, because it is assigned
                // only in onCreateView.
                selectedPhotos.clear();
                selectedPhotos.addAll(photos);
                adapter.setPhotos(selectedPhotos);
            }
        });
        directories = new ArrayList<>();
        cameraHelper = new CameraHelper(getActivity());
        Bundle mediaStoreArgs = new Bundle();
        if (getActivity() instanceof PhotoPickerActivity) {
            // The GIF flag reaches AlbumLoader in the args bundle under SHOW_GIF.
            mediaStoreArgs.putBoolean("SHOW_GIF", ((PhotoPickerActivity) getActivity()).isShowGif());
        }
        AlbumLoader.loadAlbums(getActivity(), mediaStoreArgs,
                new AlbumLoader.AlbumCallback() {
                    @Override
                    public void onAlbumsLoaded(List<PhotoDirectory> directories) {
                        // The callback may arrive before or after onCreateView. The list object
                        // the adapter holds is refilled in place, and notify runs only once the
                        // adapter exists; otherwise a later adapter starts from the already filled
                        // list.
                        PhotoPickerFragment.this.directories.clear();
                        PhotoPickerFragment.this.directories.addAll(directories);
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        adapter = new PhotoAdapter(getActivity(), directories);
        RecyclerView rvPhotos = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvPhotos.setLayoutManager(layoutManager);
        rvPhotos.setAdapter(adapter);
        rvPhotos.setItemAnimator(new DefaultItemAnimator());
        // The next button returns the current selection with FINISH_WAY_DONE.
        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // The label is set once, from the selection size at view creation; with an empty selection
        // it reads (0/9).
        nextButton.setText("(" + selectedPhotos.size() + "/9) 完成");
        // The same button is also handed to the adapter as its footer view.
        adapter.setFooterView(nextButton);
        adapter.setItemListener(new PhotoItemListener() {
        });
        adapter.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is allowed only below PhotoPickerActivity.maxSelectCount; otherwise a
                // toast shows the limit.
                if (selectedPhotos.size() < PhotoPickerActivity.maxSelectCount) {
                    Intent intent = null;
                    try {
                        intent = cameraHelper.createCaptureIntent();
                        startActivityForResult(intent, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("\u4f60\u6700\u591a\u53ef\u4ee5\u9009\u62e9" + PhotoPickerActivity.maxSelectCount + "\u5f20\u56fe\u7247");
                }
            }
        });
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture is handled; any other code, or a cancel, leaves the picker
        // open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String newPath;
            cameraHelper.scanCurrentPhoto();

            // If no album has loaded yet, the captured photo is not added to an album, but it is
            // still selected and returned.
            newPath = cameraHelper.getCurrentPhotoPath();
            if (directories.size() > 0) {
                PhotoDirectory directory = directories.get(0);
                // The first directory gets the new photo at index 0 and also as its cover; the
                // photo id is the path's hashCode.
                directory.getPhotos().add(0, new Photo(newPath.hashCode(), newPath));
                directory.setCover(newPath);
                adapter.notifyDataSetChanged();
            }
            selectedPhotos.add(new Photo(newPath.hashCode(), newPath));
            finishWithResult();
        }
    }

    /**
     * Reuses one Toast, so a newer message replaces the one on screen.
     */
    public void showToast(String text) {
        if (toast == null)
            toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        else
            toast.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Sends only the Photo list with FINISH_WAY_BACK, without path strings; skipped when detached.
     */
    public void sendSelectedPhotos() {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
        intent.putExtra("finishWay", DirectoriesActivity.FINISH_WAY_BACK);
        Log.i("hahay", "sendSelectedPhotos    selectedList.size = " + selectedPhotos.size());
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Adds the adapter's path strings and FINISH_WAY_DONE; getAdapter must be non-null, so this
     * needs the view to have been created.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
        intent.putStringArrayListExtra("SELECTED_PHOTOS_STRING", getAdapter().getPhotoPaths());
        intent.putExtra("finishWay", DirectoriesActivity.FINISH_WAY_DONE);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Null until onCreateView has run.
     */
    public Button getNextButton() {
        return nextButton;
    }

    public PhotoAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the helper's state across recreation while the camera app is in front, because
        // onActivityResult reads the captured path from the helper.
        cameraHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        cameraHelper.restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }
}
