/*
 * Mirrors ChannelItemObject field for field; only the element type of d differs, so each entry of
 * the list is built as a ChannelTagData. d stays null when the response carries no d key.
 */
package com.tortemex.hystyle.find.model.channeltag;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

/**
 * GetChannelTagList read as channel tags: c 状态码, m 消息, d the tags.
 */
public class ChannelTagObject {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private ArrayList<ChannelTagData> d;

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

    public ArrayList<ChannelTagData> getD() {
        return d;
    }

    public void setD(ArrayList<ChannelTagData> d) {
        this.d = d;
    }
}
