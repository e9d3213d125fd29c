/*
 * A sticker tab of sticker.json that can be passed between screens in a Parcel. icon and
 * stickerUrl are parallel lists, so index i of one belongs to index i of the other. The Parcel
 * constructor reads the two lists in the same order writeToParcel writes them, and CREATOR
 * rebuilds the object from that data.
 */
package com.tortemex.hystyle.handarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One sticker tab of sticker.json: the icons shown in the menu and, at the same positions, the
 * asset paths of the stickers placed on the page.
 */
public class HandSticker implements Parcelable {
    /**
     * Menu icons; each one's sticker is at the same index of stickerUrl.
     */
    private ArrayList<String> icon;
    private ArrayList<String> stickerUrl;

    public HandSticker() {
    }

    protected HandSticker(Parcel in) {
        // Must read in the order writeToParcel writes: icon, then stickerUrl.
        this.icon = in.createStringArrayList();
        this.stickerUrl = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as null and read back as null.
        dest.writeStringList(this.icon);
        dest.writeStringList(this.stickerUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HandSticker> CREATOR = new Creator<HandSticker>() {
        @Override
        public HandSticker createFromParcel(Parcel source) {
            return new HandSticker(source);
        }

        @Override
        public HandSticker[] newArray(int size) {
            return new HandSticker[size];
        }
    };

    public ArrayList<String> getIcon() {
        return icon;
    }

    public void setIcon(ArrayList<String> icon) {
        this.icon = icon;
    }

    public ArrayList<String> getStickerUrl() {
        return stickerUrl;
    }

    public void setStickerUrl(ArrayList<String> stickerUrl) {
        this.stickerUrl = stickerUrl;
    }
}
