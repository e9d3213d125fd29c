/*
 * Holds one in record; toString hands format the tag in, then type, ref, id and status in that
 * order, passing null for fields never set.
 */
package com.tortemex.stats.model;

public class InRecord extends BaseRecord {

    private String type;
    private String ref;
    private String id;
    private String status;

    public void setType(String type) {
        this.type = type;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return format("in", type, ref, id, status);
    }
}
