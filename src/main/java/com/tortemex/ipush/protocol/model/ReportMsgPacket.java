/*
 * Plain holder that ReportMsgConverter fills on read and walks on write; nothing here checks or
 * copies values.
 */
package com.tortemex.ipush.protocol.model;

import java.util.List;

/**
 * Device registration: device, system version, apps, tags, and a JSON msg with device extras.
 */
public class ReportMsgPacket extends MsgPacket {

	private String deviceId;
	private String sysVersion;
	/**
	 * Stored by reference as given; a null list is sent as count 0 and comes back as an empty
	 * list.
	 */
	private List<AppInfo> appInfos;
	/**
	 * One string, sent and read back unchanged, whatever separators it contains.
	 */
	private String tags;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public List<AppInfo> getAppInfos() {
		return appInfos;
	}

	public void setAppInfos(List<AppInfo> appInfos) {
		this.appInfos = appInfos;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
