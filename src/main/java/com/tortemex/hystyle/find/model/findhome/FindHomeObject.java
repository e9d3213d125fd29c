/*
 * A fastjson bean for the find home response: c and m stay strings, and d is built as one
 * FindHomeData object, not a list, left null when the key is absent.
 */
package com.tortemex.hystyle.find.model.findhome;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * findhome: c 状态码, m 消息, d the search hint, hot tags and channels.
 */
public class FindHomeObject {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private FindHomeData d;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public FindHomeData getD() {
        return d;
    }

    public void setD(FindHomeData d) {
        this.d = d;
    }
}
