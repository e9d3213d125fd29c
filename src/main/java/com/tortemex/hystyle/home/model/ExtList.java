/*
 * Holds one entry of the ext_list array from the server JSON, which fastjson fills through the
 * JSONField names. It is not Parcelable.
 */
package com.tortemex.hystyle.home.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 推荐用户
 */
public class ExtList {
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "nick")
    private String nick;
    /**
     * Read from the default_nick key and kept apart from nick. It is null when the key is missing.
     */
    @JSONField(name = "default_nick")
    private String defaultNick;
    @JSONField(name = "head")
    private String head;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getDefaultNick() {
        return defaultNick;
    }

    public void setDefaultNick(String defaultNick) {
        this.defaultNick = defaultNick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
