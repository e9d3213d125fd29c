/*
 * Fastjson model of a video: an id, a URL, a length, a cover picture object and a watch count,
 * each read from the key in its annotation.
 */
package com.tortemex.hystyle.detail.model.content;

import com.alibaba.fastjson.annotation.JSONField;

public class Videos {
	@JSONField(name = "rid")
    private String rid;
	@JSONField(name = "videoUrl")
    private String videoUrl;
	/**
	 * Length and watch count stay strings as sent; nothing here parses them.
	 */
	@JSONField(name = "length")
    private String length;
	@JSONField(name = "picUrl")
    private VideoPicUrl mPicUrl;
	@JSONField(name = "watch_count")
    private String watchCount;
    
    public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public VideoPicUrl getPicUrl() {
		return mPicUrl;
	}

	public void setPicUrl(VideoPicUrl picUrl) {
		mPicUrl = picUrl;
	}

	public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

	public String getWatchCount() {
		return watchCount;
	}

	public void setWatchCount(String watchCount) {
		this.watchCount = watchCount;
	}
}
