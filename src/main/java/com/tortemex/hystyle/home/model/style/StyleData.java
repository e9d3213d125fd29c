/*
 * Carries the style page payload with the same four parts as the square data. Only activeset has
 * an explicit @JSONField name. The other three fields are filled by fastjson matching each JSON
 * key to the property name that comes from its getter and setter.
 */
package com.tortemex.hystyle.home.model.style;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.Activeset;
import com.tortemex.hystyle.home.model.banner.BannerItem;
import com.tortemex.hystyle.home.model.banner.BannerSet;

import java.util.List;

/**
 * 风格数据设定
 */
public class StyleData {

    @JSONField(name = "activeset")
    Activeset activeset;

    /**
     * With no annotation, the key read here follows the setter name, so renaming setTopiclist
     * changes which JSON key fills this list.
     */
    private List<StyleItem> topiclist;
    private List<BannerItem> banner;
    private BannerSet bannerplayset;

    public Activeset getActiveset() {
        return activeset;
    }

    public void setActiveset(Activeset activeset) {
        this.activeset = activeset;
    }

    public List<BannerItem> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerItem> banner) {
        this.banner = banner;
    }

    public BannerSet getBannerplayset() {
        return bannerplayset;
    }

    public void setBannerplayset(BannerSet bannerplayset) {
        this.bannerplayset = bannerplayset;
    }

    public List<StyleItem> getTopiclist() {
        return topiclist;
    }

    public void setTopiclist(List<StyleItem> topiclist) {
        this.topiclist = topiclist;
    }
}
