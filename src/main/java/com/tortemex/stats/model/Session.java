/*
 * Holds an operation time and a list of records and renders them as one line: the formatted time,
 * followed directly by each record's text joined with '@'.
 */
package com.tortemex.stats.model;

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
        StringBuffer sb = new StringBuffer();
        // operationTime has to be set before toString, since it is formatted without a null check.
        sb.append(sdf.format(this.operationTime));
        if(recordList!=null&&recordList.size()>0){
            for (IRecord record : recordList) {
                sb.append(record.toString()).append("@");
            }
        }
        // Drops the '@' after the last record, so for records "a" and "b" the text is the time
        // followed by "a@b". With no records nothing was appended, so nothing is removed and only
        // the time remains.
        if(recordList!=null&&recordList.size()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }
    
}
