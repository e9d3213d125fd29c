/*
 * A fastjson bean for one topic row. Every field is bound by @JSONField to its JSON key, several
 * of which differ from the field names, and every scalar is kept as the string sent, so counts and
 * flags must be parsed or compared as text. The two lists, pictures and coverPic, are null when
 * their keys are absent.
 */
package com.tortemex.hystyle.find.model.starpersonal;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.search.model.TopicItemPictures;
import java.util.ArrayList;

/**
 * A topic on a star's page, with the keys of the topic lists; liststyle "-10" marks the header row the screen adds.
 */
public class StarPersonalItem {

    /**
     * JSON key id lands in the field tid.
     */
    @JSONField(name = "id")
    private String tid;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "title2")
    private String title2;

    /**
     * Element types come from the search and home packages, so these lists share their shapes with
     * those screens.
     */
    @JSONField(name = "pictures")
    private ArrayList<TopicItemPictures> pictures;

    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;

    @JSONField(name = "user_id")
    private String userId;

    /**
     * Kept as sent; nothing here converts it to a time.
     */
    @JSONField(name = "publishtime")
    private String publishtime;

    /**
     * The JSON key is all lower case, though the field is camel case.
     */
    @JSONField(name = "contenttype")
    private String contentType;

    /**
     * A string, so its values, the header marker among them, are compared as text.
     */
    @JSONField(name = "liststyle")
    private String liststyle;

    @JSONField(name = "recommend")
    private String recommend;

    /**
     * The JSON key is is_praise; the value is a string flag, not a boolean.
     */
    @JSONField(name = "is_praise")
    private String isPraise;

    @JSONField(name = "share_pic")
    private String sharePic;

    /**
     * Both counts stay strings; parse before changing them, for example after a praise.
     */
    @JSONField(name = "praise_count")
    private String praiseCount;

    @JSONField(name = "comment_count")
    private String commentCount;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public ArrayList<TopicItemPictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<TopicItemPictures> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getListstyle() {
        return liststyle;
    }

    public void setListstyle(String liststyle) {
        this.liststyle = liststyle;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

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
}
