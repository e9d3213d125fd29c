/*
 * Connects a left-column hot-word row: bind finds text_search_hot_left in the row view, casts it
 * to the holder's field type and stores it, and unbind nulls the field again.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class HotWordsAdapter$HotLeftViewHolder$$ViewBinder<T extends com.tortemex.hystyle.search.adapter.HotWordsAdapter.HotLeftViewHolder> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {

        View view;
        // A missing id fails with this field named in the error.
        view = finder.findRequiredView(source, R.id.text_search_hot_left, "field 'mLinearSearchHotLeftContent'");
        target.mLinearSearchHotLeftContent = finder.castView(view, R.id.text_search_hot_left, "field 'mLinearSearchHotLeftContent'");
    }

    @Override public void unbind(T target) {
        target.mLinearSearchHotLeftContent = null;
    }
}
