/*
 * Wires the twelve view fields of a SquareAdapter.SquareHolder to views found under a source
 * object, and clears them again. bind looks up each id with findRequiredView, which raises an
 * error when the view is absent, then casts the result to the field's type. The quoted field name
 * passed with each id only labels that error. unbind nulls the same twelve fields so the holder
 * keeps no view references, so bind and unbind must always cover the same set of fields.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class SquareAdapter$SquareHolder$$ViewBinder<T extends SquareAdapter.SquareHolder> implements 
ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// The container is the tap target that SquareAdapter.bindHolder gives a click listener, so
		// a wrong id here breaks row clicks at bind time rather than silently.
		target.mRelativeSquareContainer= (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_item_square_container, "field 'mRelativeSquareContainer'"), R.id.relative_item_square_container, "field 'mRelativeSquareContainer'");
		target.tvUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_username, "field 'tvUserName'"), R.id.layout_item_square_username, "field 'tvUserName'");
		target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_time, "field 'tvTime'"), R.id.layout_item_square_time, "field 'tvTime'");
		target.ivTag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_tag, "field 'ivTag'"), R.id.layout_item_square_tag, "field 'ivTag'");
		target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_title, "field 'tvTitle'"), R.id.layout_item_square_title, "field 'tvTitle'");
		target.tvFavour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_favournum, "field 'tvFavour'"), R.id.layout_item_square_favournum, "field 'tvFavour'");
		target.tvComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_commentnum, "field 'tvComment'"), R.id.layout_item_square_commentnum, "field 'tvComment'");
		target.ivUserImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_circleimageview, "field 'ivUserImg'"), R.id.layout_item_square_circleimageview, "field 'ivUserImg'");
		// gvPics, ivMorePic and mLinearPicContainer form the picture strip that bindHolder shows,
		// hides and sizes from cellSize, so these three ids must stay matched to the row layout.
		target.gvPics = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_gridview, "field 'gvPics'"), R.id.layout_item_square_gridview, "field 'gvPics'");
		target.ivMorePic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_morepic, "field 'ivMorePic'"), R.id.layout_item_square_morepic, "field 'ivMorePic'");
		target.mLinearPicContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_linearlayout_pics, "field 'mLinearPicContainer'"), R.id.layout_item_square_linearlayout_pics, "field 'mLinearPicContainer'");
		target.ivSex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_sex, "field 'ivSex'"), R.id.layout_item_square_sex, "field 'ivSex'");
	}

	@Override
	public void unbind(T target) {
		// The fields are cleared in the same order they are bound, which makes a missing one easy
		// to spot; any field added to bind needs a matching null here.
		target.mRelativeSquareContainer=null;
		target.tvUserName = null;
		target.tvTime = null;
		target.ivTag = null;
		target.tvTitle = null;
		target.tvFavour = null;
		target.tvComment = null;
		target.ivUserImg = null;
		target.gvPics = null;
		target.ivMorePic = null;
		target.mLinearPicContainer=null;
		target.ivSex=null;
	}

}
