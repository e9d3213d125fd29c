/*
 * Wraps a single String bound from the key content; it is null when the key is missing, so a
 * caller needs its own fallback text.
 */
package com.tortemex.hystyle.publish.model.defaultHint;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The hint the post editor shows before anything is typed.
 */
public class DefaultHint {

    @JSONField(name = "content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
