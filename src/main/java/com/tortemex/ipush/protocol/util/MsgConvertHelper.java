/*
 * Chooses a message converter by type code and delegates the work to it. encode takes the code
 * from the packet, and decode takes it from the first byte of the array. Codes 0 to 3 pick the
 * notify, report, feedback and heartbeat converters, and any other code throws ProtocolException.
 * Each call asks a new BinaryProtocol.Factory for a protocol and builds its own converter, so the
 * helper keeps no state between calls.
 */
package com.tortemex.ipush.protocol.util;

import com.tortemex.ipush.protocol.BinaryProtocol;
import com.tortemex.ipush.protocol.converter.AbstMsgConverter;
import com.tortemex.ipush.protocol.converter.FeedbackMsgConverter;
import com.tortemex.ipush.protocol.converter.HeartbeatMsgConverter;
import com.tortemex.ipush.protocol.converter.NotifyMsgConverter;
import com.tortemex.ipush.protocol.converter.ReportMsgConverter;
import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.model.MsgPacket;

public class MsgConvertHelper {

  private static MsgConvertHelper instance;

  private MsgConvertHelper() {

  }

  /**
   * Double-checked creation makes one instance on the first call; later calls skip the lock once
   * the field is set.
   */
  public static MsgConvertHelper getInstance() {
    if (instance == null) {
      synchronized (MsgConvertHelper.class) {
        if (instance == null) {
          instance = new MsgConvertHelper();
        }
      }
    }
    return instance;
  }

  // msg types: 0 notify, 1 report, 2 feedback, 3 heartbeat
  public byte[] encode(MsgPacket packet) throws ProtocolException {
    AbstMsgConverter converter;
    BinaryProtocol binaryProtocol = (BinaryProtocol) new BinaryProtocol.Factory().getProtocol();
    // Type codes are tested in the order 0, 2, 1, 3; since each code maps to one converter, the
    // order does not change the result.
    if (packet.getMsgType() == 0) {
      converter = new NotifyMsgConverter(binaryProtocol);
    }
    else if (packet.getMsgType() == 2) {
      converter = new FeedbackMsgConverter(binaryProtocol);
    }
    else if (packet.getMsgType() == 1) {
      converter = new ReportMsgConverter(binaryProtocol);
    }
    else if (packet.getMsgType() == 3) {
      converter = new HeartbeatMsgConverter(binaryProtocol);
    }
    else {
      throw new ProtocolException("Can't identify packet type");
    }
    return converter.msgPacket2ByteArray(packet);
  }

  public MsgPacket decode(byte[] bytes) throws ProtocolException {
    AbstMsgConverter msgConverter = null;
    BinaryProtocol binaryProtocol = (BinaryProtocol) new BinaryProtocol.Factory().getProtocol();
    // An empty array fails here with ArrayIndexOutOfBoundsException before any converter is
    // chosen; a first byte of 3 picks the heartbeat converter.
    if (bytes[0] == 0) {
      msgConverter = new NotifyMsgConverter(binaryProtocol);
    }
    else if (bytes[0] == 2) {
      msgConverter = new FeedbackMsgConverter(binaryProtocol);
    }
    else if (bytes[0] == 1) {
      msgConverter = new ReportMsgConverter(binaryProtocol);
    }
    else if (bytes[0] == 3) {
      msgConverter = new HeartbeatMsgConverter(binaryProtocol);
    }
    else {
      throw new ProtocolException("Can't identify msg type");
    }
    return msgConverter.byteArray2MsgPacket(bytes);
  }

}
