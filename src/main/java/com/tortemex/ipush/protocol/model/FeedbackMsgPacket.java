/*
 * Adds appId, msgId and a one-byte status to the base type and msg; msgId is a primitive long, so
 * unlike the notify packet's it can't be null and starts at 0.
 */
package com.tortemex.ipush.protocol.model;

/**
 * Receipt for a pushed message: status 0 received, 1 opened.
 */
public class FeedbackMsgPacket extends MsgPacket {

	private String appId;
	private long msgId;
	private byte msgStatus;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public byte getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(byte msgStatus) {
		this.msgStatus = msgStatus;
	}
}
