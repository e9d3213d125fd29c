/*
 * Three per-kind counts, each a String that callers must parse, bound from the keys praise,
 * comment and follow. It is Serializable so that OwnResultData, which holds one in
 * messageNewCountArr, can be Java-serialized; without it, serialization would throw
 * NotSerializableException whenever that field is set.
 */
package com.tortemex.hystyle.own.model.own;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Unread interaction messages by kind.
 */
public class MessageCountArr implements Serializable {
    @JSONField(name = "praise")
    private String praiseCount;
    @JSONField(name = "comment")
    private String commentCount;
    @JSONField(name = "follow")
    private String followCount;

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }
}
