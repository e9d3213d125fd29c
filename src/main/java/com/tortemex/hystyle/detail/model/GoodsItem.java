/*
 * Holds one product read from JSON: rid, its name, its price text, its buy link and a nested
 * thumbnail whose url is a public field.
 */
package com.tortemex.hystyle.detail.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A product in a topic (the "[)g](" markers of its content).
 */
public class GoodsItem {

    private String rid;
    /**
     * JSONField maps the snake_case keys goods_name and buy_url onto camelCase fields, while rid,
     * money and thumbnail are read under their own names.
     */
    @JSONField(name = "goods_name")
    private String goodsName;
    private String money;
    @JSONField(name = "buy_url")
    private String buyUrl;
    private Thumbnail thumbnail;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Thumbnail has no accessors, so url is read and written directly. The thumbnail field stays
     * null unless it is set.
     */
    public static class Thumbnail {
        public String url;
    }
}
