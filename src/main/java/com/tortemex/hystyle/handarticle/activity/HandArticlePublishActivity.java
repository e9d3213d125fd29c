/*
 * Screen for publishing a hand-article post from images passed in through intent extras, with a
 * title and tags chosen in AddTagActivity. rightPublish first checks the title and the network. It
 * then gives previewList to an upload task, whose success callback fills each Pictures rid and
 * builds the picture JSON, the tag string and placeholder content before calling publishArticle.
 * Upload failures go through uploadHandler, and API results come back on the main thread through
 * an Rx observer. showLoading and hideLoading toggle isPublishing, which blocks back navigation
 * while a publish is in progress. On success the screen deletes the source draft, records recent
 * tags, returns the built HomeItem as its result and removes the condensed photos.
 */
package com.tortemex.hystyle.handarticle.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleEditActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.handarticle.adapter.ThumbRecyclerAdapter;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.view.flowlayout.FlowLayout;
import com.tortemex.hystyle.home.view.flowlayout.TagAdapter;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.publish.activity.AddTagActivity;
import com.tortemex.hystyle.publish.api.PublishApi;
import com.tortemex.hystyle.publish.listener.ResultListener;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.hystyle.publish.model.PublishResult.PublishResultObject;
import com.tortemex.hystyle.publish.model.PublishResult.PublishTopicId;
import com.tortemex.hystyle.publish.model.RecentlyTag;
import com.tortemex.hystyle.publish.upload.UploadTaskBuilder;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.photopicker.utils.StoragePaths;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @ Description     手账发布
 */
public class HandArticlePublishActivity extends BaseStyleEditActivity implements ItemClickListener{

    /**
     * Log tag; the publishArticle logs use their own literal tags instead.
     */
    private static final String TAG = HandArticlePublishActivity.class.getName();

