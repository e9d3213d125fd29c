/*
 * Lets the user pick one photo from the album, puts it on a white card and hands back the saved
 * file's path. onCreate opens AlbumActivity for a single non-GIF photo. onActivityResult decodes
 * the first path with PhotoCropActivity.decodeScaled, draws it with frame(), and stores the result
 * through PhotoCropActivity.save under "frame". The activity always finishes after that one
 * result, with or without a path.
 */
package com.tortemex.hystyle.handarticle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tortemex.photopicker.activity.AlbumActivity;

import java.util.ArrayList;

/**
 * 相框: picks one photo from the album and puts it in a white photo frame as a picture sticker.
 * The saved file's path goes back under "path"; nothing picked or saved cancels.
 */
public class PhotoFramActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after a recreation the album request is already out and would
        // otherwise open twice.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putExtra("MAX_COUNT", 1);
            intent.putExtra("SHOW_GIF", false);
            startActivityForResult(intent, PhotoCropActivity.REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or extra leaves paths null, which the check below treats like a cancel.
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("SELECTED_PHOTOS_STRING");
        if (requestCode == PhotoCropActivity.REQUEST_ALBUM && resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            // Only the first path is used; MAX_COUNT 1 asks the album for no more.
            Bitmap photo = PhotoCropActivity.decodeScaled(paths.get(0));
            String path = photo == null ? null : PhotoCropActivity.save(this, frame(photo), "frame");
            // Without setResult the caller gets the default RESULT_CANCELED, which is also what a
            // failed decode or a failed save gives.
            if (path != null) {
                setResult(RESULT_OK, new Intent().putExtra("path", path));
            }
        }
        // Finishes on every outcome, so a back press in the album also closes this screen.
        finish();
    }

    /**
     * The photo on a white card with a border of a sixteenth of its longer side.
     */
    private Bitmap frame(Bitmap photo) {
        // Integer division of the longer side: a 1600x1200 photo gets a 100 px border and an
        // 1800x1400 card; a side under 16 px gets no border.
        int border = Math.max(photo.getWidth(), photo.getHeight()) / 16;
        Bitmap framed = Bitmap.createBitmap(photo.getWidth() + 2 * border, photo.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        // The null source rect draws the whole photo, and the destination rect matches its size,
        // so it is copied unscaled inside the border.
        canvas.drawBitmap(photo, null, new Rect(border, border, border + photo.getWidth(), border + photo.getHeight()), null);
        return framed;
    }
}
