/*
 * The GetFontList response, read by fastjson. The short keys c, m and d map to the fields through
 * JSONField, and d becomes the list of FontList items.
 */
package com.tortemex.hystyle.handarticle.model.fontlist;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

/**
 * GetFontList: c 状态码, m 消息, d the fonts.
 */
public class FontObject {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    /**
     * The fonts come in under the key "d" and are kept as fontList.
     */
    @JSONField(name = "d")
    private ArrayList<FontList> fontList;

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

    public ArrayList<FontList> getFontList() {
        return fontList;
    }

    public void setFontList(ArrayList<FontList> fontList) {
        this.fontList = fontList;
    }
}
