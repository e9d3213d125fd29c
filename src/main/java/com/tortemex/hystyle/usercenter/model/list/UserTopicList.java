/*
 * Holds one topic entry of a user's topic list as fastjson fills it. Annotations map the server's
 * keys, whether snake_case or short ones such as "id", onto fields whose names differ, and the
 * other fields match by name. Most scalars stay Strings, including counts and flags; only
 * publishTime and goodsNum are numeric. Nested values reuse models from other packages: lists of
 * CoverPic and Pictures, one ExtContent and one Reward. The class has no logic of its own.
 */
package com.tortemex.hystyle.usercenter.model.list;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import java.util.ArrayList;

/**
 * One topic of a user, with the keys of the topic lists.
 */
public class UserTopicList {
    /**
     * The key is "id" but the field is tid, so this annotation is what fills getTid; without it
     * tid stays null.
     */
    @JSONField(name = "id")
    private String tid;
    private String title;
    private String title2;
    @JSONField(name = "user_id")
    private String userId;
    private String nick;
    private String head;
    /**
     * Parsed into a long, so the "publishtime" value must be numeric. A missing key leaves 0.
     */
    @JSONField(name = "publishtime")
    private long publishTime;
    @JSONField(name = "is_topic")
    private String isTopic;
    /**
     * contenttype and contentstyle are spelled exactly like their all-lowercase keys, so they need
     * no annotation; renaming them breaks the mapping.
     */
    private String contenttype;
    private String contentstyle;
    private String recommend;
    /**
     * is_praise and is_favor map to camelCase fields and stay Strings, so any check on them
     * compares text.
     */
    @JSONField(name = "is_praise")
    private String isPraise;
    @JSONField(name = "is_favor")
    private String isFavor;
    @JSONField(name = "share_pic")
    private String sharePic;
    /**
     * The counts arrive as Strings and are not parsed here; code that does arithmetic on them must
     * convert them first.
     */
    @JSONField(name = "praise_count")
    private String praiseCount;
    @JSONField(name = "comment_count")
    private String commentCount;
    /**
     * Unlike the counts, goodsNum is an int matched by its own name as key, and it is 0 when the
     * key is absent.
     */
    private int goodsNum;
    /**
     * The "cover_pic" and "pictures" keys fill ArrayLists of the home models; a missing key leaves
     * null rather than an empty list.
     */
    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;
    private ArrayList<Pictures> pictures;
    /**
     * "ext_content" maps to one nested ExtContent object.
     */
    @JSONField(name = "ext_content")
    private ExtContent extContent;
    /**
     * The key matches the field name, so no annotation is needed; the value reuses the Reward
     * model from the detail package.
     */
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

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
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

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    public ExtContent getExtContent() {
        return extContent;
    }

    public void setExtContent(ExtContent extContent) {
        this.extContent = extContent;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }
}
