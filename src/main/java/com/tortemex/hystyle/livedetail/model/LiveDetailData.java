/*
 * Holds a live page's praise count, online count, user list and chat list; only online_num is
 * renamed, and the rest bind by their property names.
 */
package com.tortemex.hystyle.livedetail.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LiveDetailData {

	private String videoPraise;
	/**
	 * Both counts are kept as strings, a missing key leaves its field null, and turning a count
	 * into a number is left to callers.
	 */
	@JSONField(name="online_num")
	private String onLineNum;
	private List<LiveUserBean> userList;
	private List<LiveChatBean> livechatList;

	public String getVideoPraise() {
		return videoPraise;
	}

	public void setVideoPraise(String videoPraise) {
		this.videoPraise = videoPraise;
	}

	public String getOnLineNum() {
		return onLineNum;
	}

	public void setOnLineNum(String onLineNum) {
		this.onLineNum = onLineNum;
	}

	public List<LiveUserBean> getUserList() {
		return userList;
	}

	public void setUserList(List<LiveUserBean> userList) {
		this.userList = userList;
	}

	public List<LiveChatBean> getLivechatList() {
		return livechatList;
	}

	public void setLivechatList(List<LiveChatBean> livechatList) {
		this.livechatList = livechatList;
	}

}
