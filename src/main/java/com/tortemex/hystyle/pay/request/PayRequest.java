package com.tortemex.hystyle.pay.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.log.Logger;
import com.tortemex.hystyle.pay.PayInfo;

import d.ab;
import d.e_2;
import d.f_2;
import d.p;
import d.w;
import d.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PayRequest {

    /**
     * One static client is shared by every send call, so its settings apply to all payment
     * requests.
     */
    private static w httpClient = new w.a_2().a(15, TimeUnit.SECONDS)
            .b(15, TimeUnit.SECONDS).c(15, TimeUnit.SECONDS).a();

    public interface PayCallback {
        void onPayResult(boolean success, int code, PayInfo payInfo);
    }

    /**
     * Posts the order form to payUrl without blocking. The callback may be null and is called at
     * most once per request.
     */
    public static void send(String payUrl, String goodsid, String totalFee, String touid, String uid, String vcname, final PayCallback callback) {
        // The vcname argument is sent under the form key sid.
        p body = new p.a_2().a("goodsid", goodsid)
                .a("total_fee", totalFee).a("touid", touid).a("uid", uid).a("sid", vcname).a();

        z request = new z.a_2().a(body).a(payUrl).b();
        httpClient.a(request).a(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                // A transport failure reports code -1 with no PayInfo.
                if (callback != null) {
                    callback.onPayResult(false, -1, null);
                }
            }

            @Override
            public void onResponse(e_2 call, ab response) throws IOException {
                if (response.c()) {
                    String body = response.g().string();
                    Logger.log("onResponse==body==" + body);
                    try {
                        JSONObject objt = JSON.parseObject(body);
                        // The server status is field c. Only 0 counts as success, and then the
                        // payload is read from d.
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
                        // Malformed JSON is reported as -1, the same as a transport failure.
                        if (callback != null) {
                            callback.onPayResult(false, -1, null);
                        }
                    }
                }
            }
        });
    }
}
