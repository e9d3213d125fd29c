/*
 * Binds the views of ActiveActivity's layout into the activity's fields, and wires the cover touch
 * and three button clicks to the activity's handlers. bind runs the base class binder first, then
 * looks up each id in the source view tree, casts it to the field's type and stores it. unbind
 * clears those same fields after the base class clears its own.
 */
package com.tortemex.hystyle.active.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class ActiveActivity$$ViewBinder<T extends ActiveActivity> extends BaseStyleActivity$$ViewBinder<T> {
  /**
   * The base binder runs first so inherited fields are set before this class's fields. Each
   * findRequiredView throws if the id is missing from the inflated layout, so binding stops at the
   * first absent view instead of leaving a null field. The quoted text names the field or method
   * and is used only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.active_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.active_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.webview_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.webview_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'llNoNet'");
    target.llNoNet = finder.castView(view, R.id.linear_nonet_content_container, "field 'llNoNet'");
    view = finder.findRequiredView(source, R.id.rl_webview_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_webview_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe_container, "field 'refreshLayout'");
    // One lookup serves both the llCover field and the coverOnClick touch handler, so its error
    // text names both.
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'llCover' and method 'coverOnClick'");
    target.llCover = finder.castView(view, R.id.layout_cover, "field 'llCover'");
    // The listener returns coverOnClick's own result, so the activity decides whether the touch is
    // consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
              View v,
              MotionEvent event
      ) {
        return target.coverOnClick(v, event);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_topic_share_linearlayout, "field 'll_layout_share'");
    target.ll_layout_share = finder.castView(view, R.id.layout_topic_share_linearlayout, "field 'll_layout_share'");
    view = finder.findRequiredView(source, R.id.layout_share_gridview, "field 'gridview_share'");
    target.gridview_share = finder.castView(view, R.id.layout_share_gridview, "field 'gridview_share'");
    view = finder.findRequiredView(source, R.id.linear_comment_menu, "field 'llCommentMenu'");
    target.llCommentMenu = finder.castView(view, R.id.linear_comment_menu, "field 'llCommentMenu'");
    view = finder.findRequiredView(source, R.id.listview_comment_menu, "field 'lvCommentMenu'");
    target.lvCommentMenu = finder.castView(view, R.id.listview_comment_menu, "field 'lvCommentMenu'");
    view = finder.findRequiredView(source, R.id.linearlayout_report, "field 'layoutReport'");
    target.layoutReport = finder.castView(view, R.id.linearlayout_report, "field 'layoutReport'");
    view = finder.findRequiredView(source, R.id.listview_report, "field 'lvReport'");
    target.lvReport = finder.castView(view, R.id.listview_report, "field 'lvReport'");
    view = finder.findRequiredView(source, R.id.tv_top_publish_right, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_top_publish_right, "field 'tvPublish'");
    // This view has no field in the activity; only its click is wired. DebouncingOnClickListener
    // ignores a further click that arrives before the debounce resets, so a double tap calls close
    // once.
    view = finder.findRequiredView(source, R.id.imageButton_top_right, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_active_comment_report_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.cancel();
        }
      });
    // The handler name is spelled cacel here and in the activity, and the two must match.
    view = finder.findRequiredView(source, R.id.tv_comment_menu_cancel, "method 'cacel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.cacel();
        }
      });
  }

  /**
   * Only the fields are set to null; listeners already set on the views stay attached. The
   * activity's progress callback checks several of these fields for null before using them.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
    target.progressBar = null;
    target.llNoNet = null;
    target.rlContainer = null;
    target.refreshLayout = null;
    target.llCover = null;
    target.ll_layout_share = null;
    target.gridview_share = null;
    target.llCommentMenu = null;
    target.lvCommentMenu = null;
    target.layoutReport = null;
    target.lvReport = null;
    target.tvPublish = null;
  }
}
