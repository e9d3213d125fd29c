/*
 * Downloads a patch file over HTTP into the patch directory, logs progress as it goes and reports
 * the outcome through a DownloadCallback. A network interceptor wraps each response body so reads
 * report to progressListener. After a file is saved, its full path is stored in preferences under
 * "patchFile"/"patchPath". Other helpers read the Tinker patch version, return the first file in
 * the patch directory, or delete a single file or every file in the directory.
 */
package com.tortemex.hystyle.login.support;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.handarticle.download.ProgressListener;
import com.tortemex.hystyle.handarticle.download.ProgressResponseBody;
import com.tortemex.hystyle.utils.StorageUtils;
import com.tencent.tinker.lib.tinker.Tinker;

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

public class PatchDownloader {



    private DownloadCallback listener;

    /**
     * Converts bytes to megabytes rounded to two decimals; with bytesRead 1572864 and
     * contentLength 3145728 it logs 1.5MB current, 3.0MB total and 50.
     */
    private ProgressListener progressListener = new ProgressListener() {

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            float sizeF = contentLength / (1024 * 1024F);
            if (bytesRead != contentLength) {
                float count = bytesRead / (1024 * 1024F);
                float total = sizeF;
                float percent = bytesRead * 100 / (contentLength * 1.0f);
                float count1 = Math.round(count * 100) / 100F;
                float total1 = Math.round(total * 100) / 100F;
                float percent1 = Math.round(percent * 100) / 100F;
                Logger.log("FontsDownloadManager", "update====current====" + count1 + "MB");
                Logger.log("FontsDownloadManager", "update====total====" + total1 + "MB");
            }
            Logger.log("FontsDownloadManager", "update====bytesRead=" + bytesRead / (1024f * 1024f));
            Logger.log("FontsDownloadManager", "update====contentLength=" + contentLength / (1024f * 1024f));
            Logger.log("FontsDownloadManager", "update====" + 100 * bytesRead / contentLength);
        }
    };

    /**
     * A network interceptor replaces each response body with a ProgressResponseBody, so progress
     * is reported as the body is read in onResponse.
     */
    private OkHttpClient httpClient = new OkHttpClient().newBuilder()
            .addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener ))
                            .build();
                }
            }).build();


    //use tinker api
    public String getPatchVersion()
    {
        String patchVersion="";
        boolean isLoaded = Tinker.with(GlobalConfig.getContext()).isTinkerLoaded();
        boolean isPatched = Tinker.with(GlobalConfig.getContext()).isTinkerInstalled();

        if(isLoaded && isPatched){
            patchVersion = Tinker.with(GlobalConfig.getContext()).getTinkerLoadResultIfPresent().packageConfig.get("patchVersion");
        }
        return patchVersion==null?"":patchVersion;
    }

    /**
     * enqueue returns at once, and OkHttp runs both callbacks on a background thread, so a
     * DownloadCallback must not touch views directly.
     */
    public void download(String url,final String patchName) {

        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("tag", "onFailure====");
                if (listener != null)
                    listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing here frees the connection, because the body of a failed response is
                // never read.
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null)
                        listener.onDownloadFailed();
                    return;
                }
                // Megabytes rounded to two decimals; a body of 2621440 bytes gives 2.5.
                float sizeF = response.body().contentLength() / (1024 * 1024f);
                float size = Math.round(sizeF * 100)  / 100f;
                File hyStylePath = StorageUtils.getPatchsDir();
                File savePatchFile;
                byte[] buff=new byte[2048-20];
                int length;
                InputStream is=response.body().byteStream();//得到资源输入流
                savePatchFile=new File(hyStylePath.getAbsolutePath()+File.separator+patchName);
                // Any older file with this name is deleted first, so the new stream starts from an
                // empty file.
                if(savePatchFile.exists()){
                    savePatchFile.delete();
                }
                FileOutputStream fos=new FileOutputStream(savePatchFile);
                while ((length=is.read(buff))!=-1){
                    fos.write(buff, 0, length);
                }
                fos.flush();
                fos.close();
                is.close();

                // The callback runs before savePatchPath, so a read of "patchPath" inside
                // onDownloadSucceeded still sees the previous value.
                if (listener != null) {
                    listener.onDownloadSucceeded(size);
                }
                savePatchPath(hyStylePath.getAbsolutePath() + File.separator + patchName);
            }
        });

    }

    private void savePatchPath(String path){
        PreferenceUtils.putString(GlobalConfig.getContext(),"patchFile","patchPath",path);
    }

    /**
     * Returns whichever entry listFiles lists first, and listFiles promises no order, so this is
     * only definite when the directory holds a single patch.
     */
    public String getDownloadedPatchPath()
    {
        File hyStylePath = StorageUtils.getPatchsDir();
        if(hyStylePath !=null && hyStylePath.exists() && hyStylePath.listFiles().length>0){
            return hyStylePath.listFiles()[0].getAbsolutePath();
        }else{
            return null;
        }
    }


    public static void deleteFile(String filePath)
    {
        File file = new File(filePath);
        if(file.exists()){
            file.delete();
        }
    }

    /*description:
    *删除补丁目录下的所有补丁文件
    * */
    public static void clearPatchDir(){
        // Deletes each top-level entry; File.delete fails on a subdirectory that still has files,
        // so such a subdirectory stays.
        File hystylePatchs = StorageUtils.getPatchsDir();
        File[] files = hystylePatchs.listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].exists()) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * onDownloadSucceeded receives the size in megabytes rounded to two decimals, as computed in
     * onResponse.
     */
    public interface DownloadCallback {
        void onDownloadFailed();

        void onDownloadSucceeded(float size);
    }

}
