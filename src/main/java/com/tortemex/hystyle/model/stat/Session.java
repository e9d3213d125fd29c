/*
 * Pairs an operation time with a list of IRecord entries and renders both as one string: the time
 * formatted with the pattern yyyy-MM-dd+HH:mm:ss, followed by each record's toString joined by
 * '@'.
 */
package com.tortemex.hystyle.model.stat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Session {

	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");

	private Date operationTime;

	private List<IRecord> recordList;

	public Date getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(Date operationTime) {
		this.operationTime = operationTime;
	}

	public List<IRecord> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<IRecord> recordList) {
		this.recordList = recordList;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// operationTime must be set before calling this, since formatting a null date throws. No
		// separator goes between the time and the first record, so two records A and B give the
		// formatted time followed directly by A@B.
		buffer.append(sdf.format(operationTime));
		if (recordList != null && recordList.size() > 0) {
			for (IRecord record : recordList) {
				buffer.append(record.toString()).append("@");
			}
		}
		// strip only the trailing record separator
		if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == '@') {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		return buffer.toString();
	}
}
