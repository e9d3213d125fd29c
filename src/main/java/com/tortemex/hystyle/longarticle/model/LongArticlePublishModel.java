/*
 * Publishes a long article draft. Cover and body images are compressed and uploaded, then the
 * article is posted to the publish API with the returned picture ids. Control runs from
 * startPublish through getUploadPath and the upload task to onPicturesLoaded, which builds the
 * temporary feed item, the picture, tag and JSON strings, and the rewritten draft, then calls
 * upLoadLongArticle. On success, handleResult sets the feed item and its lists as the activity
 * result. The mTemp fields and savaPhoto are shared across these steps and must be filled before
 * the callbacks read them.
 */
package com.tortemex.hystyle.longarticle.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.longarticle.api.PublishApi;
import com.tortemex.hystyle.longarticle.contract.EditorView;
import com.tortemex.hystyle.longarticle.contract.PublishStarter;
import com.tortemex.hystyle.longarticle.util.ArticleConverter;
import com.tortemex.hystyle.publish.listener.ResultListener;
import com.tortemex.hystyle.publish.upload.UploadTaskBuilder;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.utils.PhotoCompressor;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LongArticlePublishModel implements PublishStarter {

    /**
     * Kept from the latest startPublish call so the network callbacks can reach the view after
     * that call has returned.
     */
    private EditorView longArticleEditView;

    /**
     * Rebuilt in onPicturesLoaded. handleResult stamps its time and topic id and puts it in the
     * result bundle under "temp".
     */
    private HomeItem mTempPublishData;
    // 图片
    private ArrayList<Pictures> mTempPublishPicture = new ArrayList<>();
    // 正文
    private ArrayList<LongArticleRD> mTempPublishBody = new ArrayList<>();
    // 标签
    private ArrayList<Tags> mTempPublishTags = new ArrayList<>();

    /**
     * Holds the cover first, then the body images in body order, the same order as the upload
     * paths. getPicsString reads widths and heights from it by index, so both lists must line up.
     */
    private ArrayList<Photo> savaPhoto;  //保存数据的宽高的集合

    @Override
    public void startPublish(final Activity activity, final TotalEditData data, final EditorView editView) {

        longArticleEditView = editView;

        // Read before any upload; the empty default is passed on to the publish request unchanged.
        final String uid = (String) PreferenceUtils.get(activity, "user", "uid", "");
        editView.showLoading();
        // Compression runs synchronously inside this call, before the upload task starts.
        final ArrayList<String> uploadPaths = getUploadPath(data);

        // An empty list means reading the paths or compression threw or failed. No publish request
        // is sent then.
        if (uploadPaths.size() > 0) {
            UploadTaskBuilder.getInstance()
                    .setContext(activity)
                    .createTask(uploadPaths)
                    .build()
                    .start(new ResultListener() {
                        @Override
                        public void onPicturesLoaded(HashMap<Integer, String> pictureIds) {

                            //发送数据之前，创建HomeItem ,List <Pictures>,List<Tags> ,List<LongArticleRD>
                            buildTempLongPublishData(data);

                            // buildTempLongPublishData runs first because it creates the
                            // mTempPublishData that the abstract is written into below. It also
                            // reads the body before getNewTotalEditData swaps image paths for ids.
                            String mHeadString = getPicsHeadString(pictureIds, data);
                            // Uses uploadPaths, not the map size, to count body images; key 0 is
                            // the cover and keys 1 onward are the body images.
                            String mPicsString = getPicsString(pictureIds, uploadPaths);

                            // Replaces body image paths with picture ids, so the rich JSON and the
                            // abstract are built from the rewritten body.
                            TotalEditData mEditData = getNewTotalEditData(pictureIds, data);
                            String mTagsString = getTagsString(mEditData);
                            String mJsonStrings = ArticleConverter.toRichJson(mEditData);

                            mTempPublishData.setContent(getAbstract(mEditData));  // 长文摘要

                            upLoadLongArticle(activity, uid, mHeadString, mPicsString, mTagsString, mEditData, mJsonStrings);
                        }

                        @Override
                        public void onTagsLoaded(ArrayList<String> tagIds) {
                        }

                        @Override
                        public void onIndexSelected(int index) {
                            // Loading is hidden first so that every branch below leaves the view
                            // idle.
                            editView.hideLoading();
                            if (!NetworkUtils.isNetworkAvailable(activity)) {
                                editView.showMessage(activity.getResources().getString(R.string.without_network), Toast.LENGTH_SHORT);
                                return;
                            }
                            // Index 2 clears all stored preferences, including the user values
                            // read above, and tells the user they have been logged out. Any other
                            // index shows the general publish error.
                            if (index == 2) {
                                PreferenceUtils.clear(activity);
                                editView.showMessage("你已经退出登录，请重新登录。", Toast.LENGTH_SHORT);
                            } else {
                                editView.showMessage(activity.getResources().getString(R.string.publish_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });

        } else {
            // Reached when compression threw, lost a photo, or returned one without a path.
            editView.hideLoading();
            editView.showMessage("图片上传失败，请稍后再试", Toast.LENGTH_SHORT);
        }
    }


    /**
     * 组装首页返回的数据对象
     */
    private void buildTempLongPublishData(TotalEditData data) {
        // A new HomeItem is created on each call, but the three list fields are reused across
        // calls and are cleared here before being refilled.
        mTempPublishData = new HomeItem();
        mTempPublishData.setCity(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "city", "")));
        // Unix time in seconds; handleResult overwrites it with the time the server answered.
        mTempPublishData.setPublishtime(System.currentTimeMillis() / 1000);
        mTempPublishData.setIsPraise("0");
        mTempPublishData.setPraiseCount("0");
        mTempPublishData.setCommentCount("0");
        mTempPublishData.setNick(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "nick", "")));
        mTempPublishData.setSex(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sex", "")));
        mTempPublishData.setHead(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "head", "")));
        mTempPublishData.setLevel(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "level", "")));
        mTempPublishData.setUserId(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "id", "")));
        mTempPublishData.setCategory("广场");
        mTempPublishData.setExtCategory("广场");
        mTempPublishData.setUiType(HomeItem.TYPE_FOCUS_NEW);
        mTempPublishData.setTitle(data.getTitle());
        mTempPublishData.setTitle2(data.getTitle());
        mTempPublishData.setContenttype("9");
        mTempPublishData.setContentstyle("13");
        mTempPublishData.setOpenway("8");
        mTempPublishData.setListstyle("1");

        // 封面
        Pictures pic = new Pictures();
        // Uses the cover's local path and size, not its uploaded id.
        pic.setUrl(data.getCover().getUrl());
        pic.setW(String.valueOf(data.getCover().getW()));
        pic.setH(String.valueOf(data.getCover().getH()));
        mTempPublishPicture.clear();
        mTempPublishPicture.add(pic);
        // 标签
        if (data.getTags() != null && data.getTags().size() > 0) {
            List<String> tags = data.getTags();
            mTempPublishTags.clear();
            for (String tag : tags) {
                Tags t = new Tags();
                // Each tag gets the id "0" and only its name from the draft.
                t.setTagId("0");
                t.setName(tag);
                mTempPublishTags.add(t);
            }
        }
        // 正文
        List<LongArticleRD> longArticleRDs = ArticleConverter.toRichList(data);
        // The body list is filled from the original draft while its image entries still hold local
        // paths.
        mTempPublishBody.clear();
        mTempPublishBody.addAll(longArticleRDs);
    }

    private void upLoadLongArticle(final Activity activity, String uid, String mHeadString, String mPicsString, String mTagsString, TotalEditData mEditData, String mJsonStrings) {
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // view calls inside them happen on the UI thread.
        ApiClient.createSessionService(PublishApi.class, 60)
                .publish(uid, mEditData.getTitle(), mPicsString, getAbstract(mEditData),
                        mJsonStrings, mHeadString, mTagsString, 9, 8)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives an Object, which is cast here to
                        // LongPublishRD; handleResult is a plain method of this anonymous
                        // Observer.
                        handleResult((LongPublishRD) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Each callback checks isFinishing so that the view of a closing activity
                        // is not touched.
                        if (!activity.isFinishing()) {
                            longArticleEditView.hideLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!activity.isFinishing()) {
                            // The failure is reported before the network check, so the stats
                            // record is sent even when that check returns early.
                            reportPublish(false);
                            longArticleEditView.hideLoading();
                            if (!NetworkUtils.isNetworkAvailable(activity)) {
                                longArticleEditView.showMessage(activity.getResources().getString(R.string.without_network), Toast.LENGTH_SHORT);
                                return;
                            }
                            longArticleEditView.showMessage(activity.getResources().getString(R.string.publish_error), Toast.LENGTH_SHORT);
                        }

                    }

                    public void handleResult(LongPublishRD params) {
                        if (!activity.isFinishing()) {
                            mTempPublishData.setPublishtime(System.currentTimeMillis() / 1000);
                            longArticleEditView.hideLoading();
                            // Only code 0 counts as success. Then the topic id from d, when
                            // present, goes into the item, and the item with its picture, tag and
                            // body lists becomes the activity result. Code 2001 only reports
                            // failure, with no message. Any other code reports failure and shows a
                            // network or publish error.
                            if (params.getC() == 0) {
                                reportPublish(true);
                                LongPublishRD.DBean dBean = params.getD();
                                if (dBean != null) {
                                    mTempPublishData.setTid(dBean.getTopicid());
                                }
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("temp", mTempPublishData);
                                bundle.putParcelableArrayList("tempPicture", mTempPublishPicture);
                                bundle.putParcelableArrayList("tempTags", mTempPublishTags);
                                bundle.putParcelableArrayList("tempBody", mTempPublishBody);
                                intent.putExtras(bundle);
                                activity.setResult(Activity.RESULT_OK, intent);
                                longArticleEditView.onPicSelected("发布成功√");
                            } else if (params.getC() == 2001) {
                                reportPublish(false);
                            } else {
                                reportPublish(false);
                                if (!NetworkUtils.isNetworkAvailable(activity)) {
                                    longArticleEditView.showMessage(activity.getResources().getString(R.string.without_network), Toast.LENGTH_SHORT);
                                    return;
                                }
                                longArticleEditView.showMessage(activity.getResources().getString(R.string.publish_error), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
    }

    /**
     * 摘要信息
     */
    private String getAbstract(TotalEditData mEditData) {
        StringBuffer sb = new StringBuffer();
        String s;
        for (EditData editData : mEditData.getBody()) {
            // Only the four text block types feed the abstract; image and separator blocks are
            // skipped.
            if (editData.getRichType().equals(RichType._BIG_FONT) || editData.getRichType().equals(RichType._COMMON)
                    || editData.getRichType().equals(RichType._DOT) || editData.getRichType().equals(RichType._QUOTE)) {
                // The length check runs before appending, so one long block can push the buffer
                // past 150 characters, and the final substring trims it. For example, blocks of
                // 100 and 80 characters give 180; a third block is skipped, and the first 150
                // characters are returned.
                if (sb.length() > 150) {
                    break;
                }

                // Each block's content is HTML, so Html.fromHtml strips tags and entities before
                // the characters are counted.
                s = Html.fromHtml(editData.getDetail_content()).toString();
                sb.append(s);

            }
        }
        if (sb.length() > 150) return sb.substring(0, 150);
        return sb.toString();
    }

    /**
     * 获取待上传的集合
     */
    private ArrayList<String> getUploadPath(TotalEditData mEditData) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> p = new ArrayList<>(); //用于保存待压缩的图片地址
        // Rebuilt on each call, so the sizes kept here always belong to the current draft.
        savaPhoto = new ArrayList<>();
        Photo photo = new Photo();

        try {
            // Any exception here, such as a null cover or body, is swallowed. paths is only filled
            // in the final loop after compression, so an earlier exception returns an empty list.
            photo.setWidth(mEditData.getCover().getW());
            photo.setHeight(mEditData.getCover().getH());
            photo.setPath(mEditData.getCover().getUrl());  // 保存封面路径
            savaPhoto.add(photo);

            p.add(mEditData.getCover().getUrl()); //封面路径

            for (EditData editData : mEditData.getBody()) {
                if (TextUtils.equals(editData.getRichType(), RichType._IMG)) {
                    photo = new Photo();
                    photo.setWidth(editData.getWidth());
                    photo.setHeight(editData.getHeight());
                    photo.setPath(editData.getImagePath());  //保存正文图片列表路径

                    savaPhoto.add(photo);

                    p.add(editData.getImagePath());

                }
            }

            // If any photo is missing from the result or comes back without a path, an empty list
            // is returned.
            List<Photo> photos = PhotoCompressor.compressPhotosWithLimit(p, 100); //限制后的压缩文件
            // getPicsString pairs result index i with savaPhoto index i, so this list must hold
            // exactly one entry per input path, in input order.
            if (photos.size() != p.size()) {
                return new ArrayList<>();
            }
            for (Photo photo1 : photos) {
                if (photo1 == null || photo1.getPath() == null) {
                    return new ArrayList<>();
                }
                paths.add(photo1.getPath());
            }

        } catch (Exception e) {

        }

        return paths;
    }

    /**
     * 获取封面宽高以及rid
     */
    private String getPicsHeadString(HashMap<Integer, String> pictureIds, TotalEditData mEditData) {
        Pictures picture = new Pictures();
        // Key 0 holds the cover's id, matching the cover's place as the first upload path.
        picture.setRid(pictureIds.get(0));
        picture.setW(String.valueOf(mEditData.getCover().getW())); //封面宽
        picture.setH(String.valueOf(mEditData.getCover().getH())); //封面高
        Gson gson = new Gson();
        String json = gson.toJson(picture);

        // The single cover entry is wrapped as a one-element JSON array.
        return "[" + json + "]";
    }

    /**
     * 获取正文图片宽高以及rid
     */
    private String getPicsString(HashMap<Integer, String> pictureIds, ArrayList<String> uploadPaths) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        // Starts at 1 to skip the cover. For three paths it writes entries for keys 1 and 2, with
        // sizes from savaPhoto entries 1 and 2, then drops the trailing comma to give
        // "[{..},{..}]".
        for (int i = 1; i < uploadPaths.size(); i++) {
            Pictures picture = new Pictures();
            picture.setRid(pictureIds.get(i));

            picture.setW(String.valueOf(savaPhoto.get(i).getWidth()));
            picture.setH(String.valueOf(savaPhoto.get(i).getHeight()));

            Gson gson = new Gson();
            String json = gson.toJson(picture);

            sb.append(json + ",");
        }
        String s = sb.substring(0, sb.length() - 1) + "]";
        // With only the cover uploaded, the trimming above would leave just "]", so the empty
        // string is sent instead.
        return uploadPaths.size() <= 1 ? "" : s;
    }

    /**
     * 获取标签数组
     */
    private String getTagsString(TotalEditData mEditData) {
        String tags = "";
        StringBuffer sb = new StringBuffer();
        if (mEditData.getTags() != null && mEditData.getTags().size() > 0) {
            ArrayList<String> tag = (ArrayList<String>) mEditData.getTags();

            // Joins the tags with commas and trims the last comma; for example, ["a","b"] gives
            // "a,b". A draft with no tags gives "".
            for (int i = 0; i < tag.size(); i++) {
                sb.append(tag.get(i) + ",");
            }
            tags = sb.substring(0, sb.length() - 1);
        }

        return tags;
    }

    /**
     * 获取封装了rid等信息的编辑框信息对象
     */
    private TotalEditData getNewTotalEditData(HashMap<Integer, String> pictureIds, TotalEditData mEditData) {

        TotalEditData newEditData = new TotalEditData();

        // The new cover carries only the uploaded id, with no path or size.
        LongArticleCoverData cover = new LongArticleCoverData();
        cover.setRid(pictureIds.get(0));

        newEditData.setCover(cover);
        newEditData.setTitle(mEditData.getTitle());
        if (mEditData.getTags() != null) {
            newEditData.setTags(mEditData.getTags());
        }
        // The body list is shared, not copied, so the loop below also rewrites image paths in the
        // caller's draft.
        newEditData.setBody(mEditData.getBody());
        // Starts at 1 because key 0 is the cover. Each image block takes the next key in body
        // order, the same order getUploadPath added them.
        int i = 1;
        for (EditData editData : mEditData.getBody()) {
            if (TextUtils.equals(editData.getRichType(), RichType._IMG)) {
                try {
                    editData.setImagePath(pictureIds.get(i));
                    i++;
                } catch (Exception e) {

                }
            }
        }
        return newEditData;
    }


    private void reportPublish(boolean isSuc) {
        // Records one "publish_long" action marked "yes" or "no" and sends it through the stats
        // reporter using the application context.
        ActionRecord actionRecord = new ActionRecord();
        actionRecord.setType("publish_long");
        actionRecord.setActionId(isSuc ? "yes" : "no");
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(GlobalConfig.getContext(), actionRecord);

        StatsReporter.report(GlobalConfig.getContext(), commonInfo);
    }
}
