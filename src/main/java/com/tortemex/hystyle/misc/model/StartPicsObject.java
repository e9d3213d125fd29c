/*
 * Parsed launch-picture reply wrapping StartPics in d; c is an int here, unlike the String codes
 * of some other reply holders.
 */
package com.tortemex.hystyle.misc.model;

/**
 * startpic 的返回: c 状态码, m 消息, d 启动图
 */
public class StartPicsObject {
    private int c;
    private String m;
    private StartPics d;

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

    public StartPics getD() {
        return d;
    }

    public void setD(StartPics d) {
        this.d = d;
    }
}
