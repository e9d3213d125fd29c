/*
 * Gets the total bytes read so far, the body's full length, and whether the stream has ended.
 */
package com.tortemex.hystyle.handarticle.download;

/**
 * 电子报编辑器，资源管理：下载进度监听接口
 */
public interface ProgressListener {

    public void onProgress(long bytesRead, long contentLength, boolean done);
}
