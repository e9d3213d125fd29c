/*
 * Stacks image and text stickers, plus an optional watermark image, as children of a FrameLayout,
 * and mirrors them in stickerViews so that a list index matches the child index, with index 0
 * drawn lowest. Each add appends the view to both, makes it the only sticker in edit mode and
 * installs a listener. A delete, bring-to-front or send-back gesture on a sticker that is not in
 * edit only selects it, and acts only once it is in edit. While hasWatermark is set, the reorder
 * and watermark code treat the last entry as the watermark, and each move changes the list and the
 * children together.
 */
package com.tortemex.hystyle.handarticle.view.hand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.activity.HandArticleActivity;
import com.tortemex.hystyle.handarticle.activity.StickerInputFontActivity;
import com.tortemex.hystyle.handarticle.model.article.HandArticleDecorate;
import com.tortemex.hystyle.handarticle.model.article.HandArticleSticker;
import com.tortemex.hystyle.handarticle.model.article.HandArticleStickerText;
import com.tortemex.hystyle.handarticle.view.stickerview.StickerTextView;
import com.tortemex.hystyle.handarticle.view.stickerview.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手绘组件容器视图
 */
public class ArticleComponentView extends FrameLayout {

	private static final String logTag = ArticleComponentView.class.getName();
	
	/**
	 * Same order as the child views, bottom first; removeWatermark removes the list entry and the
	 * child at one shared index, so the two must stay aligned.
	 */
	private ArrayList<View> stickerViews = new ArrayList<View>();
	
	/**
	 * Buffer reused by getDecorates, which clears and refills it on each call, so a list a caller
	 * got earlier changes on the next call.
	 */
	private List<HandArticleDecorate> decorates = new ArrayList<HandArticleDecorate>();
	
	/**
	 * Written only by setEditPosition and read only for logging; resetAllStickerEdit and deletions
	 * leave it unchanged.
	 */
	private int lastEditPosition = 0;
	
	private int editingCount = 0;
	
	/**
	 * True between addWatermark and removeWatermark or clearStickers; while set, the last list
	 * entry is taken to be the watermark.
	 */
	private boolean hasWatermark = false;
	
	public ArticleComponentView(Context context) {
		this(context, null);
	}

