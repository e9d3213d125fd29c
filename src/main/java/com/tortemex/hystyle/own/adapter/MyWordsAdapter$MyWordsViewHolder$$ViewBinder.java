/*
 * Copies the seven views of a my-words list row into the matching fields of a MyWordsViewHolder,
 * and clears them again later. bind looks up each view by its resource id in source through the
 * finder, which requires the view to be present. It then casts the view to the field's type and
 * passes the quoted field name along, so a failed lookup or cast can name the field. unbind sets
 * the same seven fields back to null, so the holder no longer references the row's views.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class MyWordsAdapter$MyWordsViewHolder$$ViewBinder<T extends MyWordsAdapter.MyWordsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_item_my_words_container, "field 'mLinearMyWordsContainer'");
    target.mLinearMyWordsContainer = (LinearLayout) finder.castView(view, R.id.linear_item_my_words_container, "field 'mLinearMyWordsContainer'");
    view = finder.findRequiredView(source, R.id.text_my_words_nickname, "field 'mTextMyWordsNickname'");
    target.mTextMyWordsNickname = (TextView) finder.castView(view, R.id.text_my_words_nickname, "field 'mTextMyWordsNickname'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_my_words_head, "field 'mSimpleMyWordshead'");
    target.mSimpleMyWordshead = (SimpleDraweeView) finder.castView(view, R.id.simpleDraweeView_my_words_head, "field 'mSimpleMyWordshead'");
    view = finder.findRequiredView(source, R.id.image_my_words_identity, "field 'mImageMyWordsIdentity'");
    target.mImageMyWordsIdentity = (ImageView) finder.castView(view, R.id.image_my_words_identity, "field 'mImageMyWordsIdentity'");
    view = finder.findRequiredView(source, R.id.text_my_words_city, "field 'mTextMyWordsCity'");
    target.mTextMyWordsCity = (TextView) finder.castView(view, R.id.text_my_words_city, "field 'mTextMyWordsCity'");
    view = finder.findRequiredView(source, R.id.text_my_words_time, "field 'mTextMyWordsTime'");
    target.mTextMyWordsTime = (TextView) finder.castView(view, R.id.text_my_words_time, "field 'mTextMyWordsTime'");
    view = finder.findRequiredView(source, R.id.text_my_words_content, "field 'mTextMyWordsContent'");
    target.mTextMyWordsContent = (TextView) finder.castView(view, R.id.text_my_words_content, "field 'mTextMyWordsContent'");
  }

  /**
   * Clears exactly the fields that bind set. After this call the holder's view fields stay null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mLinearMyWordsContainer = null;
    target.mTextMyWordsNickname = null;
    target.mSimpleMyWordshead = null;
    target.mImageMyWordsIdentity = null;
    target.mTextMyWordsCity = null;
    target.mTextMyWordsTime = null;
    target.mTextMyWordsContent = null;
  }
}
