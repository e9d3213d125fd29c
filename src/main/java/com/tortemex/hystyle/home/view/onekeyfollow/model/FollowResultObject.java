/*
 * Plain bean whose fields mirror the NewFollow reply keys; d is an untyped Object, so callers must
 * cast or convert whatever the parser puts there.
 */
package com.tortemex.hystyle.home.view.onekeyfollow.model;

/**
 * NewFollow 的返回: c 状态码, m 消息, d 数据
 */
public class FollowResultObject {
    private int c;
    private String m;
    private Object d;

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

    public Object getD() {
        return d;
    }

    public void setD(Object d) {
        this.d = d;
    }
}
