/*
 * Holds one live-room detail record as a plain bean mapped by fastjson: the praise count, the
 * online count, a user list and a chat list. Fields stay null when the JSON lacks them.
 */
package com.smart.smartplayer.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LiveDetailData {

    private String videoPraise;
    /**
     * fastjson reads and writes this field under the JSON key online_num rather than the Java
     * field name.
     */
    @JSONField(name = "online_num")
    private String onLineNum;
    private List<LiveUserBean> userList;
    private List<LiveChatBean> livechatList;


    public String getVideoPraise() {
        return videoPraise;
    }

    public void setVideoPraise(String videoPraise) {
        this.videoPraise = videoPraise;
    }

    public String getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(String onLineNum) {
        this.onLineNum = onLineNum;
    }

    public List<LiveUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<LiveUserBean> userList) {
        this.userList = userList;
    }

    public List<LiveChatBean> getLivechatList() {
        return livechatList;
    }

    public void setLivechatList(List<LiveChatBean> livechatList) {
        this.livechatList = livechatList;
    }
}
