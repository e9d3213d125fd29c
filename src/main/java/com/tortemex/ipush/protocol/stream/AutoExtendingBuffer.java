/*
 * Keeps a byte array that only grows, swapping in a larger copy when more room is needed;
 * toByteArray returns the live array, so callers re-fetch it after each extend.
 */
package com.tortemex.ipush.protocol.stream;

/**
 * byte buffer, an init size of 0 becomes 1, every extend is based on a multiplier
 * 
 */
public class AutoExtendingBuffer {
  private byte[] buf = null;
  private final double extendingFactor;

  public AutoExtendingBuffer(int initialSize, double extendingFactor) {
    if (extendingFactor < 1.0) {
      throw new IllegalArgumentException("extendingFactor can't be less than 1.0");
    }
    this.buf = new byte[initialSize == 0 ? 1 : initialSize];

    this.extendingFactor = extendingFactor;
  }

  public void extendWhenNecessary(int size) {
    if (this.buf.length < size) {
      // Grows past the needed size: with factor 1.5 and size 10 the new array holds 15 bytes, old
      // bytes copied, rest zero.
      byte[] newBuf = new byte[(int) (size * extendingFactor)];
      System.arraycopy(this.buf, 0, newBuf, 0, this.buf.length);
      this.buf = newBuf;
    }
  }

  public byte[] toByteArray() {
    return buf;
  }
}
