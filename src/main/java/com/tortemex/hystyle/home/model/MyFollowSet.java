/*
 * Carries the JSON key newcount, which fastjson binds to the newCount string.
 */
package com.tortemex.hystyle.home.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MyFollowSet {

    @JSONField(name = "newcount")
    private String newCount;

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }
}
