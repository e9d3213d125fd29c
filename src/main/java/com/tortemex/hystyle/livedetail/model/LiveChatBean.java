/*
 * Plain bean holding one live chat message: its ids, the sender's id, name and avatar, the text,
 * and, when it answers another message, the reply target's id, name and user id. Getter and setter
 * names follow the field names exactly as written, underscores included, which matters to any
 * mapper that binds by property name.
 */
package com.tortemex.hystyle.livedetail.model;

/**
 * One chat message of a live (VideoLiveDetails' livechatList).
 */
public class LiveChatBean {

    private String livechatid;

    private String liveid;

    private String user_id;

    private String host_name;

    private String host_avatar;

    private String content;

    /**
     * The reply fields describe the message this one answers; nothing here requires them to be set
     * together or left empty together.
     */
    private String replyid;

    private String replyname;

    private String replyuid;

    public String getLivechatid() {
        return livechatid;
    }

    public void setLivechatid(String livechatid) {
        this.livechatid = livechatid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getHost_avatar() {
        return host_avatar;
    }

    public void setHost_avatar(String host_avatar) {
        this.host_avatar = host_avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getReplyname() {
        return replyname;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public String getReplyuid() {
        return replyuid;
    }

    public void setReplyuid(String replyuid) {
        this.replyuid = replyuid;
    }
}
