/*
 * A TopicComment that also carries its total reply count and its list of replies, read from
 * "reply_count" and "reply_list".
 */
package com.tortemex.hystyle.detail.model.commentlist;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TopicCommentFloor extends TopicComment implements Serializable {

    @JSONField(name = "reply_count")
    private String replyCount; //回复的总数
    @JSONField(name = "reply_list")
    private List<TopicComment> replyList; //回复列表

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public List<TopicComment> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<TopicComment> replyList) {
        this.replyList = replyList;
    }
}
