package com.tortemex.hystyle.usercenter.action;

/**
 * 用户中心UI Action
 */
public enum ProfileAction {

    /**
     * 订阅/取消
     */
    SUBSCRIBE,

    /**
     * 消息
     */
    MESSAGE,

    /**
     * 粉丝
     */
    FANS,

    /**
     * 关注
     */
    FOLLOW,

    /**
     * 总积分
     */
    TOTALCREDIT,

    /**
     * 关注粉丝关系0_0
     */
    FOLLOW_FANS_00,

    /**
     * 关注粉丝关系0_1
     */
    FOLLOW_FANS_01,

    /**
     * 关注粉丝关系1_0
     */
    FOLLOW_FANS_10,

    /**
     * 关注粉丝关系1_1
     */
    FOLLOW_FANS_11,

    /**
     * 头像
     */
    AVATAR,

    /**
     * 评论下拉刷新
     */
    COMMENT_REFRESH,

    /**
     * 评论头像
     */
    COMMENT_AVATAR,

    /**
     * 评论列表item
     */
    COMMENT_LIST,

    /**
     * 评论列表长评
     */
    COMMENT_LIST_LONG,

    /**
     * 评论列表赞
     */
    COMMENT_PRAISE,

    /**
     * 首页卡片标题
     */
    LIST_TITLE,

    /**
     * 首页卡片评论
     */
    LIST_COMMENT,

    /**
     * 首页卡片实例角标
     */
    LIST_EMPTY,

    /**
     * 首页卡片菜单赞
     */
    LIST_MENU_PRAISE,

    /**
     * 首页卡片菜单评论
     */
    LIST_MENU_COMMENT,

    /**
     * 首页卡片菜单分享
     */
    LIST_MENU_SHARE,

    /**
     * 购买标签item
     */
    BUY_TAG,

    /**
     * 个人中心顶部
     */
    FIND_PERSONAL_TOP,

    /**
     * 回复双击
     */
    COMMENT_DOUBLECLICK,

    /**
     * 回复状态变化通知
     */
    COMMENT_STATE_CHANGED,

    /**
     * 直播详情文字内容
     */
    LIVEDETAIL_CONTENT,

    /**
     * 直播详情收藏
     */
    LIVEDETAIL_FAVOR
}
