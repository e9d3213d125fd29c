/*
 * Connects MenuViewHolder's three fields (the row container, the icon and the title) to the views
 * with matching ids. ButterKnife.bind in the holder's constructor finds this class by name and
 * calls bind, and unbind nulls the fields again.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class HandMenuAdapter$MenuViewHolder$$ViewBinder<T extends HandMenuAdapter.MenuViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field description when the id is absent, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_item_hand_menu_container, "field 'mLinearItemHandMenuContainer'");
    target.mLinearItemHandMenuContainer = finder.castView(view, R.id.ll_item_hand_menu_container, "field 'mLinearItemHandMenuContainer'");
    view = finder.findRequiredView(source, R.id.iv_item_hand_menu_icon, "field 'mImageItemHandMenuIcon'");
    target.mImageItemHandMenuIcon = finder.castView(view, R.id.iv_item_hand_menu_icon, "field 'mImageItemHandMenuIcon'");
    view = finder.findRequiredView(source, R.id.tv_item_hand_menu_title, "field 'mTextItemHandMenuTitle'");
    target.mTextItemHandMenuTitle = finder.castView(view, R.id.tv_item_hand_menu_title, "field 'mTextItemHandMenuTitle'");
  }

  @Override public void unbind(T target) {
    target.mLinearItemHandMenuContainer = null;
    target.mImageItemHandMenuIcon = null;
    target.mTextItemHandMenuTitle = null;
  }
}
