/*
 * One notification as parsed by fastjson. type and subtype are ints that decide which kind it is,
 * and content holds a nested NotificationContent. MyMessagesActivity opens lists by subtype 1, 3
 * and 6, the topic praise, comment and follow codes listed here.
 */
package com.tortemex.hystyle.own.model.mymessage;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One message. type 1 is a comment on my comment; subtype 1 topic praise, 2 comment praise, 3 comment, 4 reply, 5 activity praise, 6 follow.
 */
public class MyNotificationsItem {
    /**
     * The JSON id is stored in mid through this annotation, so getMid is the notification's id.
     */
    @JSONField(name = "id")
    private String mid;
    private int type;
    private int subtype;
    private int read;
    /**
     * ctime is a long, unlike the String times of ChatItem and MyCommentItem, so it parses
     * directly as a number.
     */
    private long ctime;
    private NotificationContent content;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public NotificationContent getContent() {
        return content;
    }

    public void setContent(NotificationContent content) {
        this.content = content;
    }
}
