/*
 * Reports whether a thumbnail or preview image was produced.
 */
package com.tortemex.hystyle.handarticle.download;

/**
 * 电子报编辑器，资源管理：方块画面合成结果监听接口
 */
public interface ThumbGenerateListener {

    public void onThumbGenerated(boolean result);
}
