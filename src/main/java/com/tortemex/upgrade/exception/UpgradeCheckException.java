/*
 * Checked exception with an optional detail message; it adds no fields or behaviour to Exception.
 */
package com.tortemex.upgrade.exception;

public class UpgradeCheckException extends Exception {

	public UpgradeCheckException() {
		super();
	}

	public UpgradeCheckException(String detailMessage) {
		super(detailMessage);
	}

}
