/*
 * Parsed reply of my comments; d is an ArrayList of MyCommentItem, and c is kept as a String,
 * unlike the Integer code of MyFollowObject.
 */
package com.tortemex.hystyle.own.model.mycomment;

import java.util.ArrayList;

public class MyCommentObject {
    private String c;
    private String m;
    private ArrayList<MyCommentItem> d;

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

    public ArrayList<MyCommentItem> getD() {
        return d;
    }

    public void setD(ArrayList<MyCommentItem> d) {
        this.d = d;
    }
}
