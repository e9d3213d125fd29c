/*
 * Pairs a reason text with its int id through plain accessors; an unset id stays 0 and an unset
 * reason stays null.
 */
package com.tortemex.hystyle.active.model;

public class ReportReason {

    private String reason;

    private int id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
