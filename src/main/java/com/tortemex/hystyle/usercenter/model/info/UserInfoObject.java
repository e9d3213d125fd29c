/*
 * Wraps the user info response: the strings "c" and "m" and a single UserInfoData under "d".
 * Fields match JSON keys by name.
 */
package com.tortemex.hystyle.usercenter.model.info;

public class UserInfoObject {
    private String c;
    private String m;
    private UserInfoData d;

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

    public UserInfoData getD() {
        return d;
    }

    public void setD(UserInfoData d) {
        this.d = d;
    }
}
