/*
 * Response wrapper whose only content is the LiveMessageData in d; getD returns null until d is
 * set.
 */
package com.smart.smartplayer.model;

/**
 * AddVideoLiveChat 接口的返回，数据在 d 中
 */
public class LiveMessageObject {
    private LiveMessageData d;

    public LiveMessageData getD() {
        return d;
    }

    public void setD(LiveMessageData d) {
        this.d = d;
    }
}
