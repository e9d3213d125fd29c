/*
 * Connects ActivePublishActivity's view fields and click handlers to its layout, after the base
 * binder has handled the inherited ones. bind looks up each required view by id, casts it into the
 * matching field, and attaches click listeners that call publish, publishCancel, publishTakePhoto
 * and publishAlbum. unbind clears the same eight fields after the base unbind has run.
 */
package com.tortemex.hystyle.active.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.tortemex.hystyle.publish.view.MyGridView;

import pl.droidsonroids.gif.GifImageView;

public class ActivePublishActivity$$ViewBinder<T extends ActivePublishActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are set before this subclass binds its own.
    super.bind(finder, target, source);

    View view;
    // This one lookup feeds both the tvPublish field and the publish listener, so the title-bar
    // button is found only once.
    view = finder.findRequiredView(source, R.id.tv_top_publish_right, "method 'publish'");
    target.tvPublish = finder.castView(view, R.id.tv_top_publish_right, "field 'tvPublish'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.publish();
      }
    });
    target.mgvPic = finder.castView(finder.findRequiredView(source, R.id.mygridview_pics, "field 'mgvPic'"), R.id.mygridview_pics, "field 'mgvPic'");
    target.mLinearCover = finder.castView(finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover'"), R.id.layout_cover, "field 'mLinearCover'");
    target.mPublishLayout = finder.castView(finder.findRequiredView(source, R.id.layout_publish_bottom, "field 'mPublishLayout'"), R.id.layout_publish_bottom, "field 'mPublishLayout'");
    target.mTextLoadingGif = finder.castView(finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'"), R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mGifImageView = finder.castView(finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'"), R.id.gif_imageview, "field 'mGifImageView'");
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_active_publish_content, "field 'etContent'"), R.id.et_active_publish_content, "field 'etContent'");
    target.mLinearLoadingGif = finder.castView(finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'"), R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    // The cancel, take-photo and album buttons are only wired to handlers and never stored in
    // fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_publish_cancel, "method 'publishCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.publishCancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_takephoto, "method 'publishTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.publishTakePhoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_album, "method 'publishAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.publishAlbum(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the view fields are nulled here; the click listeners set in bind stay attached to their
    // views.
    target.tvPublish = null;
    target.mgvPic = null;
    target.mLinearCover = null;
    target.mPublishLayout = null;
    target.mTextLoadingGif = null;
    target.mGifImageView = null;
    target.etContent = null;
    target.mLinearLoadingGif = null;
  }
}
