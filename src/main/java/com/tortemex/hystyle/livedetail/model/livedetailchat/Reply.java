/*
 * Holds one reply entry from a chat room, filled by fastjson through the @JSONField key on each
 * field. Almost every value is kept as the string received; img binds to a typed list of Pictures,
 * while audio and video are raw lists whose elements stay generic parsed values. No method does
 * more than get or set its field, so a missing key simply leaves its field null.
 */
package com.tortemex.hystyle.livedetail.model.livedetailchat;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.Pictures;

import java.util.ArrayList;

//聊天室回复内容
public class Reply {

    /*直播详情界面中回复内容*/
    @JSONField(name = "title")
    private String title;

    /**
     * title_link goes with title, but nothing here checks that it holds a valid link or that both
     * are present.
     */
    @JSONField(name = "title_link")
    private String titleLink;

    /*直播详情界面回复内容*/
    @JSONField(name = "content")
    private String content;

    /*直播详情界面回复内容host头像*/
    @JSONField(name = "host_avatar")
    private String hostAvatar;

    /*直播详情界面回复内容创建时间*/
    @JSONField(name = "create_date")
    private String createDate;

    /*直播详情界面回复内容图片*/
    @JSONField(name = "img")
    private ArrayList<Pictures> pictures;

    /*直播详情界面回复中声音*/
    @JSONField(name = "audio")
    private ArrayList audio;

    /*直播详情界面回复中视频*/
    @JSONField(name = "video")
    private ArrayList video;

    @JSONField(name = "lr_id")
    private String lrId;

    /**
     * host_type is kept as text, so any check on it compares strings.
     */
    @JSONField(name = "host_type")
    private String hostType;

    @JSONField(name = "host_name")
    private String hostName;

    /**
     * Unlike the snake_case keys around it, this key is matched as rltId exactly, so a key spelled
     * any other way is not bound.
     */
    @JSONField(name = "rltId")
    private String rltId;

    /**
     * uid is a plain string, and an empty or missing value is not rejected here.
     */
    @JSONField(name = "uid")
    private String uid;

    /**
     * The JSON key id lands in the field tid, so there is no getId and callers read it with
     * getTid.
     */
    @JSONField(name = "id")
    private String tid;

    public String getRltId() {
        return rltId;
    }

    public void setRltId(String rltId) {
        this.rltId = rltId;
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

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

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
}
