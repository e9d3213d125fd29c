/*
 * Holds one page of tag-search topics and the total count. Both come straight from the keys
 * numFound and docs.
 */
package com.tortemex.hystyle.search.model.searchtag;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

/**
 * One page of the topics under a tag and the number found in all.
 */
public class SearchTagResultData {

    /**
     * The total arrives as a string, so counting or paging must parse it.
     */
    @JSONField(name = "numFound")
    private String numFound;

    /**
     * Stays null when the docs key is absent, not an empty list.
     */
    @JSONField(name = "docs")
    private ArrayList<SearchTagResultItem> docs;

    public String getNumFound() {
        return numFound;
    }

    public void setNumFound(String numFound) {
        this.numFound = numFound;
    }

    public ArrayList<SearchTagResultItem> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<SearchTagResultItem> docs) {
        this.docs = docs;
    }
}
