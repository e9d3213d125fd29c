/*
 * Links each annotated view field of a MyCollectHolder to its view in the inflated item layout,
 * and clears the links again. bind looks up every id in source through the Finder, casts the view
 * to the field's declared type and assigns it. unbind sets the same eight fields back to null so
 * the holder no longer refers to those views. bind must run before any holder field is read.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class MyCollectAdapter$MyCollectHolder$$ViewBinder<T extends MyCollectAdapter.MyCollectHolder> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure message. castView reports a view of the wrong type the same way.
    view = finder.findRequiredView(source, R.id.tv_my_collect_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_my_collect_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gv_my_collect_gridview, "field 'gvPics'");
    target.gvPics = finder.castView(view, R.id.gv_my_collect_gridview, "field 'gvPics'");
    view = finder.findRequiredView(source, R.id.tv_my_collect_favournum, "field 'tvFavournum'");
    target.tvFavournum = finder.castView(view, R.id.tv_my_collect_favournum, "field 'tvFavournum'");
    view = finder.findRequiredView(source, R.id.tv_my_collect_commentnum, "field 'tvCommentnum'");
    target.tvCommentnum = finder.castView(view, R.id.tv_my_collect_commentnum, "field 'tvCommentnum'");
    view = finder.findRequiredView(source, R.id.iv_my_collect_morepic, "field 'ivMorePic'");
    target.ivMorePic = finder.castView(view, R.id.iv_my_collect_morepic, "field 'ivMorePic'");
    view = finder.findRequiredView(source, R.id.ll_my_collect_linearlayout_pics, "field 'llPics'");
    target.llPics = finder.castView(view, R.id.ll_my_collect_linearlayout_pics, "field 'llPics'");
    view = finder.findRequiredView(source, R.id.relative_item_my_collect_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.relative_item_my_collect_container, "field 'rl_container'");
      view = finder.findRequiredView(source, R.id.layout_item_mycollect_time, "field 'tvTime'");
      target.tvTime = finder.castView(view, R.id.layout_item_mycollect_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the set of fields that bind assigned, so a holder that was bound and then
    // unbound keeps no view references.
    target.tvTitle = null;
    target.gvPics = null;
    target.tvFavournum = null;
    target.tvCommentnum = null;
    target.ivMorePic = null;
    target.llPics = null;
    target.rl_container = null;
      target.tvTime = null;
  }
}
