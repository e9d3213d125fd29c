package com.tortemex.transmission.upload;

/**
 * One pending block of an UploadTask. index is 1-based.
 */
public class TaskBlock {

	@com.a.a.a.a_2
	private String id = null;
	@com.a.a.a.a_2
	private UploadTask task;
	@com.a.a.a.a_2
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
	 * All blocks of one task are equal to each other, and saveAll relies on that.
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
