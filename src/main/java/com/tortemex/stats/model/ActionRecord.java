/*
 * Prints as BaseRecord.format with kind action, then type, actionId, id and ln in that order; with
 * only type set to click, the result is ,action,click,,,.
 */
package com.tortemex.stats.model;

public class ActionRecord extends BaseRecord {

    private String type;
    private String actionId;
    private String id;
    private String ln;

    public void setType(String type) {
        this.type = type;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    @Override
    public String toString() {
        return format("action", type, actionId, id, ln);
    }
}
