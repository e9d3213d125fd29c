/*
 * Plain accessors with no checks. tagid is kept as a String, and getPictures returns the stored
 * list itself, so changes made to it show in this tag; every field is null until set.
 */
package com.tortemex.hystyle.buy.model;

import com.tortemex.hystyle.home.model.Pictures;
import java.util.ArrayList;

/**
 * A tag of the buy tab's top row: name, id and picture.
 */
public class NavTag {

    private String tagid;

    private String name;

    private ArrayList<Pictures> pictures;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }
}
