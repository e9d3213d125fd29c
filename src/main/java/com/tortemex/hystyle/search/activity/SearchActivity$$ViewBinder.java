/*
 * Connects the search screen's views and input handlers to a SearchActivity, after the base
 * activity's own views have been connected. bind looks up each required view by resource id in the
 * source, casts it to the field's type and stores it on the target. The search input also gets
 * click, editor-action and text-change listeners that pass each event on to the activity's
 * handlers, and the delete icon and the back text each get a click listener. unbind runs the base
 * unbind, then nulls the same eight fields so the activity stops referencing the views.
 */
package com.tortemex.hystyle.search.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class SearchActivity$$ViewBinder<T extends com.tortemex.hystyle.search.activity.SearchActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        // The base class binds its own fields first, so the inherited views are already set when
        // this class's listeners can fire.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails for an id absent from the layout; the quoted text names the field
        // in the resulting error.
        view = finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'");
        target.mSearchContainer = finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
        view = finder.findRequiredView(source, R.id.linear_hot_container, "field 'mSearhotchContainer'");
        target.mSearhotchContainer = finder.castView(view, R.id.linear_hot_container, "field 'mSearhotchContainer'");
        view = finder.findRequiredView(source, R.id.linear_tag_container, "field 'mSeartagchContainer'");
        target.mSeartagchContainer = finder.castView(view, R.id.linear_tag_container, "field 'mSeartagchContainer'");
        view = finder.findRequiredView(source, R.id.linear_search_hot_title, "field 'mSearchHotContainer'");
        target.mSearchHotContainer = finder.castView(view, R.id.linear_search_hot_title, "field 'mSearchHotContainer'");
        view = finder.findRequiredView(source, R.id.linear_search_tag_title, "field 'mSearchTagContainer'");
        target.mSearchTagContainer = finder.castView(view, R.id.linear_search_tag_title, "field 'mSearchTagContainer'");
        // One lookup serves the field and three handlers, which is why the description lists all
        // of them.
        view = finder.findRequiredView(source, R.id.search_et_input, "field 'mEditSearchExpandContent', method 'onClickSearchEditText', method 'actionSearch', and method 'editTextChanged'");
        target.mEditSearchExpandContent = finder.castView(view, R.id.search_et_input, "field 'mEditSearchExpandContent'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View src) {
                target.onClickSearchEditText(src);
            }
        });
        ((TextView)view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView src, int id, KeyEvent evt) {
                // The activity's return value is passed back unchanged, so actionSearch decides
                // whether the editor action counts as consumed.
                return target.actionSearch(src, id, evt);
            }
        });
        ((TextView)view).addTextChangedListener(new TextWatcher() {
            // Only onTextChanged is forwarded; the other two TextWatcher callbacks are left empty
            // on purpose.
            @Override public void onTextChanged(CharSequence src, int start, int before, int count) {
                target.editTextChanged(src, start, before, count);
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.search_iv_delete, "field 'mImageSearchDelete' and method 'searchExpandClear'");
        target.mImageSearchDelete = finder.castView(view, R.id.search_iv_delete, "field 'mImageSearchDelete'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View src) {
                target.searchExpandClear(src);
            }
        });
        view = finder.findRequiredView(source, R.id.text_search_back, "field 'mTextSearchBack' and method 'searchTextBack'");
        target.mTextSearchBack = finder.castView(view, R.id.text_search_back, "field 'mTextSearchBack'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View src) {
                target.searchTextBack(src);
            }
        });
    }

    @Override public void unbind(T target) {
        // The base fields are released first, then the eight fields set in bind.
        super.unbind(target);

        target.mSearchContainer = null;
        target.mSearhotchContainer = null;
        target.mSeartagchContainer = null;
        target.mSearchHotContainer = null;
        target.mSearchTagContainer = null;
        target.mEditSearchExpandContent = null;
        target.mImageSearchDelete = null;
        target.mTextSearchBack = null;
    }
}
