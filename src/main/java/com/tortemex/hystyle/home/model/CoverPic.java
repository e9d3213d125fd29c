/*
 * Holds one cover image from the server JSON, which fastjson fills through the JSONField names. It
 * can be passed between Android components as a Parcelable.
 */
package com.tortemex.hystyle.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 封面图
 */
public class CoverPic implements Parcelable {
    @JSONField(name = "url")
    private String url;
    @JSONField(name = "rid")
    private String rid;
    /**
     * Height and width arrive as text, so callers must parse them before any size calculation. A
     * missing key leaves null.
     */
    @JSONField(name = "h")
    private String h;
    @JSONField(name = "w")
    private String w;
    @JSONField(name = "orientation")
    private String orientation;

    /**
     * No-argument constructor, used by fastjson to build the object before it fills the fields.
     */
    public CoverPic() {
    }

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

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written in a fixed order, and the Parcel constructor reads them back in
        // that same order. Adding a field means changing both.
        dest.writeString(this.url);
        dest.writeString(this.rid);
        dest.writeString(this.h);
        dest.writeString(this.w);
        dest.writeString(this.orientation);
    }

    protected CoverPic(Parcel in) {
        this.url = in.readString();
        this.rid = in.readString();
        this.h = in.readString();
        this.w = in.readString();
        this.orientation = in.readString();
    }

    /**
     * Lets Android rebuild CoverPic objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CoverPic> CREATOR = new Parcelable.Creator<CoverPic>() {
        @Override
        public CoverPic createFromParcel(Parcel source) {
            return new CoverPic(source);
        }

        @Override
        public CoverPic[] newArray(int size) {
            return new CoverPic[size];
        }
    };
}
