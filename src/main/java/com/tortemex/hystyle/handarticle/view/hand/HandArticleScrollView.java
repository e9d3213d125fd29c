/*
 * Scrolls a column of pages whose background views are registered in order with addPageView,
 * separately from the scrolled layout. onScrollChanged stores the vertical offset, and
 * getCurrentPage finds the page whose cumulative height range contains it by summing
 * getPageTotalHeight. Intercepting and handling touches both return false while the current page
 * or a neighbouring page reports its components as not ready. totalPage holds only what
 * setTotalPage was given and is used just for the remaining-scroll figure.
 */
package com.tortemex.hystyle.handarticle.view.hand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tortemex.commons.utils.Logger;

import java.util.ArrayList;

/**
 * 项目ArticleBackgroundView容器
 *
 */
public class HandArticleScrollView extends ScrollView {
	
	private ArrayList<ArticleBackgroundView> pageViews = new ArrayList<ArticleBackgroundView>();
	
	private int currentScrollY = 0;
	
	private int totalPage = 0;

	public HandArticleScrollView(Context context) {
		this(context, null);
	}

	public HandArticleScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HandArticleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void addPageView(ArticleBackgroundView view){
		pageViews.add(view);
	}
	
	public void removePageView(int index){
		if(pageViews.size()>index&&index>=0)
		pageViews.remove(index);
	}
	
	/**
	 * 判断当前可见的元素是否已经完成，防止界面的错乱
	 */
	private boolean isCurrentPageReady(){
		// With no registered pages, no touch is handled.
		if(pageViews==null||pageViews.size()<=0){
			return false;
		}
		int size = pageViews.size();
		int cPage = getCurrentPage();
		// The last page is checked alone; any other page also needs the page before it, if there
		// is one, and the page after it to be ready.
		if(cPage==(size-1)){
			return pageViews.get(cPage).isComponentReady();
		}else if(cPage<(size-1)){
			int previous = cPage-1;
			int next = cPage+1;
			boolean previousReady = true;
			if(previous>=0){
				previousReady = pageViews.get(previous).isComponentReady();
			}
			boolean nextReady = true;
			if(next<=(size-1)){
				nextReady = pageViews.get(next).isComponentReady();
			}
			boolean currentReady = pageViews.get(cPage).isComponentReady();
			return previousReady&&currentReady&&nextReady;
			
		}else{
			return false;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.log("HandArticleScrollView","TouchEvent====onInterceptTouchEvent===="+isCurrentPageReady());
		if(isCurrentPageReady()){
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Logger.log("HandArticleScrollView","TouchEvent====onTouchEvent===="+isCurrentPageReady());
		if(isCurrentPageReady()){
			return super.onTouchEvent(ev);
		}
		return false;
	}
	
	
	/**
	 * 根据索引获取这个页面之前的页高
	 */
	public synchronized int getHeightBeforePage(int page){
		int res = 0;
		// page may be at most the list size; each page below it adds its total height.
		for(int i=0;i<page;i++){
			int h = pageViews.get(i).getPageTotalHeight();
			Logger.log("HandArticleScrollView","onScrollChanged====getTotalHeight==page="+i+"=height=="+h);
			res+=h;
		}
		return res;
	}
	
	/**
	 * 根据索引获取这两个页面之间的页高
	 */
	public synchronized int getHeightBetweenPages(int page,int to){
		int res = 0;
		// Sums the pages from page up to but not including to, and gives 0 when to is not above
		// page.
		for(int i=page;i<to;i++){
			int h = pageViews.get(i).getPageTotalHeight();
			Logger.log("HandArticleScrollView","onScrollChanged====getPageHeight==page="+i+"=height=="+h);
			res+=h;
		}
		return res;
	}
	
	/**
	 * 根据page获取单页的高度
	 */
	public synchronized int getPageHeight(int page){
		if(page>=0&&page<pageViews.size()){
			return pageViews.get(page).getPageTotalHeight();
		}
		return 0;
	}
	
	public void setTotalPage(int page){
		this.totalPage = page;
	}
	
	/**
	 * 获取当前页index
	 */
	public int getCurrentPage(){
		for(int i=0;i<pageViews.size();i++){
			// Example: heights 800 and 900 with scroll 1000: page 0 covers 0 to 799 and page 1
			// covers 800 to 1699, so 1 is returned. An offset past the last page, or an empty
			// list, gives 0. Each test sums the heights again.
			if(currentScrollY>=getHeightBeforePage(i)&&currentScrollY<getHeightBeforePage(i+1)){
				Logger.log("HandArticleScrollView","onScrollChanged====(######)==currentScrollY=="+currentScrollY);
				Logger.log("HandArticleScrollView","onScrollChanged====(######)==i=="+i);
				return i;
			}
		}
		return 0;
	}
	
	public int getCurrentScroll(){
		return currentScrollY;
	}
	
	/**
	 * 将记录的滚动位置减去一页的高度
	 */
	public void scrollUpOnePage(){
		// Uses the first page's getPageHeight rather than getPageTotalHeight and needs at least
		// one registered page; the next onScrollChanged overwrites the value.
		currentScrollY-=pageViews.get(0).getPageHeight();
	}
	
	/**
	 * 获取剩余滚动高度
	 */
	public int getTotalScrollRemaining(){
		int cp = getCurrentPage();
		// Example: heights 800, 900 and 700, totalPage 3, scroll 1000: the current page is 1, h1
		// sums pages 2 up to but not including 2 and is 0, h2 is |800 - 1000| = 200, and the
		// result is 200.
		int h1 = getHeightBetweenPages(cp+1, totalPage-1);
		int h2 = Math.abs(getHeightBeforePage(cp)-currentScrollY);
		return h1+h2; 
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		currentScrollY = t;
		Logger.log("onScrollChanged==scrollX="+l+"==scrollY="+t+"==oldScrollX="+oldl+"==oldScrollY="+oldt);
	}

}
