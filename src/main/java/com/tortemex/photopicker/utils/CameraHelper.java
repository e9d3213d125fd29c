/*
 * Prepares a camera capture intent that writes into a new file in the public Pictures directory,
 * remembers that file's path, and later asks the media scanner to index it. createCaptureIntent
 * must run before scanCurrentPhoto or getCurrentPhotoPath return anything useful. saveState and
 * restoreState carry the path through a Bundle, so it survives activity recreation between
 * launching the capture and handling its result.
 */
package com.tortemex.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {

    private String currentPhotoPath;
    private Context context;

    public CameraHelper(Context context){
        this.context = context;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File dir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last path level, and a failure to create it aborts with
        // IOException.
        if (!dir.exists() && !dir.mkdir()) {
            throw new IOException();
        }
        // createTempFile appends random characters to the timestamped prefix, so two captures
        // within the same second still get distinct files.
        File file = File.createTempFile(imageFileName, ".jpg", dir);
        currentPhotoPath = file.getAbsolutePath();
        return file;
    }

    public Intent createCaptureIntent() throws IOException {
        Intent dispatchCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no activity handles the capture action, no file is created and the intent is
        // returned without EXTRA_OUTPUT.
        if (dispatchCaptureIntent.resolveActivity(context.getPackageManager()) != null) {
            File file = createImageFile();
            if (file != null) {
                dispatchCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
        }
        return dispatchCaptureIntent;
    }

    public void scanCurrentPhoto() {
        Intent intentScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // currentPhotoPath must already be set; with null, the File constructor throws
        // NullPointerException.
        File file = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(file);
        intentScan.setData(contentUri);
        context.sendBroadcast(intentScan);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void saveState(Bundle outState) {
        if (outState != null && currentPhotoPath != null) {
            outState.putString("mCurrentPhotoPath", currentPhotoPath);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mCurrentPhotoPath")) {
            if (savedInstanceState.containsKey("mCurrentPhotoPath")) {
                currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            }
        }
    }
}
