/*
 * Plain holder that fastjson fills from one JSON object: each private field has a @JSONField name,
 * and fastjson binds that name through the matching getter and setter. Most values stay strings
 * exactly as received, including counts, dates and flags; only start and end are numeric, and the
 * nested extra object is bound to an Extra. Nothing is computed or checked here, so any parsing or
 * validation falls to the code that reads these values.
 */
package com.tortemex.hystyle.livedetail.model.livedetail;

import com.alibaba.fastjson.annotation.JSONField;

public class ExtContent {

    /**
     * The refresh intervals are strings too, so a caller that uses them as numbers must parse them
     * and handle text that will not parse.
     */
    @JSONField(name = "refreshtime")
    private String refreshtime;

    @JSONField(name = "fullscreenrefreshtime")
    private String fullscreenrefreshtime;

    /**
     * Kept as text rather than a boolean, so any test of this flag must compare strings, and a
     * missing key leaves it null.
     */
    @JSONField(name = "is_start")
    private String isStart;

    @JSONField(name = "liveid")
    private String liveid;

    /**
     * A boxed Long, so an absent start key stays null instead of zero; unboxing it to a long
     * without a null check throws NullPointerException.
     */
    @JSONField(name = "start")
    private Long start;

    /**
     * Like start, this is boxed and stays null when the key is missing.
     */
    @JSONField(name = "end")
    private Long end;

    @JSONField(name = "create_date")
    private String createDate;

    @JSONField(name = "lcat_id")
    private String lcatId;

    @JSONField(name = "lcat_name")
    private String lcatName;

    @JSONField(name = "uid")
    private String uid;

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "name")
    private String name;

    /**
     * These dates arrive as unparsed strings next to the numeric start and end, and nothing here
     * keeps the two forms consistent.
     */
    @JSONField(name = "start_date")
    private String startDate;

    @JSONField(name = "end_date")
    private String endDate;

    @JSONField(name = "order")
    private String order;

    /**
     * A count held as a string, so arithmetic on it needs an explicit parse that can fail on empty
     * or non-numeric text.
     */
    @JSONField(name = "online_num")
    private String onlineNum;

    @JSONField(name = "host_name")
    private String hostName;

    @JSONField(name = "is_available")
    private String isAvailable;

    @JSONField(name = "description")
    private String description;

    @JSONField(name = "r_id")
    private String rId;

    @JSONField(name = "server_time")
    private String serverTime;

    /**
     * The nested object is bound to Extra and stays null when the key is absent, so callers must
     * check it before reading its fields.
     */
    @JSONField(name = "extra")
    private Extra extra;

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }


    public String getRefreshtime() {
        return refreshtime;
    }

    public void setRefreshtime(String refreshtime) {
        this.refreshtime = refreshtime;
    }

    public String getFullscreenrefreshtime() {
        return fullscreenrefreshtime;
    }

    public void setFullscreenrefreshtime(String fullscreenrefreshtime) {
        this.fullscreenrefreshtime = fullscreenrefreshtime;
    }


    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLcatId() {
        return lcatId;
    }

    public void setLcatId(String lcatId) {
        this.lcatId = lcatId;
    }

    public String getLcatName() {
        return lcatName;
    }

    public void setLcatName(String lcatName) {
        this.lcatName = lcatName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }
}
