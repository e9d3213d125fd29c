/*
 * Holds the find-home response read by fastjson: the search word, hot tags and channel list, from
 * the keys searchword, hottags and channel. It extends LitePal's DataSupport, so instances take
 * part in LitePal's storage. hotTagsToString and channelToString have no @JSONField and are plain
 * strings kept beside the lists they are named after.
 */
package com.tortemex.hystyle.find.model.findhome;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.Tags;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class FindHomeData extends DataSupport{

    @JSONField(name = "searchword")
    private String searchword;
    @JSONField(name = "hottags")
    private ArrayList<Tags> hotTags;
    private String hotTagsToString;

    public String getChannelToString() {
        return channelToString;
    }

    public void setChannelToString(String channelToString) {
        this.channelToString = channelToString;
    }

    @JSONField(name = "channel")
    private ArrayList<FindChannelItem> channel;
    /**
     * Declared after its getter and setter above, which Java allows. Like hotTagsToString, it has
     * no JSON key annotation.
     */
    private String channelToString;

    public String getSearchword() {
        return searchword;
    }

    public void setSearchword(String searchword) {
        this.searchword = searchword;
    }

    public ArrayList<Tags> getHotTags() {
        return hotTags;
    }

    public void setHotTags(ArrayList<Tags> hotTags) {
        this.hotTags = hotTags;
    }

    public ArrayList<FindChannelItem> getChannel() {
        return channel;
    }

    public void setChannel(ArrayList<FindChannelItem> channel) {
        this.channel = channel;
    }

    public String getHotTagsToString() {
        return hotTagsToString;
    }

    public void setHotTagsToString(String hotTagsToString) {
        this.hotTagsToString = hotTagsToString;
    }


}
