/*
 * One pending block of an upload, holding its store key, its task and its 1-based index; all three
 * are marked @Expose, so Gson writes and reads them.
 */
package com.tortemex.transmission.upload;

public class TaskBlock {

	@com.google.gson.annotations.Expose
	private String id = null;
	@com.google.gson.annotations.Expose
	private UploadTask task;
	@com.google.gson.annotations.Expose
	private int index;

	public TaskBlock(String id, UploadTask task, int index) {
		this.id = id;
		this.task = task;
		this.index = index;
	}

	public String getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public UploadTask getTask() {
		return task;
	}

	/**
	 * Equality looks only at the task id, so two blocks of the same task are equal whatever their
	 * index or id. TaskStore.saveAll depends on this to skip tasks it already holds.
	 */
	@Override
	public boolean equals(Object object) {
		boolean isEqual = false;
		if (object != null && object instanceof TaskBlock) {
			String bizId = task.getTaskId();
			String anotherBizId = ((TaskBlock) object).getTask().getTaskId();
			if (bizId.equals(anotherBizId)) {
				isEqual = true;
			}
		}

		return isEqual;
	}
}
