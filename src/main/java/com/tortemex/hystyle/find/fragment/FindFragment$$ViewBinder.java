/*
 * Connects a FindFragment to its inflated layout. bind looks up each view by resource ID in the
 * source and casts it into the matching fragment field. It also attaches listeners that forward
 * clicks, editor actions, text changes and touches to the fragment's handler methods, and unbind
 * clears those same fields again. The fragment's field types and method signatures must match what
 * is called here, and bind must run before the fragment reads any of these fields.
 */
package com.tortemex.hystyle.find.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.find.view.FlowLayout;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reassigned by every lookup, so each listener registration below applies to
    // the view fetched by the statement just before it; reordering these statements would attach
    // listeners to the wrong view. findRequiredView throws when the ID is absent from the source,
    // and the description string only feeds that error message.
    target.mFindContainer = finder.castView(view = finder.findRequiredView(source, R.id.linear_find_container, "field 'mFindContainer'"), R.id.linear_find_container, "field 'mFindContainer'");
    target.mFindTagContainer = finder.castView(view = finder.findRequiredView(source, R.id.linear_find_tag_container, "field 'mFindTagContainer'"), R.id.linear_find_tag_container, "field 'mFindTagContainer'");
    target.mSearchTagContainer = finder.castView(view = finder.findRequiredView(source, R.id.linear_find_tag_title, "field 'mSearchTagContainer'"), R.id.linear_find_tag_title, "field 'mSearchTagContainer'");
    target.mFindCategoryTitle = finder.castView(view = finder.findRequiredView(source, R.id.linear_find_category_title, "field 'mFindCategoryTitle'"), R.id.linear_find_category_title, "field 'mFindCategoryTitle'");
    target.mFindCategoryContatiner = finder.castView(view = finder.findRequiredView(source, R.id.linear_find_category_container, "field 'mFindCategoryContatiner'"), R.id.linear_find_category_container, "field 'mFindCategoryContatiner'");
    target.mLinearNotNetContaienr = finder.castView(view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'"), R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // ButterKnife's debouncing listener drops a click that arrives before clicking has been
    // re-enabled on the main thread after the previous one, so a quick double tap on the
    // no-network area triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noNetReload();
      }
    });
    target.mTextNotNetContaienr = finder.castView(view = finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'"), R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    // This one lookup receives four listeners (click, editor action, text change and touch), each
    // forwarding to a separate fragment method, so the following registrations all depend on view
    // still holding the search field.
    target.mEditSearchExpandContent = finder.castView(view = finder.findRequiredView(source, R.id.edit_find_search_input, "field 'mEditSearchExpandContent', method 'onClickSearchEditText', method 'actionSearch', method 'editTextChanged', and method 'onTouchSearchEditText'"), R.id.edit_find_search_input, "field 'mEditSearchExpandContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSearchEditText(clicked);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's boolean result goes straight back to the framework; actionSearch returns
        // false on every path, which leaves the editor action unconsumed.
        return target.actionSearch(textView, actionId, event);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.editTextChanged(text, start, before, count);
      }

      // Only onTextChanged is forwarded; TextWatcher requires the before and after callbacks, and
      // they are left empty.
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // The MotionEvent itself is not passed on. onTouchSearchEditText returns false, so the
        // touch is not consumed and the field still processes it, which lets the click listener
        // above fire for the same tap.
        return target.onTouchSearchEditText(touched);
      }
    });
    target.mImageSearchDelete = finder.castView(view = finder.findRequiredView(source, R.id.image_find_search_delete, "field 'mImageSearchDelete' and method 'searchExpandClear'"), R.id.image_find_search_delete, "field 'mImageSearchDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchExpandClear(clicked);
      }
    });
    target.mTextSearchBack = finder.castView(view = finder.findRequiredView(source, R.id.text_find_search_back, "field 'mTextSearchBack' and method 'searchTextBack'"), R.id.text_find_search_back, "field 'mTextSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchTextBack(clicked);
      }
    });
    // Unlike the other fields, these two are cast explicitly to FlowLayout and ScrollView.
    target.mFlowLayout = (FlowLayout) finder.castView(view = finder.findRequiredView(source, R.id.flowlayout_find, "field 'mFlowLayout'"), R.id.flowlayout_find, "field 'mFlowLayout'");
    target.mScrollView = (ScrollView) finder.castView(view = finder.findRequiredView(source, R.id.scroll_fragment_find, "field 'mScrollView'"), R.id.scroll_fragment_find, "field 'mScrollView'");
    target.mLinearCommentEmpty = finder.castView(view = finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearCommentEmpty'"), R.id.linear_mytopic_empty, "field 'mLinearCommentEmpty'");
    target.mEmptyText = finder.castView(view = finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mEmptyText'"), R.id.text_layout_content_empty, "field 'mEmptyText'");
    target.mLinearHotrecommendContainer = finder.castView(view = finder.findRequiredView(source, R.id.linear_find_hotrecommend_container, "field 'mLinearHotrecommendContainer'"), R.id.linear_find_hotrecommend_container, "field 'mLinearHotrecommendContainer'");
    target.mLinearHottagCategoryContainer = finder.castView(view = finder.findRequiredView(source, R.id.linear_find_hottag_category_container, "field 'mLinearHottagCategoryContainer'"), R.id.linear_find_hottag_category_container, "field 'mLinearHottagCategoryContainer'");
    target.mLinearHotreommendTitle = finder.castView(view = finder.findRequiredView(source, R.id.linear_find_hot_recommend_title, "field 'mLinearHotreommendTitle'"), R.id.linear_find_hot_recommend_title, "field 'mLinearHotreommendTitle'");
  }

  /**
   * Nulls exactly the fields set in bind so the fragment stops referencing the views; the
   * listeners attached in bind remain registered on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mFindContainer = null;
    target.mFindTagContainer = null;
    target.mSearchTagContainer = null;
    target.mFindCategoryTitle = null;
    target.mFindCategoryContatiner = null;
    target.mLinearNotNetContaienr = null;
    target.mTextNotNetContaienr = null;
    target.mEditSearchExpandContent = null;
    target.mImageSearchDelete = null;
    target.mTextSearchBack = null;
    target.mFlowLayout = null;
    target.mScrollView = null;
    target.mLinearCommentEmpty = null;
    target.mEmptyText = null;
    target.mLinearHotrecommendContainer = null;
    target.mLinearHottagCategoryContainer = null;
    target.mLinearHotreommendTitle = null;
  }
}
