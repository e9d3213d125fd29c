/*
 * Holds the top-level home-screen response as fastjson parses it: each @JSONField annotation binds
 * one JSON key to a field, and the getters and setters let the parser and callers fill and read
 * it. Three single objects and three lists of HomeItem sit side by side with no links among them.
 * Any key absent from the JSON leaves its field null.
 */
package com.tortemex.hystyle.home.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.Activeset;
import com.tortemex.hystyle.home.model.MyFollowSet;
import com.tortemex.hystyle.home.model.banner.BannerSet;

import java.util.List;

public class HomeData {
    @JSONField(name = "bannerplayset")
    private BannerSet bannerplayset;
    @JSONField(name = "myfollowset")
    private MyFollowSet myfollowset;
    @JSONField(name = "activeset")
    private Activeset activeset;
    /**
     * banner, topiclist and hotlist share the HomeItem type, so that one item class has to carry
     * the fields needed by entries of all three lists.
     */
    @JSONField(name = "banner")
    private List<HomeItem> banner;
    @JSONField(name = "topiclist")
    private List<HomeItem> topiclist;
    @JSONField(name = "hotlist")
    private List<HomeItem> hotlist;


    public BannerSet getBannerplayset() {
        return bannerplayset;
    }

    public void setBannerplayset(BannerSet bannerplayset) {
        this.bannerplayset = bannerplayset;
    }

    public Activeset getActiveset() {
        return activeset;
    }

    public void setActiveset(Activeset activeset) {
        this.activeset = activeset;
    }

    public MyFollowSet getMyfollowset() {
        return myfollowset;
    }

    public void setMyfollowset(MyFollowSet myfollowset) {
        this.myfollowset = myfollowset;
    }

    public List<HomeItem> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeItem> banner) {
        this.banner = banner;
    }

    public List<HomeItem> getTopiclist() {
        return topiclist;
    }

    public void setTopiclist(List<HomeItem> topiclist) {
        this.topiclist = topiclist;
    }

    public List<HomeItem> getHotlist() {
        return hotlist;
    }

    public void setHotlist(List<HomeItem> hotlist) {
        this.hotlist = hotlist;
    }
}
