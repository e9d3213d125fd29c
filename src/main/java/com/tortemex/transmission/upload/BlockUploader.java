/*
 * Uploads stored blocks one after another. Each upload takes the next block from TaskStore, copies
 * its bytes out of the source file into a temp file, and posts it with the task's fields; an
 * accepted reply starts the next block. Each running chain holds one UploadQuota permit, acquired
 * by UploadTask.queryProgress before the chain starts and released on the paths that end it, so
 * the permits bound how many chains run at once. Every result goes to the listener the chain
 * started with, even for blocks of other tasks.
 */
package com.tortemex.transmission.upload;

import android.content.Context;
import android.util.Log;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.RequestParams;

import com.tortemex.transmission.callback.TransferListener;
import com.tortemex.transmission.callback.TransferResult;
import com.tortemex.transmission.digest.BitPatterns;
import com.tortemex.transmission.digest.FileDigest;
import com.tortemex.transmission.digest.StringUtils;
import com.tortemex.transmission.store.TaskStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockUploader {

	/**
	 * One HTTP client shared by every uploader, so a task read back from the store works here even
	 * though its own client is not stored.
	 */
	private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

	public BlockUploader() {

	}

	public void upload(final Context context, final TransferListener listener) {
		upload(context, listener, false);
	}

	/**
	 * chained is true only for the call that continues after a successful block, and it decides
	 * whether an empty store hands the permit back.
	 */
	private void upload(final Context context, final TransferListener listener, final boolean chained) {
		// The block taken may belong to any task, not only the one whose query started this chain.
		// With an empty store nothing happens and no permit is released, unless the call continues
		// a chain, whose permit then goes back.
		TaskBlock taskBlock = TaskStore.getInstance(context).takeNext();

		if (taskBlock != null) {
			final UploadTask task = taskBlock.getTask();
			final int blockIndex = taskBlock.getIndex();

			// The task's fileSize field holds its constructor's second argument, which is used
			// here as the length of each block.
			long blockSize = task.getFileSize();
			final RequestParams params = new RequestParams();
			final File blockFile;

			try {
				blockFile = extractBlock(context, task.getFilePath(), blockSize,
						blockIndex);
				// blockId is derived from the block's own bytes, while fileId names the whole
				// file.
				String blockId = FileDigest.hashFile(blockFile);
				params.put("fileId", task.getFileId());
				params.put("appId", task.getAppId());
				params.put("blockIndex", Integer.toString(blockIndex));
				params.put("successCb", task.getSuccessCb());
				params.put("storePath", task.getStorePath());
				params.put("bizId", task.getBizId());
				params.put("blockContent", blockFile);
				params.put("blockId", blockId);
				params.put("blockCount", Integer.toString(task.getBlockCount()));
			} catch (IOException e) {
				Log.e("transmission_sdk", "文件分块失败." + e + ",bizId=" + task.getBizId()
						+ ",blockIndex=" + blockIndex);

				TransferResult tempResult = new TransferResult("文件分块失败。"
						+ e.getMessage(), task,
						TransferResult.ResultType.BLOCK_FAIL);
				listener.onResult(tempResult);
				UploadQuota.getInstance().release();
				return;
			}

			// upload file block
			String uploadUrl = StringUtils.isEmpty(task.getServerUrl()) ? "http://transmission.example/upload"
					: task.getServerUrl() + "/upload";
			client.post(uploadUrl,
					params, new com.loopj.android.http.AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							boolean handedOn = false;
							try {
								String response = new String(responseBody,
										"UTF-8");
								JSONObject json = new JSONObject(response);
								// getBoolean and getString throw JSONException when the key is
								// missing or has the wrong type, which sends control to the catch
								// below.
								boolean success = json.getBoolean("success");
								if (success) {
									String result = json.getString("status");
									final TransferResult tempResult;
									// The status string from the server, checked against the
									// task's block count, decides between whole-file success and
									// per-block success.
									if (BitPatterns.isOnesRun(result,
											task.getBlockCount())) {
										Log.i("transmission_sdk",
												"upload file complete.bizId="
														+ task.getBizId());
										tempResult = new TransferResult(
												"文件上传完成。", task,
												TransferResult.ResultType.FILE_SUCCESS,
												1.0);
										listener.onResult(tempResult);
									} else {
										double progress = BitPatterns
												.onesRatio(result);
										Log.i("transmission_sdk",
												"upload block success.bizId="
														+ task.getBizId()
														+ ",blockIndex="
														+ blockIndex);
										tempResult = new TransferResult(
												"分块文件上传完成。", task,
												TransferResult.ResultType.BLOCK_SUCCESS,
												progress);
										listener.onResult(tempResult);
									}
									// The temp file is deleted only on success. A leftover file
									// stays in the files directory.
									deleteFile(blockFile);
									// The next block is started and takes over this permit.
									handedOn = true;
									upload(context, listener, true);
								} else {
									// A reply with success false ends the chain. The msg field is
									// read for the listener, and a missing msg key turns this into
									// the JSON catch path with no listener call.
									Log.i("transmission_sdk",
											"upload block failed.bizId="
													+ task.getBizId()
													+ ",blockIndex="
													+ blockIndex);
									TransferResult tempResult = new TransferResult(
											"分块文件上传失败。"
													+ json.getString("msg"),
											task,
											TransferResult.ResultType.BLOCK_FAIL);
									listener.onResult(tempResult);
								}
							} catch (UnsupportedEncodingException e) {
								Log.e("transmission_sdk", "" + e);
								Log.i("transmission_sdk",
										"upload block failed.bizId="
												+ task.getBizId()
												+ ",blockIndex=" + blockIndex);
							} catch (JSONException e) {
								Log.e("transmission_sdk", "" + e);
								Log.i("transmission_sdk",
										"upload block failed.bizId="
												+ task.getBizId()
												+ ",blockIndex=" + blockIndex);
							} finally {
								// The permit goes back on every reply path, except the success
								// path that has handed it on to the next upload.
								if (!handedOn) {
									int temp = UploadQuota.getInstance().release();
									Log.d("Return", temp + "");
								}
							}
						}

						// Called when the request itself fails. The permit goes back before the
						// listener hears BLOCK_FAIL, and the temp block file is left in place.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Log.i("transmission_sdk", "upload block failed.bizId="
									+ task.getBizId() + ",blockIndex="
									+ blockIndex);
							UploadQuota.getInstance().release();

							TransferResult tempResult = new TransferResult(
									"分块文件上传请求失败。" + error.getMessage(), task,
									TransferResult.ResultType.BLOCK_FAIL);
							listener.onResult(tempResult);
							return;
						}
					});
		} else if (chained) {
			UploadQuota.getInstance().release();
		}
	}

	/**
	 * Copies block blockIndex of the source file into a new temp file in the app's files
	 * directory, named from the index and the file name. For a 5 MiB file and 2 MiB blocks, index
	 * 2 starts at 2 MiB and takes a full 2 MiB. Index 3 starts at 4 MiB and, since 5 <= 3 * 2, is
	 * the last block, so it takes the remaining 1 MiB.
	 */
	private File extractBlock(Context context, String filePath,
			long blockSize, int blockIndex) throws IOException {
		File file = new File(filePath);
		File blockFile = File.createTempFile(blockIndex + "_blk", "_"
				+ file.getName(), context.getFilesDir());
		if (!blockFile.exists()) {
			blockFile.createNewFile();
		}
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		OutputStream os = new FileOutputStream(blockFile);

		long fileSize = file.length();
		boolean isLast = false;

		// isLast is true when this block reaches or passes the end of the file, and in that case
		// the buffer is cut to the bytes that remain.
		if (fileSize <= blockIndex * blockSize) {
			isLast = true;
		}

		// 块编号以1为起始
		raf.seek((blockIndex - 1) * blockSize);
		byte[] tempBuf;
		if (isLast) {
			tempBuf = new byte[(int) (fileSize - (blockIndex - 1) * blockSize)];
		} else {
			tempBuf = new byte[(int) blockSize];
		}
		raf.read(tempBuf, 0, tempBuf.length);

		os.write(tempBuf, 0, tempBuf.length);
		os.close();
		raf.close();
		return blockFile;
	}

	private void deleteFile(File file) {
		if (file.exists()) {
			file.delete();
		}
	}
}
