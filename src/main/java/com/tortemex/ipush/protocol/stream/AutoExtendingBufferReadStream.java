/*
 * Serves reads from a growable buffer. fillinData copies a block in, setting position to 0 and
 * limit to its length. Each read then copies up to the remaining bytes from position and advances
 * it. Writing always throws ProtocolException.
 */
package com.tortemex.ipush.protocol.stream;

import com.tortemex.ipush.protocol.exception.ProtocolException;

/**
 * read stream backed by an auto-extending buffer
 *
 */
public class AutoExtendingBufferReadStream extends AbstStream {
  private int position = 0;
  private int limit = 0;
  private AutoExtendingBuffer buf = null;

  public AutoExtendingBufferReadStream(int initialSize, double extendingFactor) {
    this.buf = new AutoExtendingBuffer(initialSize, extendingFactor);
  }

  public int read(byte[] data, int offset, int maxLen) {
    // Once all filled bytes are consumed readLen is 0, which makes readAvailableData throw rather
    // than loop forever.
    int readLen = Math.min(maxLen, this.getAvailableSpace());
    System.arraycopy(buf.toByteArray(), this.position, data, offset, readLen);
    this.consumeBuffer(readLen);
    return readLen;
  }

  public void write(byte[] data, int offset, int length) throws ProtocolException {
    throw new ProtocolException("This method is not implemented!");
  }

  public void fillinData(byte[] data, int offset, int limit) {
    // Extending before the copy lets the block fit; earlier unread bytes are overwritten.
    this.buf.extendWhenNecessary(limit);
    System.arraycopy(data, offset, this.getBuffer(), 0, limit);
    this.position = 0;
    this.limit = limit;
  }

  public byte[] getBuffer() {
    return buf.toByteArray();
  }

  public int getPosition() {
    return this.position;
  }

  public int getAvailableSpace() {
    return this.limit - this.position;
  }

  public void consumeBuffer(int amount) {
    this.position += amount;
  }
}
