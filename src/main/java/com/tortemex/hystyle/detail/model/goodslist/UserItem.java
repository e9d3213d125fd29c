/*
 * Holds one tipping user's id, nick and head read from JSON. It is Serializable, so these users
 * can be passed whole between components.
 */
package com.tortemex.hystyle.detail.model.goodslist;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A user who tipped the topic.
 */
public class UserItem implements Serializable {

    /**
     * user_id maps onto userId, while nick and head use their own names as keys.
     */
    @JSONField(name = "user_id")
    private String userId;

    private String nick;

    private String head;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
