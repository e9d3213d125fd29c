/*
 * Fills the search screen's hot-word and tag lists. The data comes from the activity fields that
 * HotTagsSuccessAction set, not from the onNext argument. Hot words use an adapter that reports to
 * the activity directly. Tags use an anonymous ItemClickListener that forwards onItemClick2 to
 * activity.onItemClick.
 */
package com.tortemex.hystyle.search.activity;

import android.view.View;

import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.search.adapter.HotWordsAdapter;
import com.tortemex.hystyle.search.adapter.TagsWordsAdapter;
import com.tortemex.hystyle.search.model.SearchHotTagData;

import rx.Subscriber;

/**
 * Shows the lists the success action kept: hot words open the results, tags the topics under the
 * tag (SearchActivity.onItemClick tells them apart). A list with nothing in it is hidden.
 */
class HotTagsSubscriber extends Subscriber<SearchHotTagData> {

    private final SearchActivity activity;

    HotTagsSubscriber(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(SearchHotTagData data) {
        // Does nothing when the screen is no longer active, or when either list was never set, for
        // example after a failed load.
        if (!activity.isActive || activity.hotWords == null || activity.tags == null) {
            return;
        }
        activity.hotWordsAdapter = new HotWordsAdapter(activity.hotWords);
        activity.hotWordsAdapter.setItemActionListener(activity);
        activity.recyclerSearch.setAdapter(activity.hotWordsAdapter);
        activity.tagsWordsAdapter = new TagsWordsAdapter(activity.tags, new ItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {
                activity.onItemClick(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        activity.recyclerSearchTag.setAdapter(activity.tagsWordsAdapter);
        // Each list shows or hides its two containers together; an empty list hides both.
        int hotVisibility = activity.hotWords.isEmpty() ? View.GONE : View.VISIBLE;
        activity.mSearchHotContainer.setVisibility(hotVisibility);
        activity.mSearhotchContainer.setVisibility(hotVisibility);
        int tagVisibility = activity.tags.isEmpty() ? View.GONE : View.VISIBLE;
        activity.mSearchTagContainer.setVisibility(tagVisibility);
        activity.mSeartagchContainer.setVisibility(tagVisibility);
    }

    /**
     * Completion and errors leave the screen unchanged.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
