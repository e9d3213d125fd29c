/*
 * A fastjson bean for one entry of a channel list: id and names as strings, plus lists of CoverPic
 * and Tags objects that fastjson builds element by element. Each list is null when its key is
 * missing from the JSON.
 */
package com.tortemex.hystyle.find.model.channelitem;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.Tags;
import java.util.ArrayList;

/**
 * One item of a channel (a star or a shop): its id, names, cover and tags.
 */
public class ChannelItemData {

    /**
     * The field is tid but the JSON key is tagid, so renaming either side breaks the mapping.
     */
    @JSONField(name = "tagid")
    private String tid;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "en_name")
    private String enName;

    /**
     * A list here, whereas FindChannelItem keeps its cover as a single string.
     */
    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;

    @JSONField(name = "tags")
    private ArrayList<Tags> tags;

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

    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }
}
