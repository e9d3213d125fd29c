/*
 * Draws a single horizontal row of filled grey dots, centred vertically in the view. The dot size
 * and spacing come from dp values set in init. Only every other slot gets a dot, and the row is
 * pushed right by whatever width is left over.
 */
package com.tortemex.hystyle.detail.componnet.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tortemex.commons.utils.DisplayUtils;

public class AntLineDotView extends View {
	private Context mContext;

	private float dotRadius = 6;
	private int dotSpacing = 20;
	private String dotColor = "#999999";

	public AntLineDotView(Context context) {
		super(context);
		init(context);
	}

	public AntLineDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AntLineDotView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		dotSpacing = DisplayUtils.dip2px(mContext, 3);
		dotRadius = DisplayUtils.dip2px(mContext, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor(dotColor));
		// Each slot is dotSpacing + dotRadius wide, and the leftover width becomes the offset. For
		// example, if dip2px gives 6 and 2, each slot is 8 px; a width of 100 gives 12 slots and
		// an offset of 4, so dots are centred at x = 6, 22, 38 and so on.
		int num = (int) (getWidth() / (dotSpacing + dotRadius));
		int temp  = getWidth() % (int) (dotSpacing + dotRadius);
		for (int i = 0; i < num; i++) {
			// Only even slots are drawn, so each dot is followed by an empty slot.
			if (i % 2 == 0) {
				canvas.drawCircle((int)(i * (dotSpacing + dotRadius) + temp + dotRadius), getHeight() / 2, dotRadius, p);
			}
		}

	}
}
