/*
 * Immutable report of one transfer event, made up of a message, the task, the event type and a
 * progress value.
 */
package com.tortemex.transmission.callback;

import com.tortemex.transmission.upload.UploadTask;

public class TransferResult {

	public enum ResultType {
		QUERY_SUCCESS, QUERY_FAIL, BLOCK_SUCCESS, BLOCK_FAIL, FILE_SUCCESS
	}

	private String message;
	private UploadTask task;
	private ResultType type;
	/**
	 * Set to 1.0 on FILE_SUCCESS, -1 on QUERY_FAIL, the server's ratio on QUERY_SUCCESS and
	 * BLOCK_SUCCESS, and 0 through the three-argument constructor.
	 */
	private double progress = 0.0;

	public TransferResult(String message, UploadTask task, ResultType type,
			double progress) {
		this.message = message;
		this.task = task;
		this.type = type;
		this.progress = progress;
	}

	public TransferResult(String message, UploadTask task, ResultType type) {
		this(message, task, type, 0);
	}

	public ResultType getType() {
		return type;
	}

	public double getProgress() {
		return progress;
	}

}
