/*
 * Carries a topic tag parsed from JSON, plus a layout width that only the app sets. It is passed
 * between components as a Parcelable.
 */
package com.tortemex.hystyle.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 话题标签. tagLength is the measured width of the tag on screen, set by the tag layouts.
 */
public class Tags implements Parcelable {
    @JSONField(name = "tag_id")
    private String tagId;
    @JSONField(name = "name")
    private String name;
    /**
     * fastjson skips this field in both directions, so it is 0 after parsing and absent from JSON
     * output. writeToParcel keeps it, though, so a parcelled tag keeps its measured width.
     */
    @JSONField(serialize = false, deserialize = false)
    private int tagLength;

    public Tags() {
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagLength() {
        return tagLength;
    }

    public void setTagLength(int tagLength) {
        this.tagLength = tagLength;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: tagId, then name, then tagLength.
        dest.writeString(this.tagId);
        dest.writeString(this.name);
        dest.writeInt(this.tagLength);
    }

    protected Tags(Parcel in) {
        this.tagId = in.readString();
        this.name = in.readString();
        this.tagLength = in.readInt();
    }

    public static final Parcelable.Creator<Tags> CREATOR = new Parcelable.Creator<Tags>() {
        @Override
        public Tags createFromParcel(Parcel source) {
            return new Tags(source);
        }

        @Override
        public Tags[] newArray(int size) {
            return new Tags[size];
        }
    };
}
