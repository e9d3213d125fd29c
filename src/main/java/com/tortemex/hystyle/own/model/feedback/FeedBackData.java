/*
 * Bean for one feedbackid string. The fastjson JSONField annotation binds it to the JSON key
 * feedbackid during parsing and serialization.
 */
package com.tortemex.hystyle.own.model.feedback;

import com.alibaba.fastjson.annotation.JSONField;

public class FeedBackData {

    @JSONField(name = "feedbackid")
    private String feedbackid;

    public String getFeedbackid() {
        return feedbackid;
    }

    public void setFeedbackid(String feedbackid) {
        this.feedbackid = feedbackid;
    }
}
