/*
 * Makes HTTP requests with HttpURLConnection and shares a session cookie between them.
 * downloadBitmap fetches an image, keeps the response's Set-Cookie parts in the static cookies
 * array and decodes the body. postMessageCode and postForm URL-encode a map into a form body, send
 * cookies[0] when it exists and return the response body as UTF-8 text. For the session to carry
 * over, an image fetch has to happen before a post. Failures give null or an empty string instead
 * of an exception.
 */
package com.tortemex.hystyle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpHelper {
    // Parts of the Set-Cookie header from the code image response; the first one is sent with later posts
    private static String[] cookies;

    /**
     * Also refreshes the stored cookie, which later posts send back.
     */
    public static Bitmap fetchCodeBitmap() {
        return downloadBitmap(ApiAddresses.authCodeUrl);
    }

    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL mURL = new URL(url);
            conn = (HttpURLConnection) mURL.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            // Reading a header makes HttpURLConnection send the request, so the response is
            // already here and the connect() call below adds nothing.
            String tmpCookies = conn.getHeaderField("Set-Cookie");

            // If the response sets no cookie, the body is not decoded, null is returned and
            // cookies keeps its earlier value.
            if (tmpCookies != null) {
                // For a header like "a=1; Path=/", cookies[0] is "a=1", the name=value pair that
                // posts send back.
                cookies = tmpCookies.split(";");
                Logger.log("haha", "codeBitmap sessionId[0] received");
                conn.connect();

                // decodeStream yields null when the body is not a decodable image.
                bitmap = BitmapFactory.decodeStream(conn.getInputStream());
            }
        } catch (MalformedURLException e) {
            // A bad URL or I/O failure gives null; the finally block still disconnects.
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    public static String postParams(HashMap<String, String> params) {
        // Returns the response body, or "" on any failure.
        return postForm(params, ApiAddresses.sendSmsUrl);
    }

    public static String postMessageCode(Context context, String u, String k,
                                         String cert) {
        // data stays "" on every failure path and is only set once a 200 body has been read.
        String data = "";
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuffer buffer = new StringBuffer();

        params.put("u", u);
        params.put("k", k);
        params.put("cert", cert);
        params.put("x", "");
        params.put("y", "");
        params.put("si",
                "{\"IMEI\":\"\",\"commid\":\"\",\"statid\":\"\",\"os\":\"\",\"terminal\":\"\",,\"IMSI\":\"\",\"SIM\":\"\",\"device\":\"\",\"lang\":\"\"}");
        params.put("comefrom", "30");
        params.put("mac", NetworkUtils.getMacAddress(context));
        HttpURLConnection connection = null;
        try {
            URL url = new URL(ApiAddresses.mobileRegisterUrl);

            if (params != null && !params.isEmpty()) {
                // 遍历将map转成字符串链接
                Set set = params.entrySet();
                // HashMap order is unspecified, so the field order in the body can vary. Each
                // value is URL-encoded as UTF-8 while keys are appended unencoded, and the
                // trailing "&" is removed below.
                for (Iterator i = set.iterator(); i.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) i.next();
                    if (entry != null) {
                        buffer.append((String) entry.getKey()).append("=")
                                .append(URLEncoder.encode((String) entry.getValue(), "UTF-8")).append("&");

                    }
                }
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);

                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(3000);
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);

                    // Only the first Set-Cookie segment from the latest image fetch is sent; if no
                    // image has been fetched, the request has no cookie.
                    if (cookies != null && cookies[0] != null) {
                        connection.setRequestProperty("cookie", cookies[0]);
                        Log.i("haha", "MessageCode sessionId[0] set");

                    }
                    // The body is URL-encoded ASCII, so the default charset gives the same bytes,
                    // and Content-Length is that byte count.
                    byte[] formData = buffer.toString().getBytes();

                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Length",
                            String.valueOf(formData.length));

                    OutputStream os = connection.getOutputStream();

                    os.write(formData, 0, formData.length);
                    os.close();
                    // Only a 200 response is read; any other status returns "".
                    if (connection.getResponseCode() == 200) {

                        InputStream is = connection.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        byte[] buffer2 = new byte[1024];
                        int len = -1;
                        if (is != null) {
                            // Copies the stream in 1 KB chunks until read returns -1.
                            while ((len = is.read(buffer2)) != -1) {
                                baos.write(buffer2, 0, len);
                            }
                            data = new String(baos.toByteArray(), "UTF-8");

                            // The message field is only logged; a body that is not JSON throws a
                            // RuntimeException that is caught here, so data is still returned.
                            try {
                                Logger.log("haha", "s="
                                        + JSON.parseObject(data).getString("message"));
                            } catch (RuntimeException e) {
                                Logger.log("haha", "response is not JSON");
                            }
                            Logger.log("haha", "result=" + data);
                        } else {
                            Logger.log("haha", "is == null");
                            return data;

                        }
                    } else {
                        Logger.log("haha", "responseCode!=200");
                        return data;

                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return data;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return data;

        } catch (IOException e) {
            e.printStackTrace();
            return data;

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return data;
    }

    /**
     * Unlike postMessageCode, it sends nothing when params is null or empty and returns "".
     * Otherwise it returns the body of a 200 response, or "" for any other outcome.
     */
    public static String postForm(HashMap<String, String> params, String url) {
        HttpURLConnection connection = null;
        StringBuffer buffer = new StringBuffer();
        try {
            URL realURL = new URL(url);

            if (params != null && !params.isEmpty()) {
                // 遍历将map转成字符串链接
                Set set = params.entrySet();
                for (Iterator i = set.iterator(); i.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) i.next();
                    buffer.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode((String) entry.getValue(), "UTF-8")).append("&");
                }
                // Removes the trailing "&"; the buffer can't be empty because params has at least
                // one entry.
                buffer.deleteCharAt(buffer.length() - 1);

                connection = (HttpURLConnection) realURL.openConnection();
                connection.setConnectTimeout(3000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                if (cookies != null && cookies[0] != null) {
                    connection.setRequestProperty("cookie", cookies[0]);
                    Log.i("haha", "MessageCode sessionId[0] set");
                }
                byte[] formData = buffer.toString().getBytes();

                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length",
                        String.valueOf(formData.length));

                OutputStream os = connection.getOutputStream();

                os.write(formData, 0, formData.length);
                os.close();
                if (connection.getResponseCode() == 200) {
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    byte[] buffer2 = new byte[1024];
                    int len = -1;
                    if (is != null) {
                        while ((len = is.read(buffer2)) != -1) {
                            baos.write(buffer2, 0, len);
                        }
                        // Returning from inside the try still runs the finally block, so the
                        // connection is always disconnected.
                        return new String(baos.toByteArray(), "UTF-8");
                    } else {
                        Logger.log("haha", "is == null");
                    }
                } else {
                    Logger.log("haha", "responseCode != 200");
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.i("haha", "UnsupportedEncodingException");
        } catch (IOException e) {
            // MalformedURLException is a subclass of IOException, so a bad URL also ends up here
            // and returns "".
            Log.i("haha", "IOException");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Logger.log("haha", "return");
        return "";
    }
}
