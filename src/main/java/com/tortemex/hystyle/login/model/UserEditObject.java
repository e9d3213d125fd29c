/*
 * A plain holder for the parsed reply, filled through its setters; c is kept as a String, so
 * callers compare the code as text rather than as a number.
 */
package com.tortemex.hystyle.login.model;

/**
 * UserEdit 的返回: c 状态码, m 消息, d 数据
 */
public class UserEditObject {
    private String c;
    private String m;
    private UserEditData d;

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

    public UserEditData getD() {
        return d;
    }

    public void setD(UserEditData d) {
        this.d = d;
    }
}
