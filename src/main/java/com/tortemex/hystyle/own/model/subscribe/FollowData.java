/*
 * Bean of two strings that fastjson fills from the JSON keys is_fan and is_follow. JSONField maps
 * these to isFan and isFollow, and an absent key leaves its field null.
 */
package com.tortemex.hystyle.own.model.subscribe;

import com.alibaba.fastjson.annotation.JSONField;

public class FollowData {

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
