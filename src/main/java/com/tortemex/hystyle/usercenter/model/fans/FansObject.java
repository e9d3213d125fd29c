package com.tortemex.hystyle.usercenter.model.fans;

public class FansObject {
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
