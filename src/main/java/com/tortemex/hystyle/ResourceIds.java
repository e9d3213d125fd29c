package com.tortemex.hystyle;

/**
 * Styleable attribute sets read by index (the index order is that of R.styleable).
 */
public class ResourceIds {

    public static class Styleable {
        /** TopBanner: 0 strokeColor .. 12 autoPlay */
        public static final int[] BannerLayoutStyle = R.styleable.BannerLayoutStyle;
    }
}
