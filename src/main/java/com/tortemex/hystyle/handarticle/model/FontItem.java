/*
 * Parcelable data holder for one font entry: an int id, Chinese and English names, a file path,
 * selected and downloaded flags, a resource type, a size, an image id, and normal and large
 * width/height pairs. Fields are read and set through plain getters and setters. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because CREATOR rebuilds
 * instances through that constructor.
 */
package com.tortemex.hystyle.handarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FontItem implements Parcelable {

    /**
     * 0 代表 从asset读取
     */
    public static int ASSETS = 0;
    /**
     * 1 代表 从本地读取，即从下载目录
     */
    public static int LOCAL = 1;

    private int font;
    private String name;
    private String enName;
    private String fontPath;
    private boolean checked;
    private boolean downloaded;

    /**
     * A plain int. Nothing in this class limits it to ASSETS or LOCAL.
     */
    private int resType;
    private int size;


    private int mFontImgId;

    private int fontWidth;
    private int fontHeight;

    private int fontLargeWidth;
    private int fontLargeHeight;

    /**
     * Leaves every field at its Java default: 0 for ints, false for flags and null for strings.
     */
    public FontItem(){
    }


    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getFontImgId() {
        return mFontImgId;
    }

    public void setFontImgId(int mFontImgId) {
        this.mFontImgId = mFontImgId;
    }

    public int getFontWidth() {
        return fontWidth;
    }

    public void setFontWidth(int fontWidth) {
        this.fontWidth = fontWidth;
    }

    public int getFontHeight() {
        return fontHeight;
    }

    public void setFontHeight(int fontHeight) {
        this.fontHeight = fontHeight;
    }


    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public int getFontLargeWidth() {
        return fontLargeWidth;
    }

    public void setFontLargeWidth(int fontLargeWidth) {
        this.fontLargeWidth = fontLargeWidth;
    }

    public int getFontLargeHeight() {
        return fontLargeHeight;
    }

    public void setFontLargeHeight(int fontLargeHeight) {
        this.fontLargeHeight = fontLargeHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is font, name, enName, fontPath, checked, downloaded, then the seven
        // remaining ints. A new field must be added at the same position here and in
        // FontItem(Parcel).
        dest.writeInt(this.font);
        dest.writeString(this.name);
        dest.writeString(this.enName);
        dest.writeString(this.fontPath);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeByte(downloaded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resType);
        dest.writeInt(this.size);
        dest.writeInt(this.mFontImgId);
        dest.writeInt(this.fontWidth);
        dest.writeInt(this.fontHeight);
        dest.writeInt(this.fontLargeWidth);
        dest.writeInt(this.fontLargeHeight);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A single mismatch would shift every later
     * value into the wrong field.
     */
    protected FontItem(Parcel in) {
        this.font = in.readInt();
        this.name = in.readString();
        this.enName = in.readString();
        this.fontPath = in.readString();
        this.checked = in.readByte() != 0;
        this.downloaded = in.readByte() != 0;
        this.resType = in.readInt();
        this.size = in.readInt();
        this.mFontImgId = in.readInt();
        this.fontWidth = in.readInt();
        this.fontHeight = in.readInt();
        this.fontLargeWidth = in.readInt();
        this.fontLargeHeight = in.readInt();
    }

    /**
     * Android calls this to rebuild a FontItem, or an empty array of them, from a Parcel.
     */
    public static final Creator<FontItem> CREATOR = new Creator<FontItem>() {
        @Override
        public FontItem createFromParcel(Parcel source) {
            return new FontItem(source);
        }

        @Override
        public FontItem[] newArray(int size) {
            return new FontItem[size];
        }
    };
}
