/*
 * Callback for loaded topic detail items or for text, each passed with a refresh flag.
 */
package com.tortemex.hystyle.detail.listener;

import com.tortemex.hystyle.detail.model.TopicDetail;

import java.util.List;

public interface TopicDataListener {
    void onTopicsLoaded(List<TopicDetail> topics, boolean refresh);

    void onTextLoaded(String text, boolean refresh);
}