	public ArticleComponentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleComponentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds a text sticker for stickerText at scroll offset scrollY, puts it on top of the stack
	 * and selects it; isEdit is passed through to applyStickerText.
	 */
	public void addStickerText(HandArticleStickerText stickerText, int scrollY, boolean isEdit) {
		final StickerTextView stickerTextView = new StickerTextView(getContext());
		stickerTextView.applyStickerText(stickerText, scrollY, isEdit);
		addView(stickerTextView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stickerViews.add(stickerTextView);
		// Selecting the new last index takes every other sticker out of edit, so after an add
		// exactly one sticker is in edit.
		setEditPosition(stickerViews.size() - 1);

		stickerTextView.setOperationListener(new StickerTextView.OperationListener() {
			@Override
			public void onDelete(StickerTextView stickerTextView) {
				// indexOf gives -1 for a view no longer in the list, and setEditPosition ignores
				// negative positions.
				final int pos = stickerViews.indexOf(stickerTextView);
				// Delete removes only a sticker already in edit; on an unselected sticker the
				// first press selects it and a second press removes it.
				if (stickerTextView.isInEdit()) {
					removeView(stickerTextView);
					stickerViews.remove(stickerTextView);
				} else {
					setEditPosition(pos);
				}
			}

			@Override
			public void onBringToFront(StickerTextView stickerTextView) {
				final int pos = stickerViews.indexOf(stickerTextView);
				if (stickerTextView.isInEdit()) {
					if (pos != stickerViews.size() - 1) {
						StickerTextView removed = (StickerTextView) stickerViews.remove(pos);
						// With a watermark the sticker goes just below it. Example: [A, B, W] with
						// A tapped: after the remove the list is [B, W], end is 1, giving [B, A,
						// W]; A.bringToFront makes the children B, W, A, and W.bringToFront
						// restores B, A, W.
						int end = hasWatermark ? stickerViews.size() - 1 : stickerViews.size();
						stickerViews.add(end, removed);
						removed.bringToFront();
						if (hasWatermark) {
							stickerViews.get(stickerViews.size() - 1).bringToFront();
						}
					}
				} else {
					setEditPosition(pos);
				}

			}

			@Override
			public void onSendBack(StickerTextView stickerTextView) {
				final int pos = stickerViews.indexOf(stickerTextView);
				if (stickerTextView.isInEdit()) {
					if (pos != 0) {
						// Bringing to front every view from pos-1 upward except pos itself swaps
						// the sticker with the one below it. Example: [A, B, C, D] with C at 2: B
						// and then D come to front, the children become A, C, B, D, and the list
						// move below gives the same order. A watermark at the end is brought up
						// last, so it stays on top.
						for (int i = pos - 1; i < stickerViews.size(); i++) {
							if (i != pos) {
								stickerViews.get(i).bringToFront();
							}
						}
						StickerTextView removed = (StickerTextView) stickerViews.remove(pos);
						stickerViews.add(pos - 1, removed);
					}
				} else {
					setEditPosition(pos);
				}

			}

			@Override
			public void onTap(StickerTextView stickerTextView) {
				final int pos = stickerViews.indexOf(stickerTextView);
				Logger.log(logTag,"onTap===pos="+pos+"====isEdit=="+stickerTextView.isInEdit()+"===StickerTextView");
			}
			@Override
			public void onMoveEnd(StickerTextView stickerTextView) {
				final int pos = stickerViews.indexOf(stickerTextView);
				// Finishing a drag selects the moved sticker and takes all others out of edit.
				Logger.log(logTag,"onTap===pos="+pos+"====isEdit=="+stickerTextView.isInEdit()+"===StickerTextView");
				setEditPosition(pos);
			}
			@Override
			public void onTouchFinished(StickerTextView stickerTextView) {
			}

			@Override
			public void onDoubleTap(StickerTextView stickerTextView) {
				final int pos = stickerViews.indexOf(stickerTextView);
				Logger.log(logTag,"onClick===pos="+pos+"====isEdit=="+stickerTextView.isInEdit()+"===StickerTextView");
				// Opens the font input screen with the sticker's list position under "index" and
				// its model under "stickerText", using request code 1000; the context must be a
				// HandArticleActivity or the cast throws. The index uses the same positions that
				// updateStickerText takes.
				if(pos>=0){
					Intent intent = new Intent(getContext(), StickerInputFontActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("index", pos);
					bundle.putParcelable("stickerText", stickerTextView.stickerText);
					intent.putExtras(bundle);
					((HandArticleActivity)getContext()).startActivityForResult(intent, 1000);
					((HandArticleActivity)getContext()).overridePendingTransition(R.anim.bottom_font_in, 0);
				}
			}

			@Override
			public void onOutsideTouch(StickerTextView stickerTextView) {
				// Touching outside clears edit on this sticker only; the other stickers keep their
				// state.
				final int pos = stickerViews.indexOf(stickerTextView);
				clearEditAt(pos);
			}

		});
	}
	
	/**
	 * 添加一个图片装饰
	 */
	public void addSticker(HandArticleSticker sticker, int scrollY, boolean isEdit) {
		final StickerView stickerView = new StickerView(getContext());
		stickerView.setSticker(sticker, scrollY, isEdit);
		addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stickerViews.add(stickerView);
		setEditPosition(stickerViews.size() - 1);

		// Mirrors the text sticker listener: delete, front and back act only in edit and otherwise
		// select the sticker. onEdit does nothing, and there is no double-tap handling.
		stickerView.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick(StickerView stickerView) {
				final int pos = stickerViews.indexOf(stickerView);
				if (stickerView.isInEdit()) {
					removeView(stickerView);
					stickerViews.remove(stickerView);
				} else {
					setEditPosition(pos);
				}
			}

			@Override
			public void onEdit(StickerView stickerView) {
				// do nothing
			}

			@Override
			public void onBringToFront(StickerView stickerView) {
				final int pos = stickerViews.indexOf(stickerView);
				if (stickerView.isInEdit()) {
					if (pos != stickerViews.size() - 1) {
						StickerView removed = (StickerView) stickerViews.remove(pos);
						int end = hasWatermark ? stickerViews.size() - 1 : stickerViews.size();
						stickerViews.add(end, removed);
						removed.bringToFront();
						if (hasWatermark) {
							stickerViews.get(stickerViews.size() - 1).bringToFront();
						}
					}
				} else {
					setEditPosition(pos);
				}

			}

			@Override
			public void onSendBack(StickerView stickerView) {
				final int pos = stickerViews.indexOf(stickerView);
				if (stickerView.isInEdit()) {
					if (pos != 0) {
						for (int i = pos - 1; i < stickerViews.size(); i++) {
							if (i != pos) {
								stickerViews.get(i).bringToFront();
							}
						}
						StickerView removed = (StickerView) stickerViews.remove(pos);
						stickerViews.add(pos - 1, removed);
					}
				} else {
					setEditPosition(pos);
				}

			}

			@Override
			public void onTap(StickerView stickerView) {
				final int pos = stickerViews.indexOf(stickerView);
				Logger.log(logTag,"onTap===pos="+pos+"====isEdit=="+stickerView.isInEdit()+"===StickerView");
			}
			@Override
			public void onMoveEnd(StickerView stickerView) {
				final int pos = stickerViews.indexOf(stickerView);
				Logger.log(logTag,"onTap===pos="+pos+"====isEdit=="+stickerView.isInEdit()+"===StickerView");
				setEditPosition(pos);
			}
			
			@Override
			public void onOutsideTouch(StickerView stickerView) {
				final int pos = stickerViews.indexOf(stickerView);
				clearEditAt(pos);
			}

		});
	}

