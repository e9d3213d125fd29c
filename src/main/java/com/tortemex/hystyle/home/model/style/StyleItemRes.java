package com.tortemex.hystyle.home.model.style;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 精选/广场列表的返回: result ("-2" 表示无数据), n 为下一页页码, list 为条目
 */
public class StyleItemRes {
    @JSONField(name = "result")
    private String result;
    @JSONField(name = "n")
    private String n;
    @JSONField(name = "list")
    private ArrayList<StyleItem> list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public ArrayList<StyleItem> getList() {
        return list;
    }

    public void setList(ArrayList<StyleItem> list) {
        this.list = list;
    }
}
