/*
 * Binds the star personal page's annotated fields to views in its layout. bind first lets the base
 * binder fill inherited fields. It then looks up each required view by resource ID, casts it to
 * the field's type and stores it on the target. unbind clears the same fields to null. The
 * description strings passed with each lookup name the field, and for the no-network container
 * also the click method, so an error about a missing view says which member needed it.
 */
package com.tortemex.hystyle.find.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class StarPersonalActivity$$ViewBinder<T extends StarPersonalActivity> extends BaseStyleActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the lookups below so fields declared by the base activity are bound first;
    // unbind mirrors this by calling super before clearing its own fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_my_topic, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_my_topic, "field 'mPullToRefreshLayout'");

    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // The listener goes on the same view stored in mLinearNotNetContaienr, so tapping the
    // no-network panel calls noNetReload; DebouncingOnClickListener ignores further taps that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.noNetReload();
      }
    });

    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");

    view = finder.findRequiredView(source, R.id.linear_star_personal, "field 'mLinearStarPersonal'");
    target.mLinearStarPersonal = finder.castView(view, R.id.linear_star_personal, "field 'mLinearStarPersonal'");

    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");

    view = finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    target.mTextNotNetContaienr = finder.castView(view, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");

    view = finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");
    target.mLinearTopicEmpty = finder.castView(view, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");

    view = finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
    target.mTextContentEmpty = finder.castView(view, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");

    view = finder.findRequiredView(source, R.id.linear_top_right_container, "field 'mLinearTopRightContainer'");
    target.mLinearTopRightContainer = finder.castView(view, R.id.linear_top_right_container, "field 'mLinearTopRightContainer'");

    view = finder.findRequiredView(source, R.id.textView_top_right_total, "field 'mTextTopTotal'");
    target.mTextTopTotal = finder.castView(view, R.id.textView_top_right_total, "field 'mTextTopTotal'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Drops the activity's references to each bound view; any code that reads these fields
    // afterwards gets null.
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mLinearStarPersonal = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearTopicEmpty = null;
    target.mTextContentEmpty = null;
    target.mLinearTopRightContainer = null;
    target.mTextTopTotal = null;
  }
}
