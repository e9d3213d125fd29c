/*
 * Supplies the body step for feedback packets, writing and reading each field through the shared
 * BinaryProtocol. writeBody and readBody must keep the same field order, or every later field is
 * read at the wrong offset.
 */
package com.tortemex.ipush.protocol.converter;

import com.tortemex.ipush.protocol.BinaryProtocol;
import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.model.FeedbackMsgPacket;
import com.tortemex.ipush.protocol.model.MsgPacket;

/**
 * Body: appId, long msgId, byte msgStatus, msg.
 */
public class FeedbackMsgConverter extends AbstMsgConverter {

	public FeedbackMsgConverter(BinaryProtocol protocol) {
		super(protocol);
	}

	@Override
	protected void writeBody(MsgPacket packet) {
		// Any other packet type fails this cast with a ClassCastException.
		FeedbackMsgPacket feedback = (FeedbackMsgPacket) packet;
		protocol.writeString(feedback.getAppId());
		protocol.writeLong(feedback.getMsgId());
		protocol.writeByte(feedback.getMsgStatus());
		// For example, appId "a", msgId 7, status 1 and a null msg take 5 + 8 + 1 + 4 = 18 body
		// bytes.
		protocol.writeString(feedback.getMsg());
	}

	@Override
	protected MsgPacket readBody() throws ProtocolException {
		FeedbackMsgPacket feedback = new FeedbackMsgPacket();
		feedback.setAppId(protocol.readString());
		feedback.setMsgId(protocol.readLong());
		feedback.setMsgStatus(protocol.readByte());
		feedback.setMsg(protocol.readString());
		return feedback;
	}
}
