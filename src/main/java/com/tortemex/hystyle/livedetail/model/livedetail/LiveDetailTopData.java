/*
 * Bean for a live topic parsed with fastjson. JSONField names map the reply keys id, share_pic,
 * user_id, is_favor and ext_content onto camel-case fields, while the remaining fields bind to
 * keys spelled exactly as they are. Every scalar value, flags and counts included, is held as a
 * string, so callers compare or parse them themselves; extContent holds a nested ExtContent
 * object.
 */
package com.tortemex.hystyle.livedetail.model.livedetail;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A live topic as GetTopicData gives it.
 */
public class LiveDetailTopData {

    /**
     * The reply key id lands here, so the accessors are getTid and setTid, not getId and setId.
     */
    @JSONField(name = "id")
    private String tid;

    private String title;

    private String title2;

    @JSONField(name = "share_pic")
    private String sharePic;

    private String recommend;

    private String contenttype;

    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "is_favor")
    private String isFavor;

    /**
     * Has no JSONField, so fastjson binds it by the name videoPraise itself.
     */
    private String videoPraise;

    @JSONField(name = "ext_content")
    private ExtContent extContent;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(String isFavor) {
        this.isFavor = isFavor;
    }

    public String getVideoPraise() {
        return videoPraise;
    }

    public void setVideoPraise(String videoPraise) {
        this.videoPraise = videoPraise;
    }

    public ExtContent getExtContent() {
        return extContent;
    }

    public void setExtContent(ExtContent extContent) {
        this.extContent = extContent;
    }
}
