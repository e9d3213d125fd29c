/*
 * Nested inside ChatListItem as guestdata; id, nick and head are plain Strings filled by the JSON
 * parser, and any of them stays null if its key is missing.
 */
package com.tortemex.hystyle.own.model.chatlist;

/**
 * The other user of a conversation.
 */
public class ChatGuest {
    private String id;
    private String nick;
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
