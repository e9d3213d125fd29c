/*
 * Plain bean holding only the head string, read and written through its getter and setter.
 */
package com.tortemex.hystyle.livedetail.model;

public class LiveUserBean {

    private String head;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
