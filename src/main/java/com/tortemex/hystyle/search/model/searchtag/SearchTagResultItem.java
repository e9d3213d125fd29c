package com.tortemex.hystyle.search.model.searchtag;

import com.alibaba.fastjson.annotation.JSONField;

public class SearchTagResultItem {

    @JSONField(name = "x")
    private String x;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }
}
