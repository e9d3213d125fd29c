/*
 * Copies the lists from a loaded answer into the activity fields that HotTagsSubscriber reads
 * next.
 */
package com.tortemex.hystyle.search.activity;

import com.tortemex.hystyle.search.model.SearchHotTagData;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Keeps the hot words and tags of a successful answer in the screen's lists.
 */
class HotTagsSuccessAction implements Action1<SearchHotTagData> {

    private final SearchActivity activity;

    HotTagsSuccessAction(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(SearchHotTagData data) {
        // An answer is used only when it is present, its c is "0" and its d is set. Any other
        // answer leaves the fields as they were.
        if (data == null || !"0".equals(data.getC()) || data.getD() == null) {
            return;
        }
        ArrayList<String> hotWords = data.getD().getHotWords();
        ArrayList<String> tags = data.getD().getTags();
        // A missing list becomes an empty one, so the subscriber's null check passes and the
        // container is hidden.
        activity.hotWords = hotWords == null ? new ArrayList<String>() : hotWords;
        activity.tags = tags == null ? new ArrayList<String>() : tags;
    }
}
