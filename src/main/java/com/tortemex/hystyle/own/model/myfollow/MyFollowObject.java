/*
 * Holds an Integer, a String and a list of MyFollowItem, each read and replaced through plain
 * accessors with no checks; getD hands back the stored list itself.
 */
package com.tortemex.hystyle.own.model.myfollow;

import java.util.ArrayList;

public class MyFollowObject {
    private Integer c;
    private String m;
    private ArrayList<MyFollowItem> d;

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public ArrayList<MyFollowItem> getD() {
        return d;
    }

    public void setD(ArrayList<MyFollowItem> d) {
        this.d = d;
    }
}
