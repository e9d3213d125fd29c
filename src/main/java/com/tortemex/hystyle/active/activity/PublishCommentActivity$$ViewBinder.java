/*
 * Wires PublishCommentActivity's view fields to its layout after the base binder has bound its
 * own. Each field is found by id with findRequiredView, cast to the field's type and stored on the
 * target. The submit text also gets a click listener that calls publishComment. unbind runs the
 * base unbind and then clears the same seven fields, so the activity no longer holds these views.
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

import pl.droidsonroids.gif.GifImageView;

public class PublishCommentActivity$$ViewBinder<T extends PublishCommentActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its fields first. unbind below follows the same order, base first, then
    // this class's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so the
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.text_top_right_submit, "field 'tvPublish' and method 'publishComment'");
    target.tvPublish = finder.castView(view, R.id.text_top_right_submit, "field 'tvPublish'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // which limits repeated publishComment calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publishComment();
      }
    });
    target.llHint = finder.castView(finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'"), R.id.ll_hint, "field 'llHint'");
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_publish_comment, "field 'etContent'"), R.id.et_publish_comment, "field 'etContent'");
    target.mLinearCover = finder.castView(finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover'"), R.id.layout_cover, "field 'mLinearCover'");
    target.mLinearLoadingGif = finder.castView(finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'"), R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    target.mTextLoadingGif = finder.castView(finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'"), R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mGifImageView = finder.castView(finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'"), R.id.gif_imageview, "field 'mGifImageView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvPublish = null;
    target.llHint = null;
    target.etContent = null;
    target.mLinearCover = null;
    target.mLinearLoadingGif = null;
    target.mTextLoadingGif = null;
    target.mGifImageView = null;
  }
}
