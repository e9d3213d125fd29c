/*
 * Connects ColorViewHolder's container and SmartColorView fields to the views with those ids.
 * ButterKnife.bind in the holder's constructor finds this class by name and calls bind, and unbind
 * nulls both fields.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortemex.colorview.SmartColorView;
import com.tortemex.hystyle.R;

public class TextColorAdapter$ColorViewHolder$$ViewBinder<T extends TextColorAdapter.ColorViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_item_sticker_text_color_item_container, "field 'mLinearTextColorContainer'");
    target.mLinearTextColorContainer = finder.castView(view, R.id.ll_item_sticker_text_color_item_container, "field 'mLinearTextColorContainer'");
    // castView requires the smartColorView id to be a SmartColorView; otherwise binding fails with
    // the quoted field description.
    view = finder.findRequiredView(source, R.id.smartColorView, "field 'mSmartColorView'");
    target.mSmartColorView = finder.castView(view, R.id.smartColorView, "field 'mSmartColorView'");
  }

  @Override public void unbind(T target) {
    target.mLinearTextColorContainer = null;
    target.mSmartColorView = null;
  }
}
