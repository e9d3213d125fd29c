/*
 * Top-level fastjson bean for the search response: c and m stay strings, and d is built as one
 * StarPersonalData page, left null when the response has no d key.
 */
package com.tortemex.hystyle.find.model.starpersonal;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * search (a star's or a tag's topics): c 状态码, m 消息, d 数据
 */
public class StarPersonalObject {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private StarPersonalData d;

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

    public StarPersonalData getD() {
        return d;
    }

    public void setD(StarPersonalData d) {
        this.d = d;
    }
}
