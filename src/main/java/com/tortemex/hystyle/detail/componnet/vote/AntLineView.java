/*
 * Draws a dashed rectangular border around whatever this LinearLayout holds. The edges are split
 * into segments of equal length, and every other segment is drawn. The top and bottom edges are
 * drawn in one loop and the left and right edges in another.
 */
package com.tortemex.hystyle.detail.componnet.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tortemex.commons.utils.DisplayUtils;

public class AntLineView extends LinearLayout {
	private Context mContext;

	private float strokeWidth = 2;
	private int segmentLength = 4;
	private String lineColor = "#999999";

	public AntLineView(Context context) {
		super(context);
		init(context);
	}

	public AntLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AntLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sizes are set in dp here, so the field defaults never reach onDraw. A LinearLayout skips
	 * onDraw unless it has a background, so drawing is switched on here for the border.
	 */
	private void init(Context context) {
		mContext = context;
		setWillNotDraw(false);
		segmentLength = DisplayUtils.dip2px(mContext, 2);
		strokeWidth = DisplayUtils.dip2px(mContext, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setStrokeWidth(strokeWidth);
		p.setColor(Color.parseColor(lineColor));

		// The width is divided into whole segments. With width 100 and segmentLength 4 there are
		// 25 slots; the even ones, 13 dashes, are drawn. Any width left after the last full slot
		// stays blank.
		int num = getWidth() / segmentLength;
		for (int i = 0; i < num; i++) {
			if (i % 2 == 0) {
				// Each dash is drawn twice, at y = 0 for the top edge and at y = getHeight() for
				// the bottom edge.
				canvas.drawLine(i * segmentLength, 0, i * segmentLength + segmentLength, 0, p);
				canvas.drawLine(i * segmentLength, getHeight(), i * segmentLength + segmentLength, getHeight(), p);
			}
		}

		// Same dash pattern down the height, drawn at x = 0 for the left edge and x = getWidth()
		// for the right edge.
		int vertiNum = getHeight() / segmentLength;
		for (int j = 0; j < vertiNum; j++) {
			if (j % 2 == 0) {
				canvas.drawLine(0, j * segmentLength, 0, j * segmentLength + segmentLength, p);
				canvas.drawLine(getWidth(), j * segmentLength, getWidth(), j * segmentLength + segmentLength, p);
			}
		}
	}
}
