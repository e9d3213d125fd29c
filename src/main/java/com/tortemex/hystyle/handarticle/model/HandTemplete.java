/*
 * Parcelable holder for an int tid and an icon string, with getters and setters. writeToParcel
 * writes tid and then icon. CREATOR rebuilds an instance through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.tortemex.hystyle.handarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HandTemplete implements Parcelable {
    private int tid;
    private String icon;

    public HandTemplete(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tid);
        dest.writeString(this.icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror writeToParcel: the int tid first, then the icon string.
     */
    protected HandTemplete(Parcel in) {
        this.tid = in.readInt();
        this.icon = in.readString();
    }

    public static final Creator<HandTemplete> CREATOR = new Creator<HandTemplete>() {
        @Override
        public HandTemplete createFromParcel(Parcel source) {
            return new HandTemplete(source);
        }

        @Override
        public HandTemplete[] newArray(int size) {
            return new HandTemplete[size];
        }
    };

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