    @Bind(R.id.edit_hand_article_title)
    EditText mEditHandArticleTitle;
    @Bind(R.id.linear_add_tag)
    LinearLayout mLinearAddTag;
    @Bind(R.id.tagFlowLayout_hand_article)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.add_tag_out_side)
    ImageView tagAddImg;
    @Bind(R.id.recyclerView_thumb)
    RecyclerView mRecyclerViewThumb;
    @Bind(R.id.linear_loading_gif)
    LinearLayout mLinearLoadingGif;
    @Bind(R.id.text_loading_gif)
    TextView mTextLoadingGif;
    @Bind(R.id.gif_imageview)
    GifImageView mGifImageView;

    /**
     * Decoded once from R.drawable.loading_more in initLoadingGif and kept stopped until
     * showLoading starts it.
     */
    private GifDrawable loadingGif;
    private TagAdapter<String> tagAdapter;
    /**
     * Created on the first tap on a tag and reused for every later tap.
     */
    private PopupWindow tagDeletePopup;
    /**
     * Position of the tag tapped most recently; the delete popup's click handler reads it to know
     * which entry of selectedTags to remove.
     */
    private int selectedTagIndex;
    private ThumbRecyclerAdapter thumbAdapter;

    //缩略图
    private ArrayList<String> thumbList = new ArrayList<>();
    //预览的图片
    private ArrayList<String> previewList = new ArrayList<>();
    //已经选择的标签
    private ArrayList<String> selectedTags = new ArrayList<>();
    //图片集合
    private ArrayList<Pictures> pictures = new ArrayList<>();
    //带前缀的预览图，用于图片预览
    private ArrayList<String> prefixPreviewList = new ArrayList<>();

    /**
     * True between showLoading and hideLoading; while it is true, onBackPressed does nothing.
     */
    private boolean isPublishing = false;
    /**
     * 0 means the screen was not opened from a local draft; any other value is the Draft row
     * deleted after a successful publish.
     */
    private long draftId = 0;
    private String draftCover = "";

    /**
     * Local description of the new post, filled by initArticleFields and rightPublish and returned
     * to the caller under "temp" on success.
     */
    private HomeItem article = new HomeItem();
    /**
     * publishPictures is a copy of pictures taken at creation; publishTags is rebuilt from
     * selectedTags on each successful upload.
     */
    private ArrayList<Pictures> publishPictures = new ArrayList<>();
    private ArrayList<Tags> publishTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeButtonEnabled(true);
        setTitleText("手账发布");
        setPublishText(true, "发布");

        // Extras are optional; with no bundle, every list stays empty and rightPublish later only
        // hides the loading view.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            ArrayList<String> tempThumb = bundle.getStringArrayList("thumb");
            ArrayList<String> tempPreview = bundle.getStringArrayList("preview");
            ArrayList<String> tempPrefixPreview = bundle.getStringArrayList("prefixPreview");
            ArrayList<Pictures> tempPictures = bundle.getParcelableArrayList("pictures");
            //本地草稿信息
            if (bundle.containsKey("drafId")){
                draftId = bundle.getLong("drafId");
                draftCover = bundle.getString("draftCover");
            }

            // Each list is replaced only when its extra is present and non-empty, so a missing or
            // empty extra leaves the list empty.
            if (tempThumb != null && tempThumb.size() > 0) {
                thumbList.clear();
                thumbList.addAll(tempThumb);
            }
            if (tempPreview != null && tempPreview.size() > 0) {
                previewList.clear();
                previewList.addAll(tempPreview);
            }
            if (tempPrefixPreview != null && tempPrefixPreview.size() > 0){
                prefixPreviewList.addAll(tempPrefixPreview);
            }
            if (tempPictures != null && tempPictures.size() > 0) {
                pictures.clear();
                pictures.addAll(tempPictures);
            }
        }

        // Created here so it exists before the upload callback calls publishArticle.
        publishService = ApiClient.createSessionService(PublishApi.class,60);
        Logger.debug(TAG,"thumbList="+thumbList.toString());
        Logger.debug(TAG,"previewList="+previewList.toString());

        // Must run before any showLoading call, because showLoading starts loadingGif.
        initLoadingGif();

        // Thumbnails appear in a three-column grid; the adapter is given thumbList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewThumb.setLayoutManager(gridLayoutManager);
        thumbAdapter = new ThumbRecyclerAdapter(this, thumbList);
        mRecyclerViewThumb.setAdapter(thumbAdapter);
        // Replaces selectedTags with a fresh list that the TagAdapter also holds, so later adds
        // and removes appear after notifyDataChanged.
        initTagFlowLayout();

        thumbAdapter.setItemClickListener(this);
        // Runs after the extras are parsed, because it copies pictures into publishPictures.
        initArticleFields();
    }

    /**
     * Sets fixed display fields on article and copies the user's profile from the "user"
     * preferences, using "" for any missing value. publishtime is in seconds, for example
     * 1700000000123 ms becomes 1700000000, and it is set again when the publish succeeds.
     */
    private void initArticleFields(){
        article.setCity(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "city", "")));
        article.setPublishtime(System.currentTimeMillis()/1000);
        article.setIsPraise("0");
        article.setPraiseCount("0");
        article.setCommentCount("0");
        article.setContenttype("10");
        article.setListstyle("1");
        article.setOpenway("1");
        article.setRecommend("0");
        article.setContentstyle("14");
        article.setNick(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "nick", "")));
        article.setSex(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sex", "")));
        article.setHead(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "head", "")));
        article.setLevel(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "level", "")));
        article.setUserId(String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "id", "")));
        article.setCategory("广场");
        article.setExtCategory("广场");
        article.setUiType(HomeItem.TYPE_SQUARE_TOPIC_UI);
        publishPictures.clear();
        publishPictures.addAll(pictures);
    }

    /**
     * If the GIF cannot be read, the stack trace is printed and loadingGif stays null.
     */
    private void initLoadingGif() {
        mTextLoadingGif.setText("努力发布手账中···");
        try {
            loadingGif = new GifDrawable(getResources(), R.drawable.loading_more);
            mGifImageView.setImageDrawable(loadingGif);
            loadingGif.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check on the container covers a call made after the views were unbound.
     */
    private void showLoading() {
        isPublishing = true;
        if (mLinearLoadingGif != null) {
            mLinearLoadingGif.setVisibility(View.VISIBLE);
        }
        loadingGif.start();
    }

    private void hideLoading() {
        isPublishing = false;
        if (mLinearLoadingGif != null) {
            mLinearLoadingGif.setVisibility(View.GONE);
        }
        loadingGif.stop();
    }

    /**
     * Request code 100 is matched in onActivityResult; the current count and the list let the
     * picker see which tags are already chosen.
     */
    @OnClick({R.id.tagFlowLayout_hand_article, R.id.linear_add_tag})
    public void addTag(View view){
        Intent intent = new Intent(HandArticlePublishActivity.this, AddTagActivity.class);
        intent.putExtra("currentTagNum", selectedTags.size());
        intent.putExtra("selectedTags", selectedTags);
        startActivityForResult(intent, 100);
    }

    /**
     * Loading is shown first so that isPublishing blocks back during validation and upload, and
     * every early return calls hideLoading again.
     */
    @Override
    public void rightPublish(View view) {
        showLoading();
        final String title = mEditHandArticleTitle.getText().toString();
        if (StringUtils.isEmpty(title)){
            hideLoading();
            ToastUtils.show(this, "标题不能为空");
            return;
        }
        // Counts plain space characters; a title made only of spaces is rejected. For example, "
        // " has length 3 and blankNum 3. Tabs and other whitespace are not counted.
        char[] chars = title.toCharArray();
        int blankNum = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                blankNum++;
            }
        }
        if (blankNum == title.length()){
            hideLoading();
            ToastUtils.show(this, "标题不能为空");
            return;
        }

        article.setTitle(title);

        if (!NetworkUtils.isNetworkAvailable(HandArticlePublishActivity.this)){
            hideLoading();
            showToast(getResources().getString(R.string.without_network));
            return;
        }

        if (previewList != null && previewList.size() > 0){
            // Starts an upload of the preview paths. Success arrives in onPicturesLoaded as a map
            // from list index to rid; failure arrives in onIndexSelected with a flag.
            UploadTaskBuilder.getInstance().setContext(HandArticlePublishActivity.this).createTask(previewList).build().setResultListener(new ResultListener() {
                @Override
                public void onPicturesLoaded(HashMap<Integer, String> images) {
                    Logger.debug(TAG, "onUploadSuccess==" + images.toString());

                    //第二步 上传图片返回成功后根据返回的rid 拼接出pictures
                    StringBuilder pictureBuilder = new StringBuilder("[");
                    // The rid for preview i is images.get(i) and is written into pictures.get(i),
                    // so this relies on pictures and previewList being in the same order and on
                    // pictures having at least as many entries.
                    for (int i = 0; i <previewList.size(); i++) {
                        pictures.get(i).setRid(images.get(i));
                        String toJson = new com.google.gson.Gson().toJson(pictures.get(i));
                        pictureBuilder.append(toJson+",");
                        Logger.debug(TAG, "-----------onUpload=success=toJson=" + toJson);
                    }
                    // Drops the trailing comma and closes the array; two pictures give
                    // "[{...},{...}]". This branch only runs when previewList is non-empty, so at
                    // least one element is appended.
                    String pictureJsons = pictureBuilder.substring(0, pictureBuilder.length()-1)+"]";
                    Logger.errorUntagged("-----------onUpload=success=picturesJson=" + pictureJsons);

                    //第三步 根据选择的标签，拼接出tag字符串
                    String tags = "";
                    if (selectedTags != null && selectedTags.size() > 0) {
                        StringBuilder tagBuilder = new StringBuilder();
                        for (int i = 0; i < selectedTags.size(); i++) {
                            String tag = selectedTags.get(i);
                            tagBuilder.append(tag+",");
                        }
                        // Joins the tags with commas and drops the last one, so ["a","b"] becomes
                        // "a,b"; with no tags the string stays "".
                        tags = tagBuilder.substring(0, tagBuilder.length()-1);
                    }
                    Logger.errorUntagged("-----------onUpload=success=tagJson=" + tags);

                    //第四步 按图片数量拼接出内容占位符
                    StringBuilder contentBuilder = new StringBuilder("");
                    // Adds one placeholder per image; three previews give "[)#]([)#]([)#](".
                    for (int i = 0; i < previewList.size(); i++) {
                        contentBuilder.append("[)#](");
                    }

                    publishTags.clear();
                    if (selectedTags != null && selectedTags.size() > 0) {
                        for (int i = 0; i < selectedTags.size(); i++) {
                            // Every tag sent with the local article has id "0", and its name comes
                            // from selectedTags.
                            Tags tag = new Tags();
                            tag.setTagId("0");
                            tag.setName(selectedTags.get(i));
                            publishTags.add(tag);
                        }
                    }

                    article.setTags(publishTags);
                    article.setContent(contentBuilder.toString());
                    // The session uid is read from the same "user" preferences that
                    // initArticleFields uses.
                    String uid = (String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", "");
                    publishArticle(uid, title, contentBuilder.toString(), pictureJsons, tags);
                }

                @Override
                public void onTagsLoaded(ArrayList<String> tags) {
                    Logger.debug(TAG, "onUploadSuccess==" + tags.toString());
                }

                @Override
                public void onIndexSelected(int i) {
                    // Upload failure is posted as message what 0 with the flag, and the UI
                    // feedback is handled in uploadHandler.
                    Logger.error(TAG, "onUploadFailure=flag=" + i);
                    Message msg = uploadHandler.obtainMessage();
                    Bundle data = new Bundle();
                    data.putInt("flag", i);
                    msg.setData(data);
                    msg.what = 0;
                    uploadHandler.sendMessage(msg);
                }
            });
        } else {
            hideLoading();
        }
    }

    /**
     * Created as a field on the activity's thread, so messages are handled on that thread. It
     * checks the network first; otherwise flag 2 clears all preferences and asks the user to log
     * in again, and any other flag shows the generic publish error.
     */
    Handler uploadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int flag = bundle.getInt("flag");
                        Logger.debug(TAG, "-----------onUpLoadFailure handler     " + Thread.currentThread().getName());
                        hideLoading();
                        if (!NetworkUtils.isNetworkAvailable(HandArticlePublishActivity.this)) {
                            showToast(getResources().getString(R.string.without_network));
                        } else if (flag == 2) {
                            PreferenceUtils.clear(HandArticlePublishActivity.this);
                            showToast("你已经退出登录，请重新登录。");
                        } else {
                            showToast(getResources().getString(R.string.publish_error));
                        }
                    }
                    break;
            }
        }
    };

    PublishApi publishService;

    /**
     * Submits the topic, doing the work on the io scheduler and delivering results on the Android
     * main thread. Each callback returns early when isActive is false, so no UI is touched after
     * the screen is no longer active.
     */
    public void publishArticle(String uid, final String title, String content,String pictures, String tags) {
        Logger.debug("hahay","-----content = "+content);
        Logger.debug("hahay","here");
        Logger.debug("hahaha","发布的图片 pictures = "+pictures);
        publishService.submitTopic(uid, title, content,pictures,tags,"10").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Observer() {
            @Override
            public void onError(Throwable e) {
                // A failed request hides loading, shows a network or generic error depending on
                // connectivity, and records a failed publish_planner action.
                if (!isActive){
                    return;
                }
                Logger.error("PublishActivity", "onError=" + e);
                hideLoading();
                if (!NetworkUtils.isNetworkAvailable(HandArticlePublishActivity.this)) {
                    showToast(getResources().getString(R.string.without_network));
                } else {
                    showToast(getResources().getString(R.string.publish_error));
                }
                recordAction("publish_planner", false);

            }

            @Override
            public void onCompleted() {
                if (!isActive){
                    return;
                }
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to PublishResultObject before it is handled.
                handleResult((PublishResultObject) o);
            }

            // Result code 0 means success, 2001 sends the user to LoginActivity, and any other
            // code shows an error. All three cases hide loading and record the outcome.
            public void handleResult(PublishResultObject publishResult) {
                if (!isActive){
                    return;
                }
                article.setPublishtime(System.currentTimeMillis()/1000);

                hideLoading();
                int rc = publishResult.getC();
                Logger.error("PublishActivity", "onNext=code=" + rc);
                if (rc == 0) {
                    showToast("发布成功√");
                    recordAction("publish_planner", true);
                    // The source draft is deleted only when this screen was opened from one; a
                    // failure to delete its cover photo is ignored.
                    if (draftId != 0){
                        //发布成功后删除本地草稿
                        DataSupport.delete(Draft.class, draftId);
                        try {
                            StoragePaths.deleteCondensedPhoto(draftCover);
                        }catch (Exception e){

                        }
                    }
                    //标签保存到最近使用记录中
                    for (int i = 0; i < selectedTags.size(); i++) {
                        String tag = selectedTags.get(i);
                        saveRecentTag(tag);
                    }
                    PublishTopicId topicId = publishResult.getD();
                    // The server topic id is copied into article only when the response carries
                    // one.
                    if (null != topicId){
                        article.setTid(topicId.getTopicid());
                    }
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();

                    bundle.putParcelable("temp", article);
                    bundle.putParcelableArrayList("tempPicture", publishPictures);
                    bundle.putParcelableArrayList("tempTags", publishTags);
                    intent.putExtras(bundle);

                    // -1 equals Activity.RESULT_OK. The caller receives the article under "temp",
                    // the pictures under "tempPicture" and the tags under "tempTags".
                    HandArticlePublishActivity.this.setResult(-1, intent);
                    HandArticlePublishActivity.this.finish();
                    // Removes the condensed files for both lists after finish, indexing
                    // previewList by thumbList's size, so the two lists are expected to have the
                    // same length.
                    for (int i = 0; i < thumbList.size(); i++) {
                        StoragePaths.deleteCondensedPhoto(thumbList.get(i));
                        StoragePaths.deleteCondensedPhoto(previewList.get(i));
                    }
                } else if (rc == 2001) {
                    showToast("您退出登录，请用户重新登录");
                    startActivity(LoginActivity.class, null);
                    recordAction("publish_planner", false);
                } else {
                    recordAction("publish_planner", false);
                    if (!NetworkUtils.isNetworkAvailable(HandArticlePublishActivity.this)) {
                        showToast(getResources().getString(R.string.without_network));
                    } else {
                        showToast(getResources().getString(R.string.publish_error));
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, including a picker that was cancelled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 100 && data != null) {
            String tag = data.getStringExtra("tag");
            // A tag that is already selected is not added again, so choosing the same tag twice
            // keeps one copy.
            if (!selectedTags.contains(tag)) {
                selectedTags.add(tag);
                refreshTagLayout();
            }
        }
    }

    /**
     * Hides the empty prompt row once any tag exists, redraws the tags and makes the flow layout
     * visible if it was gone.
     */
    private void refreshTagLayout() {
        if (selectedTags.size() > 0) {
            mLinearAddTag.setVisibility(View.GONE);
        }

        tagAdapter.notifyDataChanged();

        if (mTagFlowLayout.getVisibility() == View.GONE) {
            mTagFlowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each time the adapter redraws, a tag view is inflated per entry. Tapping a tag highlights it
     * and opens a popup above it; tapping the popup removes that tag.
     */
    public void initTagFlowLayout() {
        selectedTags = new ArrayList<>();
        tagAdapter = new TagAdapter<String>(selectedTags) {

            @Override
            public View getView(FlowLayout parent, int position, String text) {
                LinearLayout tagItem = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_long_article_tags_item, mTagFlowLayout, false);
                final TextView tagView = (TextView) tagItem.findViewById(R.id.tv_hot_tag);
                tagView.setText(text);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void onClick(View view) {
                        // The position is saved in a field because the popup's click handler runs
                        // later and reads selectedTagIndex, not this position.
                        selectedTagIndex = position;
                        tagView.setTextColor(getResources().getColor(R.color.tag_click));
                        View popView = getLayoutInflater().inflate(R.layout.layout_delete_tag, null);
                        if (tagDeletePopup == null) {
                            tagDeletePopup = new PopupWindow(popView, WRAP_CONTENT, WRAP_CONTENT, true);
                            tagDeletePopup.setTouchable(true);
                            tagDeletePopup.setOutsideTouchable(true);
                            tagDeletePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                        }
                        final int[] outLocation = new int[2];
                        view.getLocationOnScreen(outLocation);
                        int popHeight = DisplayUtils.getViewHeight(tagDeletePopup.getContentView());
                        int popWidth = DisplayUtils.getViewWidth(tagDeletePopup.getContentView());
                        // Centers the popup over the tag and places it 10 px above it. For
                        // example, a tag at x=100 that is 80 wide with a 40-wide popup puts the
                        // popup at x=100+(80-40)/2=120.
                        tagDeletePopup.showAtLocation(view, Gravity.NO_GRAVITY, outLocation[0] + (view.getWidth() - popWidth) / 2, outLocation[1] - popHeight - 10);
                        tagDeletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Closing the popup in any way returns the tag's text to black.
                                tagView.setTextColor(getResources().getColor(R.color.black));
                            }
                        });

                        popView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the tag by its index. When the list becomes empty, the
                                // prompt row returns and the add icon's margins reset to 15 dp.
                                selectedTags.remove(selectedTagIndex);
                                tagAdapter.notifyDataChanged();
                                if (selectedTags.size() == 0) {
                                    mLinearAddTag.setVisibility(View.VISIBLE);
                                    setTagAddMargins(0, 0, DisplayUtils.dip2px(HandArticlePublishActivity.this, 15), DisplayUtils.dip2px(HandArticlePublishActivity.this, 15));
                                }
                                tagDeletePopup.dismiss();
                            }
                        });
                    }
                });

                // The add icon appears beside the last tag only while fewer than three tags exist.
                // With two tags it shows at position 1; with three it is hidden and each item gets
                // 6 dp padding.
                if (selectedTags.size() < 3 && position == selectedTags.size() - 1) {
                    tagAddImg.setVisibility(View.VISIBLE);
                    setTagAddMargins(0, 0, DisplayUtils.dip2px(HandArticlePublishActivity.this, 15), DisplayUtils.dip2px(HandArticlePublishActivity.this, 20));
                } else {
                    tagAddImg.setVisibility(View.GONE);
                    tagItem.setPadding(DisplayUtils.dip2px(HandArticlePublishActivity.this, 6), DisplayUtils.dip2px(HandArticlePublishActivity.this, 6), DisplayUtils.dip2px(HandArticlePublishActivity.this, 6), DisplayUtils.dip2px(HandArticlePublishActivity.this, 6));
                }
                return tagItem;
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);
    }

    private void setTagAddMargins(int left, int top, int right, int bottom) {
        // The cast assumes that tagAddImg sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagAddImg.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        tagAddImg.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hand_article_publish;
    }

    /**
     * Opens the full preview at the tapped position, using the prefixed preview paths and the
     * Pictures list.
     */
    @Override
    public void onItemClick2(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        bundle.putStringArrayList("picture", prefixPreviewList);
        bundle.putSerializable("pictures", pictures);
        startActivity(ImagePreviewActivity.class, bundle);
    }

    /**
     * Long presses on thumbnails are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }


    /**
     * 从本地数据库中加载最新使用的标签
     */
    private ArrayList<String> loadRecentTags() {
        // Reads every stored RecentlyTag and keeps the order returned by findAll.
        ArrayList<RecentlyTag> recentlyTagArrayList = (ArrayList<RecentlyTag>) DataSupport.findAll(RecentlyTag.class);
        ArrayList<String> recentlyTagList = new ArrayList<>();
        for (int i = 0; i < recentlyTagArrayList.size(); i++) {
            RecentlyTag recentlyTag = recentlyTagArrayList.get(i);
            recentlyTagList.add(recentlyTag.getRecentlyTag());
        }
        return recentlyTagList;
    }

    /**
     * 把一个发布过的标签保存到经常使用的本地队列里
     */
    private void saveRecentTag(String recentlyTag) {
        // Moves the tag to the front and keeps at most eight entries. For example, stored [a,b,c]
        // with "b" becomes [b,a,c], and a ninth distinct tag drops the last one. The table is
        // rewritten by deleting all rows, then saving the trimmed list.
        final int MAX_RECENTLY_TAG_NUM = 8;//最近使用的标签缓存数量限制
        ArrayList<String> recentlyTagList = loadRecentTags();
        if (recentlyTagList.contains(recentlyTag)) {//如果已经存在就从队列中移除
            recentlyTagList.remove(recentlyTag);
        }
        recentlyTagList.add(0, recentlyTag);

        ArrayList<RecentlyTag> recentlyTagArrayList = new ArrayList<>();
        for (int i = 0; i < recentlyTagList.size() && i < MAX_RECENTLY_TAG_NUM; i++) {
            RecentlyTag recentlyTagObject = new RecentlyTag();
            recentlyTagObject.setRecentlyTag(recentlyTagList.get(i));
            recentlyTagArrayList.add(recentlyTagObject);
        }
        clearRecentTags();
        Logger.debug(TAG, "recentlyTagList.size = " + recentlyTagArrayList.size());
        saveRecentTags(recentlyTagArrayList);
    }

    private void saveRecentTags(ArrayList<RecentlyTag> recentlyTagList) {
        DataSupport.saveAll(recentlyTagList);
    }

    private void clearRecentTags() {
        DataSupport.deleteAll(RecentlyTag.class);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a publish is in progress, so the user can't leave mid-upload.
        if (!isPublishing){
            super.onBackPressed();
        }
    }

    /**
     * Reports the action type with id "yes" or "no" and the app name to the stats service.
     */
    private void recordAction(String type, boolean isSuccess) {
        ActionRecord record = new ActionRecord();
        record.setType(type);
        record.setActionId(isSuccess ? "yes" : "no");

        CommonInfo info = new CommonInfo();
        info.setApp(ApiAddresses.appName);
        info.fromRecord(GlobalConfig.getContext(), record);

        StatsReporter.report(GlobalConfig.getContext(), info);
    }

}
