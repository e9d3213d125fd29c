/*
 * Chains three asynchronous steps: load a Draft through LitePal and parse its picture paths, hand
 * the paths to the upload task and wait for its listener, then post the topic through PublishApi
 * and delete the draft. State crosses the steps in final locals captured by the listener and in
 * the callback field, which is read only at delivery time.
 */
package com.tortemex.hystyle.publish.upload;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.publish.api.PublishApi;
import com.tortemex.hystyle.publish.listener.ResultListener;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.hystyle.publish.model.PublishResult.PublishResultObject;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Publishes a saved picture post (draft type 17) as PublishActivity does: uploads its photos,
 * submits text, pictures and tags, and deletes the draft once the post is in. The callback hears
 * onSuccess(0) or onFailure() on the main thread.
 */
public class DraftPublisher {

    /**
     * This class always passes 0 to onSuccess.
     */
    public interface PublishCallback {
        void onSuccess(int requestCode);

        void onFailure();
    }

    private final Context context;
    /**
     * May stay null; every delivery checks it first, so a publish without a callback runs
     * silently.
     */
    private PublishCallback callback;

    public DraftPublisher(Context context) {
        this.context = context;
    }

    public void setPublishCallback(PublishCallback callback) {
        this.callback = callback;
    }

    public void publishDraft(final long draftId) {
        // find returns null for an unknown id. That, a null picture array or an empty one all end
        // in fail(), since a picture post cannot be built without pictures.
        final Draft draft = DataSupport.find(Draft.class, draftId);
        final List<String> paths = draft == null ? null : JSON.parseArray(draft.getPicturesString(), String.class);
        if (paths == null || paths.isEmpty()) {
            fail();
            return;
        }
        // The paths are copied before handing them over, so the task can't change the list that
        // the listener later indexes in step with the returned rids.
        UploadTaskBuilder.getInstance().setContext(context).createTask(new ArrayList<String>(paths)).build()
                .setResultListener(new ResultListener() {
                    @Override
                    public void onPicturesLoaded(HashMap<Integer, String> rids) {
                        ArrayList<Pictures> pictures = new ArrayList<Pictures>();
                        // Null or empty draft text is replaced by a fixed placeholder sentence, so
                        // content is never empty.
                        String content = draft.getContent() == null || draft.getContent().isEmpty()
                                ? "伦家只发图不说话~" : draft.getContent();
                        for (int i = 0; i < paths.size(); i++) {
                            BitmapFactory.Options size = new BitmapFactory.Options();
                            // Decodes bounds only: no pixels are allocated, just outWidth and
                            // outHeight, which are -1 if the file can't be decoded and are then
                            // sent as "-1".
                            size.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(paths.get(i), size);
                            Pictures picture = new Pictures();
                            // Index i of paths pairs with key i of rids; a missing key gives that
                            // picture a null rid.
                            picture.setRid(rids.get(i));
                            picture.setW(String.valueOf(size.outWidth));
                            picture.setH(String.valueOf(size.outHeight));
                            pictures.add(picture);
                            // The marker is appended once per picture, so a draft with three
                            // photos ends its content with three copies.
                            content += "[)#](";
                        }
                        List<String> tags = JSON.parseArray(draft.getTagsString(), String.class);
                        StringBuilder tagText = new StringBuilder();
                        if (tags != null) {
                            for (String tag : tags) {
                                // Joins with commas and no trailing separator: ["a","b"] gives
                                // "a,b", and null or empty tags give "".
                                tagText.append(tagText.length() == 0 ? "" : ",").append(tag);
                            }
                        }
                        submit(draftId, content, new com.google.gson.Gson().toJson(pictures), tagText.toString());
                    }

                    @Override
                    public void onTagsLoaded(ArrayList<String> tags) {
                    }

                    @Override
                    public void onIndexSelected(int index) {
                        // Any call here counts as a failed publish, reported through fail() on the
                        // main thread.
                        fail();
                    }
                });
    }

    private void submit(final long draftId, String content, String pictures, String tags) {
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        // The title is always empty and contenttype is always "1"; the result is observed on the
        // main thread, so the callbacks run there.
        ApiClient.createTimedService(PublishApi.class, 60)
                .submitTopic(uid, "", content, pictures, tags, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PublishResultObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onNext(PublishResultObject result) {
                        if (result.getC() == 0) {
                            // Only c of 0 deletes the draft, and the delete comes before
                            // onSuccess, so a listener that reloads drafts no longer sees it; any
                            // other c leaves the draft stored.
                            DataSupport.delete(Draft.class, draftId);
                            if (callback != null) {
                                callback.onSuccess(0);
                            }
                        } else if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Upload failures come from the upload's thread; the callback runs on the main thread.
     */
    private void fail() {
        // Posting also defers the synchronous failure raised inside publishDraft, so a callback
        // set right after that call still receives it.
        new android.os.Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
