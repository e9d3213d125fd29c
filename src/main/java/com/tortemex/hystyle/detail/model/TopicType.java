/*
 * Integer constants for kinds of topic detail items, using every value from 0 to 12 exactly once.
 */
package com.tortemex.hystyle.detail.model;

public class TopicType {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_PIC = 2;
    public static final int TYPE_TAG = 3;
    public static final int TYPE_COMMENT_TOP = 4;
    public static final int TYPE_COMMENT_LIST = 5;
    public static final int TYPE_TOP_USER = 6;

    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_BUY_INFO = 8;
    public static final int TYPE_VOTE = 9;
    public static final int TYPE_GOODS = 10;
    /**
     * The declarations are not in value order: TYPE_AWARD is 11 but is declared after
     * TYPE_LONG_ARTICLE, which is 12.
     */
    public static final int TYPE_LONG_ARTICLE = 12;
    public static final int TYPE_AWARD = 11;
    
}
