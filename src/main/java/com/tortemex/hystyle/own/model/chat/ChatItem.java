/*
 * One private message as parsed from JSON: sender and receiver ids, text and creation time. Every
 * field, ctime included, is a String, so the seconds value has to be parsed and multiplied by 1000
 * before it can serve as Java milliseconds; for example "60" becomes 60000L.
 */
package com.tortemex.hystyle.own.model.chat;

/**
 * One private message; ctime in seconds.
 */
public class ChatItem {
    private String id;
    private String fromuid;
    private String touid;
    private String content;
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
