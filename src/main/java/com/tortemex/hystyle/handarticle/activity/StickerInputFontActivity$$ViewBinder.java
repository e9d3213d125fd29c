/*
 * Wires the activity's views for ButterKnife. bind looks up three required views by id and casts
 * them into the target's fields, then puts a debounced click handler on the root layout that calls
 * root. unbind sets those three fields back to null.
 */
package com.tortemex.hystyle.handarticle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class StickerInputFontActivity$$ViewBinder<T extends StickerInputFontActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_sticker_text_color, "field 'mRecyclerViewTextColor'");
    target.mRecyclerViewTextColor = finder.castView(view, R.id.recyclerView_sticker_text_color, "field 'mRecyclerViewTextColor'");
    view = finder.findRequiredView(source, R.id.recyclerView_sticker_text_font, "field 'mRecyclerViewTextFont'");
    target.mRecyclerViewTextFont = finder.castView(view, R.id.recyclerView_sticker_text_font, "field 'mRecyclerViewTextFont'");
    view = finder.findRequiredView(source, R.id.ll_hand_sticker_text_send, "field 'mLinearTextSend'");
    target.mLinearTextSend = finder.castView(view, R.id.ll_hand_sticker_text_send, "field 'mLinearTextSend'");
    // The root layout is looked up only to get a click handler and is never stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.kpSwitchRootListenerLayout, "method 'root'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.root(clicked);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listener that bind set on the root view
   * is not removed.
   */
  @Override public void unbind(T target) {
    target.mRecyclerViewTextColor = null;
    target.mRecyclerViewTextFont = null;
    target.mLinearTextSend = null;
  }
}
