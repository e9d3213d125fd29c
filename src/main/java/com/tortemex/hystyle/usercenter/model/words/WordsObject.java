package com.tortemex.hystyle.usercenter.model.words;

public class WordsObject {
    private Integer c;
    private String m;
    private Object d;

    public Integer getC() {
        return c;
    }

    public String getM() {
        return m;
    }

    public Object getD() {
        return d;
    }
}
