/*
 * Response wrapper whose only content is the LiveDetailData in d; getD returns null until d is
 * set.
 */
package com.smart.smartplayer.model;

/**
 * VideoLiveDetails 接口的返回，数据在 d 中
 */
public class LiveDetailObject {
    private LiveDetailData d;

    public LiveDetailData getD() {
        return d;
    }

    public void setD(LiveDetailData d) {
        this.d = d;
    }
}
