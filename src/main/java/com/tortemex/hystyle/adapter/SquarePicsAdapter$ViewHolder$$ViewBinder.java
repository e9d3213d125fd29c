/*
 * Binds the single img field of a SquarePicsAdapter.ViewHolder to the required ImageView with id
 * layout_item_square_pics_img, and unbind sets that field back to null.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class SquarePicsAdapter$ViewHolder$$ViewBinder<T extends SquarePicsAdapter.ViewHolder> implements 
ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.img= (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.layout_item_square_pics_img, "field 'img'"), R.id.layout_item_square_pics_img, "field 'img'");
	}

	@Override
	public void unbind(T target) {
		target.img = null;
	}

}
