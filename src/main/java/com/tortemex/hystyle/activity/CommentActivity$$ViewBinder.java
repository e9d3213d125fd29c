/*
 * Binds the comment text field after the base toolbar views, with no click handlers; unbind nulls
 * it after the base fields.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

// Generated code from Butter Knife. Do not modify!
public class CommentActivity$$ViewBinder<T extends CommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Required lookup, so binding fails with this description if the layout lacks the field.
    view = finder.findRequiredView(source, R.id.edit_comment_content, "field 'mCommentContent'");
    target.mCommentContent = finder.castView(view, R.id.edit_comment_content, "field 'mCommentContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCommentContent = null;
  }
}
