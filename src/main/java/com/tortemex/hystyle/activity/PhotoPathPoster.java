/*
 * run sends one multipart POST to ModifyPersonalProfileActivity's avatar URL, with the file under
 * "userfile" plus sid and client fields, and OkHttpUtils calls back asynchronously. Only a JSON
 * body whose code is 1 goes on to submitUserInfo. A network error and any other code both show the
 * same retry toast, so the profile is submitted only after the avatar upload succeeds.
 */
package com.tortemex.hystyle.activity;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Uploads the avatar CompleteUserInfoActivity picked under the user's sid, then submits the rest
 * of the profile.
 */
class PhotoPathPoster implements Runnable {
    private final CompleteUserInfoActivity activity;
    private final String path;

    PhotoPathPoster(CompleteUserInfoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        File file = new File(path);
        Map<String, String> params = new HashMap<String, String>();
        // Reads sid from the activity when run executes, so it must already be set by the time
        // this is posted.
        params.put("sid", activity.sid);
        params.put("client", "mobile");
        OkHttpUtils.post()
                .addFile("userfile", file.getName(), file)
                .url(com.tortemex.hystyle.own.activity.ModifyPersonalProfileActivity.avatarUploadUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        activity.showToast("没有上传成功，重新试一次吧！");
                    }

                    @Override
                    public void onResponse(String body) {
                        if (JSON.parseObject(body).getIntValue("code") == 1) {
                            activity.submitUserInfo();
                        } else {
                            activity.showToast("没有上传成功，重新试一次吧！");
                        }
                    }
                });
    }
}
