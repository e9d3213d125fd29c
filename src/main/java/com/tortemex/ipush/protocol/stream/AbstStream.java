package com.tortemex.ipush.protocol.stream;

import com.tortemex.ipush.protocol.exception.ProtocolException;

public abstract class AbstStream {
  public abstract int read(byte[] data, int offset, int maxLen) throws ProtocolException;

  public abstract void write(byte[] data, int offset, int length) throws ProtocolException;

  public AbstStream() {
  }

  public byte[] getBuffer() {
    return null;
  }

  public int getPosition() {
    return 0;
  }

  /**
   * -1 is what streams that don't override this report.
   */
  public int getAvailableSpace() {
    return -1;
  }

  public void consumeBuffer(int amount) {
  }

  /**
   * Loops until exactly length bytes are in destBuffer, each read starting where the last one
   * stopped, and then returns length; throws if a read yields no data before then.
   */
  public int readAvailableData(byte[] destBuffer, int offset, int length) throws Exception {
    int rv = 0;
    // keep reading until the requested length has been filled
    while (rv < length) {
      int n = this.read(destBuffer, offset + rv, length - rv);
      if (n <= 0) {
        throw new Exception("stream ended after " + rv + " of " + length + " bytes");
      }
      rv += n;
    }

    return rv;
  }

}
