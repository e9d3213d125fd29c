/*
 * Plain bean mirroring the GetDefaultFollowUser reply; d holds the recommended StarUser list and
 * stays null when the parser never sets it.
 */
package com.tortemex.hystyle.home.view.onekeyfollow.model;

import java.util.ArrayList;

/**
 * GetDefaultFollowUser 的返回: c 状态码, m 消息, d 推荐用户
 */
public class StarUserObject {
    private int c;
    private String m;
    private ArrayList<StarUser> d;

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

    public ArrayList<StarUser> getD() {
        return d;
    }

    public void setD(ArrayList<StarUser> d) {
        this.d = d;
    }
}
