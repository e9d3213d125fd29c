/*
 * Process-wide counter of upload permits that starts at three; acquire never takes it below zero,
 * and release never raises it above three.
 */
package com.tortemex.transmission.upload;

import java.util.concurrent.atomic.AtomicInteger;

public class UploadQuota {

	private static UploadQuota instance = null;
	private AtomicInteger permits =  new AtomicInteger(3);

	private UploadQuota() {

	}

	public static UploadQuota getInstance() {
		if (instance == null) {
			synchronized (UploadQuota.class) {
				if (instance == null) {
					instance = new UploadQuota();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the count left after taking one, or -1 when none is left. Starting from 1, it
	 * returns 0, which still grants a permit.
	 */
	public synchronized int acquire() {
		int result = -1;
		if (permits.intValue() > 0) {
			result = permits.decrementAndGet();
		}

		return result;
	}

	/**
	 * Returns the new count, or 3 without any change when all permits are already back.
	 */
	public synchronized int release() {
		int result = 3;
		if (permits.intValue() < 3) {
			result = permits.incrementAndGet();
		}

		return result;
	}
}
