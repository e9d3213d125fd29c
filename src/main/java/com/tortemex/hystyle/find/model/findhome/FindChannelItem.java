/*
 * A fastjson bean whose five fields map to the JSON keys of one find-home channel entry; every
 * value is kept as the string sent.
 */
package com.tortemex.hystyle.find.model.findhome;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A channel of the find tab's grid; openway is passed on to the channel's screen.
 */
public class FindChannelItem {

    /**
     * JSON key id lands in the field tid.
     */
    @JSONField(name = "id")
    private String tid;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "en_name")
    private String enName;

    /**
     * A single string here, not the CoverPic list that ChannelItemData uses.
     */
    @JSONField(name = "cover_pic")
    private String coverPic;

    /**
     * Kept as the raw string; nothing here checks its value.
     */
    @JSONField(name = "openway")
    private String openway;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getOpenway() {
        return openway;
    }

    public void setOpenway(String openway) {
        this.openway = openway;
    }
}
