/*
 * Binds the two views of a navigation-tag row, an outer LinearLayout and a BetterRecyclerView,
 * into a BuyAdapter.NavTagViewHolder, and nulls them on unbind.
 */
package com.tortemex.hystyle.buy.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.buy.view.BetterRecyclerView;

public class BuyAdapter$NavTagViewHolder$$ViewBinder<T extends BuyAdapter.NavTagViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.linearContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linear_nav_tag_container, "field 'linearContainer'"), R.id.linear_nav_tag_container, "field 'linearContainer'"));
    // bindNavTags later gives this list a horizontal layout manager and a TopTagAdapter.
    target.recyclerView = ((BetterRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_nav_tag, "field 'recyclerView'"), R.id.recycler_nav_tag, "field 'recyclerView'"));
  }

  @Override
  public void unbind(T target)
  {
    target.linearContainer = null;
    target.recyclerView = null;
  }
}
