/*
 * String keys for the rich text block types. The values are HTML tag names, and body entries are
 * matched against them with equals.
 */
package com.tortemex.hystyle.longarticle.model;

/**
 * 富文本的排版类型
 */
public class RichType {
    public static final String _IMG = "img"; // 图片
    public static final String _BIG_FONT = "h1";  // 大号字体
    public static final String _QUOTE = "blockquote";  // 引用
    public static final String _DOT = "li";  // 列表
    public static final String _COMMON = "p"; // 普通文本
    public static final String _ELLIPSIS = "hr";  //分隔符
}
