/*
 * Model of one ad position: its type, cache time, a description and a list of materials. Each
 * material carries its own timing, display conditions, icon, action, text and image URL. The
 * nested classes are inner, not static, and all except AdDescription are Serializable.
 */
package com.tortemex.hystyle.misc.model;

import java.io.Serializable;
import java.util.List;

public class AdGifModle {
    public String adPositionId;
    public String adMaterialType;
    /**
     * Plain int, so it cannot tell a missing value apart from zero.
     */
    public int cacheTime;
    public List<ADMaterial> adMaterials;
    public AdDescription adDescription;

    /**
     * One ad entry within adMaterials. LAdRefresh also holds one of these, next to a local path.
     */
    public class ADMaterial implements Serializable {
        public String adId;
        public String adStartTime;
        public String adEndTime;
        public String vdescription;
        public String kkrand;
        public int NeedMoreAd;
        public AdConditions adConditions;
        public Icon icon;
        public AdAction adAction;
        public String text;
        public String imageURL;

    }

    /**
     * Type, target url, and three separate URL lists.
     */
    public class AdAction implements Serializable {
        public String type;
        public String url;
        public List<String> pvurl;
        public List<String> adpvurl;
        public List<String> async_click;
    }

    public class AdConditions implements Serializable {
        public String index;
        public String showType;
    }

    public class AdDescription {
        public String type;
        public int index;
    }

    public class Icon implements Serializable {
        public String showIcon;
        public String text;
    }
}
