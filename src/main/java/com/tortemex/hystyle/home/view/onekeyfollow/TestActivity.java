/*
 * A test screen that connects a OneKeyFollowLayout's submit button to a follow request. When
 * submit passes a non-empty list, follow() collects the ids of the checked users and turns them
 * into a JSON array string. It sends that string, with flag 1, through a FollowService that is
 * created on first use. The response is observed on the main thread, and its c, m and d fields are
 * only logged. A null or empty list shows a toast instead.
 */
package com.tortemex.hystyle.home.view.onekeyfollow;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.home.view.onekeyfollow.listener.OnSubmitClickListener;
import com.tortemex.hystyle.home.view.onekeyfollow.model.FollowResultObject;
import com.tortemex.hystyle.home.view.onekeyfollow.model.StarUser;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;

public class TestActivity extends BaseStyleActivity {

    OneKeyFollowLayout followLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the layout from getLayoutId has no view with this id, followLayout is null and the
        // next line throws.
        followLayout = (OneKeyFollowLayout)findViewById(R.id.onekeyfollowlayout_test);

        followLayout.setOnSubmitClickListener(new OnSubmitClickListener() {
            @Override
            public void onSubmitClick(ArrayList<StarUser> users) {
                // Only a non-empty list reaches follow(), but follow() filters again by isChecked,
                // so a list with no checked users still sends an empty array.
                if (users != null && users.size() > 0){
                    follow(users,"YOUR_AUTH_TOKEN");
                }else {
                    showToast("0000000000");
                }

            }
        });

        followLayout.setCueWord("haha");
        followLayout.setSubmitText("一键关注");

    }



    private Subscription subscription;
    private  FollowService followService;

    public void follow(ArrayList<StarUser> users, String authorizeToken) {
        // Holds the user ids in list order; unchecked users are skipped.
        ArrayList stringArrayList = new ArrayList<>();

        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isChecked()) {
                stringArrayList.add(users.get(i).getUserId());
            }
        }

        // The JSON array is built by parsing the list's toString text. For example, ids "12" and
        // "34" print as "[12, 34]" and serialize back as "[12,34]".
        JSONArray jsonArray = JSONArray.parseArray(stringArrayList.toString());

        Logger.debug("hahaha", "jsonArray = " + jsonArray.toJSONString());

        // flag is the second request argument. The request runs on an io thread and delivers its
        // callbacks on the Android main thread. The subscription replaces whatever the field held
        // before.
        int flag = 1;
        // The service is created once and reused by later calls.
        if (followService == null) {
            followService = ApiClient.createService(FollowService.class);
        }

        // 异步关注
        subscription = followService.follow(jsonArray.toJSONString(), flag)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.debug("hahaha","关注成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("hahaha","关注失败 e = "+e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so this cast is not checked at compile time; any
                        // other emitted type throws here.
                        FollowResultObject followResultObject = (FollowResultObject)o;
                        showResult(followResultObject);
                    }

                    public void showResult(FollowResultObject followResultObject) {
                        Logger.debug("hahaha","c = "+followResultObject.getC());
                        Logger.debug("hahaha","m = "+followResultObject.getM());
                        Logger.debug("hahaha","d = "+followResultObject.getD());
                    }
                });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_key_follow_test;
    }
}
