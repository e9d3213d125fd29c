/*
 * Holds one item of a live-detail feed as a fastjson-mapped bean. Fields marked @JSONField are
 * filled from the JSON keys named in the annotation. The fields after createTime carry no such
 * mapping and are set through their setters. The UI_* constants give the values that uiType takes,
 * so one list can tell video rows, item rows and empty rows apart.
 */
package com.tortemex.hystyle.livedetail.model.livedetailvideo;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.livedetail.model.livedetailchat.Reply;

import java.util.ArrayList;

public class Content {
    /**
     * Values for uiType. A new Content has uiType 0, so it counts as UI_VIDEO until setUiType is
     * called.
     */
    public final static int UI_VIDEO = 0;
    public final static int UI_ITEM = 1;
    public final static int UI_EMPTY = 2;

    @JSONField(name = "lr_id")
    private String lrId;
    @JSONField(name = "host_type")
    private String hostType;
    @JSONField(name = "host_name")
    private String hostName;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "title_link")
    private String titleLink;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "host_avatar")
    private String hostAvatar;
    @JSONField(name = "create_date")
    private String createDate;
    /**
     * These are raw ArrayLists, so their element type is not fixed here and callers must cast what
     * they read from them.
     */
    @JSONField(name = "video")
    private ArrayList video;
    @JSONField(name = "audio")
    private ArrayList audio;
    /**
     * The JSON key is "img", not "pictures". Each element is deserialized as a Pictures.
     */
    @JSONField(name = "img")
    private ArrayList<Pictures> pictures;
    /**
     * The JSON key "id" is bound to tid, and rltId uses its own camel-case key "rltId".
     */
    @JSONField(name = "id")
    private String tid;
    @JSONField(name = "rltId")
    private String rltId;
    /**
     * This is a primitive int, so a missing support_n key leaves it at 0. The same holds for
     * tread_n below.
     */
    @JSONField(name = "support_n")
    private int supportN;
    @JSONField(name = "tread_n")
    private int treadN;
    /**
     * The nested "reply" object is parsed into a Reply. If the key is missing, the field stays
     * null.
     */
    @JSONField(name = "reply")
    private Reply reply;
    @JSONField(name = "country")
    private String country;
    @JSONField(name = "province")
    private String province;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "street")
    private String street;
    /**
     * This is boxed, so a missing create_time leaves it null. Unboxing getCreateTime() into a long
     * would then throw NullPointerException.
     */
    @JSONField(name = "create_time")
    private Long createTime;
    @JSONField(name = "uid")
    private String uid;

    private int uiType;
    private String videoUrl;
    private String videoThumb;
    private String onLineNum;
    private String isBack;
    private String isStart;
    /**
     * Defaults to false until setShowThumb(true) is called.
     */
    private boolean showThumb;

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public int getTreadN() {
        return treadN;
    }

    public void setTreadN(int treadN) {
        this.treadN = treadN;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLrId() {
        return lrId;
    }

    public void setLrId(String lrId) {
        this.lrId = lrId;
    }

    public String getHostType() {
        return hostType;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleLink() {
        return titleLink;
    }

    public void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHostAvatar() {
        return hostAvatar;
    }

    public void setHostAvatar(String hostAvatar) {
        this.hostAvatar = hostAvatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through the result show in this
     * object.
     */
    public ArrayList getVideo() {
        return video;
    }

    public void setVideo(ArrayList video) {
        this.video = video;
    }

    public ArrayList getAudio() {
        return audio;
    }

    public void setAudio(ArrayList audio) {
        this.audio = audio;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getRltId() {
        return rltId;
    }

    public void setRltId(String rltId) {
        this.rltId = rltId;
    }

    public int getSupportN() {
        return supportN;
    }

    public void setSupportN(int supportN) {
        this.supportN = supportN;
    }

    /**
     * Returns the stored list itself, so callers that change it change this Content.
     */
    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns 0, 1 or 2 when set from the UI_* constants. Any other int is stored as given.
     */
    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(String onLineNum) {
        this.onLineNum = onLineNum;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public boolean isShowThumb() {
        return showThumb;
    }

    public void setShowThumb(boolean showThumb) {
        this.showThumb = showThumb;
    }
}
