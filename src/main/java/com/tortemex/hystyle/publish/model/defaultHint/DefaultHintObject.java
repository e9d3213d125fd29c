/*
 * Envelope of String c, String m and a DefaultHint d, each named explicitly by @JSONField. c is
 * text here, not a number, so compare it with equals; d may be null.
 */
package com.tortemex.hystyle.publish.model.defaultHint;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * GetDefaultHint: c 状态码, m 消息, d the hint.
 */
public class DefaultHintObject {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private DefaultHint d;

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

    public DefaultHint getD() {
        return d;
    }

    public void setD(DefaultHint d) {
        this.d = d;
    }
}
