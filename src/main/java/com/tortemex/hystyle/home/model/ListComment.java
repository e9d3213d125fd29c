/*
 * Maps a comment's JSON keys to fields through JSONField. The Java names follow the keys,
 * including "replay" for replay_user_nick.
 */
package com.tortemex.hystyle.home.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 列表中展示的评论: 评论人昵称, 被回复人昵称 (无则为空) 和内容
 */
public class ListComment {
    @JSONField(name = "nick")
    private String nick;
    /**
     * Null when the key is absent, like every field here. The getters supply no default.
     */
    @JSONField(name = "replay_user_nick")
    private String replayUserNick;
    @JSONField(name = "content")
    private String content;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getReplayUserNick() {
        return replayUserNick;
    }

    public void setReplayUserNick(String replayUserNick) {
        this.replayUserNick = replayUserNick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
