/*
 * Lays children out left to right in rows and starts a new row when the next child plus its
 * margins would pass the width inside the padding. onMeasure walks the children to find the widest
 * row and the sum of row heights. onLayout repeats the same wrapping with the final width, stores
 * each row's views and height, and then places them row by row. Both passes cast child params to
 * MarginLayoutParams, which the layout-params overrides supply, and GONE children take no space.
 */
package com.tortemex.hystyle.home.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 注意：子视图必须要有Margin属性总能在正确的位置
 */
public class FlowLayout extends ViewGroup {
    /**
     * Rebuilt on each onLayout: lines.get(i) holds the views of row i and lineHeights.get(i) holds
     * its tallest child height including vertical margins. Both lists are appended together, so
     * they stay the same size.
     */
    protected List<List<View>> lines = new ArrayList<>();   //记录每一行的视图列表
    protected List<Integer> lineHeights = new ArrayList<>();     //记录每一行的高度

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);      //宽部分度数
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);      //宽部分模式
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);    //高部分度数
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);    //高部分模式

        int width = 0;       //最大宽度，初始宽度为0
        int height = 0;     //最大高度,初始高度为0

        int lineWidth = 0;       //初始宽度为0
        int lineHeight = 0;      //初始高度为0

        int cCount = getChildCount();       //子视图Count

        for ( int i = 0; i < cCount; i++ ) {
            View child = getChildAt(i);

            //当视图为不可见时
            if ( child.getVisibility() == View.GONE ) {
                // A GONE last child still has to close the open row, because the close-out step
                // further down is never reached for it.
                if ( i == cCount - 1 ) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }

                continue;
            }

            //测量子View的宽高， 间接调用了child.onMeasure方法
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            //得到子视图的布局参数
            MarginLayoutParams lp = ( MarginLayoutParams ) child.getLayoutParams();

            //这个子view所占的宽高，包括margin部分
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //换行时
            if ( lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight() ) {
                // Example: 300 px inside the padding, with children of 120x40, 120x50 and 100x30
                // including margins. The first two fit (row 240 wide, 50 high). The third gives
                // 340 > 300, so width becomes 240, height 50, and a new row starts at 100x30. The
                // last-child step then yields width 240 and height 80.
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;

                height += lineHeight;
                lineHeight = childHeight;
            } else
            //不换行的时候
            {
                //累加宽度
                lineWidth += childWidth;
                //取一行中间的视图高度的最大值
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //最后一行的处理，最后一行是手动换行
            if ( i == cCount - 1 ) {
                // The open row is never closed by a wrap, so its width and height are added here
                // once the final child is handled.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        //当测量模式是具体值时用用户传递的宽和高
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                             modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }


    //位置放置：从起始位置横向递增，一行结束后换到下一行

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are recomputed from getWidth() rather than taken from the measure pass, so the
        // wrapping follows the size the parent finally assigned.
        lines.clear();
        lineHeights.clear();

        //当前viewGroup的宽度
        int viewWidth = getWidth();

        int lineWidth = 0;       //初始宽度为0
        int lineHeight = 0;      //初始高度为0

        List<View> lineList = new ArrayList<>();

        int cCount = getChildCount();       //子视图Count

        for ( int i = 0; i < cCount; i++ ) {
            View child = getChildAt(i);

            //当视图为不可见时
            if ( child.getVisibility() == View.GONE ) {
                continue;
            }

            //得到子视图的布局参数
            MarginLayoutParams lp = ( MarginLayoutParams ) child.getLayoutParams();

            //这个子view所占的宽高，不包括margin部分
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //换行的时候，对已经排布好的进行处理，就是上一行
            if ( lineWidth + childWidth + lp.leftMargin + lp.rightMargin > viewWidth - getPaddingLeft() - getPaddingRight() ) {
                // A row ends here: its height and views are stored before the counters reset. If
                // the first child is already too wide, an empty row of height 0 is stored, which
                // moves nothing down.
                lineHeights.add(lineHeight);
                lines.add(lineList);

                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineList = new ArrayList<>();
            }

            //不管换不换行都进行累加
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);

            lineList.add(child);
        }

        //最后一行没有换行的情况
        lineHeights.add(lineHeight);
        // The last row never meets a wrap, so it is stored here. With no visible children, this
        // stores one empty row of height 0.
        lines.add(lineList);

        //当前放置位置的左上坐标
        int cLeft = getPaddingLeft();
        int cTop = getPaddingTop();

        int lineCount = lines.size();

        //每一行从左到右放置
        for ( int i = 0; i < lineCount; i++ ) {
            List<View> currentLineViews = lines.get(i);

            lineHeight = lineHeights.get(i);

            for ( int j = 0; j < currentLineViews.size(); j++ ) {
                View view = currentLineViews.get(j);

                //对不可见的子视图的处理
                if ( view.getVisibility() == View.GONE ) {
                    continue;
                }

                //得到子视图的布局参数
                MarginLayoutParams lp = ( MarginLayoutParams ) view.getLayoutParams();

                //位置加上margin值
                int lc = cLeft + lp.leftMargin;
                int tc = cTop + lp.topMargin;

                int rc = lc + view.getMeasuredWidth();
                int bc = tc + view.getMeasuredHeight();

                // Each child sits at the running left edge plus its left margin and at the row top
                // plus its top margin, sized to its measured size.
                view.layout(lc, tc, rc, bc);

                //累加left位置
                cLeft += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // Each new row restarts at the left padding and moves down by the previous row's
            // height, which includes the vertical margins of its tallest child.
            cLeft = getPaddingLeft();
            cTop += lineHeight;     //累加top位置
        }
    }

    //生成布局的参数类型
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get MarginLayoutParams read from their attributes, which is the type
        // onMeasure and onLayout cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content MarginLayoutParams with zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
