/*
 * Holds one row of the conversation list. newcount, the unread count, is a String like every other
 * field, so a caller must parse it or compare it with "0" as text. guestdata is a nested ChatGuest
 * object, null if the reply omits it.
 */
package com.tortemex.hystyle.own.model.chatlist;

/**
 * One conversation: its newest message, the unread count and the other user.
 */
public class ChatListItem {
    private String id;
    private String content;
    private String ctime;
    private String newcount;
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
