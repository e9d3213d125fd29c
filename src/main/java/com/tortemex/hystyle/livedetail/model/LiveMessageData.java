/*
 * Holds a single livechatid string, which fastjson binds by its property name.
 */
package com.tortemex.hystyle.livedetail.model;

public class LiveMessageData {

	private String livechatid;

	public String getLivechatid() {
		return livechatid;
	}

	public void setLivechatid(String livechatid) {
		this.livechatid = livechatid;
	}
}
