/*
 * Callback that receives an integer progress value as work advances.
 */
package com.tortemex.hystyle.longarticle.contract;

/**
 * 描述：进度回调
 */
public interface ProgressListener {

    void onProgress(int progress);
}
