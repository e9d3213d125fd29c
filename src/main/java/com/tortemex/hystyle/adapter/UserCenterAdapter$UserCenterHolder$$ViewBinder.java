/*
 * Binds the user-centre row holder: bind looks up nine required views by id in the source, casts
 * each one to its field's type and assigns it, and unbind sets the same nine fields back to null.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class UserCenterAdapter$UserCenterHolder$$ViewBinder<T extends UserCenterAdapter.UserCenterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses the same id twice, once to find the view and once to cast it, and it passes
    // the field name for the message given when a required view is missing.
    target.mRelativeUserCenterContainer = finder.castView((View) finder.findRequiredView(source, R.id.relative_item_user_center_container, "field 'mRelativeUserCenterContainer'"), R.id.relative_item_user_center_container, "field 'mRelativeUserCenterContainer'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_user_center_time, "field 'tvTime'"), R.id.layout_item_user_center_time, "field 'tvTime'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_user_center_title, "field 'tvTitle'"), R.id.layout_item_user_center_title, "field 'tvTitle'");
    target.tvFavournum = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_user_center_favournum, "field 'tvFavournum'"), R.id.layout_item_user_center_favournum, "field 'tvFavournum'");
    target.tvCommentnum = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_user_center_commentnum, "field 'tvCommentnum'"), R.id.layout_item_user_center_commentnum, "field 'tvCommentnum'");
    target.ivOpenMore = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_user_center_openmore, "field 'ivOpenMore'"), R.id.layout_item_user_center_openmore, "field 'ivOpenMore'");
    target.gvPics = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_user_center_gridview, "field 'gvPics'"), R.id.layout_item_user_center_gridview, "field 'gvPics'");
    target.ivMorePic = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_user_center_morepic, "field 'ivMorePic'"), R.id.layout_item_user_center_morepic, "field 'ivMorePic'");
    // The pictures container is bound last; together with gvPics and ivMorePic it makes up the
    // thumbnail strip whose visibility the adapter toggles.
    target.mLinearPicContainer = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_user_center_linearlayout_pics, "field 'mLinearPicContainer'"), R.id.layout_item_user_center_linearlayout_pics, "field 'mLinearPicContainer'");
  }

  /**
   * Clearing every field releases the row's views from the holder; after this the fields must not
   * be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mRelativeUserCenterContainer = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvFavournum = null;
    target.tvCommentnum = null;
    target.ivOpenMore = null;
    target.gvPics = null;
    target.ivMorePic = null;
    target.mLinearPicContainer = null;
  }
}
