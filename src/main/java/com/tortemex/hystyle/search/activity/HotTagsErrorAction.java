/*
 * Logs a failed hot-tag load and gives null in place of data. The activity argument is not kept.
 */
package com.tortemex.hystyle.search.activity;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.search.model.SearchHotTagData;

import rx.functions.Func1;

/**
 * A failed load ends in an empty answer, so the screen shows no hot words or tags.
 */
class HotTagsErrorAction implements Func1<Throwable, SearchHotTagData> {

    HotTagsErrorAction(SearchActivity activity) {
    }

    @Override
    public SearchHotTagData call(Throwable throwable) {
        Logger.log("SearchActivity", "loadHotTags=" + throwable);
        return null;
    }
}
