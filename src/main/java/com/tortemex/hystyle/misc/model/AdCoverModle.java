/*
 * Serializable model parsed with Gson for a cover ad position. It holds display text, the detail
 * image, a share URL, a Link with two url/type pairs, and an AdAction with timing and pv URL
 * lists.
 */
package com.tortemex.hystyle.misc.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdCoverModle implements Serializable {

    public String showInfo;
    public String duration;
    public String adPositionId;


    public String title;
    public String desc;
    public String detailImage;
    public String shareurl;
    public String button;
    public String advert_source;

    public Link link;
    public AdAction adAction;


    @SerializedName("22h5zip")
    public String h5zip22;
    @SerializedName("33h5zip")
    public String h5zip33;
    @SerializedName("11updateTime")
    public String updateTime11;
    @SerializedName("22detailImage")
    public String detailImage22;
    public String bh5zip;

    /**
     * Static, so LAdCover can create instances without an outer AdCoverModle.
     */
    public static class AdAction implements Serializable {
        public String adId;
        public String adStartTime;
        public String adEndTime;
        /**
         * A list of URLs kept with the ad's start and end times.
         */
        public List<String> pvurl;

    }

    public static class Link implements Serializable {
        public String url;
        public String type;
        public String url1;
        public String type1;
    }
}
