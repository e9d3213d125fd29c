/*
 * Models an ad slot as fastjson parses it: ids, start and end times, a list of cover pictures, a
 * list of small picture strings, and nested objects for the icon, the click action and the display
 * conditions. The outer class and each nested type are Parcelable, so a whole ad can move between
 * Android components. AdData.writeToParcel hands each nested object to writeParcelable. The cover
 * list instead goes through writeTypedList and is read back with the nested CoverPic CREATOR. In
 * every Parcel constructor, the reads must follow the matching write order field by field.
 */
package com.tortemex.hystyle.home.model.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 广告位数据
 */

public class AdData implements Parcelable {

    public String pid;
    public String adId;
    /**
     * These are primitive longs, so a value missing from the JSON leaves 0 rather than null.
     */
    public long adStartTime; // 开始时间
    public long adEndTime; // 结束时间
    public Icon icon;
    public AdAction adAction;
    public AdConditions adConditions;

    /**
     * Here CoverPic resolves to the nested AdData.CoverPic, not the same-package class that
     * ExtContent uses.
     */
    @JSONField(name = "cover_pic")
    public List<CoverPic> coverPic;

    @JSONField(name = "small_pic")
    public List<String> smallPic;

    public static class AdAction implements Parcelable {

        /**
         * Parceled in the order type, url, pvurl, adpvurl, async_click; a null list is written as
         * null and read back as null.
         */
        public String type;
        public String url;
        public List<String> pvurl;
        public List<String> adpvurl;
        public List<String> async_click;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getPvurl() {
            return pvurl;
        }

        public void setPvurl(List<String> pvurl) {
            this.pvurl = pvurl;
        }

        public List<String> getAdpvurl() {
            return adpvurl;
        }

        public void setAdpvurl(List<String> adpvurl) {
            this.adpvurl = adpvurl;
        }

        public List<String> getAsync_click() {
            return async_click;
        }

        public void setAsync_click(List<String> async_click) {
            this.async_click = async_click;
        }

        public AdAction() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.url);
            dest.writeStringList(this.pvurl);
            dest.writeStringList(this.adpvurl);
            dest.writeStringList(this.async_click);
        }

        protected AdAction(Parcel in) {
            this.type = in.readString();
            this.url = in.readString();
            this.pvurl = in.createStringArrayList();
            this.adpvurl = in.createStringArrayList();
            this.async_click = in.createStringArrayList();
        }

        public static final Parcelable.Creator<AdAction> CREATOR = new Parcelable.Creator<AdAction>() {
            @Override
            public AdAction createFromParcel(Parcel source) {
                return new AdAction(source);
            }

            @Override
            public AdAction[] newArray(int size) {
                return new AdAction[size];
            }
        };

    }

    /**
     * A no-argument constructor serves JSON parsing. The parcel constructor is used by CREATOR and
     * by createTypedArrayList in AdData.
     */
    public static class CoverPic implements Parcelable {

        /**
         * This is the only field, and the only value written to and read from the parcel.
         */
        public String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }

        public CoverPic() {
        }

        protected CoverPic(Parcel in) {
            this.url = in.readString();
        }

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

    public static class AdConditions implements Parcelable {
        public String showType;

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel holds a single string, so a null showType is written as null and read
            // back as null.
            dest.writeString(this.showType);
        }

        protected AdConditions(Parcel in) {
            this.showType = in.readString();
        }

        public static final Parcelable.Creator<AdConditions> CREATOR = new Parcelable.Creator<AdConditions>() {
            @Override
            public AdConditions createFromParcel(Parcel source) {
                return new AdConditions(source);
            }

            @Override
            public AdConditions[] newArray(int size) {
                return new AdConditions[size];
            }
        };

        /**
         * The no-argument constructor serves fastjson; the protected Parcel constructor is reached
         * through CREATOR.
         */
        public AdConditions() {
        }
    }

    public static class Icon implements Parcelable {

        /**
         * 展示的文案
         */
        public String text;
        /**
         * 是否需要展示
         */
        public int showIcon;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * showIcon is an int, so a value missing from the JSON reads as 0; callers decide which
         * values mean the icon is shown.
         */
        public int getShowIcon() {
            return showIcon;
        }

        public void setShowIcon(int showIcon) {
            this.showIcon = showIcon;
        }

        public Icon() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The text string is written before the int, and the Icon Parcel constructor reads a
            // string and then an int; swapping them would misread the data.
            dest.writeString(this.text);
            dest.writeInt(this.showIcon);
        }

        protected Icon(Parcel in) {
            this.text = in.readString();
            this.showIcon = in.readInt();
        }

        public static final Parcelable.Creator<Icon> CREATOR = new Parcelable.Creator<Icon>() {
            @Override
            public Icon createFromParcel(Parcel source) {
                return new Icon(source);
            }

            @Override
            public Icon[] newArray(int size) {
                return new Icon[size];
            }
        };
    }

    public AdData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order pid, adId, the two longs, the cover list, icon, action, conditions and small
     * pictures is the wire layout, which the Parcel constructor below mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.adId);
        dest.writeLong(this.adStartTime);
        dest.writeLong(this.adEndTime);
        // writeTypedList stores the elements without class names, so the reader must supply
        // CoverPic.CREATOR; a null list is written as a -1 count.
        dest.writeTypedList(this.coverPic);
        // writeParcelable records the class name before the content, which is why the reader
        // passes class loaders; a null icon, action or conditions object is read back as null.
        dest.writeParcelable(this.icon, flags);
        dest.writeParcelable(this.adAction, flags);
        dest.writeParcelable(this.adConditions, flags);
        dest.writeStringList(this.smallPic);
    }

    protected AdData(Parcel in) {
        this.pid = in.readString();
        this.adId = in.readString();
        this.adStartTime = in.readLong();
        this.adEndTime = in.readLong();
        // createTypedArrayList returns null for a list written as null and otherwise builds each
        // element through CoverPic.CREATOR.
        this.coverPic = in.createTypedArrayList(CoverPic.CREATOR);
        this.icon = in.readParcelable(Icon.class.getClassLoader());
        this.adAction = in.readParcelable(AdAction.class.getClassLoader());
        this.adConditions = in.readParcelable(AdConditions.class.getClassLoader());
        this.smallPic = in.createStringArrayList();
    }

    /**
     * Android looks up this field by name to rebuild AdData instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel source) {
            return new AdData(source);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };
}
