/*
 * Fills the ten view fields of a SearchViewHolder from its row layout, and clears them again. bind
 * runs the same two steps for each field: findRequiredView looks the view up by id in source, then
 * castView converts it to the field's declared type before it is assigned to target. The
 * description string names the field, so a missing view or a view of the wrong type fails with a
 * message that points at that field. unbind sets every field bound here back to null, so the
 * holder no longer keeps references to the row's views.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class UsersAdapter$SearchViewHolder$$ViewBinder<T extends UsersAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in the SearchViewHolder constructor, with the row's root view
   * as source. Every id must exist in the item_search_user layout; the first missing one stops
   * binding with an exception, and the fields after it stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_search_user_container, "field 'mRelativeSearchUserContainer'");
    target.mRelativeSearchUserContainer = finder.castView(view, R.id.item_search_user_container, "field 'mRelativeSearchUserContainer'");
    view = finder.findRequiredView(source, R.id.text_search_user_nickname, "field 'mLinearSearchTopicNickname'");
    target.mLinearSearchTopicNickname = finder.castView(view, R.id.text_search_user_nickname, "field 'mLinearSearchTopicNickname'");
    view = finder.findRequiredView(source, R.id.text_search_user_constelltion, "field 'mLinearSearchTopicConstelltion'");
    target.mLinearSearchTopicConstelltion = finder.castView(view, R.id.text_search_user_constelltion, "field 'mLinearSearchTopicConstelltion'");
    view = finder.findRequiredView(source, R.id.text_search_user_province, "field 'mLinearSearchTopicProvince'");
    target.mLinearSearchTopicProvince = finder.castView(view, R.id.text_search_user_province, "field 'mLinearSearchTopicProvince'");
    view = finder.findRequiredView(source, R.id.text_search_user_city, "field 'mLinearSearchTopicCity'");
    target.mLinearSearchTopicCity = finder.castView(view, R.id.text_search_user_city, "field 'mLinearSearchTopicCity'");
    view = finder.findRequiredView(source, R.id.linear_search_user_subscribe, "field 'mLinearSearchUserSubscribe'");
    target.mLinearSearchUserSubscribe = finder.castView(view, R.id.linear_search_user_subscribe, "field 'mLinearSearchUserSubscribe'");
    // The avatar field is a Fresco SimpleDraweeView, the view that UsersAdapter later gives an
    // image controller.
    view = finder.findRequiredView(source, R.id.simpleDraweeView_search_user_head, "field 'mSimpleSearchUserhead'");
    target.mSimpleSearchUserhead = finder.castView(view, R.id.simpleDraweeView_search_user_head, "field 'mSimpleSearchUserhead'");
    view = finder.findRequiredView(source, R.id.image_search_user_identity, "field 'mLinearSearchUserIdentity'");
    target.mLinearSearchUserIdentity = finder.castView(view, R.id.image_search_user_identity, "field 'mLinearSearchUserIdentity'");
    view = finder.findRequiredView(source, R.id.text_search_user_follow, "field 'mLinearSearchUserFollow'");
    target.mLinearSearchUserFollow = finder.castView(view, R.id.text_search_user_follow, "field 'mLinearSearchUserFollow'");
    view = finder.findRequiredView(source, R.id.text_search_user_follow_count, "field 'mLinearSearchUserFollowCount'");
    target.mLinearSearchUserFollowCount = finder.castView(view, R.id.text_search_user_follow_count, "field 'mLinearSearchUserFollowCount'");
  }

  /**
   * Must list the same fields as bind; a field that is bound but not cleared here keeps its view
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRelativeSearchUserContainer = null;
    target.mLinearSearchTopicNickname = null;
    target.mLinearSearchTopicConstelltion = null;
    target.mLinearSearchTopicProvince = null;
    target.mLinearSearchTopicCity = null;
    target.mLinearSearchUserSubscribe = null;
    target.mSimpleSearchUserhead = null;
    target.mLinearSearchUserIdentity = null;
    target.mLinearSearchUserFollow = null;
    target.mLinearSearchUserFollowCount = null;
  }
}
