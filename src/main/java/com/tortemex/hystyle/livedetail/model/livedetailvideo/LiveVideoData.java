/*
 * Bean for a video list payload: header carries the total and content the list of Content entries.
 * Both stay null when their keys are absent, so readers must check them before iterating.
 */
package com.tortemex.hystyle.livedetail.model.livedetailvideo;

import java.util.ArrayList;

public class LiveVideoData {

    private Header header;

    private ArrayList<Content> content;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public ArrayList<Content> getContent() {
        return content;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }
}
