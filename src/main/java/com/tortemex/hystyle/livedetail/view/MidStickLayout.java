/*
 * Makes a vertical LinearLayout that holds a top view above a RecyclerView and scrolls itself
 * between 0 and the top view's height, so the top view slides away before the list moves. As the
 * RecyclerView's nested-scrolling parent, onNestedPreScroll and onNestedPreFling take deltas and
 * flings while the top is partly visible, but first offer them to this layout's own nested parent
 * through the child helper. Touches that land on the layout itself are tracked in onTouchEvent,
 * offered upward as pre-scrolls, and turned into an OverScroller fling on release. scrollTo clamps
 * every scroll position, and computeScroll advances a running fling one frame at a time.
 */
package com.tortemex.hystyle.livedetail.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.tortemex.hystyle.R;

public class MidStickLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {

    /**
     * Found in onFinishInflate; its measured height sets how far this layout may scroll.
     */
    private View topView;

    private RecyclerView recyclerView;

    /**
     * Largest allowed scrollY, taken from topView in onSizeChanged; it stays 0 until the first
     * size change, so scrollTo pins the layout at 0 until then.
     */
    private int topViewHeight;
    private OverScroller scroller;
    /**
     * Obtained lazily on the first touch event and recycled on ACTION_UP or ACTION_CANCEL, so the
     * next gesture starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;

    private int maxFlingVelocity;
    private int minFlingVelocity;

    private float lastTouchY;
    private int touchSlop;
    /**
     * Becomes true once a single move event exceeds touchSlop and stays true until the gesture
     * ends, so later small moves are still forwarded.
     */
    private boolean dragging;

    /**
     * True after onNestedPreScroll moved this layout itself, false after its own parent took the
     * delta.
     */
    private boolean scrolledInternally = false;

    /**
     * When true, onNestedPreScroll and onNestedPreFling never move this layout, so the top view
     * stays where it is.
     */
    private boolean isStickVideo = false;

    private NestedScrollingParentHelper parentHelper;

    private NestedScrollingChildHelper childHelper;
    /**
     * Reused for every dispatchNestedPreScroll made from onTouchEvent; index 1 holds the vertical
     * amount.
     */
    private int[] consumed = new int[2];
    private int[] windowOffset = new int[2];

    private boolean atTopBoundary = false;
    /**
     * Records whether the nested parent took the most recent drag move; ACTION_UP uses it to
     * choose between flinging this layout and handing the fling to the parent.
     */
    private boolean nestedScrollActive = false;

    public MidStickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Both helpers must exist before setNestedScrollingEnabled, because that override
        // delegates to childHelper.
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        scroller = new OverScroller(context);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        Log.e("MidStickLayout", "onStartNestedScroll");
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        Log.e("MidStickLayout", "onNestedScrollAccepted");
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        // Ends the chained nested scroll that onStartNestedScroll began on this layout's parent.
        stopNestedScroll();
        Log.e("MidStickLayout", "onStopNestedScroll");
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.e("MidStickLayout", "onNestedScroll");
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Log.e("MidStickLayout", "onNestedPreScroll-----------target--" + target);
        Log.e("MidStickLayout", "onNestedPreScroll");

