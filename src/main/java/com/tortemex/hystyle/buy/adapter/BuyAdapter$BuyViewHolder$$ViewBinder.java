/*
 * Looks up each view of a buy-list row by resource id and stores it in the matching field of a
 * BuyAdapter.BuyViewHolder, then clears those same fields again on unbind. The holder's
 * constructor call to ButterKnife.bind(this, itemView) leads here, with the row's root view as the
 * source. findRequiredView fails when an id is missing from the inflated layout, and the quoted
 * field name identifies which field was being bound.
 */
package com.tortemex.hystyle.buy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

/**
 * T can be BuyViewHolder or any subclass. The fields are assigned directly, so they must stay
 * non-private in the holder, and this class must stay in the same package.
 */
public class BuyAdapter$BuyViewHolder$$ViewBinder<T extends BuyAdapter.BuyViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each line finds the view by id under source and casts it with castView to the field's declared
   * type. If the layout declares a different view class for that id, the cast fails there instead
   * of later in bindBuyItem.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // buyItemContainer is the view that bindBuyItem pads differently for even and odd positions.
    target.buyItemContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bug_item_container, "field 'buyItemContainer'"), R.id.bug_item_container, "field 'buyItemContainer'"));
    target.mLinearBuyContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linear_item_buy_container, "field 'mLinearBuyContainer'"), R.id.linear_item_buy_container, "field 'mLinearBuyContainer'"));
    target.mSimpleDraweeView = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.layout_item_buy_preview, "field 'mSimpleDraweeView'"), R.id.layout_item_buy_preview, "field 'mSimpleDraweeView'"));
    target.mTextBuyTag = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_item_buy_tag, "field 'mTextBuyTag'"), R.id.text_item_buy_tag, "field 'mTextBuyTag'"));
    target.mTextBuyWatchNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_item_buy_watch_num, "field 'mTextBuyWatchNum'"), R.id.text_item_buy_watch_num, "field 'mTextBuyWatchNum'"));
    target.mLinearBuyLocTimeContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linear_item_buy_loc_time_container, "field 'mLinearBuyLocTimeContainer'"), R.id.linear_item_buy_loc_time_container, "field 'mLinearBuyLocTimeContainer'"));
    target.mLinearBuyLocationContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linear_item_buy_location_container, "field 'mLinearBuyLocationContainer'"), R.id.linear_item_buy_location_container, "field 'mLinearBuyLocationContainer'"));
    target.mTextBuyLocation = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_item_buy_location, "field 'mTextBuyLocation'"), R.id.text_item_buy_location, "field 'mTextBuyLocation'"));
    target.mLinearBuyTimeContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linear_item_buy_time_container, "field 'mLinearBuyTimeContainer'"), R.id.linear_item_buy_time_container, "field 'mLinearBuyTimeContainer'"));
    target.mTextBuyTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_item_buy_time, "field 'mTextBuyTime'"), R.id.text_item_buy_time, "field 'mTextBuyTime'"));
    target.mTextBuyTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_item_buy_title, "field 'mTextBuyTitle'"), R.id.text_item_buy_title, "field 'mTextBuyTitle'"));
    target.mLinearBuyNameContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linear_item_buy_name_container, "field 'mLinearBuyNameContainer'"), R.id.linear_item_buy_name_container, "field 'mLinearBuyNameContainer'"));
    target.mTextBuyName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_item_buy_name, "field 'mTextBuyName'"), R.id.text_item_buy_name, "field 'mTextBuyName'"));
  }

  /**
   * Nulls every field that bind assigned, so the holder no longer holds the row's views. Any field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target)
  {
    target.buyItemContainer = null;
    target.mLinearBuyContainer = null;
    target.mSimpleDraweeView = null;
    target.mTextBuyTag = null;
    target.mTextBuyWatchNum = null;
    target.mLinearBuyLocTimeContainer = null;
    target.mLinearBuyLocationContainer = null;
    target.mTextBuyLocation = null;
    target.mLinearBuyTimeContainer = null;
    target.mTextBuyTime = null;
    target.mTextBuyTitle = null;
    target.mLinearBuyNameContainer = null;
    target.mTextBuyName = null;
  }
}
