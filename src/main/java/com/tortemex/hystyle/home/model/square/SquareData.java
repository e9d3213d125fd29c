/*
 * Holds the parsed data for the square (circle) list. fastjson fills its four fields from the JSON
 * keys named in their @JSONField annotations: activeset, topiclist, banner and bannerplayset. The
 * getters and setters only read and replace those references, with no copying and no null checks,
 * so a missing key simply leaves its field null.
 */
package com.tortemex.hystyle.home.model.square;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.Activeset;
import com.tortemex.hystyle.home.model.banner.BannerItem;
import com.tortemex.hystyle.home.model.banner.BannerSet;

import java.util.ArrayList;

/**
 * 圈子列表解析数据类
 */
public class SquareData {
    /**
     * Not private, so code in this package can read the field directly as well as through
     * getActiveset().
     */
    @JSONField(name = "activeset")
    Activeset activeset;

    //圈子列表实体
    @JSONField(name = "topiclist")
    private ArrayList<SquareItem> topiclist;

    //Banner列表
    @JSONField(name = "banner")
    private ArrayList<BannerItem> banner;

    //banner播放设置
    @JSONField(name = "bannerplayset")
    private BannerSet bannerplayset;

    public Activeset getActiveset() {
        return activeset;
    }

    public void setActiveset(Activeset activeset) {
        this.activeset = activeset;
    }

    public ArrayList<BannerItem> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerItem> banner) {
        this.banner = banner;
    }

    public BannerSet getBannerplayset() {
        return bannerplayset;
    }

    public void setBannerplayset(BannerSet bannerplayset) {
        this.bannerplayset = bannerplayset;
    }

    public ArrayList<SquareItem> getTopiclist() {
        return topiclist;
    }

    public void setTopiclist(ArrayList<SquareItem> topiclist) {
        this.topiclist = topiclist;
    }
}
