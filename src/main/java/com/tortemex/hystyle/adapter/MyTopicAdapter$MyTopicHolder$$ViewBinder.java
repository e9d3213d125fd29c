/*
 * Connects a MyTopicHolder's view fields to the widgets of one list item and releases them again.
 * bind looks up each id under source through the finder, casts the found view to the field's type
 * and assigns it. unbind sets the same eight fields back to null, so it belongs after bind for the
 * same holder.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class MyTopicAdapter$MyTopicHolder$$ViewBinder<T extends MyTopicAdapter.MyTopicHolder> implements ButterKnife.ViewBinder<T> {

	/**
	 * Every lookup is required: when an id is absent under source the finder fails, and the quoted
	 * field text names the field in that failure.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.mRelativeMyCollectContainer = finder.castView((View) finder.findRequiredView(source, R.id.relative_item_my_collect_container, "field 'mRelativeMyCollectContainer'"), R.id.relative_item_my_collect_container, "field 'mRelativeMyCollectContainer'");
		target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_my_collect_title, "field 'tvTitle'"), R.id.tv_my_collect_title, "field 'tvTitle'");
		target.gvPics = finder.castView(finder.findRequiredView(source, R.id.gv_my_collect_gridview, "field 'gvPics'"), R.id.gv_my_collect_gridview, "field 'gvPics'");
		target.tvFavournum = finder.castView(finder.findRequiredView(source, R.id.tv_my_collect_favournum, "field 'tvFavournum'"), R.id.tv_my_collect_favournum, "field 'tvFavournum'");
		target.tvCommentnum = finder.castView(finder.findRequiredView(source, R.id.tv_my_collect_commentnum, "field 'tvCommentnum'"), R.id.tv_my_collect_commentnum, "field 'tvCommentnum'");
		target.ivMorePic = finder.castView(finder.findRequiredView(source, R.id.iv_my_collect_morepic, "field 'ivMorePic'"), R.id.iv_my_collect_morepic, "field 'ivMorePic'");
		target.llPics = finder.castView(finder.findRequiredView(source, R.id.ll_my_collect_linearlayout_pics, "field 'llPics'"), R.id.ll_my_collect_linearlayout_pics, "field 'llPics'");
		target.tvTime=finder.castView(finder.findRequiredView(source, R.id.layout_item_mycollect_time, "field 'tvTime'"),R.id.layout_item_mycollect_time, "field 'tvTime'");
	}

	/**
	 * Clearing every field drops the holder's references to the item's views.
	 */
	@Override 	public void unbind(T target) {
		target.mRelativeMyCollectContainer = null;
		target.tvTitle = null;
		target.gvPics = null;
		target.tvFavournum = null;
		target.tvCommentnum = null;
		target.ivMorePic = null;
		target.llPics = null;
		target.tvTime=null;
	}
}
