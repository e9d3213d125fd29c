/*
 * Holds one page record; toString hands format the tag page, then type, pageId, ref and tag in
 * that order, with null for unset fields.
 */
package com.tortemex.stats.model;

public class PageRecord extends BaseRecord {

    private String type;
    private String pageId;
    private String ref;
    private String tag;

    public void setType(String type) {
        this.type = type;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return format("page", type, pageId, ref, tag);
    }
}
