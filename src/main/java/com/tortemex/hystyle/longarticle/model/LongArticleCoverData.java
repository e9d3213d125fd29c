/*
 * Describes a long article's cover picture: where the image is (url), the rid after upload, and
 * its width and height. It can be passed in a Parcel, and the parcel constructor and writeToParcel
 * share one field order: url, rid, w, h.
 */
package com.tortemex.hystyle.longarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cover picture of a long article: local path or url, uploaded rid, size.
 */
public class LongArticleCoverData implements Parcelable {

    private String url;
    private String rid;
    private int w;
    private int h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public LongArticleCoverData() {
    }

    /**
     * Reads in the order writeToParcel writes; a field added to one side but not the other would
     * shift w and h.
     */
    protected LongArticleCoverData(Parcel in) {
        url = in.readString();
        rid = in.readString();
        w = in.readInt();
        h = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(rid);
        dest.writeInt(w);
        dest.writeInt(h);
    }

    /**
     * Android finds this field by name when unparcelling single covers or arrays of them.
     */
    public static final Creator<LongArticleCoverData> CREATOR = new Creator<LongArticleCoverData>() {
        @Override
        public LongArticleCoverData createFromParcel(Parcel source) {
            return new LongArticleCoverData(source);
        }

        @Override
        public LongArticleCoverData[] newArray(int size) {
            return new LongArticleCoverData[size];
        }
    };
}
