package com.tortemex.hystyle.own.model.chatlist;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The other user of a conversation.
 */
public class ChatGuest {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "nick")
    private String nick;
    @JSONField(name = "head")
    private String head;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
