/*
 * Holds one page of found users and their total count. The count is a string, and the list stays
 * null when the docs key is absent.
 */
package com.tortemex.hystyle.search.model.searchuser;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

/**
 * One page of found users and the number found in all.
 */
public class SearchUserData {

    @JSONField(name = "numFound")
    private String numFound;

    @JSONField(name = "docs")
    private ArrayList<SearchUserItem> docs;

    public String getNumFound() {
        return numFound;
    }

    public void setNumFound(String numFound) {
        this.numFound = numFound;
    }

    public ArrayList<SearchUserItem> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<SearchUserItem> docs) {
        this.docs = docs;
    }
}
