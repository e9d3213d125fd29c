/*
 * Shows no layout of its own: onCreate launches the album, onActivityResult crops the first chosen
 * path through crop, which chains decodeScaled and save, and then always finishes. decodeScaled
 * and save are static and package-visible and use only what they are passed.
 */
package com.tortemex.hystyle.handarticle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tortemex.hystyle.handarticle.model.PhotoCropResult;
import com.tortemex.hystyle.handarticle.util.ArticleFileUtils;
import com.tortemex.photopicker.activity.AlbumActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 抠图: picks one photo from the album and cuts its centre square out as a picture sticker. The
 * saved file's path goes back under "path"; nothing picked or saved cancels.
 */
public class PhotoCropActivity extends AppCompatActivity {

    static final int REQUEST_ALBUM = 1;
    static final int MAX_SIZE = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the album request is already out and its
        // result still arrives here, so launching again would open a second album.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putExtra("MAX_COUNT", 1);
            intent.putExtra("SHOW_GIF", false);
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("SELECTED_PHOTOS_STRING");
        // Any other outcome skips setResult, so the caller sees RESULT_CANCELED; finish runs
        // either way.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            // Only the first selected path is used.
            PhotoCropResult result = crop(paths.get(0));
            if (result.bitmapSavedPath != null) {
                setResult(RESULT_OK, new Intent().putExtra("path", result.bitmapSavedPath));
            }
        }
        finish();
    }

    private PhotoCropResult crop(String photoPath) {
        PhotoCropResult result = new PhotoCropResult();
        Bitmap photo = decodeScaled(photoPath);
        if (photo == null) {
            return result;
        }
        // Centre square: a 600×400 photo gives side 400 and offsets (100, 0).
        int side = Math.min(photo.getWidth(), photo.getHeight());
        result.bitmapResult = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        result.bitmapSavedPath = save(this, result.bitmapResult, "crop");
        return result;
    }

    /**
     * The photo decoded at no more than MAX_SIZE on its longer side.
     */
    static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Integer division: 2000×1500 gives 2000 / 600 = 3; a 500 px photo gives 0, which max
        // raises to 1, so it decodes at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIZE);
        options.inJustDecodeBounds = false;
        // Null when the file cannot be decoded, and crop then returns its result untouched.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as a picture sticker file; null when it cannot be written.
     */
    static String save(AppCompatActivity activity, Bitmap bitmap, String prefix) {
        // Names the file with the prefix plus the current time in milliseconds, in the directory
        // ArticleFileUtils gives for "picture".
        String path = ArticleFileUtils.getImagePath(activity, "picture", prefix + System.currentTimeMillis());
        FileOutputStream out = null;
        try {
            // A path that cannot be opened throws FileNotFoundException, an IOException, and
            // yields null; compress writes JPEG at quality 90.
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            return null;
        } finally {
            // The stream closes even after the path is returned; a failure to close is dropped, so
            // the path still goes back.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
