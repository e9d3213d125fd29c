/*
 * Connects SearchActivity to its layout. bind looks up each view by resource id, casts it into the
 * matching activity field, and attaches listeners that pass editor actions, text changes and
 * clicks on to the activity's handler methods. unbind clears those fields again. Each required
 * lookup carries a description naming the field or method, so a failed lookup can say what was
 * expected; the one optional lookup passes none. The parent binder runs first in both bind and
 * unbind, before this class touches its own fields.
 */
package com.tortemex.hystyle.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

/**
 * T is bounded by SearchActivity, so this binder works for any subclass of it. Extending the base
 * binder chains the binding of fields declared higher in the hierarchy.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Binds whatever the parent binder covers before the search views below.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field so that failure says which binding broke. castView then converts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.linear_search_normal, "field 'mLinearSearchNormal'");
    target.mLinearSearchNormal = finder.castView(view, R.id.linear_search_normal, "field 'mLinearSearchNormal'");
    view = finder.findRequiredView(source, R.id.text_search_normal_topic, "field 'mTextSearchNormalTopic'");
    target.mTextSearchNormalTopic = finder.castView(view, R.id.text_search_normal_topic, "field 'mTextSearchNormalTopic'");
    view = finder.findRequiredView(source, R.id.image_search_normal_spinner, "field 'mImageSearchNormalSpinner'");
    target.mImageSearchNormalSpinner = finder.castView(view, R.id.image_search_normal_spinner, "field 'mImageSearchNormalSpinner'");
    view = finder.findRequiredView(source, R.id.linear_search_expand, "field 'mLinearSearchExpand'");
    target.mLinearSearchExpand = finder.castView(view, R.id.linear_search_expand, "field 'mLinearSearchExpand'");
    view = finder.findRequiredView(source, R.id.text_search_expand_topic, "field 'mTextSearchExpandTopic'");
    target.mTextSearchExpandTopic = finder.castView(view, R.id.text_search_expand_topic, "field 'mTextSearchExpandTopic'");
    // One view serves three bindings, which is why the description names a field and two methods.
    // The same reference is reused for both listeners attached below.
    view = finder.findRequiredView(source, R.id.edit_search_expand_content, "field 'mEditSearchExpandContent', method 'actionSearch', and method 'editTextChanged'");
    target.mEditSearchExpandContent = finder.castView(view, R.id.edit_search_expand_content, "field 'mEditSearchExpandContent'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          // The activity's return value goes straight back to the editor. actionSearch returns
          // false, so the action is not reported as consumed.
          return target.actionSearch(p0, p1, p2);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          // Only this phase is forwarded, and it fires for every change, including text the
          // activity sets itself with setText.
          target.editTextChanged(p0, p1, p2, p3);
        }

        // Left empty because no handler is bound to the before or after phases, but TextWatcher
        // requires all three methods.
        @Override public void beforeTextChanged(
          CharSequence s,
          int start,
          int count,
          int after
        ) {  }

        @Override public void afterTextChanged(Editable s) {  }
      });
    view = finder.findRequiredView(source, R.id.image_search_expand_clear, "field 'mImageSearchExpandClear' and method 'searchExpandClear'");
    target.mImageSearchExpandClear = finder.castView(view, R.id.image_search_expand_clear, "field 'mImageSearchExpandClear'");
    // The debounced listener ignores a click that follows too quickly after one already handled,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.searchExpandClear(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_search_expand_spinner, "field 'mImageSearchExpandSpinner'");
    target.mImageSearchExpandSpinner = finder.castView(view, R.id.image_search_expand_spinner, "field 'mImageSearchExpandSpinner'");
    // Optional lookup: no description is passed, and the field is left null when the layout lacks
    // this view.
    view = finder.findOptionalView(source, R.id.linear_search_empty, null);
    target.mLinearSearchEmpty = finder.castView(view, R.id.linear_search_empty, "field 'mLinearSearchEmpty'");
    view = finder.findRequiredView(source, R.id.recyclerView_search_user, "field 'mRecyclerViewSearchUser'");
    target.mRecyclerViewSearchUser = finder.castView(view, R.id.recyclerView_search_user, "field 'mRecyclerViewSearchUser'");
    view = finder.findRequiredView(source, R.id.recyclerView_search_topic, "field 'mRecyclerViewSearchTopic'");
    target.mRecyclerViewSearchTopic = finder.castView(view, R.id.recyclerView_search_topic, "field 'mRecyclerViewSearchTopic'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_search_default, "field 'mPullToRefreshLayoutSearchDefault'");
    target.mPullToRefreshLayoutSearchDefault = finder.castView(view, R.id.pullToRefreshLayout_search_default, "field 'mPullToRefreshLayoutSearchDefault'");
    view = finder.findRequiredView(source, R.id.appBarLayout_search, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appBarLayout_search, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearContentLoadingContainer'");
    target.mLinearContentLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearContentLoadingContainer'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mGifImageLoading'");
    target.mGifImageLoading = finder.castView(view, R.id.image_content_loading, "field 'mGifImageLoading'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer' and method 'noNetReload'");
    target.mLinearNoNetContentContainer = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.noNetReload(p0);
        }
      });
    // These last views are looked up only to attach click handlers; no field keeps them.
    view = finder.findRequiredView(source, R.id.linear_search_expand_spinner, "method 'searchExpandSpinner'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.searchExpandSpinner(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_search_normal_spinner, "method 'searchNormalSpinner'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.searchNormalSpinner(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_search_normal, "method 'searchNormal'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.searchNormal(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_search_expand_cancel, "method 'expandCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.expandCancel(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each field drops the activity's references to the view tree. The listeners set in
    // bind stay attached to their views.
    target.mLinearSearchNormal = null;
    target.mTextSearchNormalTopic = null;
    target.mImageSearchNormalSpinner = null;
    target.mLinearSearchExpand = null;
    target.mTextSearchExpandTopic = null;
    target.mEditSearchExpandContent = null;
    target.mImageSearchExpandClear = null;
    target.mImageSearchExpandSpinner = null;
    target.mLinearSearchEmpty = null;
    target.mRecyclerViewSearchUser = null;
    target.mRecyclerViewSearchTopic = null;
    target.mPullToRefreshLayoutSearchDefault = null;
    target.mAppBarLayout = null;
    target.mLinearContentLoadingContainer = null;
    target.mGifImageLoading = null;
    target.mLinearNoNetContentContainer = null;
  }
}
