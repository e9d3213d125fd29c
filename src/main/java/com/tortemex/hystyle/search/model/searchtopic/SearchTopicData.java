/*
 * Holds one page of found topics and their total. numFound stays a string, and docs stays null
 * when absent.
 */
package com.tortemex.hystyle.search.model.searchtopic;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

/**
 * One page of found topics and the number found in all.
 */
public class SearchTopicData {

    @JSONField(name = "numFound")
    private String numFound;

    /**
     * Each entry is a SearchTopicItem, filled key by key the same way as this class.
     */
    @JSONField(name = "docs")
    private ArrayList<SearchTopicItem> docs;

    public String getNumFound() {
        return numFound;
    }

    public void setNumFound(String numFound) {
        this.numFound = numFound;
    }

    public ArrayList<SearchTopicItem> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<SearchTopicItem> docs) {
        this.docs = docs;
    }
}
