package com.tortemex.hystyle;

/**
 * Styleable attribute sets read by index (the index order is that of R.styleable).
 */
public class AppStyleables {

    public static class Styleable {
        /** HandArticleItemContainer: 0 showPage, 1 pageIndex */
        public static final int[] HandArticleItemContainer = R.styleable.HandArticleItemContainer;
    }
}
