/*
 * Fastjson model of a comment list response. It holds two lists of TopicCommentFloor, under the
 * keys "sofa" and "list", together with the count and status fields.
 */
package com.tortemex.hystyle.detail.model.commentlist;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class CommentData {
    @JSONField(name = "sofa")
    private ArrayList<TopicCommentFloor> commentSofa; // 沙发评论列表
    @JSONField(name = "list")
    private ArrayList<TopicCommentFloor> commentList; // 普通回复列表
    /**
     * Count and status stay strings exactly as sent, and nothing here parses them. Any key missing
     * from the JSON leaves its field null.
     */
    @JSONField(name = "count")
    private String count;
    @JSONField(name = "status")
    private String status;


    public ArrayList<TopicCommentFloor> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<TopicCommentFloor> commentList) {
        this.commentList = commentList;
    }

    public ArrayList<TopicCommentFloor> getCommentSofa() {
        return commentSofa;
    }

    public void setCommentSofa(ArrayList<TopicCommentFloor> commentSofa) {
        this.commentSofa = commentSofa;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
