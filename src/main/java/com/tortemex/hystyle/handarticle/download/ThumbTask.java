/*
 * Runnable that asks an ArticleBackgroundView to save a thumbnail (type 1, saveThumb) or a preview
 * (type 2, savePreview) to a path, and passes the view's result on to its own listener. Any other
 * type value does nothing and reports nothing. The view's listener is set before the save call, so
 * the result is caught. ThumbCounter gives both types the same view, so each run sets the view's
 * listener again before saving.
 */
package com.tortemex.hystyle.handarticle.download;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.handarticle.view.hand.ArticleBackgroundView;

/**
 * 电子报编辑器，资源管理：方块画面合成任务类
 */
public class ThumbTask implements Runnable {

    private ArticleBackgroundView backgroundView;
    private int type;
    private String path;
    private ThumbGenerateListener listener;

    public ThumbTask(ArticleBackgroundView backgroundView, int type, String path) {
        this.backgroundView = backgroundView;
        this.type = type;
        this.path = path;
    }

    public void setListener(ThumbGenerateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.log("SubThumbTask", "====onThumbGenerate==type=" + type);
        if (type == 1) {
            backgroundView.setOnThumbGenerateListener(new ThumbGenerateListener() {
                @Override
                public void onThumbGenerated(boolean result) {
                    Logger.log("SubThumbTask", "====onThumbGenerate==1=" + result);
                    if (listener != null) {
                        listener.onThumbGenerated(result);
                    }
                }
            });
            backgroundView.saveThumb(path);
        } else if (type == 2) {
            backgroundView.setOnThumbGenerateListener(new ThumbGenerateListener() {
                @Override
                public void onThumbGenerated(boolean result) {
                    Logger.log("SubThumbTask", "====onThumbGenerate==2=" + result);
                    if (listener != null) {
                        listener.onThumbGenerated(result);
                    }
                }
            });
            backgroundView.savePreview(path);
        }
    }
}
