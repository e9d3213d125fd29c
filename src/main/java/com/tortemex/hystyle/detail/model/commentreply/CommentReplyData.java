/*
 * Holds the reply list of a CommentReplyObject. The list stays null unless set, so check it before
 * looping over it.
 */
package com.tortemex.hystyle.detail.model.commentreply;

import java.util.ArrayList;

public class CommentReplyData {

    private ArrayList<CommentReplyItem> list;

    public ArrayList<CommentReplyItem> getList() {
        return list;
    }

    public void setList(ArrayList<CommentReplyItem> list) {
        this.list = list;
    }
}
