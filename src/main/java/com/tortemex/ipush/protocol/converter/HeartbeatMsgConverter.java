/*
 * Encodes and decodes a body that holds only the msg string, through the protocol handed up to
 * AbstMsgConverter; readBody must read in exactly the order writeBody writes.
 */
package com.tortemex.ipush.protocol.converter;

import com.tortemex.ipush.protocol.BinaryProtocol;
import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.model.MsgPacket;

/**
 * Body: msg.
 */
public class HeartbeatMsgConverter extends AbstMsgConverter {

	public HeartbeatMsgConverter(BinaryProtocol protocol) {
		super(protocol);
	}

	@Override
	protected void writeBody(MsgPacket packet) {
		protocol.writeString(packet.getMsg());
	}

	@Override
	protected MsgPacket readBody() throws ProtocolException {
		MsgPacket packet = new MsgPacket();
		packet.setMsg(protocol.readString());
		return packet;
	}
}
