/*
 * Finds four views in the source hierarchy and assigns them to the activity's fields, after
 * letting the base activity bind its own views: the text input, the placeholder hint, the loading
 * overlay container and its spinner image. No click handlers are attached here. unbind nulls the
 * same four fields after the base class unbinds, so the activity stops referencing the views.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class CommentActivity$$ViewBinder<T extends CommentActivity> extends BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each lookup is required, so an id missing from the comment layout makes binding fail
        // with the quoted field description in the message.
        view = finder.findRequiredView(source, R.id.edit_comment_content, "field 'mCommentContent'");
        target.mCommentContent = finder.castView(view, R.id.edit_comment_content, "field 'mCommentContent'");
        view = finder.findRequiredView(source, R.id.text_comment_hint, "field 'mTextCommentHint'");
        target.mTextCommentHint = finder.castView(view, R.id.text_comment_hint, "field 'mTextCommentHint'");
        view = finder.findRequiredView(source, R.id.linear_login_loading_container, "field 'mLinearLoginLoadingContainer'");
        target.mLinearLoginLoadingContainer = finder.castView(view, R.id.linear_login_loading_container, "field 'mLinearLoginLoadingContainer'");
        view = finder.findRequiredView(source, R.id.image_login_loading, "field 'mImageLoginLoading'");
        target.mImageLoginLoading = finder.castView(view, R.id.image_login_loading, "field 'mImageLoginLoading'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mCommentContent = null;
        target.mTextCommentHint = null;
        target.mLinearLoginLoadingContainer = null;
        target.mImageLoginLoading = null;
    }
}
