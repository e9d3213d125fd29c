package com.tortemex.hystyle.misc.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

/**
 * Wires MainActivity's click and touch handlers onto its views, after the base class has bound its
 * own.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseMainActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class bindings run first, so the views and fields they set exist before these listeners
    // are attached.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so every id
    // below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.frame_user_guide_cover_container, "method 'clickUerGuideCover'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUerGuideCover(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_home, "method 'tabHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabHome(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_own, "method 'tabOwn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabOwn(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_find, "method 'tabFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabFind(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_buy, "method 'tabBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabBuy(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_add, "method 'tabAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabAdd(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_cancel, "method 'publishCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishCancel(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_takephoto, "method 'publishTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishTakePhoto(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_album, "method 'publishAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishAlbum(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cover, "method 'cover'");
    // Touches are not debounced. Whatever cover returns decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.cover(v, event);
      }
    });
  }

  /**
   * Only listeners are set here and no fields are bound, so nothing beyond the base class needs
   * clearing.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
