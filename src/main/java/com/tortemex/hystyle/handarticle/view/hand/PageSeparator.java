/*
 * A row that inflates the page separator layout and shows the page number in its text view as 第N页,
 * using the number exactly as given.
 */
package com.tortemex.hystyle.handarticle.view.hand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.hystyle.R;

public class PageSeparator extends LinearLayout{
	
	private TextView pageIndexText;

	public PageSeparator(Context context) {
		this(context, null);
	}

	public PageSeparator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageSeparator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// findViewById searches this view's descendants, so the text view is found only once the
		// inflated layout has been added.
		addView(LayoutInflater.from(context).inflate(R.layout.layout_page_separator, null));
		
		pageIndexText = (TextView)findViewById(R.id.tv_page_separator);
	}

	public void setPageIndex(int pageIndex){
		if(pageIndexText!=null){
			pageIndexText.setText("第"+pageIndex+"页");
		}
	}
	
}
