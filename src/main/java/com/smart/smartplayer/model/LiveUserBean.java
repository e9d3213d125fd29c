/*
 * Holds one user's head value as a plain String, which is null until setHead runs.
 */
package com.smart.smartplayer.model;

/**
 * 直播间在线用户（头像）
 */
public class LiveUserBean {
    private String head;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