	/**
	 * Puts exactly the sticker at pos in edit and every other sticker out of it; the watermark
	 * ImageView matches neither type and is skipped. A negative pos, as indexOf gives for a
	 * removed view, changes nothing.
	 */
	private void setEditPosition(int pos) {
		if (pos >= 0) {
			final int size = stickerViews.size();
			for (int i = 0; i < size; i++) {
				View v = stickerViews.get(i);
				if (v instanceof StickerView) {
					if (i != pos) {
						((StickerView) v).setInEdit(false);
					} else {
						((StickerView) v).setInEdit(true);
					}
				} else if (v instanceof StickerTextView) {
					if (i != pos) {
						((StickerTextView) v).setInEdit(false);
					} else {
						((StickerTextView) v).setInEdit(true);
					}
				}
			}
			lastEditPosition = pos;
		}
	}
	
	/**
	 * 取消所有键的编辑状态
	 */
	public void resetAllStickerEdit(){
		Logger.log(logTag,"resetAllStickerEdit====lastEditPosition=="+lastEditPosition);
		// Only views that are in edit are switched off, and the watermark is skipped by the type
		// checks.
		for(int i=0;i<stickerViews.size();i++){
			final View v= stickerViews.get(i);
			if(v instanceof StickerView){
				if(((StickerView) v).isInEdit()){
					((StickerView) v).setInEdit(false);
				}
			}else if(v instanceof StickerTextView){
				if(((StickerTextView) v).isInEdit()){
					((StickerTextView) v).setInEdit(false);
				}
			}
		}
	}
	
	private void clearEditAt(int pos){
		if (pos >= 0) {
			// pos must be below the list size; the only caller passes an indexOf result, so -1 is
			// the one out-of-range value it can pass, and that value is skipped here.
			View v = stickerViews.get(pos);
			if (v instanceof StickerView) {
				((StickerView) v).setInEdit(false);
			} else if (v instanceof StickerTextView) {
				((StickerTextView) v).setInEdit(false);
			}
		}
	}
	
