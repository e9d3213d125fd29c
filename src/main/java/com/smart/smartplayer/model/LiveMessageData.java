/*
 * Holds a single live chat id string behind one getter and setter.
 */
package com.smart.smartplayer.model;

public class LiveMessageData {

    private String livechatid;


    public String getLivechatid() {
        return livechatid;
    }

    public void setLivechatid(String livechatid) {
        this.livechatid = livechatid;
    }
}
