/*
 * Holds the pages in a vertical column and turns them into one JSON string. getTemplatesJson asks
 * each page container's background view for its template, passing the child's position as its
 * index, and wraps the list together with a page count.
 */
package com.tortemex.hystyle.handarticle.view.hand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tortemex.hystyle.handarticle.model.article.HandArticleContainer;
import com.tortemex.hystyle.handarticle.model.article.HandArticleTemplete;

import java.util.ArrayList;
import java.util.List;

/**
 * 总容器 包裹多页ArticleBackgroundView
 */
public class HandArticlePageContainer extends LinearLayout {

	public HandArticlePageContainer(Context context) {
		this(context, null);
	}

	public HandArticlePageContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HandArticlePageContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	
	/**
	 * 将模板数据转换成JSON字符串
	 */
	public String getTemplatesJson(){
		int cnt = getChildCount();
		HandArticleContainer container = new HandArticleContainer();
		// The count covers all children, but only HandArticleItemContainer children add a
		// template, so the two match only when every child is a page.
		container.pageCount = cnt;
		List<HandArticleTemplete> templateList= new ArrayList<HandArticleTemplete>();
		for(int i=0;i<cnt;i++){
			final View v = getChildAt(i);
			if(v instanceof HandArticleItemContainer){
				final HandArticleItemContainer itemContainer = (HandArticleItemContainer) v;
				templateList.add(itemContainer.getBackgroundView().getTemplate(i));
			}
		}
		container.templetes = templateList;
		return container.encodeWithJSON().toJSONString();
		
	}

}
