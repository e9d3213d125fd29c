/*
 * Starts two thumbnail tasks per container, type 1 and type 2, posts each to a Handler on the
 * constructing thread's Looper, and acts as listener for every task. Its own listener gets true
 * once all 2×total tasks succeed, or false once all 2×total fail; a mix of results never reaches
 * it. Because the tasks are posted and not run inline, setListener can be called right after
 * construction on the same thread.
 */
package com.tortemex.hystyle.handarticle.download;

import android.os.Handler;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.handarticle.view.hand.HandArticleItemContainer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 电子报编辑器，资源管理：画面合成任务跟踪类
 */
public class ThumbCounter implements ThumbGenerateListener {

    private AtomicInteger successCount; // 成功数
    private AtomicInteger failCount; // 失败数
    private AtomicInteger doneCount; // 执行数
    private int total; // 总数
    private ThumbGenerateListener listener;

    public ThumbCounter(ArrayList<HandArticleItemContainer> containers, ArrayList<String> paths) {
        if (successCount == null) {
            successCount = new AtomicInteger(0);
        }
        if (doneCount == null) {
            doneCount = new AtomicInteger(0);
        }
        if (failCount == null) {
            failCount = new AtomicInteger(0);
        }
        // paths is read at the same index as containers, so it must have at least as many entries.
        total = containers.size();
        for (int i = 0; i < containers.size(); i++) {
            ThumbTask thumb1 = new ThumbTask(containers.get(i).getBackgroundView(), 1, paths.get(i));
            thumb1.setListener(this);
            // new Handler() binds to the current thread's Looper, so the constructor must run on a
            // thread that has one, such as the main thread.
            new Handler().post(thumb1);

            ThumbTask thumb2 = new ThumbTask(containers.get(i).getBackgroundView(), 2, paths.get(i));
            thumb2.setListener(this);
            new Handler().post(thumb2);
        }
    }

    public void setListener(ThumbGenerateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onThumbGenerated(boolean result) {
        Logger.log("ThumbTask", "====onThumbGenerate==" + result);
        if (result) {
            int curSuccess = successCount.incrementAndGet();
            doneCount.incrementAndGet();
            // For example, with 3 containers the listener gets true on the sixth success.
            if (curSuccess == total * 2 && listener != null) {
                // 成功
                listener.onThumbGenerated(true);
            }
        } else {
            int curDone = doneCount.incrementAndGet();
            int curFail = failCount.incrementAndGet();
            if (curFail == total * 2 && curDone > 0 && listener != null) {
                // 全部失败
                listener.onThumbGenerated(false);
            }
        }
    }
}
