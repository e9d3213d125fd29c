/*
 * Holds the amount and description of one reward option and carries them between Android
 * components as a Parcelable. The parcel holds money and then desc, both as strings, and either
 * may be null.
 */
package com.tortemex.awards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打赏金额（元，两位小数）及说明
 */
public class AwardsPrice implements Parcelable {
    private String money;
    private String desc;

    public AwardsPrice() {
    }

    /**
     * Reads in the same order writeToParcel writes, money then desc; changing one order without
     * the other would swap the two fields.
     */
    protected AwardsPrice(Parcel in) {
        money = in.readString();
        desc = in.readString();
    }

    public String getMoney() {
        return money;
    }

    /**
     * This is the only setter for the money field; there is no setMoney.
     */
    public void setPrice(String price) {
        this.money = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeString(desc);
    }

    public static final Creator<AwardsPrice> CREATOR = new Creator<AwardsPrice>() {
        @Override
        public AwardsPrice createFromParcel(Parcel in) {
            return new AwardsPrice(in);
        }

        @Override
        public AwardsPrice[] newArray(int size) {
            return new AwardsPrice[size];
        }
    };
}
