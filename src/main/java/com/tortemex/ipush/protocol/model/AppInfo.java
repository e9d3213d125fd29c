/*
 * Holds one app entry of a report. ReportMsgConverter writes changeFlag as byte 1 or 0 and reads
 * it back as true only for 1.
 */
package com.tortemex.ipush.protocol.model;

public class AppInfo {

	private String appId;
	private String appVersion;
	private boolean changeFlag;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public boolean isChangeFlag() {
		return changeFlag;
	}

	public void setChangeFlag(boolean changeFlag) {
		this.changeFlag = changeFlag;
	}
}
