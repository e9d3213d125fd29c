/*
 * Encodes and decodes a notify body field by field through the shared protocol; readBody mirrors
 * writeBody's order, so changing one without the other misreads every later field.
 */
package com.tortemex.ipush.protocol.converter;

import com.tortemex.ipush.protocol.BinaryProtocol;
import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.model.MsgPacket;
import com.tortemex.ipush.protocol.model.NotifyMsgPacket;

/**
 * Body: long msgId, appId, byte notifyType, msg.
 */
public class NotifyMsgConverter extends AbstMsgConverter {

	public NotifyMsgConverter(BinaryProtocol protocol) {
		super(protocol);
	}

	@Override
	protected void writeBody(MsgPacket packet) {
		NotifyMsgPacket notify = (NotifyMsgPacket) packet;
		// A null msgId goes on the wire as 0, so a packet read back never has a null id, only 0.
		protocol.writeLong(notify.getMsgId() == null ? 0 : notify.getMsgId());
		protocol.writeString(notify.getAppId());
		// The cast keeps only the low 8 bits, so notifyType must fit a byte; 300 would be sent as
		// 44.
		protocol.writeByte((byte) notify.getNotifyType());
		protocol.writeString(notify.getMsg());
	}

	@Override
	protected MsgPacket readBody() throws ProtocolException {
		NotifyMsgPacket notify = new NotifyMsgPacket();
		notify.setMsgId(protocol.readLong());
		notify.setAppId(protocol.readString());
		notify.setNotifyType(protocol.readByte());
		notify.setMsg(protocol.readString());
		return notify;
	}
}
