/*
 * Describes one picture from the backend: a URL, an rid, a height, a width, an orientation and two
 * source strings, all kept as strings and bound to their JSON keys by fastjson. It is Parcelable,
 * and writeToParcel and the Parcel constructor share one field order that must stay in step.
 */
package com.tortemex.hystyle.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 图片组
 */

public class Pictures implements Parcelable {
    @JSONField(name = "url")
    private String url;
    /**
     * 后台返回图片信息rid
     */
    @JSONField(name = "rid")
    private String rid;
    /**
     * 后台返回图片高度
     */
    @JSONField(name = "h")
    private String h;
    /**
     * 后台返回宽度信息
     */
    @JSONField(name = "w")
    private String w;
    /**
     * 图片方向
     */
    @JSONField(name = "orientation")
    private String orientation;

    /**
     * o_src and src are written to the parcel last, after orientation, and the constructor below
     * does not set them.
     */
    @JSONField(name = "o_src")
    private String oSrc;

    @JSONField(name = "src")
    private String src;

    public Pictures() {
    }

    /**
     * Arguments come width first, then height, rid, url and orientation, an order that differs
     * from the parcel layout, so callers must follow this signature. oSrc and src stay null.
     */
    public Pictures(String w, String h, String rid, String url, String orientation) {
        this.w = w;
        this.h = h;
        this.rid = rid;
        this.url = url;
        this.orientation = orientation;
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

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getoSrc() {
        return oSrc;
    }

    public void setoSrc(String oSrc) {
        this.oSrc = oSrc;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is url, w, h, rid, orientation, oSrc, src; the Parcel constructor reads
        // the same sequence.
        dest.writeString(this.url);
        dest.writeString(this.w);
        dest.writeString(this.h);
        dest.writeString(this.rid);
        dest.writeString(this.orientation);
        dest.writeString(this.oSrc);
        dest.writeString(this.src);
    }

    /**
     * Each read takes the next string written above, so swapping two lines, such as the w and h
     * reads, silently exchanges width and height.
     */
    protected Pictures(Parcel in) {
        this.url = in.readString();
        this.w = in.readString();
        this.h = in.readString();
        this.rid = in.readString();
        this.orientation = in.readString();
        this.oSrc = in.readString();
        this.src = in.readString();
    }

    /**
     * Required by Android under this exact name to recreate Pictures objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<Pictures> CREATOR = new Parcelable.Creator<Pictures>() {
        @Override
        public Pictures createFromParcel(Parcel source) {
            return new Pictures(source);
        }

        @Override
        public Pictures[] newArray(int size) {
            return new Pictures[size];
        }
    };
}
