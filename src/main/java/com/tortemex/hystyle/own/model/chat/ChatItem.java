package com.tortemex.hystyle.own.model.chat;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One private message; ctime in milliseconds.
 */
public class ChatItem {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "fromuid")
    private String fromuid;
    @JSONField(name = "touid")
    private String touid;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "ctime")
    private String ctime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
