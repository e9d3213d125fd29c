/*
 * Base of every packet, holding the type byte and msg; the notify and report converters cast to
 * their own subclass on write, so they must be given that subclass.
 */
package com.tortemex.ipush.protocol.model;

/**
 * A frame: type byte (0 notify, 1 report, 2 feedback, 3 heartbeat), int body length, body.
 */
public class MsgPacket {

	private byte msgType;
	private String msg;

	public byte getMsgType() {
		return msgType;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
