/*
 * Bean holding one package-visible chatid string with a getter and setter.
 */
package com.tortemex.hystyle.own.model.chatadd;

public class ChatId {

    String chatid;

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }
}
