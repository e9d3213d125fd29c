/*
 * Carries the follow state returned by a subscribe call: whether the other user is a fan and
 * whether this user follows them, both read by fastjson as strings.
 */
package com.tortemex.hystyle.usercenter.model.subscribe;

import com.alibaba.fastjson.annotation.JSONField;

public class SubscribeData {
    @JSONField(name = "is_fan")
    private String isFan;

    @JSONField(name = "is_follow")
    private String isFollow;

    public String getIsFan() {
        return isFan;
    }

    public void setIsFan(String isFan) {
        this.isFan = isFan;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
