/*
 * Stores one recently used tag string as a LitePal record and makes it Parcelable so it can be
 * passed between Android components.
 */
package com.tortemex.hystyle.publish.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class RecentlyTag extends DataSupport implements Parcelable {
    String recentlyTag;

    public static final Creator<RecentlyTag> CREATOR = new Creator<RecentlyTag>() {
        @Override
        public RecentlyTag createFromParcel(Parcel parcel) {
            return new RecentlyTag(parcel);
        }

        @Override
        public RecentlyTag[] newArray(int size) {
            return new RecentlyTag[size];
        }
    };

    /**
     * Reads back the single string that writeToParcel writes; both sides must change together if
     * fields are added.
     */
    protected RecentlyTag(Parcel parcel) {
        recentlyTag = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(recentlyTag);
    }

    /**
     * The no-argument constructor lets LitePal build instances from query rows.
     */
    public RecentlyTag() {

    }

    public String getRecentlyTag() {
        return recentlyTag;
    }

    public void setRecentlyTag(String recentlyTag) {
        this.recentlyTag = recentlyTag;
    }
}
