/*
 * Lets a signed-in user join an activity by writing text and attaching a photo taken with the
 * camera or picked from the album, then submits both. publish checks the stored session, the text
 * and the selection, compresses the chosen photos, and uploads them. It then turns the returned
 * remote ids, with each photo's width and height, into a JSON array and hands it to joinActive,
 * whose result arrives on the main thread. selectedPhotos and selectedPhotoPaths are shared with
 * AlbumAdapter and updated from onActivityResult. While a submission is in flight, tvPublish is
 * disabled and the loading overlay is shown; the failure and result paths undo both.
 */
package com.tortemex.hystyle.active.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.active.api.ActiveApi;
import com.tortemex.hystyle.active.model.JoinActiveObject;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.publish.adapter.AlbumAdapter;
import com.tortemex.hystyle.publish.listener.ResultListener;
import com.tortemex.hystyle.publish.upload.UploadTaskBuilder;
import com.tortemex.hystyle.publish.view.MyGridView;
import com.tortemex.photopicker.activity.DirectoriesActivity;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.utils.CameraHelper;
import com.tortemex.photopicker.utils.PhotoCompressor;
import com.tortemex.photopicker.utils.StoragePaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 参与活动
 */
public class ActivePublishActivity extends BaseStyleActivity {
    @Bind(R.id.et_active_publish_content) EditText etContent;
    @Bind(R.id.layout_cover) LinearLayout mLinearCover;
    @Bind(R.id.layout_publish_bottom) LinearLayout mPublishLayout;
    @Bind(R.id.tv_top_publish_right) TextView tvPublish;
    @Bind(R.id.text_loading_gif) TextView mTextLoadingGif;
    @Bind(R.id.linear_loading_gif) LinearLayout mLinearLoadingGif;
    @Bind(R.id.mygridview_pics) MyGridView mgvPic; //九宫格图像
    @Bind(R.id.gif_imageview) GifImageView mGifImageView;
    /**
     * Camera request code, matched again in onActivityResult; the album uses the literal 1, so the
     * two values must stay distinct.
     */
    private static int takePhotoRequestCode = 3; //拍照请求代码
    AlbumAdapter photoAdapter;
    /**
     * Photo objects and their file paths are kept as parallel lists that AlbumAdapter receives
     * directly, so additions made in place appear after notifyDataSetChanged.
     */
    ArrayList<Photo> selectedPhotos;
    ArrayList<String> selectedPhotoPaths;
    private GifDrawable loadingGif;
    /**
     * Sent to the album picker as MAX_COUNT; the adapter is built with its own literal 1.
     */
    int maxPhotoCount = 1;  //最多照片计数,1张
    CameraHelper cameraHelper; //相机辅助
    ActiveApi activeService;
    String activeId;
    String content;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setActionBarTitle("参加活动");
        // initData reads the bound view fields and creates the photo lists before the adapter is
        // attached to the grid.
        initData();

        // activeService must exist before joinActive runs at the end of a successful upload.
        activeService = ApiClient.createSessionService(ActiveApi.class, 60); //活动服务

