/*
 * Holds the favour flag and the count, which fastjson maps from "favor_count"; both stay strings,
 * so f is tested by comparing text and the count must be parsed.
 */
package com.tortemex.hystyle.detail.model.topicfavor;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * f: "1" favoured, "0" not.
 */
public class TopicFavorData {

    private String f;

    @JSONField(name = "favor_count")
    private String favorCount;

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(String favorCount) {
        this.favorCount = favorCount;
    }
}
