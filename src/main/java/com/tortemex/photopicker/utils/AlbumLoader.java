/*
 * Queries photo rows through a support-library loader and groups them into albums for a callback.
 * loadAlbums starts loader id 0 with AlbumLoaderCallbacks. The loader manager then calls
 * onCreateLoader, which builds a PhotoDirectoryLoader, and later onLoadFinished, which walks the
 * cursor in buildAlbumList. The resulting list starts with a synthetic entry holding every kept
 * photo, followed by one entry per bucket in first-seen order, and is handed to
 * AlbumCallback.onAlbumsLoaded.
 */
package com.tortemex.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.tortemex.photopicker.R;
import com.tortemex.photopicker.model.PhotoDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumLoader {

    public interface AlbumCallback{
        public void onAlbumsLoaded(List<PhotoDirectory> directories);
    }

    /**
     * Because initLoader reuses an existing loader with id 0, a second call from the same activity
     * keeps the first loader instead of re-reading args. args must not be null, since
     * onCreateLoader reads a flag from it.
     */
    public static void loadAlbums(FragmentActivity activity, Bundle args, AlbumCallback callback){
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        loaderManager.initLoader(0, args, new AlbumLoaderCallbacks(activity, callback));
    }

    static class AlbumLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {

        private Context context;
        private AlbumCallback callback;

        public AlbumLoaderCallbacks(Context context, AlbumCallback callback){
            this.context = context;
            this.callback = callback;
        }

        @Override
        public android.support.v4.content.Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            // The SHOW_GIF flag defaults to false when it is absent from the bundle.
            return new PhotoDirectoryLoader(context, bundle.getBoolean("SHOW_GIF", false));
        }

        @Override
        public void onLoadFinished(android.support.v4.content.Loader<Cursor> cursorLoader, Cursor data) {
            buildAlbumList(cursorLoader, data);
        }

        @Override
        public void onLoaderReset(android.support.v4.content.Loader<Cursor> cursorLoader) {
        }

        /**
         * A null cursor produces no callback at all. Each row with a usable file joins both its
         * bucket's entry and the all-photos entry. Rows whose path is empty, the literal string
         * "null", or a zero-length file are dropped.
         */
        public void buildAlbumList(Loader<Cursor> loader, Cursor cursor) {
            if (cursor != null) {
                List<PhotoDirectory> directories = new ArrayList<>();
                PhotoDirectory all = new PhotoDirectory();
                all.setName(context.getString(R.string.picker_all_image));
                all.setPath("ALL");
                while (cursor.moveToNext()) {
                    int imageId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    String bucketId =
                            cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                    String name =
                            cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                    String path =
                            cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    Log.i("hahahe", "bkx     " + path);
                    if (TextUtils.isEmpty(path) || "null".equals(path)) {
                        continue;
                    }

                    String fileSize = PhotoCompressor.formatFileSize((new File(path).length()));
                    // A zero-byte or missing file has length 0, which the "#.00" pattern formats
                    // as ".00B", so these strings filter such files out.
                    if (".00B".equals(fileSize) || "0.00B".equals(fileSize) || "0.00".equals(fileSize)) {
                        continue;
                    }

                    PhotoDirectory directory = new PhotoDirectory();
                    directory.setPath(bucketId);
                    directory.setName(name);

                    // Matching relies on PhotoDirectory equality. The first row seen for a bucket
                    // supplies its cover and date_added, and later rows only append photos.
                    if (!directories.contains(directory)) {
                        directory.setCover(path);
                        directory.addPhoto(imageId, path);
                        directory.setLastModified(
                                cursor.getLong(cursor.getColumnIndexOrThrow("date_added")));
                        directories.add(directory);
                    } else {
                        directories.get(directories.indexOf(directory)).addPhoto(imageId, path);
                    }
                    all.addPhoto(imageId, path);
                }
                // The all-photos entry takes its first kept photo as its cover, and it is inserted
                // at index 0 even when it is empty.
                if (all.getPhotoPaths().size() > 0) {
                    all.setCover(all.getPhotoPaths().get(0));
                }
                directories.add(0, all);

                if (null != callback) {
                    callback.onAlbumsLoaded(directories);
                }
            }
        }
    }
}
