/*
 * Holds one editor block, either text tagged with a rich type or a picture with its path, caption
 * and pixel size, and lets it pass between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR is what
 * Android calls to rebuild single instances and arrays.
 */
package com.tortemex.hystyle.longarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One block of the long-article editor: text of a RichType (detail_content) or a picture (path, description, size).
 */
public class EditData implements Parcelable {

    private String richType;
    private String detail_content;
    private String imagePath;
    private String imageDesc;
    private int width;
    private int height;

    public String getRichType() {
        return richType;
    }

    public void setRichType(String richType) {
        this.richType = richType;
    }

    public String getDetail_content() {
        return detail_content;
    }

    public void setDetail_content(String detail_content) {
        this.detail_content = detail_content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public EditData() {
    }

    /**
     * Must read in the same order writeToParcel writes; a new field has to go at the same position
     * in both, or every later value shifts into the wrong field.
     */
    protected EditData(Parcel in) {
        richType = in.readString();
        detail_content = in.readString();
        imagePath = in.readString();
        imageDesc = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(richType);
        dest.writeString(detail_content);
        dest.writeString(imagePath);
        dest.writeString(imageDesc);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Android finds this static field by name and uses it to rebuild EditData from a parcel and to
     * allocate arrays of the right size.
     */
    public static final Creator<EditData> CREATOR = new Creator<EditData>() {
        @Override
        public EditData createFromParcel(Parcel source) {
            return new EditData(source);
        }

        @Override
        public EditData[] newArray(int size) {
            return new EditData[size];
        }
    };
}
