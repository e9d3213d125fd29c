/*
 * Holds a single comment identifier, the cid, as a mutable string.
 */
package com.tortemex.hystyle.active.model;

public class Comment {
    String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
