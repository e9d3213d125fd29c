/*
 * Screen where the user types a phone number and advice and sends them as feedback. A tap on the
 * top-right label runs rightSubmit, which hides the keyboard and, if advice is non-empty, builds
 * an Observer and hands it to sendFeedback. sendFeedback gathers device details and runs the
 * OwnApi request on the io scheduler. It delivers results on the main thread and lets only result
 * codes 0 and 2001 through to the Observer. The subscription is kept in a field so onDestroy can
 * cancel it.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.feedback.FeedBackData;
import com.tortemex.hystyle.own.model.feedback.FeedBackObject;

import rx.functions.Func1;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class MyFeedbackActivity extends BaseStyleActivity {
    @Bind(R.id.edit_feedback_phone) EditText mEditPhone;
    @Bind(R.id.edit_feedback_advice) EditText mEditAdvice;
    @Bind(R.id.text_top_right_submit) TextView mTextRightSubmit;
    private Observer<FeedBackObject> feedbackSubscriber;
    private OwnApi feedbackService;
    private Subscription feedbackSubscription;
    /**
     * Held so the anonymous Observer and sendFeedback can pass the activity wherever a Context is
     * needed.
     */
    private Context mContext = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("我的反馈");
        setRightSubmitVisible(true);
        setHomeAsUpEnabled(true);
        // The service is created lazily here, and sendFeedback repeats the same null check and
        // creation.
        if (feedbackService == null) {
            feedbackService = ApiClient.createService(OwnApi.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void clickTopRight(View view) {
        super.clickTopRight(view);
    }
    @Override
    public void setRightSubmitVisible(boolean visible) {
        // Reads mTextRightSubmit, so the binder must have filled that field before onCreate calls
        // this; passing false leaves the label unchanged.
        if (visible){
            mTextRightSubmit.setText("发布");
            mTextRightSubmit.setTextColor(0xeffcbe00);
            mTextRightSubmit.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.text_top_right_submit)
    @Override
    public void rightSubmit(View view) {
        super.rightSubmit(view);
        String advice = mEditAdvice.getText().toString();
        //点击之后关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Advice is not trimmed, so only exactly empty text is rejected and text made only of
        // spaces is still sent.
        if (advice==null||"".equals(advice)){
            showToast("请输入您的宝贵意见");
        }else {
            submitFeedback();
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // A fresh Observer is made on each submit and stored in the field, replacing the previous
        // one.
        feedbackSubscriber=new Observer<FeedBackObject>() {
            @Override
            public void onNext(FeedBackObject feedBackObject) {
                handleResult(feedBackObject);
            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (attached){
                    // The timeout toast shows only when one of these three exception names appears
                    // in the exception's text; every error is logged while attached.
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")|| e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，稍后再试试吧。");
                    }
                    Logger.debug("see", "====user===============---==onError==" + e);
                }
            }
            public void handleResult(FeedBackObject feedBackObject) {
                if (attached){
                    String code=feedBackObject.getC().toString();
                    // Code 2001 skips the success path and calls attachContext instead. The only
                    // other code that passes the filter, 0, shows success when data is present.
                    if ("2001".equals(code)){
                        attachContext(mContext);
                    }else {
                        FeedBackData d=feedBackObject.getD();
                        if (d!=null){
                            Logger.debug("see", "====user===============---==getFeedbackid==" + d.getFeedbackid());
                            showToast(getResources().getString(R.string.feedback_success));
                            // Keeps the screen open for 1000 ms after the success toast before
                            // finishing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }
                    }
                }
            }

        };
        sendFeedback(feedbackSubscriber);
    }
    private void sendFeedback(Observer<FeedBackObject> subscriber) {
        if (feedbackService == null) {
            feedbackService = ApiClient.createService(OwnApi.class);
        }
        String phone=mEditPhone.getText().toString().trim();
        String advice = mEditAdvice.getText().toString();
        String imei= DeviceInfo.getImei(mContext);
        String market= DeviceUtils.getMarket(mContext);
        // For example, SDK 23 yields a string starting systemSDK:23;brand, followed directly by
        // the brand value, then ;deviceType: and ;systemVersion: with their values.
        String model= "systemSDK:"+DeviceInfo.getSdkVersion(mContext)+";brand"+
                DeviceInfo.getBrand(mContext)+";deviceType:"+DeviceInfo.getDeviceType(mContext)+";systemVersion:"+
                DeviceInfo.getSystemVersion(mContext);
        feedbackSubscription  = feedbackService.submitFeedback(phone,advice,imei,model,"android",market).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<FeedBackObject, Boolean>() {
                        @Override
                        public Boolean call(FeedBackObject feedBackObject) {
                            String code=feedBackObject.getC().toString();
                            return "0".equals(code)||"2001".equals(code);
                        }
                }).subscribe(subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending request from calling back into a destroyed activity.
        if (feedbackSubscription != null && !feedbackSubscription.isUnsubscribed()) {
            feedbackSubscription.unsubscribe();
        }
    }
}
