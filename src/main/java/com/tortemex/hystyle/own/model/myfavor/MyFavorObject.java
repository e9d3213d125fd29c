/*
 * Parsed reply of my favourites. Instead of an item type of its own, d reuses SearchTopicItem from
 * the search package, so a change to that class changes how favourites parse. c is a boxed
 * Integer.
 */
package com.tortemex.hystyle.own.model.myfavor;

import com.tortemex.hystyle.search.model.searchtopic.SearchTopicItem;
import java.util.ArrayList;

public class MyFavorObject {
    private Integer c;
    private String m;
    private ArrayList<SearchTopicItem> d;

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public ArrayList<SearchTopicItem> getD() {
        return d;
    }

    public void setD(ArrayList<SearchTopicItem> d) {
        this.d = d;
    }
}
