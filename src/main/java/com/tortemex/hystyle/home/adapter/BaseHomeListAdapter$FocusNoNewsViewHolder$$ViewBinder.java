/*
 * Binds FocusNoNewsViewHolder's OneKeyFollowLayout and LinearLayout fields to the row inflated
 * from item_style_focus_no_news, and clears them on unbind.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$FocusNoNewsViewHolder$$ViewBinder<T extends BaseHomeListAdapter.FocusNoNewsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts to the field's declared type, here OneKeyFollowLayout, so the layout
        // must place that widget class under this id.
        view = finder.findRequiredView(source, R.id.onekeyfollowlayout_no_content, "field 'oneKeyFollowLayoutNoContent'");
        target.oneKeyFollowLayoutNoContent = finder.castView(view, R.id.onekeyfollowlayout_no_content, "field 'oneKeyFollowLayoutNoContent'");
        view = finder.findRequiredView(source, R.id.linear_focus_no_news, "field 'linearNoNews'");
        target.linearNoNews = finder.castView(view, R.id.linear_focus_no_news, "field 'linearNoNews'");
    }

    @Override public void unbind(T target) {
        target.oneKeyFollowLayoutNoContent = null;
        target.linearNoNews = null;
    }
}
