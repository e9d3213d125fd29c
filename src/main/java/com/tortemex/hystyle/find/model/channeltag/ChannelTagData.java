/*
 * Holds one channel tag as read by fastjson. Each @JSONField names the JSON key its field is
 * filled from, for example small_pic into smallPic and link_user into linkUser. Getters return the
 * stored values, lists included, without copying or null checks, so keys absent from the JSON come
 * back as null.
 */
package com.tortemex.hystyle.find.model.channeltag;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.find.model.SmallPic;
import com.tortemex.hystyle.home.model.CoverPic;

import java.util.ArrayList;

public class ChannelTagData {

    @JSONField(name = "tagid")
    private String tagid;
    @JSONField(name = "channelid")
    private String channelid;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;
    /**
     * TagListAdapter shows only the first entry of this list and handles it being null or empty.
     */
    @JSONField(name = "small_pic")
    private ArrayList<SmallPic> smallPic;
    @JSONField(name = "myindex")
    private String myindex;
    /**
     * TagListAdapter treats any non-empty value as the signal to show a row's extra icon and
     * label.
     */
    @JSONField(name = "link_user")
    private String linkUser;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public ArrayList<SmallPic> getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(ArrayList<SmallPic> smallPic) {
        this.smallPic = smallPic;
    }

    public String getMyindex() {
        return myindex;
    }

    public void setMyindex(String myindex) {
        this.myindex = myindex;
    }

    public String getLinkUser() {
        return linkUser;
    }

    public void setLinkUser(String linkUser) {
        this.linkUser = linkUser;
    }
}
