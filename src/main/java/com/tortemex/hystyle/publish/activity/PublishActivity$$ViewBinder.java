/*
 * Connects PublishActivity's layout views to its fields and to its click and touch handlers. bind
 * first lets the base binder do its part. Then, for each resource id, it asks the Finder for the
 * view, casts it to the field's type and stores it on the target, attaching listeners where the
 * activity has a handler. unbind mirrors this by clearing the same fields after the base class
 * clears its own, so bind must run before the activity touches any of these fields.
 */
package com.tortemex.hystyle.publish.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.publish.view.MyGridView;

import pl.droidsonroids.gif.GifImageView;

public class PublishActivity$$ViewBinder<T extends PublishActivity> extends BaseStyleActivity$$ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking one of these ids fails here
   * instead of leaving a field null. The quoted text names the field or method for that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mygridview_pics, "field 'mgvSelectedPics'");
    target.mgvSelectedPics = (MyGridView) finder.castView(view, R.id.mygridview_pics, "field 'mgvSelectedPics'");
    view = finder.findRequiredView(source, R.id.linear_add_tag, "field 'llAddTag' and method 'addTag'");
    target.llAddTag = (LinearLayout) finder.castView(view, R.id.linear_add_tag, "field 'llAddTag'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. A quick double tap therefore calls addTag, and opens the tag screen, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addTag();
      }
    });
    view = finder.findRequiredView(source, R.id.tagFlowLayout_tags, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = (TagFlowLayout) finder.castView(view, R.id.tagFlowLayout_tags, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.et_publish_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_publish_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover' and method 'cover'");
    target.mLinearCover = (LinearLayout) finder.castView(view, R.id.layout_cover, "field 'mLinearCover'");
    // The touch result comes straight from cover, so cover's return value decides whether the
    // overlay consumes the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.cover(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    target.mLinearLoadingGif = (LinearLayout) finder.castView(view, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    view = finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mTextLoadingGif = (TextView) finder.castView(view, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'");
    target.mGifImageView = (GifImageView) finder.castView(view, R.id.gif_imageview, "field 'mGifImageView'");
    view = finder.findRequiredView(source, R.id.layout_publish_bottom, "field 'mPublishLayout'");
    target.mPublishLayout = (LinearLayout) finder.castView(view, R.id.layout_publish_bottom, "field 'mPublishLayout'");
    // This view both fills tvPublish and triggers publish. The debounce keeps a double tap from
    // starting two uploads before publish disables the button.
    view = finder.findRequiredView(source, R.id.tv_top_publish_right, "method 'publish'");
    target.tvPublish = (TextView) finder.castView(view, R.id.tv_top_publish_right, "field 'tvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_content_over, "field 'tvContentOver'");
    target.tvContentOver = (TextView) finder.castView(view, R.id.tv_publish_content_over, "field 'tvContentOver'");
    view = finder.findRequiredView(source, R.id.sv_publish, "field 'svContainer'");
    target.svContainer = (ScrollView) finder.castView(view, R.id.sv_publish, "field 'svContainer'");
    // The cancel, camera and album buttons get handlers only. No field keeps them, which is why
    // unbind has no line for them.
    view = finder.findRequiredView(source, R.id.tv_publish_cancel, "method 'publishCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publishCancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_takephoto, "method 'publishTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publishTakePhoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_album, "method 'publishAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publishAlbum(p0);
      }
    });
  }

  /**
   * Clears exactly the twelve fields set in bind; the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mgvSelectedPics = null;
    target.llAddTag = null;
    target.mTagFlowLayout = null;
    target.etContent = null;
    target.mLinearCover = null;
    target.mLinearLoadingGif = null;
    target.mTextLoadingGif = null;
    target.mGifImageView = null;
    target.mPublishLayout = null;
    target.tvPublish = null;
    target.tvContentOver = null;
    target.svContainer = null;
  }
}
