/*
 * Bean of two strings bound by fastjson. The JSON key new is a Java keyword and cannot name a
 * field, so JSONField maps it onto newMessage instead.
 */
package com.tortemex.hystyle.own.model.newmessage;

import com.alibaba.fastjson.annotation.JSONField;

public class NewMessageData {

    @JSONField(name = "new")
    private String newMessage;

    /**
     * Here the JSON key and the field name are the same.
     */
    @JSONField(name = "newWord")
    private String newWord;

    public String getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public String getNewWord() {
        return newWord;
    }

    public void setNewWord(String newWord) {
        this.newWord = newWord;
    }
}
