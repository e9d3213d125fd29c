/*
 * Holds one JSON object as two lists: fastjson fills navTags from the key "navtaglist" and
 * topicList, a list of BuyItem records, from "topiclist".
 */
package com.tortemex.hystyle.buy.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class BuyData {

    @JSONField(name = "navtaglist")
    private ArrayList<NavTag> navTags;

    /**
     * The key is "topiclist" even though each entry is a BuyItem, so the JSON name and the element
     * type differ.
     */
    @JSONField(name = "topiclist")
    private ArrayList<BuyItem> topicList;

    public ArrayList<NavTag> getNavTags() {
        return navTags;
    }

    public void setNavTags(ArrayList<NavTag> navTags) {
        this.navTags = navTags;
    }

    public ArrayList<BuyItem> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<BuyItem> topicList) {
        this.topicList = topicList;
    }
}
