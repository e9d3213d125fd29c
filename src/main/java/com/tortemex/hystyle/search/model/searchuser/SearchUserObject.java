/*
 * Holds the user search JSON envelope as fastjson maps it: the strings under keys "c" and "m" and
 * one SearchUserData object under "d". It has no logic; callers read the parsed values through the
 * getters.
 */
package com.tortemex.hystyle.search.model.searchuser;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Search type 1 (users): c 状态码, m 消息, d 数据
 */
public class SearchUserObject {

    /**
     * The annotation pins the JSON key, so the key stays "c" even if the field is renamed.
     */
    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private SearchUserData d;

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

    public SearchUserData getD() {
        return d;
    }

    public void setD(SearchUserData d) {
        this.d = d;
    }
}