	/**
	 * 更新文字装饰
	 */
	public void updateStickerText(int index,HandArticleStickerText stickerText){
		// Indexes at or past the size are ignored, and a non-text entry at the index is left
		// unchanged; the two false flags go to setStickerText as they are.
		if(index<stickerViews.size()){
			final View v= stickerViews.get(index);
			if(v instanceof StickerTextView){
				((StickerTextView) v).setStickerText(stickerText,false,false);
			}
		}
	}
	
	/**
	 * 查询是否当前没有编辑中的元素
	 */
	public boolean isAllNotEditing(){
		// Despite its name, editingCount counts views that are not in edit. An empty list gives
		// true. A watermark ImageView is never in edit, so it is left out of the size compared.
		editingCount = 0;
		for(int i=0;i<stickerViews.size();i++){
			final View v= stickerViews.get(i);
			if(v instanceof StickerView){
				if(! ((StickerView) v).isInEdit()){
					editingCount++;
				}
			}else if(v instanceof StickerTextView){
				if( !((StickerTextView) v).isInEdit()){
					editingCount++;
				}
			}
		}
		// Example: [A, B, W] with neither A nor B in edit gives a count of 2, which equals 3 - 1,
		// so the result is true.
		if(editingCount==(hasWatermark ? stickerViews.size()-1 : stickerViews.size())){
			return true;
		}
		return false;
	}
	
	public List<HandArticleDecorate> getDecorates(){
		// Only sticker models are collected; the watermark adds nothing, so while it is present
		// the result has one entry fewer than stickerViews.
		decorates.clear();
		for(int i=0;i<stickerViews.size();i++){
			final View v= stickerViews.get(i);
			if(v instanceof StickerView){
				decorates.add(((StickerView) v).getHandArticleSticker());
			}else if(v instanceof StickerTextView){
				decorates.add(((StickerTextView) v).getHandArticleStickerText());
			}
		}
		return decorates;
	}
	
	/**
	 * 计算每个装饰的上下坐标
	 */
	public ArrayList<int[]> getTopAndBottomY(){
		// One int[] per sticker in stacking order, taken from each view's own getTopAndBottomY;
		// the watermark gets no entry.
		ArrayList<int[]> list = new ArrayList<int[]>();
		for(int i=0;i<stickerViews.size();i++){
			final View v= stickerViews.get(i);
			if(v instanceof StickerView){
				list.add(((StickerView) v).getTopAndBottomY());
			}else if(v instanceof StickerTextView){
				list.add(((StickerTextView) v).getTopAndBottomY());
			}
		}
		return list;
	}
	
	/**
	 * 清除容器中的所有元素
	 */
	public void clearStickers(){
		// The watermark is among the removed children, so hasWatermark is reset with them; without
		// that, addWatermark would refuse to add a new one.
		stickerViews.clear();
		removeAllViews();
		hasWatermark = false;
	}
	
	/**
	 * 添加水印
	 */
	public synchronized void addWatermark(){
		// At most one watermark is added, and repeated calls do nothing until it is removed. It
		// sits in the bottom-right corner, 16 dp above the bottom and 10 dp from the right edge,
		// converted to pixels for this screen.
		if(!hasWatermark){
			ImageView watermarkImageView = new ImageView(getContext());
			watermarkImageView.setImageResource(R.drawable.img_shouzhang_shuiyin);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.bottomMargin = DisplayUtils.dpToPx(getContext(), 16.0F);
			lp.rightMargin = DisplayUtils.dpToPx(getContext(), 10.0F);
			addView(watermarkImageView,lp);
			stickerViews.add(watermarkImageView);
			hasWatermark = true;
		}
	}
	
	public synchronized void removeWatermark(){
		if(hasWatermark){
			// Removes the last list entry and the child at the same index, which relies on the
			// watermark being last in both.
			int pos = stickerViews.size()-1;
			stickerViews.remove(pos);
			removeViewAt(pos);
			hasWatermark = false;
		}
	}
}
