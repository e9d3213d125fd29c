/*
 * Encodes and decodes big-endian ints, longs and length-prefixed UTF-8 strings over one reusable
 * read stream and one reusable write stream per instance, both starting at 64 bytes and growing by
 * a factor of 1.5. Writes append to the write stream and advance writeLength, which toByteArray
 * uses to cut the buffer, so resetWrite has to be called before each new packet. Reads consume
 * whatever was last filled into the read stream and throw ProtocolException once too few bytes
 * remain.
 */
package com.tortemex.ipush.protocol;

import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.stream.AbstStream;
import com.tortemex.ipush.protocol.stream.AutoExtendingBufferReadStream;
import com.tortemex.ipush.protocol.stream.AutoExtendingBufferWriteStream;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Big-endian primitives over the auto-extending streams. A string is an int byte count (-1 for
 * null) followed by its UTF-8 bytes.
 */
public class BinaryProtocol {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final AutoExtendingBufferReadStream readStream = new AutoExtendingBufferReadStream(64, 1.5);
	private final AutoExtendingBufferWriteStream writeStream = new AutoExtendingBufferWriteStream(64, 1.5);
	/**
	 * Counts bytes written since the last resetWrite; the write stream's backing array can be
	 * longer than this, so this count, not the array length, bounds the bytes that toByteArray
	 * returns.
	 */
	private int writeLength = 0;

	public static class Factory {
		public BinaryProtocol getProtocol() {
			return new BinaryProtocol();
		}
	}

	public AbstStream getReadStream() {
		return readStream;
	}

	public byte readByte() throws ProtocolException {
		return read(1)[0];
	}

	public int readInt() throws ProtocolException {
		return ByteBuffer.wrap(read(4)).getInt();
	}

	public long readLong() throws ProtocolException {
		return ByteBuffer.wrap(read(8)).getLong();
	}

	public String readString() throws ProtocolException {
		int length = readInt();
		// Example: a length of -1 yields null with nothing more read, while a length of 2 reads
		// the next two bytes and decodes them as UTF-8.
		return length == -1 ? null : new String(read(length), UTF8);
	}

	private byte[] read(int length) throws ProtocolException {
		// Negative lengths reach this check only when they are not the -1 null marker, which
		// readString handles first; they are rejected, as is any length larger than what remains,
		// before an array is allocated.
		if (length < 0 || length > readStream.getAvailableSpace()) {
			throw new ProtocolException("Packet too short");
		}
		byte[] data = new byte[length];
		readStream.read(data, 0, length);
		return data;
	}

	public void writeByte(byte b) {
		write(new byte[] { b });
	}

	public void writeInt(int i) {
		write(ByteBuffer.allocate(4).putInt(i).array());
	}

	public void writeLong(long l) {
		write(ByteBuffer.allocate(8).putLong(l).array());
	}

	public void writeString(String s) {
		if (s == null) {
			writeInt(-1);
		} else {
			byte[] data = s.getBytes(UTF8);
			writeInt(data.length);
			write(data);
		}
	}

	private void write(byte[] data) {
		writeStream.write(data, 0, data.length);
		writeLength += data.length;
	}

	/**
	 * Starts a new packet: what was written before is dropped.
	 */
	public void resetWrite() {
		writeStream.reset();
		writeLength = 0;
	}

	/**
	 * The bytes written since the last resetWrite.
	 */
	public byte[] toByteArray() {
		return Arrays.copyOf(writeStream.getBuffer(), writeLength);
	}
}
