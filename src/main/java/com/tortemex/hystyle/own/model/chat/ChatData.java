/*
 * Bean wrapping one list of ChatItem entries. The getter and setter store and return the same list
 * reference without copying it.
 */
package com.tortemex.hystyle.own.model.chat;

import java.util.ArrayList;

public class ChatData {
    /**
     *  聊天内容详情列表
     */
    private ArrayList<ChatItem> chatlist;

    public ArrayList<ChatItem> getChatlist() {
        return chatlist;
    }

    public void setChatlist(ArrayList<ChatItem> chatlist) {
        this.chatlist = chatlist;
    }
}
