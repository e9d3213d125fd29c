/*
 * Callback through which the progress query and the block uploads report each TransferResult.
 */
package com.tortemex.transmission.callback;

public interface TransferListener {
	public void onResult(TransferResult result);
}
