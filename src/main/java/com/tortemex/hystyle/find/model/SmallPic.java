/*
 * Binds the JSON keys url, w and h one to one; the width and height stay strings, so they must be
 * parsed before any layout arithmetic.
 */
package com.tortemex.hystyle.find.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A small picture of a channel tag.
 */
public class SmallPic {

    @JSONField(name = "url")
    private String url;

    @JSONField(name = "w")
    private String w;

    @JSONField(name = "h")
    private String h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }
}
