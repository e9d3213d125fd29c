/*
 * Holds one time record; toString passes the tag time and the duration string to format.
 */
package com.tortemex.stats.model;

public class TimeRecord extends BaseRecord {

    private String duration;

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return format("time", duration);
    }
}
