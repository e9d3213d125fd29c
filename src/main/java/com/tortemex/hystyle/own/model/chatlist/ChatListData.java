/*
 * Bean wrapping a package-visible list of ChatListItem entries. The getter and setter pass the
 * same list reference through.
 */
package com.tortemex.hystyle.own.model.chatlist;

import java.util.ArrayList;

public class ChatListData {

    ArrayList<ChatListItem> chatUserlist;

    public ArrayList<ChatListItem> getChatUserlist() {
        return chatUserlist;
    }

    public void setChatUserlist(ArrayList<ChatListItem> chatUserlist) {
        this.chatUserlist = chatUserlist;
    }
}
