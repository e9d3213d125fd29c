/*
 * Extends Topic with a Picture, a picture string, an int type and a TopicComment, all kept in
 * plain fields that stay null or zero until set and are read and written through accessors without
 * checks.
 */
package com.tortemex.hystyle.model;

/**
 * 话题详细信息
 */
public class TopicDetail extends Topic {
    private Picture mPicture;

    private String mPic;

    private int type;

    private TopicComment mTopicComment;

    public Picture getPicture() {
        return mPicture;
    }

    public void setPicture(Picture mPicture) {
        this.mPicture = mPicture;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String mPic) {
        this.mPic = mPic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TopicComment getTopicComment() {
        return mTopicComment;
    }

    public void setTopicComment(TopicComment mTopicComment) {
        this.mTopicComment = mTopicComment;
    }
}
