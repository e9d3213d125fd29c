/*
 * Encodes and decodes a report body, including a counted list of app entries. The count is written
 * before the entries, and readBody uses it to know how many entry triples to read before tags and
 * msg. Both methods must keep the same field order.
 */
package com.tortemex.ipush.protocol.converter;

import com.tortemex.ipush.protocol.BinaryProtocol;
import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.model.AppInfo;
import com.tortemex.ipush.protocol.model.MsgPacket;
import com.tortemex.ipush.protocol.model.ReportMsgPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Body: deviceId, sysVersion, int app count, per app (appId, appVersion, byte changeFlag), tags,
 * msg.
 */
public class ReportMsgConverter extends AbstMsgConverter {

	public ReportMsgConverter(BinaryProtocol protocol) {
		super(protocol);
	}

	@Override
	protected void writeBody(MsgPacket packet) {
		ReportMsgPacket report = (ReportMsgPacket) packet;
		protocol.writeString(report.getDeviceId());
		protocol.writeString(report.getSysVersion());
		List<AppInfo> appInfos = report.getAppInfos();
		// A null list is sent as count 0, so the reader builds an empty list, never null.
		protocol.writeInt(appInfos == null ? 0 : appInfos.size());
		if (appInfos != null) {
			for (AppInfo appInfo : appInfos) {
				protocol.writeString(appInfo.getAppId());
				protocol.writeString(appInfo.getAppVersion());
				// Sends changeFlag as one byte, 1 for true and 0 for false.
				protocol.writeByte((byte) (appInfo.isChangeFlag() ? 1 : 0));
			}
		}
		protocol.writeString(report.getTags());
		protocol.writeString(report.getMsg());
	}

	@Override
	protected MsgPacket readBody() throws ProtocolException {
		ReportMsgPacket report = new ReportMsgPacket();
		report.setDeviceId(protocol.readString());
		report.setSysVersion(protocol.readString());
		// The count alone bounds the loop; zero or a negative count reads no entries and goes
		// straight on to tags.
		int count = protocol.readInt();
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		for (int i = 0; i < count; i++) {
			AppInfo appInfo = new AppInfo();
			appInfo.setAppId(protocol.readString());
			appInfo.setAppVersion(protocol.readString());
			// Only a byte of exactly 1 reads as true; any other value gives false.
			appInfo.setChangeFlag(protocol.readByte() == 1);
			appInfos.add(appInfo);
		}
		report.setAppInfos(appInfos);
		report.setTags(protocol.readString());
		report.setMsg(protocol.readString());
		return report;
	}
}
