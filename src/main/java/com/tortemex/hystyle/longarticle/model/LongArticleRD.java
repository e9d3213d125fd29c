/*
 * Models one block of a published long article's content: a type tag with text, an image src and
 * its size. It can be passed between components as a Parcelable. Width and height are kept as
 * Strings, unlike EditData's ints, so they are parcelled with writeString, and whoever needs
 * numbers must parse them.
 */
package com.tortemex.hystyle.longarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One block of a published long article (its contentJ): type h1/p/li/blockquote/hr/img, text, picture src and size.
 */
public class LongArticleRD implements Parcelable {

    private String type;
    private String text;
    private String src;
    private String width;
    private String height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public LongArticleRD() {
    }

    /**
     * Reads five strings in the same order writeToParcel writes them; null fields survive the
     * round trip because Parcel's writeString and readString both carry null.
     */
    protected LongArticleRD(Parcel in) {
        type = in.readString();
        text = in.readString();
        src = in.readString();
        width = in.readString();
        height = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(src);
        dest.writeString(width);
        dest.writeString(height);
    }

    /**
     * Android looks up this field by name to rebuild blocks from a parcel, one at a time or as an
     * array.
     */
    public static final Creator<LongArticleRD> CREATOR = new Creator<LongArticleRD>() {
        @Override
        public LongArticleRD createFromParcel(Parcel source) {
            return new LongArticleRD(source);
        }

        @Override
        public LongArticleRD[] newArray(int size) {
            return new LongArticleRD[size];
        }
    };
}
