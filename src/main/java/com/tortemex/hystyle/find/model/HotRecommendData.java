/*
 * The GetHotRecommendData response as fastjson reads it, each field bound by @JSONField to the
 * JSON key of the same name.
 */
package com.tortemex.hystyle.find.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

/**
 * GetHotRecommendData: c 状态码, m 消息, d the recommended search words.
 */
public class HotRecommendData {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    /**
     * Null when the JSON has no d key; the setter stores the list it is given, not a copy.
     */
    @JSONField(name = "d")
    private ArrayList<String> d;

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

    public ArrayList<String> getD() {
        return d;
    }

    public void setD(ArrayList<String> d) {
        this.d = d;
    }
}
