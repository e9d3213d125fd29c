/*
 * Downloads a font archive with OkHttp and saves it as <enName>.zip in the fonts directory. It
 * then unzips it there with FontUnzipTask and deletes the archive, reporting each stage through
 * DownloadCallback. A network interceptor wraps every response body in ProgressResponseBody, so
 * reading the body in onResponse drives progressListener, which turns byte counts into megabytes
 * rounded to two decimals. withFont must run before downloadFont, because the response handler
 * uses context and fontItem. fetchFontSize sends its own request only to read the content length
 * and reports it as text such as "1.5M".
 */
package com.tortemex.hystyle.handarticle.download;

import android.content.Context;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.handarticle.model.FontItem;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 电子报编辑器，资源管理：字体下载类
 */
public class FontDownloader {

    private Context context;
    private FontItem fontItem;
    private SizeListener sizeListener;
    private DownloadCallback callback;

    /**
     * Starts from the finished state, with current equal to total and progress at 100, and
     * recomputes only while bytesRead differs from contentLength. For example, 524288 of 1048576
     * bytes gives current 0.5 MB, total 1.0, and progress 524288*100/1048576*100 = 5000, which
     * becomes 50.0 after rounding and dividing by 100.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {

            float total = contentLength / (1024 * 1024f);
            float curProgress = total;
            float progress = 100f;

            if (bytesRead != contentLength) {
                // 当前进度
                curProgress = bytesRead / (1024 * 1024f);
                curProgress = Math.round(curProgress * 100) / 100f;

                // 总的进度
                total = Math.round(total * 100) / 100f;

                // 计算百分比
                progress = bytesRead * 100L / (contentLength * 1f) * 100;
                progress = Math.round(progress) / 100f;

                Logger.log("FontsDownloadManager", "update====current===="
                        + curProgress + "MB");
                Logger.log("FontsDownloadManager", "update====total====" + total
                        + "MB");
            }

            // Runs on the OkHttp thread that is reading the body, so a callback that updates views
            // must post to the main thread.
            if (callback != null) {
                callback.onDownloadProgress(curProgress, total, progress);
            }

            Logger.log("FontsDownloadManager", "update====bytesRead="
                    + bytesRead / (1024 * 1024f));
            Logger.log("FontsDownloadManager", "update====contentLength="
                    + contentLength / (1024 * 1024f));
            Logger.log("FontsDownloadManager", "update====" + 100L * bytesRead
                    / contentLength);
        }
    };

    /**
     * As a network interceptor it wraps each response body before the Callback sees it, so every
     * read of response.body() in onResponse reports progress.
     */
    private OkHttpClient httpClient = new OkHttpClient()
            .newBuilder()
            .addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse
                            .newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                }
            })
            .build();

    /**
     * Stores the target font and context for the next downloadFont call, and returns this so calls
     * can be chained.
     */
    public FontDownloader withFont(Context context, FontItem fontItem) {
        this.context = context;
        this.fontItem = fontItem;
        return this;
    }

    /**
     * Asynchronous. It returns at once and reports only through the callback, on OkHttp's
     * background thread.
     */
    public FontDownloader downloadFont(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        httpClient
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.log("FontsDownloadManager", "onFailure====");
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx response is closed without reading, and only onFailure is
                        // reported.
                        if (!response.isSuccessful()) {
                            response.close();
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        float contentLength = response.body().contentLength();
                        // Megabytes to two decimals. For example, 2621440 bytes gives 2.5.
                        final float total = Math.round((contentLength / (1024 * 1024f)) * 100) / 100f;

                        // 创建目录
                        File rootDir = new File(FontHelper.getFontsDir(context));
                        if (!rootDir.exists()) {
                            rootDir.mkdirs();
                        }
                        byte[] readBuffer = new byte[2028];
                        FileOutputStream fileOutputStream;

                        // 把下载的数据存放在文件夹中
                        InputStream inputStream = response.body().byteStream();
                        // The archive is named after the font's English name, so a new download of
                        // the same font replaces the earlier archive.
                        final File file = new File(rootDir.getAbsolutePath() + File.separator
                                + fontItem.getEnName() + ".zip");
                        if (file.exists()) {
                            file.delete();
                        }
                        fileOutputStream = new FileOutputStream(file);
                        int read;
                        try {
                            while ((read = inputStream.read(readBuffer)) != -1) {
                                fileOutputStream.write(readBuffer, 0, read);
                            }
                            fileOutputStream.flush();
                        } catch (IOException e) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException ignored) {
                            }
                            response.close();
                            file.delete();
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        fileOutputStream.close();
                        inputStream.close();

                        // Reported before unzipping starts; the font is ready only after
                        // onUnzipFinished.
                        if (callback != null) {
                            callback.onDownloadFinished(total);
                        }

                        // 解压缩
                        Logger.log("FontsDownloadManager", "onUnZipFinished==" + "ing"
                                + "====file.name=" + file.getName());
                        // Extracts into the same fonts directory that FontHelper builds .ttf paths
                        // from.
                        FontUnzipTask unzipTask = new FontUnzipTask(
                                file.getAbsolutePath(), rootDir.getAbsolutePath());
                        unzipTask.setListener(new FontUnzipTask.UnzipListener() {
                            @Override
                            public void onComplete() {
                                // 解压缩完成
                                Logger.log("FontsDownloadManager", "onUnZipFinished====" + "");
                                // The archive is removed once extraction completes, leaving only
                                // the extracted files.
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (callback != null) {
                                    callback.onUnzipFinished(total);
                                }
                            }

                            @Override
                            public void onProgress(float progress) {
                                // 解压缩进度
                                progress = Math.round(progress * 100) / 100f;
                                Logger.log("FontsDownloadManager", "onUnZipProgress====progress=" + progress);
                                if (callback != null) {
                                    callback.onUnzipProgress(progress, total);
                                }
                            }
                        });
                        unzipTask.execute();
                    }
                });
        return this;
    }

    /**
     * The response body is never read, so progressListener does not fire for this request. A
     * failed call, or a non-2xx one, never reaches sizeListener. For example, 3145728 bytes is
     * reported as "3.0M".
     */
    public FontDownloader fetchFontSize(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        httpClient
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            float total = response.body().contentLength();
                            total = Math.round((total / (1024 * 1024f)) * 100) / 100f;
                            if (sizeListener != null) {
                                sizeListener.onSizeFetched(total + "M");
                            }
                        }
                    }
                });
        return this;
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }


    /**
     * The field is read at each event, so a callback set after downloadFont still gets the events
     * that follow.
     */
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the download size as megabytes with an "M" suffix.
     */
    public interface SizeListener {
        void onSizeFetched(String size);
    }

    /**
     * On success the order is onDownloadProgress updates, then onDownloadFinished, then
     * onUnzipProgress updates, then onUnzipFinished. Any failure during the download reports
     * onFailure instead.
     */
    public interface DownloadCallback {
        void onFailure();
        void onDownloadProgress(float currentSize, float total, float progress);
        void onDownloadFinished(float totalSize);
        void onUnzipProgress(float progress, float tatalSize);
        void onUnzipFinished(float totalSize);
    }
}
