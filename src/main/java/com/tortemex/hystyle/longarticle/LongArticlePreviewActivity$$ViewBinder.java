/*
 * Binds the preview activity's RichPreview field. bind lets the base activity binder bind its
 * views first, then finds the required view by id and casts it into the target's field. unbind
 * runs the base unbind, then nulls that field.
 */
package com.tortemex.hystyle.longarticle;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.tortemex.hystyle.longarticle.view.RichPreview;

public class LongArticlePreviewActivity$$ViewBinder<T extends LongArticlePreviewActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If the layout lacks this id, findRequiredView fails, and the message uses the description
    // string.
    view = finder.findRequiredView(source, R.id.long_article_preview_rich_text_view, "field 'richTextView'");
    target.richTextView = finder.castView(view, R.id.long_article_preview_rich_text_view, "field 'richTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.richTextView = null;
  }
}
