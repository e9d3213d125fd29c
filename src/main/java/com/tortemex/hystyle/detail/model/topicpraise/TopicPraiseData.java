/*
 * Holds the praise flag and the count, which fastjson maps from "praise_count"; both stay strings,
 * so p is tested by comparing text and the count must be parsed.
 */
package com.tortemex.hystyle.detail.model.topicpraise;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * p: "1" praised, "0" not.
 */
public class TopicPraiseData {

    private String p;

    @JSONField(name = "praise_count")
    private String praiseCount;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }
}
