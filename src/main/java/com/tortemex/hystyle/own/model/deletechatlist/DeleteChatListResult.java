package com.tortemex.hystyle.own.model.deletechatlist;

public class DeleteChatListResult {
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
