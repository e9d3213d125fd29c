/*
 * Binds the buy-info row's views into a TopicDetailAdapter.BuyInfoViewHolder and clears them
 * again, through ButterKnife. bind looks up nine ids in the source through the finder, casts each
 * view to its field's type and stores it. unbind sets the same nine fields back to null. The
 * holder must be bound before it reads these fields, and they read null after unbind until the
 * next bind.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$BuyInfoViewHolder$$ViewBinder<T extends TopicDetailAdapter.BuyInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error that names the field in its last argument when
    // the id is not in the source, so a field is never left null by a missing id.
    view = finder.findRequiredView(source, R.id.linear_item_buy_container, "field 'mLinearBuyContainer'");
    // castView fails with an error naming the same field if the view at this id is not of the
    // field's declared type.
    target.mLinearBuyContainer = finder.castView(view, R.id.linear_item_buy_container, "field 'mLinearBuyContainer'");
    view = finder.findRequiredView(source, R.id.text_item_buy_tag, "field 'mTextBuyTag'");
    target.mTextBuyTag = finder.castView(view, R.id.text_item_buy_tag, "field 'mTextBuyTag'");
    view = finder.findRequiredView(source, R.id.linear_item_buy_loc_time_container, "field 'mLinearBuyInfoContainer'");
    target.mLinearBuyInfoContainer = finder.castView(view, R.id.linear_item_buy_loc_time_container, "field 'mLinearBuyInfoContainer'");
    view = finder.findRequiredView(source, R.id.linear_item_buy_location_container, "field 'mLinearBuyLocationContainer'");
    target.mLinearBuyLocationContainer = finder.castView(view, R.id.linear_item_buy_location_container, "field 'mLinearBuyLocationContainer'");
    view = finder.findRequiredView(source, R.id.text_item_buy_location, "field 'mTextBuyLocation'");
    target.mTextBuyLocation = finder.castView(view, R.id.text_item_buy_location, "field 'mTextBuyLocation'");
    view = finder.findRequiredView(source, R.id.linear_item_buy_time_container, "field 'mLinearBuyTimeContainer'");
    target.mLinearBuyTimeContainer = finder.castView(view, R.id.linear_item_buy_time_container, "field 'mLinearBuyTimeContainer'");
    view = finder.findRequiredView(source, R.id.text_item_buy_time, "field 'mTextBuyTime'");
    target.mTextBuyTime = finder.castView(view, R.id.text_item_buy_time, "field 'mTextBuyTime'");
    view = finder.findRequiredView(source, R.id.linear_item_buy_name_container, "field 'mLinearBuyNameContainer'");
    target.mLinearBuyNameContainer = finder.castView(view, R.id.linear_item_buy_name_container, "field 'mLinearBuyNameContainer'");
    view = finder.findRequiredView(source, R.id.text_item_buy_name, "field 'mTextBuyName'");
    target.mTextBuyName = finder.castView(view, R.id.text_item_buy_name, "field 'mTextBuyName'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views; any later use of them
   * before a new bind gets null.
   */
  @Override public void unbind(T target) {
    target.mLinearBuyContainer = null;
    target.mTextBuyTag = null;
    target.mLinearBuyInfoContainer = null;
    target.mLinearBuyLocationContainer = null;
    target.mTextBuyLocation = null;
    target.mLinearBuyTimeContainer = null;
    target.mTextBuyTime = null;
    target.mLinearBuyNameContainer = null;
    target.mTextBuyName = null;
  }
}
