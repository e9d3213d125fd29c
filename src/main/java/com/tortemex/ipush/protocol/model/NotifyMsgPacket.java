/*
 * Adds msgId, appId and notifyType to the base fields for a server push.
 */
package com.tortemex.ipush.protocol.model;

/**
 * A message pushed by the server; msg is a JSON object.
 */
public class NotifyMsgPacket extends MsgPacket {

	/**
	 * A boxed Long that may be null; NotifyMsgConverter sends null as 0, so decoded packets carry
	 * 0 instead.
	 */
	private Long msgId;
	private String appId;
	private int notifyType;

	public Long getMsgId() {
		return msgId;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}
}
