/*
 * Fills a style search-result holder's picture view, title text and type icon by id after the
 * parent binder's fields, and on unbind clears the parent's fields and then these three.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TagsResultAdapter$TagStyleViewHolder$$ViewBinder<T extends TagsResultAdapter.TagStyleViewHolder> extends SearchTagItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first so inherited fields exist before these views are assigned; each id
    // must be present in the style row layout, or findRequiredView fails.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.simpledraweeview_search_tag_style_pic, "field 'mSimpleDraweeViewPic'");
    target.mSimpleDraweeViewPic = finder.castView(view, R.id.simpledraweeview_search_tag_style_pic, "field 'mSimpleDraweeViewPic'");
    view = finder.findRequiredView(source, R.id.text_search_tag_style_title, "field 'mTextItemStyleTitle'");
    target.mTextItemStyleTitle = finder.castView(view, R.id.text_search_tag_style_title, "field 'mTextItemStyleTitle'");
    view = finder.findRequiredView(source, R.id.image_search_tag_style_type, "field 'mImageSearchTagType'");
    target.mImageSearchTagType = finder.castView(view, R.id.image_search_tag_style_type, "field 'mImageSearchTagType'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSimpleDraweeViewPic = null;
    target.mTextItemStyleTitle = null;
    target.mImageSearchTagType = null;
  }
}
