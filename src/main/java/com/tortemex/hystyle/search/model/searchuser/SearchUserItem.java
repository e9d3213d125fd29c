package com.tortemex.hystyle.search.model.searchuser;

import com.alibaba.fastjson.annotation.JSONField;

public class SearchUserItem {

    @JSONField(name = "x")
    private String x;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }
}
