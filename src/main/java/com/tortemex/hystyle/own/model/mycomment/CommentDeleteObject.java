package com.tortemex.hystyle.own.model.mycomment;

public class CommentDeleteObject {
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
