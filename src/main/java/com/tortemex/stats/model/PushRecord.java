/*
 * Holds one push record; toString passes the tag push, then type and tid, to format, null when
 * unset.
 */
package com.tortemex.stats.model;

public class PushRecord extends BaseRecord {

    private String type;
    private String tid;

    public void setType(String type) {
        this.type = type;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return format("push", type, tid);
    }
}
