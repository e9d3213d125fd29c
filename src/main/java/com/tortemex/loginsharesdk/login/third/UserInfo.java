/*
 * Each getter returns, unchanged, the field its setter wrote: open id from userId, nick from
 * userName, avatar from userIcon and sex from userGender. Nothing is converted or checked, so a
 * getter returns null until its setter has run. The token setter stores its value alongside these.
 */
package com.tortemex.loginsharesdk.login.third;

/**
 * The platform account read after a third-party login. The login fills it by the platform's
 * names (user id, name, icon, gender); the app reads them as open id, nick, avatar and sex.
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns whatever string the login passed to setUserId, or null if it never did.
     */
    public String getOpenId() {
        return userId;
    }

    public String getNick() {
        return userName;
    }

    public String getAvatar() {
        return userIcon;
    }

    public String getSex() {
        return userGender;
    }
}
