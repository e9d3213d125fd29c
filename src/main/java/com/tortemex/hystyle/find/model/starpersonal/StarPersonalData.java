/*
 * Holds one page of results: fastjson fills docs with StarPersonalItem entries and coverPic with
 * CoverPic entries, while the total and the linked user stay strings.
 */
package com.tortemex.hystyle.find.model.starpersonal;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.CoverPic;
import java.util.ArrayList;

/**
 * One page of a star's or a tag's topics, with the cover, the linked user and the number found.
 */
public class StarPersonalData {

    /**
     * A string; parse it before any arithmetic, such as comparing it with docs.size().
     */
    @JSONField(name = "numFound")
    private String numFound;

    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;

    @JSONField(name = "link_user")
    private String linkUser;

    /**
     * Only this page's docs; the setter keeps the list it is given, so appending to that list
     * changes this object's list.
     */
    @JSONField(name = "docs")
    private ArrayList<StarPersonalItem> docs;

    public String getNumFound() {
        return numFound;
    }

    public void setNumFound(String numFound) {
        this.numFound = numFound;
    }

    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public String getLinkUser() {
        return linkUser;
    }

    public void setLinkUser(String linkUser) {
        this.linkUser = linkUser;
    }

    public ArrayList<StarPersonalItem> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<StarPersonalItem> docs) {
        this.docs = docs;
    }
}
