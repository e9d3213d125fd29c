package com.tortemex.hystyle.own.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The newest topic of a followed user, shown under the nick.
 */
public class LastTopicData {
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "title2")
    private String title2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
