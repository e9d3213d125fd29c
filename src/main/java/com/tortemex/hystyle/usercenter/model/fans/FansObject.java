/*
 * Wraps the fans response: the strings "c" and "m" and a list of FansData under "d". The list
 * stays null when the key is missing.
 */
package com.tortemex.hystyle.usercenter.model.fans;

import java.util.ArrayList;

public class FansObject {
    private String c;
    private String m;
    private ArrayList<FansData> d;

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

    public ArrayList<FansData> getD() {
        return d;
    }

    public void setD(ArrayList<FansData> d) {
        this.d = d;
    }
}
