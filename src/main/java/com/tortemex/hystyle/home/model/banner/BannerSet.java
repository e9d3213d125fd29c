/*
 * Wraps the banner rotation setting read from JSON and passed between components as a Parcelable.
 */
package com.tortemex.hystyle.home.model.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Banner 轮播设置: space 为轮播间隔秒数
 */
public class BannerSet implements Parcelable {
    /**
     * Kept as text. A caller turning it into a delay must parse it and handle null or a
     * non-number.
     */
    @JSONField(name = "space")
    private String space;

    public BannerSet() {
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field, so the Parcel holds a single string, which the Parcel
        // constructor reads back.
        dest.writeString(this.space);
    }

    protected BannerSet(Parcel in) {
        this.space = in.readString();
    }

    public static final Parcelable.Creator<BannerSet> CREATOR = new Parcelable.Creator<BannerSet>() {
        @Override
        public BannerSet createFromParcel(Parcel source) {
            return new BannerSet(source);
        }

        @Override
        public BannerSet[] newArray(int size) {
            return new BannerSet[size];
        }
    };
}
