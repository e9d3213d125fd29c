/*
 * The parsed reply of a delete or similar action, with a numeric c; the result d is a String, so
 * its success value is compared as text, not as a number.
 */
package com.tortemex.hystyle.misc.model;

/**
 * 删除话题/投票等操作的返回: c 状态码, m 消息, d 结果 ("1" 成功)
 */
public class DeleteTopicObject {
    private int c;
    private String m;
    private String d;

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

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
