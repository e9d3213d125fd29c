/*
 * Holds one videofail record; toString hands format the tag videofail, then type, vid and tid in
 * that order, with null for unset fields.
 */
package com.tortemex.stats.model;

public class VideoFailRecord extends BaseRecord {

    private String type;
    private String vid;
    private String tid;

    public void setType(String type) {
        this.type = type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return format("videofail", type, vid, tid);
    }
}
