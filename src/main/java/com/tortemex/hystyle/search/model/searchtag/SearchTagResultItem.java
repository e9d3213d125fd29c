/*
 * Carries one topic from the tag search as fastjson fills it. Each private field takes the JSON
 * key named in its annotation. Every field has a plain getter and setter with no checks, so a
 * field stays null whenever its key is missing. Most values, counts and flags included, are kept
 * as strings. Nested objects reuse the home and detail models rather than types of their own.
 */
package com.tortemex.hystyle.search.model.searchtag;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import java.util.ArrayList;

/**
 * A topic under a tag, with the keys of the topic lists; recommend "-10" marks the header row the screen adds.
 */
public class SearchTagResultItem {

    /**
     * The JSON key is "id", but the field and its accessors are named tid.
     */
    @JSONField(name = "id")
    private String tid;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "title2")
    private String title2;

    @JSONField(name = "content")
    private String content;

    /**
     * Entries use the home model's Pictures type. SearchTopicItem reads the same key into
     * TopicItemPictures instead.
     */
    @JSONField(name = "pictures")
    private ArrayList<Pictures> pictures;

    /**
     * Read as a list even though the key name is singular.
     */
    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;

    /**
     * Tags are objects of the home model's Tags type, not plain strings like the hot-tag lists.
     */
    @JSONField(name = "tags")
    private ArrayList<Tags> tags;

    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "nick")
    private String nick;

    @JSONField(name = "head")
    private String head;

    @JSONField(name = "sex")
    private String sex;

    @JSONField(name = "level")
    private String level;

    @JSONField(name = "city")
    private String city;

    /**
     * Read as a string here, while SearchTopicItem reads the same key as a long.
     */
    @JSONField(name = "publishtime")
    private String publishTime;

    @JSONField(name = "is_topic")
    private String isTopic;

    /**
     * contenttype, contentstyle and liststyle are all kept as raw strings, with no parsing or
     * range check.
     */
    @JSONField(name = "contenttype")
    private String contenttype;

    @JSONField(name = "contentstyle")
    private String contentstyle;

    @JSONField(name = "liststyle")
    private String liststyle;

    @JSONField(name = "recommend")
    private String recommend;

    /**
     * The flags are strings, so comparisons must use equals rather than ==.
     */
    @JSONField(name = "is_praise")
    private String isPraise;

    @JSONField(name = "is_favor")
    private String isFavor;

    @JSONField(name = "share_pic")
    private String sharePic;

    /**
     * Counts are strings. Any numeric use must parse them, and parsing fails on null or text that
     * is not a number.
     */
    @JSONField(name = "praise_count")
    private String praiseCount;

    @JSONField(name = "comment_count")
    private String commentCount;

    /**
     * The accessors for this field are named getmExtContent and setmExtContent.
     */
    @JSONField(name = "ext_content")
    private ExtContent mExtContent;

    /**
     * Uses the detail module's Reward type; it is null when the key is absent.
     */
    @JSONField(name = "reward")
    private Reward reward;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(String isTopic) {
        this.isTopic = isTopic;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getContentstyle() {
        return contentstyle;
    }

    public void setContentstyle(String contentstyle) {
        this.contentstyle = contentstyle;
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

    public String getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(String isFavor) {
        this.isFavor = isFavor;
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

    /**
     * Returns the nested object as parsed, or null when the key was absent.
     */
    public ExtContent getmExtContent() {
        return mExtContent;
    }

    public void setmExtContent(ExtContent mExtContent) {
        this.mExtContent = mExtContent;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }
}
