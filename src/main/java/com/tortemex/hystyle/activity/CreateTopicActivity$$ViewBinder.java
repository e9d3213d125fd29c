/*
 * Connects CreateTopicActivity's view fields and two click handlers to the inflated layout, after
 * BaseActivity$$ViewBinder has bound the base fields. bind looks up each view by resource id with
 * findRequiredView, casts it to the field's type with castView and stores it on the target. The
 * linear_create_topic_select_tag view is both stored and given a click listener, while
 * iamge_create_topic_select_photo only gets a listener. unbind runs the base unbind and then nulls
 * each field that bind set.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class CreateTopicActivity$$ViewBinder<T extends CreateTopicActivity>
    extends BaseActivity$$ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it. The description string
   * passed with each id goes into the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so a
    // layout without one of these ids fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.linear_create_topic_tag, "field 'mLinearCreateTopTag'");
    target.mLinearCreateTopTag = finder.castView(view, R.id.linear_create_topic_tag, "field 'mLinearCreateTopTag'");
    view = finder.findRequiredView(source, R.id.text_create_topic_tag1, "field 'mTextCreateTopTag1'");
    target.mTextCreateTopTag1 = finder.castView(view, R.id.text_create_topic_tag1, "field 'mTextCreateTopTag1'");
    view = finder.findRequiredView(source, R.id.text_create_topic_tag2, "field 'mTextCreateTopTag2'");
    target.mTextCreateTopTag2 = finder.castView(view, R.id.text_create_topic_tag2, "field 'mTextCreateTopTag2'");
    view = finder.findRequiredView(source, R.id.text_create_topic_tag3, "field 'mTextCreateTopTag3'");
    target.mTextCreateTopTag3 = finder.castView(view, R.id.text_create_topic_tag3, "field 'mTextCreateTopTag3'");
    view = finder.findRequiredView(source, R.id.linear_create_topic_select_tag, "field 'mLinearCreateTopSelectTag' and method 'selectTag'");
    target.mLinearCreateTopSelectTag = finder.castView(view, R.id.linear_create_topic_select_tag, "field 'mLinearCreateTopSelectTag'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls selectTag once; doClick passes the clicked view straight
    // through.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.selectTag(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_creat_topic_select_tag, "field 'mTextCreatTopicSelectTag'");
    target.mTextCreatTopicSelectTag = finder.castView(view, R.id.text_creat_topic_select_tag, "field 'mTextCreatTopicSelectTag'");
    view = finder.findRequiredView(source, R.id.mygridview_selected_pic, "field 'mgv_selectedPic'");
    target.mgv_selectedPic = finder.castView(view, R.id.mygridview_selected_pic, "field 'mgv_selectedPic'");
    view = finder.findRequiredView(source, R.id.tv_selected_num, "field 'tvSelectedNum'");
    target.tvSelectedNum = finder.castView(view, R.id.tv_selected_num, "field 'tvSelectedNum'");
    view = finder.findRequiredView(source, R.id.edit_create_topic_title, "field 'mEditTopicTitle'");
    target.mEditTopicTitle = finder.castView(view, R.id.edit_create_topic_title, "field 'mEditTopicTitle'");
    view = finder.findRequiredView(source, R.id.edit_create_topic_content, "field 'mEditTopicContent'");
    target.mEditTopicContent = finder.castView(view, R.id.edit_create_topic_content, "field 'mEditTopicContent'");
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mLinearCover'");
    target.mLinearCover = finder.castView(view, R.id.layout_cover, "field 'mLinearCover'");
    view = finder.findRequiredView(source, R.id.gif_imageview, "field 'mGifImageView'");
    target.mGifImageView = finder.castView(view, R.id.gif_imageview, "field 'mGifImageView'");
    view = finder.findRequiredView(source, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    target.mLinearLoadingGif = finder.castView(view, R.id.linear_loading_gif, "field 'mLinearLoadingGif'");
    view = finder.findRequiredView(source, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    target.mTextLoadingGif = finder.castView(view, R.id.text_loading_gif, "field 'mTextLoadingGif'");
    view = finder.findRequiredView(source, R.id.imageButton_top_right, "field 'mImageButtonRight'");
    target.mImageButtonRight = finder.castView(view, R.id.imageButton_top_right, "field 'mImageButtonRight'");
    // This view has no field, only the selectPhoto handler, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.iamge_create_topic_select_photo, "method 'selectPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.selectPhoto(v);
        }
      });
  }

  /**
   * Nulls the fields in the same order bind set them; the click listeners attached in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLinearCreateTopTag = null;
    target.mTextCreateTopTag1 = null;
    target.mTextCreateTopTag2 = null;
    target.mTextCreateTopTag3 = null;
    target.mLinearCreateTopSelectTag = null;
    target.mTextCreatTopicSelectTag = null;
    target.mgv_selectedPic = null;
    target.tvSelectedNum = null;
    target.mEditTopicTitle = null;
    target.mEditTopicContent = null;
    target.mLinearCover = null;
    target.mGifImageView = null;
    target.mLinearLoadingGif = null;
    target.mTextLoadingGif = null;
    target.mImageButtonRight = null;
  }
}
