/*
 * Holds the reply to a user-profile edit, mapped by fastjson from the snake_case keys named in
 * each @JSONField. Every value is kept as a String, so callers compare or parse the text
 * themselves.
 */
package com.tortemex.hystyle.login.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserEditData {
    /**
     * Maps "has_nick"; the same key, along with "nospeak" and "status", also appears on UserData.
     */
    @JSONField(name = "has_nick")
    private String hasNick;
    @JSONField(name = "nospeak")
    private String nospeak;
    @JSONField(name = "status")
    private String status;

    public String getHasNick() {
        return hasNick;
    }

    public void setHasNick(String hasNick) {
        this.hasNick = hasNick;
    }

    public String getNospeak() {
        return nospeak;
    }

    public void setNospeak(String nospeak) {
        this.nospeak = nospeak;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
