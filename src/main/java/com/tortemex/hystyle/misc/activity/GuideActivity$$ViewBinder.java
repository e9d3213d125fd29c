/*
 * Fills the six view fields of a GuideActivity from the given source. Each field's view is looked
 * up by resource id and cast to the field's declared type, and unbind clears the same six fields
 * to null. The quoted field name labels the lookup so a missing view can be traced to its field.
 */
package com.tortemex.hystyle.misc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Lookups run in field order, and each cast uses the same id as its lookup, so a view whose type
   * differs from its field fails at that field's step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.guide_viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.backgroundimage, "field 'backGroundImage'");
    target.backGroundImage = finder.castView(view, R.id.backgroundimage, "field 'backGroundImage'");
    view = finder.findRequiredView(source, R.id.relative_layout_point_container, "field 'pointContainer'");
    target.pointContainer = finder.castView(view, R.id.relative_layout_point_container, "field 'pointContainer'");
    view = finder.findRequiredView(source, R.id.iv_icon_gray1, "field 'ivGray1'");
    target.ivGray1 = finder.castView(view, R.id.iv_icon_gray1, "field 'ivGray1'");
    view = finder.findRequiredView(source, R.id.iv_icon_gray2, "field 'ivGray2'");
    target.ivGray2 = finder.castView(view, R.id.iv_icon_gray2, "field 'ivGray2'");
    view = finder.findRequiredView(source, R.id.iv_icon_white, "field 'ivWhite'");
    target.ivWhite = finder.castView(view, R.id.iv_icon_white, "field 'ivWhite'");
  }

  /**
   * Only the references are cleared; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.backGroundImage = null;
    target.pointContainer = null;
    target.ivGray1 = null;
    target.ivGray2 = null;
    target.ivWhite = null;
  }
}