        // Must run before any publish, because showLoading and hideLoading call start and stop on
        // loadingGif.
        initLoadingGif();
    }

    //初始化数据
    public void initData() {
        activeId = getIntent().getStringExtra("activeId");
        // On a fresh activity both lists are null, so they are created here; the adapter then
        // holds these exact instances.
        if (selectedPhotos == null || selectedPhotoPaths == null) { //如果选择的照片为空
            selectedPhotos = new ArrayList<>(); //创建一个新的列表
            selectedPhotoPaths = new ArrayList<>();
        }
        tvPublish.setVisibility(View.VISIBLE);
        tvPublish.setEnabled(true);
        photoAdapter = new AlbumAdapter(this, selectedPhotos, selectedPhotoPaths, mLinearCover, mPublishLayout, 1);
        mgvPic.setAdapter(photoAdapter);
    }

    //初始化加载gif图像
    public void initLoadingGif() {
        mTextLoadingGif.setText("努力发布中···");
        try {
            // The GIF is decoded once and stopped at once, so it animates only between showLoading
            // and hideLoading; on IOException loadingGif stays null.
            loadingGif = new GifDrawable(getResources(), R.drawable.loading_more);
            mGifImageView.setImageDrawable(loadingGif);
            loadingGif.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_top_publish_right) public void publish() {
        // Both values come from the user preferences with an empty-string default, so a missing
        // sid counts as logged out below.
        final String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        final String uid = (String) PreferenceUtils.get(this, "user", "uid", "");

        //判断用户是已登录，如未登陆或sid为空转登陆页
        if (sid == null || "".equals(sid)) {
            launchActivity(LoginActivity.class, null);
            return;
        }

        //判断内容是否填写
        content = etContent.getText().toString();
        if (content == null || "".equals(content)) {
            showToast("说点什么吧~");
            return;
        }

        //判断是否选择了图片
        if (selectedPhotoPaths == null || selectedPhotoPaths.size() == 0) {
            showToast("晒一张美图吧！");
            return;
        }

        // Disabling the button blocks a second submit while this one runs; the failure and result
        // paths below enable it again.
        tvPublish.setEnabled(false);
        showLoading(); //显示载入动画

        //判断是否选择了图片，是的话开始压缩图片file
        if (selectedPhotoPaths != null && selectedPhotoPaths.size() != 0) {
            // Compression runs synchronously inside the click handler, and only the compressed
            // copies' paths are uploaded.
            final ArrayList<Photo> compressedPhotos = PhotoCompressor.compressPhotos(selectedPhotoPaths); //获取压缩后的图片
            if (compressedPhotos != null && compressedPhotos.size() > 0) {

                //将压缩后的图片path写入数组中
                final String[] photoPathArray = new String[compressedPhotos.size()];
                for (int i = 0; i < compressedPhotos.size(); i++) {
                    photoPathArray[i] = compressedPhotos.get(i).getPath();
                }

                if (NetworkUtils.isConnected(ActivePublishActivity.this)) {//网络通的情况下
                    //开启照片文件上传
                    UploadTaskBuilder.getInstance().setContext(ActivePublishActivity.this).createTask(photoPathArray).build().start(new ResultListener() {
                        @Override public void onTagsLoaded(ArrayList<String> photoPaths) {
                            Logger.log("hahay", "onUploadSuccess");
                            //将上传成功的图片文件地址集转为JSON(收到响应后)
                            String picturesJson = "[";
                            for (int i = 0; i < compressedPhotos.size(); i++) {
                                Photo photo = compressedPhotos.get(i);
                                Pictures pictures = new Pictures();
                                pictures.setRid(photoPaths.get(i));
                                pictures.setW(String.valueOf(photo.getWidth()));
                                pictures.setH(String.valueOf(photo.getHeight()));
                                String toJson = new com.google.gson.Gson().toJson(pictures);
                                picturesJson = picturesJson + toJson + ",";
                                Logger.print("-----------onUpload=success=toJson=" + toJson);
                            }
                            picturesJson = picturesJson.substring(0, picturesJson.length() - 1) + "]";
                            Logger.print("-----------onUpload=success=picturesJson=" + picturesJson);
                            // The compressed copies are removed on this success path; their sizes
                            // are already captured in the JSON above.
                            StoragePaths.deleteRecursively(StoragePaths.condensedDir); //删除照片文件集的压缩目录
                            // Appends the marker "[)#](" once per uploaded photo, so with one
                            // photo the sent text is the typed content plus one marker. The next
                            // publish re-reads etContent, so markers do not pile up across
                            // attempts.
                            for (int i = 0; i < compressedPhotos.size(); i++) {
                                content = content + "[)#](";
                            }
                            //将上传后的图片地址集存入服务器
                            joinActive(activeId, sid, uid, content, picturesJson);
                        }

                        @Override public void onPicturesLoaded(HashMap<Integer, String> photoPaths) {
                            Logger.log("hahay" ,"mTaskTidLists");
                        }


                        // Restores the button and overlay, then picks a message; code 2 also
                        // clears the stored login before asking the user to sign in again.
                        @Override public void onIndexSelected(int code) {
                            Logger.print("PublishActivity", "onUploadFailure=");
                            Logger.log("hahay", "-----------onUpLoadFailure");
                            tvPublish.setEnabled(true);
                            hideLoading();   //隐藏动画

                            // Connectivity is checked first, so an offline failure shows the
                            // no-network text whatever code arrived.
                            if (!NetworkUtils.isConnected(ActivePublishActivity.this)) {
                                showToast(getResources().getString(R.string.without_network));
                            } else if (code == 2) {
                                PreferenceUtils.clearLogin(ActivePublishActivity.this);
                                showToast("你已经退出登录，请重新登录。");
                            } else {
                                showToast("这次没有成功，加油！再来一次。");
                            }
                        }
                    });
                    Logger.log("hahay", "-----------2");
                } else {
                    // When offline, the overlay shown above stays up for 1000 ms; then this
                    // Handler, created on the main thread, hides it and re-enables the button.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            hideLoading();
                            tvPublish.setEnabled(true);
                            showToast(getResources().getString(R.string.without_network));
                        }
                    }, 1000);
                }
            } else {
                // Compression returned nothing, so the overlay is removed and the button is
                // re-enabled without any message.
                Logger.log("hahay", "photo.size == 0");
                hideLoading();
                tvPublish.setEnabled(true);
            }
        } else { //如还未选择图片
            Logger.log("hahay", "未选图片");
        }
    }

    /**
     * Hides the cover and slides the bottom picker out, each only if that view is currently
     * visible.
     */
    @OnClick(R.id.tv_publish_cancel) public void publishCancel(View v) {
        if (mLinearCover.getVisibility() == View.VISIBLE) {
            mLinearCover.setVisibility(View.GONE);
        }
        if (mPublishLayout.getVisibility() == View.VISIBLE) {
            translateQuickOut(mPublishLayout);
        }
    }

    @OnClick(R.id.tv_publish_takephoto) public void publishTakePhoto(View view) {
        // The helper is created once and kept, because onActivityResult reads its current photo
        // path after the camera returns.
        if (cameraHelper == null) { //判断相机辅助是否为空，为空创建一个对象
            cameraHelper = new CameraHelper(this);
        }

        try {//获取拍照启动的intent
            // If building the capture intent throws IOException, the camera is not started and
            // only the stack trace is printed.
            startActivityForResult(cameraHelper.createCaptureIntent(), takePhotoRequestCode);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.tv_publish_album) public void publishAlbum(View view) {
        Intent intent = new Intent(this, DirectoriesActivity.class);   //进入图片选择界面,目录页
        // The current selection and the photo cap go to the picker, whose result comes back under
        // request code 1.
        intent.putExtra("selectedPhotos", selectedPhotos);
        intent.putExtra("MAX_COUNT", maxPhotoCount);
        startActivityForResult(intent, 1);
    }

    //加上载入阴影
    private void showLoading() {
        // The cover and the GIF panel are shown together here and hidden together in hideLoading,
        // so the two methods must stay paired.
        mLinearCover.setVisibility(View.VISIBLE);
        mLinearLoadingGif.setVisibility(View.VISIBLE);
        loadingGif.start();
    }

    //隐藏载入阴影
    private void hideLoading() {
        mLinearCover.setVisibility(View.GONE);
        mLinearLoadingGif.setVisibility(View.GONE);
        loadingGif.stop();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true;
        // Back hides the soft keyboard if the input method is active, then finishes, and returns
        // true to consume the key; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   //停止软键盘
            //得到InputMethodManager的实例
            if (imm.isActive()) {   //如果开启
                imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);

            }
            finish();
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected = true;
        switch (item.getItemId()) {
            // The up button behaves the same as back: it hides the keyboard and finishes.
            case android.R.id.home:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   //停止软键盘
                //得到InputMethodManager的实例
                if (imm.isActive()) {   //如果开启
                    imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);

                }
                finish();
                break;
            default:
                onOptionsItemSelected = super.onOptionsItemSelected(item);
                break;
        }
        return onOptionsItemSelected;
    }

    //加入活动
    public void joinActive(String ahid, String sid, String uid, String content, String picturesJson) {
        String deviceName = DeviceUtils.getDeviceName(this);
        // observeOn delivers the callbacks on the main thread so they can touch views, and
        // subscribeOn runs the request on the io scheduler.
        activeService.joinActive(ahid, sid, uid, content, picturesJson,deviceName).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Observer() {
            // onCompleted clears the loading state again; handleJoinResult has usually done this
            // already in onNext.
            @Override public void onCompleted() {
                hideLoading();  //隐藏动画
                tvPublish.setEnabled(true);
            }

            // When offline a failed request shows the no-network text; otherwise it shows the
            // generic retry message.
            @Override public void onError(Throwable e) {
                Logger.print("PublishActivity", "onError=" + e);
                e.printStackTrace();
                tvPublish.setEnabled(true);
                hideLoading();  //隐藏动画
                if (!NetworkUtils.isConnected(ActivePublishActivity.this)) {
                    showToast(getResources().getString(R.string.without_network));
                } else {
                    showToast("这次没有成功，加油！再来一次。");
                }
            }

            @Override public void onNext(Object o) {
                // The raw Observer receives Object, so the cast to JoinActiveObject throws
                // ClassCastException if the service emits another type.
                JoinActiveObject joinActiveObject = (JoinActiveObject) o;
                handleJoinResult(joinActiveObject);
            }

            public void handleJoinResult(JoinActiveObject joinActiveObject) {
                hideLoading(); //隐藏动画
                tvPublish.setEnabled(true);
                int code = joinActiveObject.getC();
                Logger.print("PublishActivity", "onNext=code=" + code);
                // Code 0 returns RESULT_OK to the caller and finishes. 5001 and the other codes
                // keep the screen open with a message, and 2001 shows nothing.
                if (code == 0) {
                    showToast("参加活动成功√");
                    setResult(RESULT_OK);
                    finish();
                    // finish() does not tear the activity down at once, so etContent's window
                    // token can still be used to hide the keyboard here.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   //停止软键盘
                    //得到InputMethodManager的实例
                    if (imm.isActive()) {   //如果开启
                        imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);
                    }
                } else if (code == 5001) { //已经加入过了
                    showToast("您已经参加过该活动啦~");
                } else if (code == 2001) {
                    //此状态码不做提示
                } else { //其他错误
                    if (!NetworkUtils.isConnected(ActivePublishActivity.this)) {
                        showToast(getResources().getString(R.string.without_network));
                    } else {
                        showToast("这次没有成功，加油！再来一次。");
                    }
                }
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果结果吗为相册选择的
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                // The picker's lists replace both fields, so the adapter has to be handed the new
                // instances, not just notified.
                selectedPhotos = (ArrayList<Photo>) data.getSerializableExtra("SELECTED_PHOTOS");
                selectedPhotoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS_STRING");

                photoAdapter.setPhotosAndPaths(selectedPhotos, selectedPhotoPaths);
                photoAdapter.notifyDataSetChanged();
            }
        }

        //如果结果为拍照选择
        if (resultCode == RESULT_OK && requestCode == takePhotoRequestCode) {
            //将拍摄的照片加入已选列表
            if (cameraHelper != null) {
                cameraHelper.scanCurrentPhoto();
                String currentPhotoPath = cameraHelper.getCurrentPhotoPath();
                // A camera photo's id is the hashCode of its path, so the same path always gives
                // the same id.
                Photo photo = new Photo(currentPhotoPath.hashCode(), currentPhotoPath);
                // These go into the same lists the adapter already holds, so notifyDataSetChanged
                // alone refreshes the grid.
                selectedPhotoPaths.add(currentPhotoPath);
                selectedPhotos.add(photo);
            }
            photoAdapter.notifyDataSetChanged();

        }

        // After any result, the cover and bottom picker are hidden; unlike publishCancel, the
        // picker is hidden here without the slide-out animation.
        if (mLinearCover.getVisibility() == View.VISIBLE) {
            mLinearCover.setVisibility(View.GONE);
        }
        if (mPublishLayout.getVisibility() == View.VISIBLE) {
            mPublishLayout.setVisibility(View.GONE);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_active_publish;
    }

}
