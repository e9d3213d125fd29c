/*
 * Describes one file upload and runs its first step. The constructor checks the file, counts its
 * blocks and derives the ids. queryProgress asks the server which blocks it already has, reports
 * progress, stores the missing blocks in TaskStore and, if UploadQuota grants a permit, starts a
 * BlockUploader chain. The stored copy of the task carries every @Expose field, which is what
 * BlockUploader later reads.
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
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask {

	@com.google.gson.annotations.Expose
	private String filePath = null; // 本地文件路径
	@com.google.gson.annotations.Expose
	private String appId = null; // 业务线appid
	@com.google.gson.annotations.Expose
	private String bizId = null; // 文件业务id
	@com.google.gson.annotations.Expose
	private String successCb = null; // 应用层的回调
	@com.google.gson.annotations.Expose
	private String storePath = null; // 文件存放路径
	/**
	 * computeBlockCount divides the file length by this value, and BlockUploader.extractBlock uses
	 * it as each block's length.
	 */
	@com.google.gson.annotations.Expose
	private long fileSize = 0L; // 分块大小
	@com.google.gson.annotations.Expose
	private String fileId = null;
	@com.google.gson.annotations.Expose
	private String taskId = null; // appId + "_" + bizId
	@com.google.gson.annotations.Expose
	private int blockCount = 0;

	@com.google.gson.annotations.Expose
	private String serverUrl = null;

	private com.loopj.android.http.AsyncHttpClient httpClient = null;

	public UploadTask(String filePath, long fileSize, String appId,
			String bizId, String successCb, String storePath) {
		this(filePath, fileSize, appId, bizId, successCb, storePath, null);
	}

	/**
	 * Throws IllegalArgumentException for an empty path, a missing file or a zero-length file, and
	 * ArithmeticException from the modulo when fileSize is 0. The file hash that forms part of
	 * fileId is computed here.
	 */
	public UploadTask(String filePath, long fileSize, String appId,
			String bizId, String successCb, String storePath, String serverUrl) {
		if (StringUtils.isEmpty(filePath)) {
			throw new IllegalArgumentException("file不允许为空");
		}
		File file = new File(filePath);
		if (!file.exists()) {
			throw new IllegalArgumentException("file对应的文件不存在");
		}

		this.filePath = filePath;
		this.appId = appId;
		this.bizId = bizId;
		this.successCb = successCb;
		this.storePath = storePath;
		this.fileSize = fileSize;
		this.httpClient = new com.loopj.android.http.AsyncHttpClient();
		this.serverUrl = serverUrl;
		// taskId is what TaskBlock.equals compares, so tasks with the same appId and bizId count
		// as one in TaskStore.
		taskId = appId + "_" + bizId;
		blockCount = (int) computeBlockCount(filePath, fileSize);
		// fileId ties the content hash to the block count, so the same file cut with another block
		// size gets a different id.
		fileId = FileDigest.hashFile(file) + "_" + blockCount;
	}

	/**
	 * Posts the file's identity and block count to the query endpoint, without storePath; the
	 * reply's status string drives what happens next. A reply whose success flag is false produces
	 * no listener call.
	 */
	public void queryProgress(final TransferListener listener, Context context) {
		RequestParams params = new RequestParams();
		params.put("fileId", fileId);
		params.put("appId", appId);
		params.put("blockCount", Integer.toString(blockCount));
		params.put("bizId", bizId);
		params.put("successCb", successCb);

		String queryUrl = StringUtils.isEmpty(serverUrl) ? "http://transmission.example/query"
				: serverUrl + "/query";

		httpClient.post(queryUrl, params,
				new com.loopj.android.http.AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String response = new String(responseBody, "UTF-8");
							Log.i("transmission_sdk", "Query result:" + response);
							JSONObject json = new JSONObject(response);
							boolean success = json.getBoolean("success");
							if (success) {
								String result = json.getString("status");
								// A complete status ends the work here with FILE_SUCCESS, and
								// nothing is stored or uploaded.
								if (BitPatterns.isOnesRun(result, blockCount)) {
									Log.i("transmission_sdk", "文件上传完成。bizId=" + bizId);
									TransferResult tempResult = new TransferResult(
											"文件上传完成。", UploadTask.this,
											TransferResult.ResultType.FILE_SUCCESS,
											1.0);
									listener.onResult(tempResult);
								} else {
									double progress = BitPatterns
											.onesRatio(result);
									TransferResult tempResult = new TransferResult(
											"文件进度查询成功。", UploadTask.this,
											TransferResult.ResultType.QUERY_SUCCESS,
											progress);
									listener.onResult(tempResult);
									Log.i("transmission_sdk", "Upload not complete.bizId="
											+ bizId);
									// Only the blocks the status marks '0' are stored, and saveAll
									// drops all of them if a block of this task is already stored.
									List<TaskBlock> blocks = parseBlocks(result);
									TaskStore.getInstance(context).saveAll(
											blocks);
									// A granted permit starts one chain. With none left (-1), the
									// blocks stay in the store, where any running chain can take
									// them.
									int temp = UploadQuota.getInstance()
											.acquire();
									if (temp >= 0) {
										Log.i("transmission_sdk", "Borrow quota.bizId" + bizId);
										BlockUploader uploader = new BlockUploader();
										uploader.upload(context, listener);
									}
								}
							}
						} catch (UnsupportedEncodingException e) {
							Log.e("transmission_sdk", "" + e);
							Log.e("transmission_sdk", "Query Progress Failed.bizId" + bizId);
						} catch (JSONException e) {
							Log.e("transmission_sdk", "" + e);
							Log.e("transmission_sdk", "Query Progress Failed.bizId" + bizId);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("transmission_sdk", "Query Progress Failed.bizId=" + bizId);
						// Progress -1 marks that no progress is known.
						TransferResult tempResult = new TransferResult(
								"Query Progress Failed", UploadTask.this,
								TransferResult.ResultType.QUERY_FAIL, -1);
						listener.onResult(tempResult);
					}
				});
	}

	/**
	 * Leaves out fileSize, fileId, taskId and serverUrl.
	 */
	@Override
	public String toString() {
		return "UploadTask{" + "file='" + filePath + '\'' + ", blockCount="
				+ blockCount + ", appId='" + appId + '\'' + ", bizId='" + bizId
				+ '\'' + ", successCb='" + successCb + '\'' + ", storePath='"
				+ storePath + '\'' + '}';
	}

	/**
	 * Turns each '0' in the status into a block with that position as its index, skipping position
	 * 0 because blocks count from 1. For the status "10101", it yields blocks 1 and 3. Ids join
	 * the current millisecond count and the index as digits, so at a count of 5000 block 3 gets
	 * "50003", which TaskStore orders as a number.
	 */
	private List<TaskBlock> parseBlocks(String status) {
		List<TaskBlock> blocks = new ArrayList<TaskBlock>();
		char[] charArray = status.toCharArray();
		// 从第一块开始计算。
		for (int i = 1; i < charArray.length; i++) {
			if (charArray[i] == '0') {
				TaskBlock block = new TaskBlock("" + System.currentTimeMillis()
						+ i, this, i);
				blocks.add(block);
			}
		}
		return blocks;
	}

	/**
	 * Rounds the file length up to whole blocks: 5 MiB with 2 MiB blocks gives 2 + 1 = 3, and 4
	 * MiB gives exactly 2. A zero-length file throws IllegalArgumentException.
	 */
	private long computeBlockCount(String filePath, long blockSize) {
		File file = new File(filePath);
		long fileSize = file.length();

		if (fileSize <= 0) {
			throw new IllegalArgumentException("文件长度为0");
		}

		return (fileSize % blockSize > 0) ? (fileSize / blockSize + 1)
				: (fileSize / blockSize);
	}

	public String getTaskId() {
		return taskId;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getAppId() {
		return appId;
	}

	public String getBizId() {
		return bizId;
	}

	public String getSuccessCb() {
		return successCb;
	}

	public String getStorePath() {
		return storePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFileId() {
		return fileId;
	}

	public int getBlockCount() {
		return blockCount;
	}

	public String getServerUrl() {
		return serverUrl;
	}
}
