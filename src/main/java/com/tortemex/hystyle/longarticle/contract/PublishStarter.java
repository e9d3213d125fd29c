package com.tortemex.hystyle.longarticle.contract;

import android.app.Activity;

import com.tortemex.hystyle.longarticle.model.TotalEditData;

/**
 * 描述：发布启动器
 */
public interface PublishStarter {

    /**
     * @param activity 调用发布的界面
     * @param data     发布的数据
     * @param view     发布界面的用户反馈
     */
    void startPublish(Activity activity, TotalEditData data, EditorView view);
}
