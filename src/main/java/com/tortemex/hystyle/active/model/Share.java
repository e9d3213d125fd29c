/*
 * Plain accessors with no checks or defaults, so any of title, content or share_pic that was never
 * set reads back as null and callers must handle it.
 */
package com.tortemex.hystyle.active.model;

/**
 * What GetShareData gives to share a campaign.
 */
public class Share {

    private String title;

    private String content;

    private String share_pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }
}
