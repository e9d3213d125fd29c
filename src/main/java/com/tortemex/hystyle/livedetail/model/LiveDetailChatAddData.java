/*
 * Plain bean carrying only the chatid string from a chat-add reply's data.
 */
package com.tortemex.hystyle.livedetail.model;

public class LiveDetailChatAddData {

    private String chatid;

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }
}
