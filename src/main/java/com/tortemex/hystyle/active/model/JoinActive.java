/*
 * Mutable holder pairing an activejoinid with a num_id, both kept as plain strings that the
 * setters store without validation.
 */
package com.tortemex.hystyle.active.model;

public class JoinActive {
    String activejoinid;
    String num_id;

    public String getActivejoinid() {
        return activejoinid;
    }

    public void setActivejoinid(String activejoinid) {
        this.activejoinid = activejoinid;
    }

    public String getNum_id() {
        return num_id;
    }

    public void setNum_id(String num_id) {
        this.num_id = num_id;
    }
}
