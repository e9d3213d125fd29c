/*
 * Top-level home list response. With no JSONField annotations, fastjson matches the keys c, m and
 * d to these fields through the getters and setters by name.
 */
package com.tortemex.hystyle.home.model.home;

/**
 * 首页列表接口返回: c 状态码, m 消息, d 数据
 */
public class HomeObject {
    private String c;
    private String m;
    private HomeData d;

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

    public HomeData getD() {
        return d;
    }

    public void setD(HomeData d) {
        this.d = d;
    }
}
