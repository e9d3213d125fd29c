/*
 * One font from GetFontList, holding its name and the URL of its zip. fastjson fills it through
 * the JSONField names, and it can be passed between screens in a Parcel. The Parcel constructor
 * reads name and then url, in the same order writeToParcel writes them.
 */
package com.tortemex.hystyle.handarticle.model.fontlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A downloadable font of GetFontList, at the position of the text screen's font items: name and
 * the URL of its zip ("" for the bundled fonts).
 */
public class FontList implements Parcelable {

    /**
     * Maps the JSON key to the field, so the field can be renamed without changing the parsing.
     */
    @JSONField(name = "name")
    private String name;

    @JSONField(name = "url")
    private String url;

    public FontList() {
    }

    protected FontList(Parcel in) {
        // Must match writeToParcel's order: name, then url.
        this.name = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FontList> CREATOR = new Creator<FontList>() {
        @Override
        public FontList createFromParcel(Parcel source) {
            return new FontList(source);
        }

        @Override
        public FontList[] newArray(int size) {
            return new FontList[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
