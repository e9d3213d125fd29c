/*
 * Reply with only a primitive int c and a String m. Because c is primitive, a reply that lacks c
 * reads 0 and can't be told apart from one that sends 0.
 */
package com.tortemex.hystyle.publish.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * TagAdd: c 0 when the tag was taken, 5200 when it did not pass review; m 消息.
 */
public class CustomTag {

    @JSONField(name = "c")
    private int c;

    @JSONField(name = "m")
    private String m;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
