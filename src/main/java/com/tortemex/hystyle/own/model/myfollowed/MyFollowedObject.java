package com.tortemex.hystyle.own.model.myfollowed;

public class MyFollowedObject {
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
