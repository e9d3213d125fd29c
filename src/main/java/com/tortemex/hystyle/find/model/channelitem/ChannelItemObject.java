/*
 * Reads the same response as ChannelTagObject but with ChannelItemData elements; which class is
 * passed to the parser decides the shape built from each entry of d, and d is null when the key is
 * absent.
 */
package com.tortemex.hystyle.find.model.channelitem;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

/**
 * GetChannelTagList read as channel items: c 状态码, m 消息, d the items.
 */
public class ChannelItemObject {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private ArrayList<ChannelItemData> d;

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

    public ArrayList<ChannelItemData> getD() {
        return d;
    }

    public void setD(ArrayList<ChannelItemData> d) {
        this.d = d;
    }
}