        Log.e("MidStickLayout", "onNestedPreScroll-----------getScrollY()--==" + getScrollY());
        Log.e("MidStickLayout", "onNestedPreScroll-----------mTopViewHeight--==" + topViewHeight);
        //父控件的自己处理区域
        boolean hiddenTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1);
        Log.e("MidStickLayout", "onNestedPreScroll-----------hiddenTop--==" + hiddenTop);
        Log.e("MidStickLayout", "onNestedPreScroll-----------showTop--==" + showTop);
        Log.e("MidStickLayout", "onNestedPreScroll-----------mIsStickVideo--==" + isStickVideo);
        Log.e("MidStickLayout", "onNestedPreScroll-----------dy--==" + dy);
        // The delta is first offered to this layout's own nested parent; if it takes it, the whole
        // dy is reported consumed and this layout does not move.
        boolean dispatched = dispatchNestedPreScroll(dx, dy, consumed, null);
        Log.e("MidStickLayout", "onNestedPreScroll----------dispatchNestedPreScroll--==" + dispatched);

        if (dispatched) {  //先交给上层的嵌套滚动父控件预先消费
            consumed[1] = dy;
            scrolledInternally = false;
            //若没有就该自己处理了
        } else if (hiddenTop | showTop && !isStickVideo) {
            scrollBy(0, dy);
            consumed[1] = dy;
            // Records that this layout moved itself.
            scrolledInternally = true;
        }
    }


    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Log.e("MidStickLayout", "onNestedFling");
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Log.e("MidStickLayout", "onNestedPreFling");
        // Takes the fling only while the top view is at least partly visible; returning true stops
        // the RecyclerView from flinging too. A positive velocity raises scrollY and hides the
        // top.
        if (!isStickVideo && getScrollY() < topViewHeight) {
            Log.e("MidStickLayout", "onNestedPreFling------------");
            fling((int) velocityY);
            return true;
        }
        return false;
    }


    @Override
    public int getNestedScrollAxes() {
        Log.e("MidStickLayout", "getNestedScrollAxes");
        return 0;
    }


    /********FOR NestedScrollingChild********/

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        Log.e("MidStickLayout", "-------------setNestedScrollingEnabled");
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        Log.e("MidStickLayout", "-------------isNestedScrollingEnabled");
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        Log.e("MidStickLayout", "-------------startNestedScroll");
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
    /********FOR****NestedScrollingChild********/

    public void setIsStickVideo(boolean isStickVideo) {
        this.isStickVideo = isStickVideo;
    }

    public boolean getIsStickVideo() {
        return isStickVideo;
    }

    /**
     * Lazy creation lets onTouchEvent call this on every event without allocating a new tracker
     * each time.
     */
    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("MidStickLayout", "onTouchEvent------------event====");
        initVelocityTracker();
        velocityTracker.addMovement(event);

        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling, so the finger catches the layout where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = y;
                // Returning true on ACTION_DOWN keeps the following move and up events coming to
                // this view.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Per-event delta, because lastTouchY is updated after each move. Example: y from
                // 500 to 480 gives dy = -20.
                int dy = (int) (y - lastTouchY);  // dy > 0 表示手指下移
                Log.e("MidStickLayout", "onTouchEvent----------dy--==========" + dy);
                Log.e("MidStickLayout", "onTouchEvent----------mDragging--==========" + dragging);
                Log.e("MidStickLayout", "onTouchEvent----------mTouchSlop--==========" + touchSlop);
                Log.e("MidStickLayout", "onTouchEvent-----------consumed[1]--==========" + consumed[1]);
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }

                boolean tempTo = getScrollY() >= topViewHeight;
                if (dragging) {

                    // Scroll deltas have the opposite sign to finger motion, so -dy is sent: a
                    // finger moving up by 20 offers a scroll of +20.
                    if (dispatchNestedPreScroll(0, -dy, consumed, null)) {
                        //这行代码表示有人先消费了
                        Log.e("MidStickLayout", "onTouchEvent----------dispatchNestedPreScroll--==========");
                        nestedScrollActive = true;
                        consumed[1] = -dy;
                    } else {
                        nestedScrollActive = false;
                        if (tempTo) {
                            Log.e("MidStickLayout", "onTouchEvent----scrollBy------dy--==========" + dy);
                        }
                    }
                }

                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Velocity in pixels per second, capped at maxFlingVelocity; a positive value
                // means the finger moved down.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (!nestedScrollActive) {
                    if (Math.abs(velocityY) > minFlingVelocity) {   //纵向滑动速度大于最小Fling速度
                        Log.e("MidStickLayout", "onTouchEvent----------ACTION_UP--=========fling(-velocityY)=");
                        // Negated to match scroll direction. Example: a velocity of -2000 (finger
                        // up fast) becomes fling(2000), which raises scrollY toward topViewHeight.
                        fling(-velocityY);
                    }
                    recycleVelocityTracker();
                    stopNestedScroll();
                } else {
                    // The parent took the drag, so it is offered the fling instead of this layout
                    // flinging.
                    dispatchNestedPreFling(0, -velocityY);
                    recycleVelocityTracker();
                    stopNestedScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onMeasure reads both views, so these lookups must have succeeded before the first
        // measure pass.
        topView = findViewById(R.id.relative_item_live_video_video);

        View view = findViewById(R.id.id_stickylayout_innerrecyler);
        if (!(view instanceof RecyclerView)) {
            throw new RuntimeException("id_stickynavlayout_viewpager show used by RecyclerView !");
        }
        recyclerView = (RecyclerView) view;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("MidStickLayout", "onMeasure---------------getChildAt(0):" + getChildAt(0).toString());

        // Measures the first child with unlimited height, so it reports its full natural height
        // rather than one squeezed by this layout.
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // The RecyclerView is made as tall as this layout's measured height, so once the top view
        // has scrolled away the list fills the space. setLayoutParams requests a layout, so the
        // new height is used in a later measure pass.
        lp.height = getMeasuredHeight();
        recyclerView.setLayoutParams(lp);

        // Total height is top view plus list, which is why scrolling by topViewHeight exactly
        // reveals the whole list.
        setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() + recyclerView.getMeasuredHeight());
        Log.d("MidStickLayout", "onMeasure---------------mTop.getMeasuredHeight():" + topView.getMeasuredHeight());
        Log.d("MidStickLayout", "onMeasure---------------mRecyclerView.getMeasuredHeight():" + recyclerView.getMeasuredHeight());
        Log.d("MidStickLayout", "onMeasure---------------mTopViewHeight:" + topViewHeight);
        Log.d("MidStickLayout", "onMeasure---------------getMeasuredHeight():" + getMeasuredHeight());
        atTopBoundary = getScrollY() == topViewHeight;
        Log.d("MidStickLayout", "onMeasure--mTopViewHeight:" + topViewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        topViewHeight = topView.getMeasuredHeight();
    }

    public void fling(int velocityY) {
        Log.e("MidStickLayout", "onNestedPreFling----------getScrollY()--==" + getScrollY());
        // The minimum and maximum Y of 0 and topViewHeight keep the fling inside the same range
        // that scrollTo enforces; computeScroll then drives it.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        invalidate();
    }


    @Override
    public void scrollTo(int x, int y) {
        // 纵向滚动限制在 0 到顶部视图高度之间
        if (y < 0) {
            y = 0;
        }
        if (y > topViewHeight) {
            y = topViewHeight;
        }
        Log.e("MidStickLayout", "scrollTo----------y--==" + y);
        Log.e("MidStickLayout", "scrollTo----------getScrollY()--==" + getScrollY());
        // Compares the position before this call, since super.scrollTo has not run yet.
        atTopBoundary = getScrollY() == topViewHeight;
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current Y and invalidates again, which causes another
        // computeScroll until the fling ends.
        if (scroller.computeScrollOffset()) {  //true 表示滚动尚未结束
            Log.e("MidStickLayout", "onNestedPreFling----------mScroller.getCurrY()--==" + scroller.getCurrY());
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
