/*
 * Downloads one URL to one local path on the shared OkHttp client and reports the outcome through
 * an optional callback. Build it with the URL and target path, optionally set a callback, and then
 * call start. The request is enqueued, so start returns at once, and both onSuccess and onFailure
 * are called later on an OkHttp worker thread rather than the caller's thread.
 */
package com.tortemex.hystyle.utils;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.tortemex.hystyle.core.di.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件下载
 */
public class FileDownloader {

    private String url;
    private String filePath;
    /**
     * Static, so every download shares this one client, read from ApiClient when the class is
     * first loaded.
     */
    private static OkHttpClient httpClient = ApiClient.plainClient;

    /**
     * If no callback is set, or it is set only after the download has finished, the result is
     * silently dropped.
     */
    private DownloadCallback callback = null;

    public FileDownloader(String url,String filePath){
        this.url=url;
        this.filePath=filePath;
    }

    public void setCallback(DownloadCallback callback){
        this.callback=callback;
    }

    public interface DownloadCallback{
        void onSuccess(String filePath);
        void onFailure(Exception e);
    }

    /**
     * Each call enqueues a new request, so calling it twice writes the same file from two worker
     * threads at once.
     */
    public void start(){
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null!=callback){
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is=null;
                byte[] buf=new byte[2048];
                int len=0;
                FileOutputStream fos=null;
                try{
                    is= response.body().byteStream();
                    // A non-2xx status is turned into an IOException, so it goes down the same
                    // catch path as a network error, for example with the message "HTTP 404".
                    if(!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total=response.body().contentLength();
                    //保存文件
                    File file=new File(filePath);
                    if (!file.exists()){
                        file.createNewFile();
                    }
                    // FileOutputStream truncates an existing file, so a new download always
                    // replaces old contents rather than appending.
                    fos=new FileOutputStream(file);
                    long sum=0;
                    while((len=is.read(buf))!=-1){
                        fos.write(buf,0,len);
                        sum+=len;
                    }
                    fos.flush();
                    //执行下载成功回调
                    if(null!=callback){
                        // Called after flush but before the finally block closes the streams. An
                        // exception thrown by onSuccess is caught below and also passed to
                        // onFailure.
                        callback.onSuccess(filePath);
                    }
                }catch (Exception e){
                    if(null!=callback){
                        callback.onFailure(e);
                    }
                }finally {
                    // Errors on close are ignored, so a failure while closing never reaches the
                    // callback.
                    try {
                        if(null!=is) is.close();
                    }catch (IOException e){
                    }
                    try{
                        if(fos!=null) fos.close();
                    }catch (IOException e){
                    }
                }
            }
        });
    }


}
