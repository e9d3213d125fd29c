/*
 * Bean for one entry in a list of words. The JSON key id lands in tid and content_color lands in
 * contentColor, while every other key binds by its own name. Most values are Strings, but
 * contentColor is a primitive int and ctime is a boxed Long.
 */
package com.tortemex.hystyle.own.model.mywords;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One message-board word; tid is its id, also the page cursor.
 */
public class MyWordsItem {
    /**
     * The key comes from the annotation, so the Java name can change freely; editing the quoted
     * name instead rebinds the field to a different key.
     */
    @JSONField(name = "id")
    private String tid;
    private String fromuid;
    private String touid;
    private String content;
    /**
     * As a primitive int, contentColor reads 0 when the key is absent, so 0 can't tell a missing
     * color from a real one.
     */
    @JSONField(name = "content_color")
    private int contentColor;
    /**
     * ctime is boxed, so it stays null when the key is absent; check for null before unboxing it,
     * or a NullPointerException follows.
     */
    private Long ctime;
    private String nick;
    private String sex;
    private String head;
    private String level;
    private String province;
    private String city;
    private String status;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public Long getCtime() {
        return ctime;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
