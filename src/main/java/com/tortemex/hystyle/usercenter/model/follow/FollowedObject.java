/*
 * Wraps the followed-list response: the strings "c" and "m" and an ArrayList of FollowedData under
 * "d". Fastjson fills all of them through the setters.
 */
package com.tortemex.hystyle.usercenter.model.follow;

import java.util.ArrayList;

public class FollowedObject {
    private String c;
    private String m;
    private ArrayList<FollowedData> d;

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

    public ArrayList<FollowedData> getD() {
        return d;
    }

    public void setD(ArrayList<FollowedData> d) {
        this.d = d;
    }
}
