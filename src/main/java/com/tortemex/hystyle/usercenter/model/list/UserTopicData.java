/*
 * Holds the "d" part of a user topic response: the "numFound" value, kept as a String, and the
 * list of topic entries.
 */
package com.tortemex.hystyle.usercenter.model.list;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

public class UserTopicData {
    private String numFound;
    /**
     * The JSON key is "docs"; the annotation lets the list sit in a field with a different name.
     */
    @JSONField(name = "docs")
    private ArrayList<UserTopicList> topicList;

    public String getNumFound() {
        return numFound;
    }

    public void setNumFound(String numFound) {
        this.numFound = numFound;
    }

    public ArrayList<UserTopicList> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<UserTopicList> topicList) {
        this.topicList = topicList;
    }
}
