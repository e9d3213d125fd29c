/*
 * Carries one menu row. mImageId is an Android drawable resource id, and since fields start at
 * zero, a row built without setmImageId holds 0, which is never a valid resource id.
 */
package com.tortemex.hystyle.own.model;

/**
 * One row of the own tab's menu: title, icon and row type.
 */
public class OwnMyModel {

    private String mTitle;
    private int mImageId;
    private int mType;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getmImageId() {
        return mImageId;
    }

    public void setmImageId(int mImageId) {
        this.mImageId = mImageId;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
