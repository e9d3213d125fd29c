/*
 * Checks the push protocol's frames through the shared MsgConvertHelper. A frame is one type byte,
 * then a four-byte body length, then the body, so a frame is always five bytes longer than its
 * body. Packets of types 0 to 3 are encoded and decoded back, with their fields compared. A reused
 * HeartbeatMsgConverter must give the same bytes as the helper for a second packet. Type 9 is
 * refused when encoding, and a frame one byte short is refused when decoding.
 */
package com.tortemex.ipush.protocol.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortemex.ipush.protocol.BinaryProtocol;
import com.tortemex.ipush.protocol.converter.HeartbeatMsgConverter;
import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.model.AppInfo;
import com.tortemex.ipush.protocol.model.FeedbackMsgPacket;
import com.tortemex.ipush.protocol.model.MsgPacket;
import com.tortemex.ipush.protocol.model.NotifyMsgPacket;
import com.tortemex.ipush.protocol.model.ReportMsgPacket;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Collections;

public class MsgConvertHelperTest {

    /**
     * getInstance is shared by all three tests, so the helper must not keep anything from one
     * encode to the next.
     */
    private final MsgConvertHelper helper = MsgConvertHelper.getInstance();

    /** Frames are type byte, body length, body; each of the four types reads back as written, nulls included. */
    @Test
    public void framesRoundTrip() throws ProtocolException {
        ReportMsgPacket report = new ReportMsgPacket();
        report.setMsgType((byte) 1);
        report.setDeviceId("dev-1");
        report.setSysVersion("15");
        AppInfo app = new AppInfo();
        app.setAppId("com.tortemex.hystyle");
        app.setAppVersion("1.0");
        app.setChangeFlag(true);
        report.setAppInfos(Collections.singletonList(app));
        report.setMsg("{\"net\":1}");
        byte[] frame = helper.encode(report);
        // Type 1 is a report, and the type is the frame's first byte.
        assertEquals(1, frame[0]);
        // ByteBuffer reads the length big-endian from bytes 1 to 4, and it must equal the frame
        // length minus the five header bytes.
        assertEquals(frame.length - 5, ByteBuffer.wrap(frame, 1, 4).getInt());
        ReportMsgPacket reportBack = (ReportMsgPacket) helper.decode(frame);
        assertEquals("dev-1", reportBack.getDeviceId());
        assertEquals("com.tortemex.hystyle", reportBack.getAppInfos().get(0).getAppId());
        assertTrue(reportBack.getAppInfos().get(0).isChangeFlag());
        // Tags were never set, so an absent list must read back as null rather than as an empty
        // list.
        assertNull(reportBack.getTags());
        assertEquals("{\"net\":1}", reportBack.getMsg());

        NotifyMsgPacket notify = new NotifyMsgPacket();
        notify.setMsgType((byte) 0);
        // 1L << 40 is 1099511627776, beyond the int range, so the id must travel as a full 64-bit
        // value.
        notify.setMsgId(1L << 40);
        notify.setAppId("com.tortemex.hystyle");
        notify.setNotifyType(2);
        notify.setMsg("{\"title\":\"新品\"}");
        NotifyMsgPacket notifyBack = (NotifyMsgPacket) helper.decode(helper.encode(notify));
        assertEquals(Long.valueOf(1L << 40), notifyBack.getMsgId());
        assertEquals(2, notifyBack.getNotifyType());
        assertEquals("{\"title\":\"新品\"}", notifyBack.getMsg());

        FeedbackMsgPacket feedback = new FeedbackMsgPacket();
        feedback.setMsgType((byte) 2);
        feedback.setAppId("com.tortemex.hystyle");
        feedback.setMsgId(9);
        feedback.setMsgStatus((byte) 1);
        // An empty message must come back empty, not null.
        feedback.setMsg("");
        FeedbackMsgPacket feedbackBack = (FeedbackMsgPacket) helper.decode(helper.encode(feedback));
        assertEquals(9, feedbackBack.getMsgId());
        assertEquals(1, feedbackBack.getMsgStatus());
        assertEquals("", feedbackBack.getMsg());

        // A heartbeat is a bare MsgPacket of type 3, with no subclass fields.
        MsgPacket heartbeat = new MsgPacket();
        heartbeat.setMsgType((byte) 3);
        heartbeat.setMsg("0");
        MsgPacket heartbeatBack = helper.decode(helper.encode(heartbeat));
        assertEquals(3, heartbeatBack.getMsgType());
        assertEquals("0", heartbeatBack.getMsg());
    }

    /** A converter that encodes a second packet gives that packet's frame alone, as a fresh one would. */
    @Test
    public void reusedConverterEncodesEachPacketAlone() throws ProtocolException {
        HeartbeatMsgConverter converter = new HeartbeatMsgConverter(new BinaryProtocol.Factory().getProtocol());
        MsgPacket heartbeat = new MsgPacket();
        heartbeat.setMsgType((byte) 3);
        heartbeat.setMsg("0");
        // The first encode's bytes are thrown away; it only leaves the converter used once.
        converter.msgPacket2ByteArray(heartbeat);
        heartbeat.setMsg("1");
        // If the converter kept bytes from the "0" packet, its frame for "1" would differ from the
        // helper's.
        assertArrayEquals(helper.encode(heartbeat), converter.msgPacket2ByteArray(heartbeat));
    }

    /** An unknown type and a body cut short are refused. */
    @Test
    public void badFramesAreRefused() throws ProtocolException {
        MsgPacket unknown = new MsgPacket();
        unknown.setMsgType((byte) 9);
        try {
            helper.encode(unknown);
            // Reached only if encode accepts type 9; the expected exception skips it.
            throw new AssertionError("encoded type 9");
        } catch (ProtocolException expected) {
        }
        MsgPacket heartbeat = new MsgPacket();
        heartbeat.setMsgType((byte) 3);
        heartbeat.setMsg("0");
        byte[] frame = helper.encode(heartbeat);
        try {
            // Copying all but the last byte leaves the header claiming a body one byte longer than
            // the bytes that remain.
            helper.decode(java.util.Arrays.copyOf(frame, frame.length - 1));
            throw new AssertionError("decoded a short frame");
        } catch (ProtocolException expected) {
        }
    }
}
