/*
 * Binds a goods row into a TopicDetailAdapter.TopicGoodsHolder from four required ids: picture,
 * buy text, name and price. unbind nulls the four fields in the same order. A missing id stops
 * bind at that field.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicGoodsHolder$$ViewBinder<T extends TopicDetailAdapter.TopicGoodsHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_goods_pic, "field 'imageGoodsPic'");
    target.imageGoodsPic = finder.castView(view, R.id.img_goods_pic, "field 'imageGoodsPic'");
    view = finder.findRequiredView(source, R.id.tv_detail_goods_buy, "field 'tvGoodsBuy'");
    target.tvGoodsBuy = finder.castView(view, R.id.tv_detail_goods_buy, "field 'tvGoodsBuy'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.goods_price, "field 'tvGoodsPrice'");
  }

  /**
   * All four fields read null after this call, so the holder needs a new bind before it shows
   * another goods item.
   */
  @Override public void unbind(T target) {
    target.imageGoodsPic = null;
    target.tvGoodsBuy = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
  }
}
