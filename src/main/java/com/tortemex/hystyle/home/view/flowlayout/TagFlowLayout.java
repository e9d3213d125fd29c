/*
 * Adds an adapter and tag clicks to the flow layout. refreshTags asks the adapter for one view per
 * item, wraps each in a CheckableFrameLayout, and checks those whose positions are in the
 * adapter's checked set. Taps are handled on the layout itself: onTouchEvent keeps a copy of the
 * up event, and performClick finds the container under that point and reports its index to the
 * listener. onMeasure hides any container whose tag view is GONE before the flow measuring runs.
 */
package com.tortemex.hystyle.home.view.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;

/**
 * 进行实现FlowLayout的拓展，处理一些比如：
 * 1、实现 onItemClick 事件；
 * 2、增加Adapter;
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.DataChangeListener {
    private OnTagClickListener onTagClickListener;
    private TagAdapter adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //注意必须需要设置成可以点击，默认不行，在onTouch方法中
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // tagView不可见时，同时隐藏其外层容器
        int count = getChildCount();
        for ( int i = 0; i < count; i++ ) {
            // Every child is cast to CheckableFrameLayout, which holds while children only come
            // from refreshTags.
            CheckableFrameLayout cl = ( CheckableFrameLayout ) getChildAt(i);
            //容器可见但tagView不可见时
            if ( cl.getVisibility() != View.GONE ) {
                //tagView不可见， student.setVisibility(GONE)
                if ( cl.getTagView().getVisibility() == View.GONE ) {
                    // A GONE container is skipped by the measure and layout passes, so a hidden
                    // tag leaves no gap.
                    cl.setVisibility(View.GONE);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnTagClickListener {
        /**
         * @param position Item索引
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * 当点击一个Item元素时的回调事件
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;

        //会在内部调用该View(TagFlowLayout)的onTouchEvent方法，因此我们重写onTouchEvent方法，判断click事件
        if ( this.onTagClickListener != null ) {
            setClickable(true);
        }
    }

    /**
     * 给FlowLayout设置Adapter
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null. Registering this layout lets notifyDataChanged reach
        // onChanged and rebuild the tags.
        this.adapter.setDataChangeListener(this);
        refreshTags();
    }

    //FlowLayout“填充数据”
    private void refreshTags() {
        // Each refresh starts from no children, so child index i is the container for adapter
        // position i.
        removeAllViews();

        TagAdapter adapter = this.adapter;
        HashSet<Integer> preCheckedList = this.adapter.getCheckedPositions();

        for ( int i = 0; i < adapter.getCount(); i++ ) {
            // 调用的是getView(position)其中position是由TagFlowLayout控制的
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            CheckableFrameLayout student = new CheckableFrameLayout(getContext());

            //使子View跟随外层容器的选中状态
            tagView.setDuplicateParentStateEnabled(true);
            // The container takes the tag view's own layout params, so the margins the flow layout
            // reads are the ones set on the tag view.
            student.setLayoutParams(tagView.getLayoutParams());

            student.addView(tagView);

            addView(student);

            //执行选中视图的效果
            if ( preCheckedList.contains(i) ) {
                student.setChecked(true);
            }
        }

    }

    private MotionEvent lastTouchEvent;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //当抬起手指时记录事件，供performClick()使用
        if ( event.getAction() == MotionEvent.ACTION_UP ) {
            // A copy is kept because the framework reuses event objects. It is stored before
            // calling super, so the performClick that the superclass triggers on the up event can
            // read it.
            lastTouchEvent = MotionEvent.obtain(event);
        }

        return super.onTouchEvent(event);
    }

    //performClick()存在的弊端，必须获取触点的最后坐标，这样才能比较精确的定位到相应的View
    @Override
    public boolean performClick() {
        boolean handle = false;

        //没有记录到抬起事件时，按默认方式处理
        if ( lastTouchEvent == null ) {
            handle = super.performClick();
        } else
        //响应点击事件
        {
            // These coordinates are relative to this layout, the same space getHitRect uses for
            // child bounds, so the two can be compared directly.
            int x = ( int ) lastTouchEvent.getX();
            int y = ( int ) lastTouchEvent.getY();

            //清空记录的事件
            lastTouchEvent = null;

            //查找出被单击的TagView
            CheckableFrameLayout tagContainer = findTagViewAt(x,y);

            // Gives -1 when no container was hit; the listener is then skipped and the default
            // click runs instead.
            final int pos = indexOfTagView(tagContainer);

            //回调OnTagClickListener的onTagClick方法
            if ( tagContainer != null && onTagClickListener != null ) {
                // The listener gets the inner tag view rather than the container, and its return
                // value becomes the click result.
                handle = onTagClickListener.onTagClick(tagContainer.getTagView(), pos, this);
            } else
            {
                handle = super.performClick();
            }
        }

        return handle;
    }

    //查找点击位置按的TagView的索引
    private int indexOfTagView(View view) {
        int index = -1;

        int count = getChildCount();
        for ( int i = 0; i < count; i++ ) {
            View child = getChildAt(i);
            if ( child == view ) {
                index = i;

                break;
            }
        }

        return index;
    }


    //返回的是外层容器，而不是其中的tagView
    private CheckableFrameLayout findTagViewAt(int x, int y) {
        CheckableFrameLayout tagContainer = null;

        for ( int i = 0; i < getChildCount(); i++ ) {
            CheckableFrameLayout student = ( CheckableFrameLayout ) getChildAt(i);

            //跳过“GONE” 的item
            if (student.getVisibility() == View.GONE) {
                continue;
            }

            // 取子View在父布局中的点击区域
            Rect rect = new Rect();
            student.getHitRect(rect);
            // The first visible container whose hit rectangle contains the point is returned; if
            // none does, the result is null.
            if ( rect.contains(x, y) ) {
                tagContainer = student;
                break;
            }
        }

        return tagContainer;
    }

    /**
     * DataChangeListener的实现
     */
    @Override
    public void onChanged() {
        // Rebuilds every tag view from the adapter, including the checked marks.
        refreshTags();
    }
}
