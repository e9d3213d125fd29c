/*
 * Wires the private message screen's views into PrivateMsgActivity: after the parent binder runs,
 * each required id is looked up in source and cast into its field, and the no-network container
 * also gets a click listener that calls target.onClick(). unbind lets the parent clear its fields,
 * then nulls every field set here.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

public class PrivateMsgActivity$$ViewBinder<T extends PrivateMsgActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the shared base views first, so the base activity's fields are set before
    // these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.textView_top_middle_title, "field 'tvMiddelTitle'");
    target.tvMiddelTitle = finder.castView(view, R.id.textView_top_middle_title, "field 'tvMiddelTitle'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_private_msg, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_private_msg, "field 'mPullToRefreshLayout'");
    // The no-network container is both a field and a click target, so it is looked up once and
    // used for both.
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'layoutNoNet' and method 'onClick'");
    target.layoutNoNet = finder.castView(view, R.id.linear_nonet_content_container, "field 'layoutNoNet'");
    // The debouncing listener ignores taps that arrive right after an accepted one, so a burst of
    // taps starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'layoutNoContent'");
    target.layoutNoContent = finder.castView(view, R.id.linear_mytopic_empty, "field 'layoutNoContent'");
    view = finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.text_layout_content_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvMiddelTitle = null;
    target.mPullToRefreshLayout = null;
    target.layoutNoNet = null;
    target.layoutNoContent = null;
    target.tvEmpty = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
  }
}
