/*
 * Frames message packets as a type byte, an int body length and the body. Writing resets the
 * shared protocol, emits the type and a placeholder length, lets the subclass write the body, then
 * patches the real length into bytes 1 to 4. Reading fills the protocol's read stream, skips the
 * length, lets the subclass read the body and then sets the type on the result.
 */
package com.tortemex.ipush.protocol.converter;

import com.tortemex.ipush.protocol.BinaryProtocol;
import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.model.MsgPacket;
import com.tortemex.ipush.protocol.stream.AutoExtendingBufferReadStream;

import java.nio.ByteBuffer;

/**
 * Frame = type byte + int body length + body; subclasses read and write the body.
 */
public abstract class AbstMsgConverter {

	protected final BinaryProtocol protocol;

	public AbstMsgConverter(BinaryProtocol protocol) {
		this.protocol = protocol;
	}

	public byte[] msgPacket2ByteArray(MsgPacket packet) throws ProtocolException {
		protocol.resetWrite();
		protocol.writeByte(packet.getMsgType());
		protocol.writeInt(0);
		writeBody(packet);
		byte[] frame = protocol.toByteArray();
		// The stored length leaves out the 5 header bytes: a 12-byte frame stores 7.
		ByteBuffer.wrap(frame).putInt(1, frame.length - 5);
		return frame;
	}

	public MsgPacket byteArray2MsgPacket(byte[] bytes) throws ProtocolException {
		((AutoExtendingBufferReadStream) protocol.getReadStream()).fillinData(bytes, 0, bytes.length);
		byte msgType = protocol.readByte();
		protocol.readInt();
		MsgPacket packet = readBody();
		packet.setMsgType(msgType);
		return packet;
	}

	protected abstract void writeBody(MsgPacket packet) throws ProtocolException;

	protected abstract MsgPacket readBody() throws ProtocolException;
}
