/*
 * Posts a pay order as a form to a URL the caller supplies, using one shared OkHttp client, and
 * reports the outcome asynchronously through PayCallback. The response body is parsed as JSON
 * whose integer field c is the result code. When c is 0, object d is parsed into a PayInfo and
 * success is reported. Any other c is passed back as a failure code. A network failure, a non-2xx
 * status or a JSONException each report failure with code -1 and a null PayInfo.
 */
package com.tortemex.hystyle.pay.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.pay.PayInfo;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PayRequest {

    /**
     * A single static client with 15-second connect, read and write timeouts serves every send
     * call.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();

    public interface PayCallback {
        void onPayResult(boolean success, int code, PayInfo payInfo);
    }

    /**
     * Returns immediately because enqueue is asynchronous. The callback runs later on an OkHttp
     * worker thread, not the caller's thread. A null callback is allowed, and the request then
     * runs with its result ignored.
     */
    public static void send(String payUrl, String goodsid, String totalFee, String touid, String uid, String vcname, final PayCallback callback) {
        // The vcname argument is sent under the form key sid, and the other four arguments under
        // their own keys.
        FormBody body = new FormBody.Builder().add("goodsid", goodsid)
                .add("total_fee", totalFee).add("touid", touid).add("uid", uid).add("sid", vcname).build();

        Request request = new Request.Builder().post(body).url(payUrl).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onPayResult(false, -1, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    Logger.log("onResponse==body==" + body);
                    try {
                        JSONObject objt = JSON.parseObject(body);
                        // getIntValue turns c into an int. A value of 0 takes the success path,
                        // and any other value is handed to the callback unchanged as the failure
                        // code.
                        int code = objt.getIntValue("c");
                        if (code == 0) {
                            PayInfo payInfo = JSON.parseObject(objt.getJSONObject("d").toJSONString(), PayInfo.class);
                            if (callback != null) {
                                callback.onPayResult(true, code, payInfo);
                            }
                        } else {
                            if (callback != null) {
                                callback.onPayResult(false, code, null);
                            }
                        }
                    } catch (JSONException e) {
                        if (callback != null) {
                            callback.onPayResult(false, -1, null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onPayResult(false, -1, null);
                    }
                }
            }
        });
    }
}
