/*
 * Builds one vertical page: an optional PageSeparator as child 0, then an ArticleBackgroundView
 * loaded with a fixed default background. The constructor used from XML builds both at once from
 * the showPage and pageIndex attributes. The one-argument constructor builds neither, so
 * initBackground must be called before getBackgroundView returns a view.
 */
package com.tortemex.hystyle.handarticle.view.hand;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.model.article.HandArticleBackground;

/**
 * 手绘文档单页容器 包含页码分隔和背景画板
 */
public class HandArticleItemContainer extends LinearLayout {

	private ArticleBackgroundView backgroundView;
	private Context context;

	public HandArticleItemContainer(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	public HandArticleItemContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HandArticleItemContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);

		// showPage shows the page separator (default false) and pageIndex is the page index
		// (default 0).
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HandArticleItemContainer, defStyle, 0);
		final boolean showPage = ta.getBoolean(R.styleable.HandArticleItemContainer_showPage, false);
		final int pageIndex = ta.getInteger(R.styleable.HandArticleItemContainer_pageIndex, 0);

		initBackground(showPage, pageIndex);

		// Both attributes are read before recycle, because a TypedArray's values can't be used
		// after it is recycled.
		ta.recycle();

	}

	/**
	 * 添加页码指示
	 */
	private void addPageSeparator(int pageIndex) {
		final PageSeparator pageSeparator = new PageSeparator(context);
		pageSeparator.setPageIndex(pageIndex);
		// With more than one child, child 0 is taken to be an earlier separator and is replaced;
		// with one child or none, the new separator is simply inserted on top.
		if (getChildCount() > 1) {
			removeViewAt(0);
		}
		addView(pageSeparator, 0);
	}

	/**
	 * 初始化画板
	 */
	public void initBackground(boolean hasPage, int pageIndex) {
		if (hasPage) {
			addPageSeparator(pageIndex);
		}
		// Each call adds a new background view and points backgroundView at it; earlier background
		// views stay as children.
		backgroundView = new ArticleBackgroundView(context);

		HandArticleBackground background = new HandArticleBackground();
		background.type = 2;
		background.backImageUrl = "background/default/back.png";
		backgroundView.loadBackground(background, false);
		addView(backgroundView);

	}

	public void setPageIndex(int pageIndex) {
		// Does nothing when the page was built without a separator, because child 0 is then the
		// background view.
		View pageSeparator = getChildAt(0);
		if (pageSeparator != null && pageSeparator instanceof PageSeparator) {
			((PageSeparator) pageSeparator).setPageIndex(pageIndex);
		}

	}

	/**
	 * 获取组件中的ArticleBackgroundView
	 */
	public ArticleBackgroundView getBackgroundView() {
		return backgroundView;
	}

	/**
	 * 查询当前背景是否加载完成
	 */
	public boolean isBackgroundReady() {
		// False until initBackground has run.
		if (backgroundView != null) {
			return backgroundView.hasContent();
		}
		return false;
	}

}
