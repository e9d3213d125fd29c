/*
 * Top level of a tag-search answer as fastjson parses it. c and m are plain strings, and d holds
 * the page. d stays null when its key is missing, so callers must check it before reading docs.
 */
package com.tortemex.hystyle.search.model.searchtag;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Search type 2 (topics under a tag): c 状态码, m 消息, d 数据
 */
public class SearchTagResultObject {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private SearchTagResultData d;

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

    public SearchTagResultData getD() {
        return d;
    }

    public void setD(SearchTagResultData d) {
        this.d = d;
    }
}
