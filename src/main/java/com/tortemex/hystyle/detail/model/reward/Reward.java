/*
 * A reward model filled by fastjson and also passed between Android components as a Parcelable.
 * The fields are content, a list of Price, count and a list of UserItem. writeToParcel and the
 * Parcel constructor must handle these fields in the same order. CREATOR rebuilds an instance by
 * calling that constructor.
 */
package com.tortemex.hystyle.detail.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.detail.model.goodslist.UserItem;

import java.util.ArrayList;

public class Reward implements Parcelable {
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "price")
    private ArrayList<Price> price;
    @JSONField(name = "count")
    private String count;
    @JSONField(name = "user_list")
    private ArrayList<UserItem> userList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Price> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<Price> price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (content, price, count, userList) must match the reads in Reward(Parcel)
        // exactly. A new field has to go in at the same position in both places.
        dest.writeString(this.content);
        // writeList writes each element through Parcel.writeValue, so the Price and UserItem
        // elements must be types a Parcel can write.
        dest.writeList(this.price);
        dest.writeString(this.count);
        dest.writeList(this.userList);
    }

    /**
     * Public no-arg constructor that fastjson can use to create instances.
     */
    public Reward() {
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<UserItem> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserItem> userList) {
        this.userList = userList;
    }

    protected Reward(Parcel in) {
        this.content = in.readString();
        // The list is created before it is read, so a list that was null when written comes back
        // empty, not null.
        this.price = new ArrayList<Price>();
        // The element class's loader lets the Parcel resolve the list's element types.
        in.readList(this.price, Price.class.getClassLoader());
        this.count = in.readString();
        this.userList = new ArrayList<UserItem>();
        in.readList(this.userList, UserItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<Reward> CREATOR = new Parcelable.Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };
}
