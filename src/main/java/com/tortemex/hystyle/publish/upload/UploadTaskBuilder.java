/*
 * Uploads a list of local picture files one at a time and reports their ids when all are done. The
 * shared builder holds a context and a copy of the paths, and build() passes them to a
 * PictureUpload. start() checks the login, then next() creates one UploadTask and hands it to a
 * new TransmissionClient. The client's result comes back to onResult, which stores the file id and
 * calls next() again, so only one transfer runs at a time. When every path has an id, the listener
 * gets both results; any failure stops the chain.
 */
package com.tortemex.hystyle.publish.upload;

import android.content.Context;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.publish.listener.ResultListener;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.transmission.TransmissionClient;
import com.tortemex.transmission.callback.TransferListener;
import com.tortemex.transmission.callback.TransferResult;
import com.tortemex.transmission.upload.UploadTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads the pictures of a post through the transmission module, one file after another. Each
 * picture's rid is its transmission fileId. On success the listener hears onPicturesLoaded(index
 * -> rid) and onTagsLoaded(rids in order); on failure onIndexSelected(1), or 2 when no one is
 * logged in.
 */
public class UploadTaskBuilder {

    /** The transmission host (without a trailing slash); null means the module's own default. */
    public static String serverUrl;

    /**
     * Size passed to every UploadTask: 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private static final long BLOCK_SIZE = 2 * 1024 * 1024;
    /**
     * Only one builder exists. The context and paths set on it stay until they are overwritten, so
     * setContext and createTask must both run before build().
     */
    private static final UploadTaskBuilder instance = new UploadTaskBuilder();

    private Context context;
    private List<String> paths;

    public static UploadTaskBuilder getInstance() {
        return instance;
    }

    public UploadTaskBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public UploadTaskBuilder createTask(ArrayList<String> paths) {
        // Copying the list means later changes by the caller cannot alter an upload already built.
        this.paths = new ArrayList<String>(paths);
        return this;
    }

    public UploadTaskBuilder createTask(String[] paths) {
        return createTask(new ArrayList<String>(Arrays.asList(paths)));
    }

    public PictureUpload build() {
        return new PictureUpload(context, paths);
    }

    public static class PictureUpload implements TransferListener {

        private final Context context;
        private final List<String> paths;
        private final HashMap<Integer, String> rids = new HashMap<Integer, String>();
        private final String uid;
        /**
         * Folder fixed when the upload is built, in the form "/<year><month><day>/<hour>". Every
         * file of one upload shares it, even if the chain runs past the hour.
         */
        private final String storePath = new SimpleDateFormat("/yyyyMMdd/HH").format(new Date());
        private ResultListener listener;
        private UploadTask current;

        PictureUpload(Context context, List<String> paths) {
            this.context = context;
            this.paths = paths;
            // The uid is read once here and goes into the name of each file.
            this.uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        }

        /**
         * Setting the listener also starts the upload at once, exactly as start does.
         */
        public void setResultListener(ResultListener listener) {
            start(listener);
        }

        public void start(ResultListener listener) {
            this.listener = listener;
            // With an empty sid nothing is sent, and the listener hears 2 instead of getting
            // results.
            if ("".equals(PreferenceUtils.get(context, "user", "sid", ""))) {
                listener.onIndexSelected(2);
                return;
            }
            next();
        }

        private void next() {
            // rids gains exactly one entry per finished file, so its size is the index of the next
            // path. For example, with 3 paths and 2 ids, path 2 is next, and with 3 ids the upload
            // is complete.
            int index = rids.size();
            if (index == paths.size()) {
                ArrayList<String> ordered = new ArrayList<String>();
                // Reads keys 0 to n-1 in order. FILE_SUCCESS adds the keys in that same order, so
                // every key is present.
                for (int i = 0; i < index; i++) {
                    ordered.add(rids.get(i));
                }
                listener.onPicturesLoaded(rids);
                listener.onTagsLoaded(ordered);
                return;
            }
            try {
                // The name is uid_millis_index. For example, uid 42 at millis 1000 for the third
                // file gives "42_1000_2".
                current = new UploadTask(paths.get(index), BLOCK_SIZE, ApiAddresses.appName,
                        uid + "_" + System.currentTimeMillis() + "_" + index, "", storePath, serverUrl);
            } catch (IllegalArgumentException e) {
                // If the UploadTask constructor rejects a path, the chain ends with 1. Ids already
                // collected are kept but never reported.
                listener.onIndexSelected(1);
                return;
            }
            // Each file gets its own client, and that client's result arrives at this object's
            // onResult.
            new TransmissionClient().start(context, current, this);
        }

        @Override
        public void onResult(TransferResult result) {
            switch (result.getType()) {
                case FILE_SUCCESS:
                    // current still refers to the task that just finished, because next() replaces
                    // it only after this put.
                    rids.put(rids.size(), current.getFileId());
                    next();
                    break;
                case QUERY_FAIL:
                case BLOCK_FAIL:
                    // A failure reports 1 and does not call next(), so no later file is sent.
                    listener.onIndexSelected(1);
                    break;
                // Other result types are ignored and do not advance the chain.
                default:
                    break;
            }
        }
    }
}
