/*
 * Appends each write at position into a growable buffer. getBuffer returns the whole backing
 * array, which may be longer than the bytes written. reset rewinds position, so later writes
 * overwrite from the start. Reading always throws.
 */
package com.tortemex.ipush.protocol.stream;

import com.tortemex.ipush.protocol.exception.ProtocolException;

/**
 * write stream backed by an auto-extending buffer
 *
 */
public class AutoExtendingBufferWriteStream extends AbstStream {
  private int position = 0;
  private AutoExtendingBuffer buf = null;

  public AutoExtendingBufferWriteStream(int initialSize, double extendingFactor) {
    this.buf = new AutoExtendingBuffer(initialSize, extendingFactor);
    this.position = 0;
  }

  public int read(byte[] data, int offset, int maxLen) throws ProtocolException {
    throw new ProtocolException("This method is not implemented!");
  }

  public void write(byte[] data, int offset, int length) {
    // Growing to position plus length first keeps the copy in bounds; position 8 and length 4 need
    // 12 bytes.
    buf.extendWhenNecessary(this.position + length);
    System.arraycopy(data, offset, buf.toByteArray(), this.position, length);
    this.position += length;
  }

  @Override
  public byte[] getBuffer() {
    return buf.toByteArray();
  }

  public void reset() {
    this.position = 0;
  }
}
