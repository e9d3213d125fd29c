package com.tortemex.hystyle.own.model.chatlist;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One conversation: its newest message, the unread count and the other user.
 */
public class ChatListItem {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "ctime")
    private String ctime;
    @JSONField(name = "newcount")
    private String newcount;
    @JSONField(name = "guestdata")
    private ChatGuest guestdata;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getNewcount() {
        return newcount;
    }

    public void setNewcount(String newcount) {
        this.newcount = newcount;
    }

    public ChatGuest getGuestdata() {
        return guestdata;
    }

    public void setGuestdata(ChatGuest guestdata) {
        this.guestdata = guestdata;
    }
}
