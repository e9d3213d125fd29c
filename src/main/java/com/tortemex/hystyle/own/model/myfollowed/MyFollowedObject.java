/*
 * Parsed reply of my fans; d holds MyFollowedItem entries, and c is a boxed Integer that stays
 * null if the reply omits it.
 */
package com.tortemex.hystyle.own.model.myfollowed;

import java.util.ArrayList;

public class MyFollowedObject {
    private Integer c;
    private String m;
    private ArrayList<MyFollowedItem> d;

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

    public ArrayList<MyFollowedItem> getD() {
        return d;
    }

    public void setD(ArrayList<MyFollowedItem> d) {
        this.d = d;
    }
}
