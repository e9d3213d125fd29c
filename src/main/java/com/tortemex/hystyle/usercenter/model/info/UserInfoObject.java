package com.tortemex.hystyle.usercenter.model.info;

public class UserInfoObject {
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
