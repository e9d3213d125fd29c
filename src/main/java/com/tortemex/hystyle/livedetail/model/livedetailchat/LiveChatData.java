/*
 * Binds one chat room response, made of a header, a tops list and a list of ContentChat entries,
 * each found by its @JSONField key.
 */
package com.tortemex.hystyle.livedetail.model.livedetailchat;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Header;

import java.util.ArrayList;

/*
* 直播详页聊天室
* */
public class LiveChatData {

    @JSONField(name = "header")
    private Header header;

    /**
     * A raw ArrayList with no element type, so fastjson leaves its elements as generic parsed
     * values that readers must cast.
     */
    @JSONField(name = "tops")
    private ArrayList tops;

    @JSONField(name = "content")
    private ArrayList<ContentChat> content;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public ArrayList getTops() {
        return tops;
    }

    public void setTops(ArrayList tops) {
        this.tops = tops;
    }

    public ArrayList<ContentChat> getContent() {
        return content;
    }

    public void setContent(ArrayList<ContentChat> content) {
        this.content = content;
    }

}
