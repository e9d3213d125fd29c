/*
 * Wraps the user topic response: the strings "c" and "m" and a UserTopicData under "d", which
 * holds the count and the topic list.
 */
package com.tortemex.hystyle.usercenter.model.list;

public class UserTopicObject {
    private String c;
    private String m;
    private UserTopicData d;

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

    public UserTopicData getD() {
        return d;
    }

    public void setD(UserTopicData d) {
        this.d = d;
    }
}
