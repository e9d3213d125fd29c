/*
 * Checked exception with an optional detail message, adding no fields or behaviour to Exception.
 */
package com.tortemex.upgrade.exception;

public class UpgradeDownloadException extends Exception {

	public UpgradeDownloadException() {
		super();
	}

	public UpgradeDownloadException(String detailMessage) {
		super(detailMessage);
	}

}
