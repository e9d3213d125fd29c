/*
 * Carries the cid string found in the d part of a CommentAddObject.
 */
package com.tortemex.hystyle.detail.model.commentadd;

public class CommentAddData {

    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
