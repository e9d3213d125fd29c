/*
 * Recommended user parsed with fastjson: the JSONField names map the reply keys uid, nick and head
 * onto the id, name and avatar fields, while the checked flag exists only on the client.
 */
package com.tortemex.hystyle.home.view.onekeyfollow.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一键关注推荐的用户; isChecked 为界面上的勾选状态
 */
public class StarUser {
    @JSONField(name = "uid")
    private String userId;
    @JSONField(name = "nick")
    private String userName;
    @JSONField(name = "head")
    private String userAvatar;
    /**
     * Excluded in both directions from fastjson, so it is never read from or written to JSON and
     * starts false on every parsed object.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean isChecked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
