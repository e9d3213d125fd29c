/*
 * Connects LongArticleEditActivity to its layout for ButterKnife. bind looks up each view in
 * source by resource id, casts the views that have fields into the matching activity fields, and
 * gives each clickable view a listener that forwards to the activity's one onClick(View) switch.
 * unbind drops the same eleven field references. Both methods call the parent binder first, so the
 * base activity's views are bound and released before these.
 */
package com.tortemex.hystyle.longarticle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

/**
 * Typed on T so the same binding also serves any subclass of LongArticleEditActivity. Each
 * assignment writes the target's package-visible fields directly.
 */
public class LongArticleEditActivity$$ViewBinder<T extends LongArticleEditActivity> extends BaseStyleActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted description is what
   * that failure names. A renamed layout id therefore shows up at bind time rather than as a later
   * null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // castView converts the found View to the field's declared type, here the RichTextEditor the
    // activity uses for every editing action.
    target.contentView = finder.castView((View) finder.findRequiredView(source, R.id.activity_long_article_content_view, "field 'contentView'"), R.id.activity_long_article_content_view, "field 'contentView'");
    // One local is reused for every view that needs a click listener, whether or not it also has a
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.text_style, "field 'textStyle' and method 'onClick'");
    target.textStyle = finder.castView(view, R.id.text_style, "field 'textStyle'");
    // DebouncingOnClickListener ignores further clicks until the current one has been passed on,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // baseStyleLayout is the bar the activity shows and hides through setBaseStyleVisible.
    target.baseStyleLayout = finder.castView((View) finder.findRequiredView(source, R.id.base_style_layout, "field 'baseStyleLayout'"), R.id.base_style_layout, "field 'baseStyleLayout'");
    view = finder.findRequiredView(source, R.id.font_color_text_b, "field 'fontColorTextB' and method 'onClick'");
    target.fontColorTextB = finder.castView(view, R.id.font_color_text_b, "field 'fontColorTextB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fontStyleColorLayout = finder.castView((View) finder.findRequiredView(source, R.id.font_style_color_layout, "field 'fontStyleColorLayout'"), R.id.font_style_color_layout, "field 'fontStyleColorLayout'");
    target.textStyleLayout = finder.castView((View) finder.findRequiredView(source, R.id.text_style_layout, "field 'textStyleLayout'"), R.id.text_style_layout, "field 'textStyleLayout'");
    // panelRootLongArticleText is the switchable panel whose visibility decides what onBackPressed
    // does.
    target.panelRootLongArticleText = finder.castView((View) finder.findRequiredView(source, R.id.panel_root_long_article_text, "field 'panelRootLongArticleText'"), R.id.panel_root_long_article_text, "field 'panelRootLongArticleText'");
    target.mLinearCover = finder.castView((View) finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover'"), R.id.layout_cover, "field 'mLinearCover'");
    target.mLinearLoadingGif = finder.castView((View) finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'"), R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    target.mTextLoadingGif = finder.castView((View) finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'"), R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mGifImageView = finder.castView((View) finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'"), R.id.gif_imageview, "field 'mGifImageView'");
    // From here on the views have no field. They are looked up only to attach the listener, and
    // the activity tells them apart by v.getId().
    view = finder.findRequiredView(source, R.id.add_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_choose_style, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_black, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_gray, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_yell, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_blue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_red, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.big_font, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.common_font, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.show_quote, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.show_dot, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_ellipsis, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the references are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    // Parent fields are released first, in the same order as bind.
    super.unbind(target);
    target.contentView = null;
    target.textStyle = null;
    target.baseStyleLayout = null;
    target.fontColorTextB = null;
    target.fontStyleColorLayout = null;
    target.textStyleLayout = null;
    target.panelRootLongArticleText = null;
    target.mLinearCover = null;
    target.mLinearLoadingGif = null;
    target.mTextLoadingGif = null;
    target.mGifImageView = null;
  }
}
