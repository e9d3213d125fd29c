/*
 * Bean wrapping one list of MyWordsItem entries, passed by reference through its getter and
 * setter.
 */
package com.tortemex.hystyle.own.model.mywords;

import java.util.ArrayList;

public class MyWordsData {

    private ArrayList<MyWordsItem> list;

    public ArrayList<MyWordsItem> getList() {
        return list;
    }

    public void setList(ArrayList<MyWordsItem> list) {
        this.list = list;
    }
}
