/*
 * Carries only the "c" and "m" strings of a response that has no data part.
 */
package com.tortemex.hystyle.usercenter.model.words;

public class WordsObject {
    private String c;
    private String m;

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
}
