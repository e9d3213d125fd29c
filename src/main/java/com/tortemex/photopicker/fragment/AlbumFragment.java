/*
 * Lets the user add a photo from the camera, optionally crop it, and return the selection to the
 * host activity as a result. The host AlbumActivity pushes photo lists through a PhotoListListener
 * registered in onCreate; they replace selectedPhotos and go to the PhotoAdapter built in
 * onCreateView, so the view must exist before any list arrives. Camera captures use request code 1
 * and crops use request code 2, with waitingCrop telling a crop of a fresh capture apart from one
 * started by cropLastPhoto. Each flow ends in finishWithResult or sendSelectedPhotos, which set
 * the activity result and finish the activity.
 */
package com.tortemex.photopicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.Toast;

import com.tortemex.photopicker.R;
import com.tortemex.photopicker.activity.AlbumActivity;
import com.tortemex.photopicker.activity.DirectoriesActivity;
import com.tortemex.photopicker.activity.PhotoPickerActivity;
import com.tortemex.photopicker.adapter.PhotoAdapter;
import com.tortemex.photopicker.callback.PhotoItemListener;
import com.tortemex.photopicker.callback.PhotoListListener;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.model.PhotoDirectory;
import com.tortemex.photopicker.utils.CameraHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumFragment extends Fragment {

    private PhotoAdapter adapter;
    private List<PhotoDirectory> directories;
    private Toast toast;

    private CameraHelper cameraHelper;
    private int maxSelect = 30;

    /**
     * Current selection; the same list instance is handed to the adapter and put into result
     * intents, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<Photo> selectedPhotos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing list is reused but emptied, so onCreate never starts with a leftover
        // selection.
        if (selectedPhotos == null) selectedPhotos = new ArrayList<>();
        selectedPhotos.clear();
        ((AlbumActivity) getActivity()).setSelectionListener(new PhotoListListener() {
            @Override
            public void onPhotosLoaded(ArrayList<Photo> photos) {
                // Clearing and then calling addAll keeps the list object the adapter already
                // holds; adapter is assigned only in onCreateView, so this callback relies on the
                // view having been created first.
                selectedPhotos.clear();
                selectedPhotos.addAll(photos);
                adapter.setPhotos(selectedPhotos);
            }
        });
        directories = new ArrayList<>();
        // The helper builds the capture intent and later supplies the captured file's path in
        // onActivityResult.
        cameraHelper = new CameraHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        adapter = new PhotoAdapter(getActivity(), directories);
        RecyclerView rvPhotos = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        // Three columns with vertical scrolling; moving items between spans fills gaps when items
        // change.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvPhotos.setLayoutManager(layoutManager);
        rvPhotos.setAdapter(adapter);
        rvPhotos.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemListener(new PhotoItemListener() {
        });
        adapter.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is offered only while the selection is below the host's maxCount; for
                // example, with maxCount 9 and 9 photos selected, the limit toast is shown
                // instead.
                if (selectedPhotos.size() < AlbumActivity.maxCount) {
                    Intent intent = null;
                    try {
                        // If building the capture intent throws IOException, the trace is printed
                        // and no camera is launched.
                        intent = cameraHelper.createCaptureIntent();
                        startActivityForResult(intent, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("\u4f60\u6700\u591a\u53ef\u4ee5\u9009\u62e9" + AlbumActivity.maxCount + "\u5f20\u56fe\u7247");
                }
            }
        });
        return rootView;
    }


    /**
     * True when the crop under request code 2 was started for a fresh camera capture, whose
     * cropped output overwrites the captured file; cropLastPhoto sets it false so the result is
     * read from cameraPath instead.
     */
    boolean waitingCrop = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results with either code fall through both checks and leave the fragment open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            waitingCrop = true;
            if (cameraHelper != null) {
                String newPath;
                cameraHelper.scanCurrentPhoto();
                // The path comes from the same helper that built the capture intent.
                newPath = cameraHelper.getCurrentPhotoPath();
                if (AlbumActivity.needCrop) {
                    File outputImage = new File(newPath);
                    // The crop reads the captured file and writes back into it through
                    // EXTRA_OUTPUT, with cropX and cropY used both as the aspect ratio and as the
                    // output size.
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.setDataAndType(Uri.fromFile(outputImage), "image/*");
                    cropIntent.putExtra("crop", "true");
                    cropIntent.putExtra("aspectX", AlbumActivity.cropX);
                    cropIntent.putExtra("aspectY", AlbumActivity.cropY);
                    cropIntent.putExtra("outputX", AlbumActivity.cropX);
                    cropIntent.putExtra("outputY", AlbumActivity.cropY);
                    cropIntent.putExtra("scale", true);
                    cropIntent.putExtra("return-data", false);
                    cropIntent.putExtra("noFaceDetection", false);

                    if (outputImage != null) {
                        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
                        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    }
                    startActivityForResult(cropIntent, 2);
                } else {
                    final String fnewPath = newPath;
                    // The photo id is the path's hashCode; the path also goes into the adapter's
                    // path list, so both extras in finishWithResult include it.
                    Photo photo = new Photo(fnewPath.hashCode(),
                            fnewPath);
                    getPhotoPaths().add(fnewPath);
                    selectedPhotos.add(photo);
                    finishWithResult();
                }
            }
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (waitingCrop) {
                if (cameraHelper != null) {
                    cameraHelper.scanCurrentPhoto();
                    final String fnewPath;
                    // Same path as the capture, because the crop wrote its output over that file.
                    fnewPath = cameraHelper.getCurrentPhotoPath();
                    Photo photo = new Photo(fnewPath.hashCode(),
                            fnewPath);
                    getPhotoPaths().add(fnewPath);
                    selectedPhotos.add(photo);
                    finishWithResult();
                }

            } else {
                // cameraPath was set by createImageFile inside cropLastPhoto and names the crop's
                // output file.
                final String fnewPath = cameraPath;
                Photo photo = new Photo(fnewPath.hashCode(),
                        fnewPath);
                getPhotoPaths().add(fnewPath);
                selectedPhotos.add(photo);
                finishWithResult();
            }
        }
    }

    /**
     * A single Toast is reused, so a new message replaces the one on screen instead of queuing
     * behind it; it is always centered.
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
     * Returns only the Photo list with FINISH_WAY_BACK, without the path strings that
     * finishWithResult adds; nothing happens when the fragment is detached.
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
     * Crops only when cropping is enabled and exactly one photo is selected; in every other case
     * the selection is returned unchanged. The photo is removed first so that the request-2
     * handler, which appends the cropped file, leaves a single entry.
     */
    public void cropLastPhoto() {
        if (AlbumActivity.needCrop && selectedPhotos != null && selectedPhotos.size() == 1) {
            waitingCrop = false;
            String path = selectedPhotos.get(0).getPath();
            Photo removed = selectedPhotos.remove(0);
            try {
                // Throws IOException if the Pictures directory cannot be made; the catch then puts
                // the removed photo back at index 0 and returns the uncropped selection.
                File outputImage = createImageFile();
                if (outputImage == null) {
                    Log.i("hahaha", "photoFile == null");
                } else {
                    Log.i("hahaha", "photoFile != null");
                }
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("aspectX", AlbumActivity.cropX);
                cropIntent.putExtra("aspectY", AlbumActivity.cropY);
                cropIntent.putExtra("outputX", AlbumActivity.cropX);
                cropIntent.putExtra("outputY", AlbumActivity.cropY);
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("return-data", false);
                cropIntent.putExtra("noFaceDetection", false);

                if (outputImage != null) {
                    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
                    cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                }
                startActivityForResult(cropIntent, 2);
            } catch (IOException e) {
                e.printStackTrace();
                selectedPhotos.add(0, removed);
                finishWithResult();
            }
        } else {
            finishWithResult();
        }

    }

    String cameraPath = "";

    /**
     * Creates a uniquely named JPEG_<timestamp>_<random>.jpg in the public Pictures directory and
     * records its absolute path in cameraPath for the crop result. mkdir creates only the last
     * directory level, and a failure throws IOException to the caller.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            if (!storageDir.mkdir()) {
                throw new IOException();
            }
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        cameraPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The path list comes from the adapter, not from selectedPhotos, so both must be kept in step,
     * as onActivityResult does by adding to each; getAdapter must be non-null here.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
        intent.putStringArrayListExtra("SELECTED_PHOTOS_STRING", getAdapter().getPhotoPaths());
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    public PhotoAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the helper's state across recreation while the camera or crop app is in front,
        // since onActivityResult reads getCurrentPhotoPath afterwards.
        cameraHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // savedInstanceState is null on a first creation and is passed to the helper as is.
        cameraHelper.restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Delegates to the adapter, so it must not be called before onCreateView has run.
     */
    public ArrayList<String> getPhotoPaths() {
        return adapter.getPhotoPaths();
    }
}
