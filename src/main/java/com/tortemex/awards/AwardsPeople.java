/*
 * Parcelable holder of a uid, avatar and nickname, used both for people who gave awards and for
 * the author passed in dialog arguments. Several accessors are aliases: getUserId and setUserId
 * use uid, getAvatarUrl and setHead use avatar, and setNick sets nickname.
 */
package com.tortemex.awards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打赏人（或被打赏的作者）
 */
public class AwardsPeople implements Parcelable {
    private String uid;
    private String avatar;
    private String nickname;

    public AwardsPeople() {
    }

    /**
     * Reads in the same order writeToParcel writes (uid, avatar, nickname); changing one order
     * without the other mixes up the fields.
     */
    protected AwardsPeople(Parcel in) {
        uid = in.readString();
        avatar = in.readString();
        nickname = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return uid;
    }

    public void setUserId(String userId) {
        this.uid = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setHead(String head) {
        this.avatar = head;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNick(String nick) {
        this.nickname = nick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(nickname);
    }

    /**
     * Required by Parcelable so that Bundle values, such as the dialog's "awards" argument, can be
     * rebuilt.
     */
    public static final Creator<AwardsPeople> CREATOR = new Creator<AwardsPeople>() {
        @Override
        public AwardsPeople createFromParcel(Parcel in) {
            return new AwardsPeople(in);
        }

        @Override
        public AwardsPeople[] newArray(int size) {
            return new AwardsPeople[size];
        }
    };
}
