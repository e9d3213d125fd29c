/*
 * Binds AlbumActivity's button and grid after the base toolbar views, and routes button taps to
 * openAlbum through a debouncing listener; unbind clears the same two fields after the base ones.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

// Generated code from Butter Knife. Do not modify!
public class AlbumActivity$$ViewBinder<T extends AlbumActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Runs first so the inherited toolbar fields are set before this class's own lookups.
    super.bind(finder, target, source);

    View view;
    // Required lookup: a layout without this view fails at bind time with this description instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.open_album, "field 'btnOpenAlbum' and method 'openAlbum'");
    target.btnOpenAlbum = finder.castView(view, R.id.open_album, "field 'btnOpenAlbum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openAlbum();
        }
      });
    target.gvAlbum = finder.castView((View) finder.findRequiredView(source, R.id.layout_album_gridview, "field 'gvAlbum'"), R.id.layout_album_gridview, "field 'gvAlbum'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.btnOpenAlbum = null;
    target.gvAlbum = null;
  }
}
