/*
 * Holds two title strings parsed from the last_topic object that MyFollowItem binds to this type;
 * either stays null if its key is absent.
 */
package com.tortemex.hystyle.own.model;

/**
 * The newest topic of a followed user, shown under the nick.
 */
public class LastTopicData {
    private String title;
    private String title2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
