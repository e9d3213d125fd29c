/*
 * Connects a RecommendViewHolder to the three views in its item layout and later clears those
 * references. bind looks up each view by id through the finder and casts it to the type of the
 * holder field it fills. unbind nulls the same three fields.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class RecommendUserAdapter$RecommendViewHolder$$ViewBinder<T extends RecommendUserAdapter.RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id is looked up as required. The quoted field description names the field in the error
    // the finder raises when the view is missing.
    view = finder.findRequiredView(source, R.id.linear_item_recommend_user_container, "field 'mLinearRecommendUserContainer'");
    target.mLinearRecommendUserContainer = finder.castView(view, R.id.linear_item_recommend_user_container, "field 'mLinearRecommendUserContainer'");
    view = finder.findRequiredView(source, R.id.item_recommend_user_avatar, "field 'mImageRecommendUserAvatar'");
    target.mImageRecommendUserAvatar = finder.castView(view, R.id.item_recommend_user_avatar, "field 'mImageRecommendUserAvatar'");
    view = finder.findRequiredView(source, R.id.item_recommend_user_name, "field 'mTextRecommendUserName'");
    target.mTextRecommendUserName = finder.castView(view, R.id.item_recommend_user_name, "field 'mTextRecommendUserName'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields keeps the holder from still referencing the item views after unbinding.
    target.mLinearRecommendUserContainer = null;
    target.mImageRecommendUserAvatar = null;
    target.mTextRecommendUserName = null;
  }
}
