/*
 * Starts an upload by handing the task's progress query the listener and context; the query reply
 * then drives the storing and uploading of the missing blocks.
 */
package com.tortemex.transmission;

import android.content.Context;

import com.tortemex.transmission.callback.TransferListener;
import com.tortemex.transmission.upload.UploadTask;

public class TransmissionClient {

	public void start(Context context, UploadTask task,
			TransferListener listener) {
		task.queryProgress(listener, context);
	}
}
