/*
 * Plain holder for one user's follow relationship: a user id plus follow and fan flags, all kept
 * as strings and read or written through bean getters and setters.
 */
package com.tortemex.hystyle.home.view.onekeyfollow.model;

public class FollowResult {

    String is_follow;
    String is_fan;
    String uid;

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_fan() {
        return is_fan;
    }

    public void setIs_fan(String is_fan) {
        this.is_fan = is_fan;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
