package com.tortemex.photopicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the platform's media provider (content://media), which a JVM lacks: the images
 * table lists the pictures of one folder the test fills, in name order, as the MediaStore
 * columns the picker asks for.
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * Shared by fill and every instance of the provider; it stays null until fill runs.
     */
    private static File folder;

    /** Fills DCIM/Camera with the named pictures, registers the provider and returns their paths. */
    public static List<String> fill(String... names) throws IOException {
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Files already in the folder are listed by query along with the new ones.
        folder.mkdirs();
        List<String> paths = new ArrayList<String>();
        for (String name : names) {
            File picture = new File(folder, name);
            FileOutputStream out = new FileOutputStream(picture);
            // Each picture is 2048 bytes long, so every file has content and a non-zero size.
            out.write(new byte[2048]);
            out.close();
            paths.add(picture.getPath());
        }
        // The provider is registered after the files exist, so the first query already sees all of
        // them.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        return paths;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String[] names = folder.list();
        // File.list promises no order, so sorting by name fixes the row order.
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            File picture = new File(folder, names[i]);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    // _id counts from 1 in name order, so a, b and c get 1, 2 and 3.
                    case "_id": row[c] = i + 1; break;
                    case "_data": row[c] = picture.getPath(); break;
                    // Every row shares one bucket id, taken from the hash of the folder's path, so
                    // all the pictures fall into one album.
                    case "bucket_id": row[c] = String.valueOf(folder.getPath().hashCode()); break;
                    case "bucket_display_name": row[c] = folder.getName(); break;
                    // date_added falls as the names rise: with three files a gets 3 and c gets 1,
                    // so ordering by date_added descending lists c, b, a.
                    case "date_added": row[c] = names.length - i; break;
                    // Any other requested column is null.
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
