/*
 * Top level of a topic-search answer as fastjson parses it. c and m are plain strings, and d holds
 * the page. d is null when its key is missing, so callers must check it before reading docs.
 */
package com.tortemex.hystyle.search.model.searchtopic;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Search type 0 (topics): c 状态码, m 消息, d 数据
 */
public class SearchTopicObject {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private SearchTopicData d;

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

    public SearchTopicData getD() {
        return d;
    }

    public void setD(SearchTopicData d) {
        this.d = d;
    }
}
