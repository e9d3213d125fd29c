/*
 * Lets a logged-in user type a comment, sends it to the server and returns RESULT_OK to the caller
 * when the server accepts it. onCreate reads the topic, rec and reply-user ids from the intent
 * extras, builds an ActiveApi service by passing 60 to createTimedService, and hooks the hint
 * toggle to the text box. A submit click runs publishComment, which checks the stored sid and the
 * text, disables the button, shows a loading GIF overlay and calls submitComment. That call runs
 * on an io thread and delivers on the main thread. On error it retries once through the shared
 * firstAttempt flag, and on a response it maps the code to a toast.
 */
package com.tortemex.hystyle.active.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.tortemex.hystyle.active.model.CommentObject;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.login.activity.LoginActivity;

import rx.Observer;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PublishCommentActivity extends BaseStyleActivity {

    @Bind(R.id.gif_imageview)
    GifImageView mGifImageView;
    @Bind(R.id.layout_cover)
    LinearLayout mLinearCover;
    @Bind(R.id.linear_loading_gif)
    LinearLayout mLinearLoadingGif;
    @Bind(R.id.text_loading_gif)
    TextView mTextLoadingGif;
    @Bind(R.id.text_top_right_submit)
    TextView tvPublish;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.et_publish_comment)
    EditText etContent;
    /**
     * Read from the extras tid, recid and reuid. Each is null when its extra is absent, and all
     * three are passed to addComment as they are.
     */
    String topicId;
    String recId;
    String replyUserId;

    /**
     * Created stopped by initLoadingGif, started by showLoading and stopped by hideLoading.
     */
    private GifDrawable loadingDrawable;
    ActiveApi commentService;

    /**
     * Shared by every submitComment subscription. The first onError sets it to false and retries.
     * Once it is false, later errors in this activity go straight to the failure toast.
     */
    boolean firstAttempt = true;//首次提交评论

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("发表评论");
        setHomeAsUpEnabled(true);
        // Makes the top-right submit text visible; its click is the only path that sends a
        // comment.
        tvPublish.setVisibility(View.VISIBLE);

        // Must run before any showLoading, which calls start on the drawable created here.
        initLoadingGif();

        Intent intent =getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                topicId = bundle.getString("tid");
                recId = bundle.getString("recid");
                replyUserId = bundle.getString("reuid");
            }
        }

        // Built once for the activity and reused by the retry in onError.
        commentService =  ApiClient.createTimedService(ActiveApi.class,60);
        initTextWatcher();
    }

    @OnClick(R.id.text_top_right_submit)
    public void publishComment() {

        // An empty sid, which is the default when none is stored under "user", counts as not
        // logged in and opens LoginActivity instead of sending.
        String mSid = (String) PreferenceUtils.get(this, "user", "sid", "");
        if (mSid == null || "".equals(mSid)) {
            // 用户未登陆
            openActivity(LoginActivity.class,(Bundle)null);
        } else {
            final String sid = mSid;
            String comment = etContent.getText().toString();
            // Only a completely empty box is rejected; whitespace-only text is sent as typed.
            if(comment==null || "".equals(comment)) {
                showToast("请输入评论~");
                return;
            }
            final String content = comment;
            final String deviceId = DeviceUtils.getDeviceId(this);
            // Submit is disabled before the request so another tap cannot start a second one.
            // onCompleted, handleCommentResult and the final onError branch enable it again.
            tvPublish.setEnabled(false);

            showLoading();
            submitComment(sid,content,deviceId);
        }

    }

    /**
     * The stored sid arrives here as userId. subscribeOn io keeps the network call off the UI
     * thread, and observeOn mainThread lets the callbacks touch views.
     */
    private void submitComment(final String userId, final String content, final String deviceId) {

        commentService.addComment(userId, content, topicId, recId, replyUserId, deviceId)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new Observer<CommentObject>() {

                            @Override
                            public void onNext(CommentObject commentObject) {
                                handleCommentResult(commentObject);
                            }

                            @Override
                            public void onCompleted() {
                                hideLoading();
                                tvPublish.setEnabled(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.log("PublishActivity", "onError=" + e);
                                e.printStackTrace();
                                Logger.log("PublishActivity", "onError=" + e);
                                Logger.log("hahaha", "isFirstError = " + firstAttempt);
                                // Example: the first failure sets firstAttempt to false and
                                // resubmits the same arguments while the overlay stays up. If that
                                // call also fails, the button is re-enabled, the overlay is
                                // hidden, and the toast reports either no network or a plain
                                // failure.
                                if (firstAttempt) {
                                    firstAttempt = false;
                                    submitComment(userId, content, deviceId);
                                } else {
                                    tvPublish.setEnabled(true);
                                    hideLoading();
                                    if (!NetworkUtils.isNetworkAvailable(PublishCommentActivity.this)) {
                                        showToast(getResources().getString(R.string.without_network));
                                    }else{
                                        showToast("这次没有成功，加油！再来一次。");
                                    }
                                }
                            }

                            // Called from onNext with the server's code c and message m. Code 0
                            // shows a success toast, sets RESULT_OK and finishes. 2001 clears the
                            // stored preferences and shows the login_out string. 5100 shows m as
                            // the toast. 5101 says the event is offline and can take no more
                            // comments. Any other code falls back to the no-network or retry
                            // toast.
                            public void handleCommentResult(CommentObject ds){
                                hideLoading();
                                tvPublish.setEnabled(true);

                                int code = ds.getC();
                                String msg = ds.getM();
                                Logger.log("PublishActivity","onNext=code=" + code);

                                if (code == 0) {
                                    showToast("评论成功√");
                                    setResult(RESULT_OK);
                                    finish();
                                    // The keyboard is hidden, using the edit text's window token,
                                    // only if the input method reports itself active.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    if (imm.isActive()) {
                                        imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);
                                    }
                                } else if(code == 2001){
                                    PreferenceUtils.clearPreferences(PublishCommentActivity.this);
                                    showToast(getString(R.string.login_out));
                                } else if(code == 5100){
                                    showToast(msg);
                                } else if(code == 5101){
                                    showToast("活动已下线，无法再进行评论");
                                } else {
                                    if (!NetworkUtils.isNetworkAvailable(PublishCommentActivity.this)) {
                                        showToast(getResources().getString(R.string.without_network));
                                    }else {
                                        showToast("这次没有成功，加油！再来一次。");
                                    }
                                }
                            }
                        });
    }

    private void showLoading() {
        // The cover layout goes over the form while the GIF plays.
        mLinearCover.setVisibility(View.VISIBLE);
        mLinearLoadingGif.setVisibility(View.VISIBLE);
        loadingDrawable.start();
    }

    private void hideLoading() {
        mLinearCover.setVisibility(View.GONE);
        mLinearLoadingGif.setVisibility(View.GONE);
        loadingDrawable.stop();
    }


    /**
     * Sets the loading text, loads loading_more as an animated GifDrawable, attaches it to the
     * image view and stops it at once so it animates only between showLoading and hideLoading. On
     * an IOException the stack trace is printed and no drawable is assigned.
     */
    public void initLoadingGif() {
        String loadingtext = "努力发布中···";
        this.mTextLoadingGif.setText(loadingtext);
        try {
            this.loadingDrawable = new GifDrawable(getResources(), R.drawable.loading_more);
            this.mGifImageView.setImageDrawable(loadingDrawable);
            this.loadingDrawable.stop();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The hint hides as soon as any edit begins and comes back in afterTextChanged only when the
     * text ends up empty; for example, deleting the last character shows it again.
     */
    public void initTextWatcher(){
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                llHint.setVisibility(View.GONE);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()==0){
                    llHint.setVisibility(View.VISIBLE);
                }else {
                    llHint.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_comment;
    }


    /**
     * Back hides the soft keyboard, then finishes, and returns true so the default back handling
     * does not also run. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);
            }
            finish();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * The up arrow enabled in onCreate acts like back: it hides the keyboard and finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken(), 0);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
