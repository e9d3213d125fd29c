/*
 * Stacks a header holder, the first inflated child and a footer holder vertically, and shifts all
 * three by the current pull offset, so dragging past the content's top or bottom reveals a
 * spinner. dispatchTouchEvent turns finger movement into pullDownY or pullUpY. changeState records
 * whether releasing would start a refresh or a load. On release the listener is called and hide
 * animates the offset to the holder's height while busy, or back to zero otherwise. refreshFinish
 * and loadmoreFinish end a busy state and collapse the holder. The content child must implement
 * Pullable, otherwise drags never move anything.
 */
package com.jingchen.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 自定义的布局，用来管理三个子控件，其中一个是下拉头，一个是包含内容的pullableView（可以是实现Pullable接口的的任何View），
 * 还有一个上拉头。下拉头和上拉头由本布局创建，可换成gif动画或自定义View。
 */
public class PullToRefreshLayout extends RelativeLayout {
    // 刷新成功
    public static final int SUCCEED = 0;
    // 刷新失败
    public static final int FAIL = 1;

    /**
     * INIT is idle. RELEASE_TO_REFRESH and RELEASE_TO_LOAD mean the header or footer is dragged
     * fully into view, so lifting the finger would start work. REFRESHING and LOADING keep the
     * holder open until the matching finish call. DONE is the collapsing phase before the end
     * listener returns to INIT.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    // 手指滑动距离与下拉头的滑动距离比
    private static final float RADIO = 2;

    private int state = INIT;
    private OnPullListener mListener;
    private float lastY;
    // 下拉的距离（正）与上拉的距离（负）
    private float pullDownY = 0;
    private float pullUpY = 0;
    /**
     * Heights of the header and footer holders, re-read on every layout. A pull at least this far
     * arms a refresh or load, and the busy states park the offset exactly here.
     */
    private float refreshDist;
    private float loadmoreDist;
    // 多点触控时过滤一次移动
    private int mEvents;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;

    private FrameLayout refreshView;
    private FrameLayout loadmoreView;
    private View pullableView;
    /**
     * The one running settle animation. A new hide or a finger-down cancels it, so two animations
     * never write the offsets at once.
     */
    private ValueAnimator backAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sets a 60dp minimum height for each holder, so refreshDist and loadmoreDist are never
        // smaller than that; at density 3 this is 180 px. The holders are only attached in
        // onFinishInflate.
        int minHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshView = createHolder(context, minHeight);
        loadmoreView = createHolder(context, minHeight);
    }

    private static FrameLayout createHolder(Context context, int minHeight) {
        FrameLayout holder = new FrameLayout(context);
        holder.setMinimumHeight(minHeight);
        ProgressBar progressBar = new ProgressBar(context);
        holder.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return holder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 is read before the header is inserted, so the content must be the first child
        // declared in XML. Afterwards the child order is header, content, footer, and onLayout
        // places them by offset rather than by RelativeLayout rules.
        pullableView = getChildAt(0);
        addView(refreshView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(loadmoreView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getPullableView() {
        return pullableView;
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public void setGifRefreshView(Drawable drawable) {
        setHolderContent(refreshView, gifView(drawable));
    }

    public void setGifLoadmoreView(Drawable drawable) {
        setHolderContent(loadmoreView, gifView(drawable));
    }

    public void setCustomRefreshView(View view) {
        setHolderContent(refreshView, view);
    }

    public void setCustomLoadmoreView(View view) {
        setHolderContent(loadmoreView, view);
    }

    private ImageView gifView(Drawable drawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    /**
     * A view that still has a parent cannot be added again, so it is detached first.
     * removeAllViews drops the default ProgressBar or an earlier replacement. animateHolder only
     * drives child 0 when it is an ImageView with an Animatable drawable, so a custom view must
     * run its own animation.
     */
    private void setHolderContent(FrameLayout holder, View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.removeAllViews();
        holder.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /**
     * 显示正在刷新的下拉头，不通知监听器（调用者自己加载数据）
     */
    public void autoRefresh() {
        // The state changes before hide so that hide targets refreshDist and opens the header; for
        // example, it animates from 0 to 180 px.
        changeState(REFRESHING);
        hide();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /**
     * 完成刷新操作，result为SUCCEED或FAIL
     */
    public void refreshFinish(int result) {
        // Also accepts pullDownY > 0, so a header still dragged out or mid-animation collapses.
        // DONE makes hide target 0, and the end listener then returns to INIT.
        if (state == REFRESHING || pullDownY > 0) {
            changeState(DONE);
            hide();
        }
    }

    /**
     * 加载完毕，result为SUCCEED或FAIL
     */
    public void loadmoreFinish(int result) {
        // Mirrors refreshFinish for the footer: pullUpY < 0 means the footer is at least partly
        // shown.
        if (state == LOADING || pullUpY < 0) {
            changeState(DONE);
            hide();
        }
    }

    private void changeState(int to) {
        // Each change starts the header's Animatable drawable only in REFRESHING and the footer's
        // only in LOADING; every other state stops both.
        state = to;
        animateHolder(refreshView, state == REFRESHING);
        animateHolder(loadmoreView, state == LOADING);
    }

    private static void animateHolder(FrameLayout holder, boolean running) {
        if (holder.getChildCount() > 0 && holder.getChildAt(0) instanceof ImageView) {
            Drawable drawable = ((ImageView) holder.getChildAt(0)).getDrawable();
            if (drawable instanceof Animatable) {
                if (running) {
                    ((Animatable) drawable).start();
                } else {
                    ((Animatable) drawable).stop();
                }
            }
        }
    }

    /**
     * 回到刷新/加载位置，或完全收起
     */
    private void hide() {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        // Start and target are captured once, and the update listener interpolates linearly over
        // 200 ms. With pullDownY 150 and refreshDist 180, REFRESHING animates 150 to 180, while
        // DONE animates 150 to 0.
        final float fromDown = pullDownY;
        final float fromUp = pullUpY;
        final float toDown = state == REFRESHING ? refreshDist : 0;
        final float toUp = state == LOADING ? -loadmoreDist : 0;
        backAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                pullDownY = fromDown + (toDown - fromDown) * f;
                pullUpY = fromUp + (toUp - fromUp) * f;
                requestLayout();
            }
        });
        backAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns to INIT only when both offsets reached zero and no busy state began. A
                // cancelled animation also fires onAnimationEnd, and the zero check keeps a
                // half-collapsed header from being reset.
                if (pullDownY == 0 && pullUpY == 0 && state != REFRESHING && state != LOADING) {
                    changeState(INIT);
                }
            }
        });
        backAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any settle animation so the user can grab the header mid-flight; the
                // offsets stay wherever the animation left them.
                lastY = ev.getY();
                mEvents = 0;
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second pointer going down or up makes the next MOVE be skipped, and that
                // skipped MOVE resets mEvents to 0.
                mEvents = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEvents == 0 && pullableView instanceof Pullable) {
                    // The finger distance is divided by RADIO (2), so a 100 px drag moves the
                    // header 50 px.
                    float delta = (ev.getY() - lastY) / RADIO;
                    Pullable pullable = (Pullable) pullableView;
                    // Once the header is out, every move goes to it until it is back at 0. A fresh
                    // pull down needs a downward move, no footer showing, pull-down enabled, no
                    // load running and content at its top. The footer branch mirrors this.
                    if (pullDownY > 0 || (delta > 0 && pullUpY == 0 && pullDownEnable && state != LOADING && pullable.canPullDown())) {
                        // Clamped to [0, layout height]. Dragging back up stops at 0 instead of
                        // going negative, which leaves the next move free to start a pull-up.
                        pullDownY = Math.max(0, Math.min(pullDownY + delta, getMeasuredHeight()));
                        if (state != REFRESHING) {
                            // While REFRESHING the state is kept, so dragging the open header
                            // cannot cancel the refresh. Otherwise crossing refreshDist arms it
                            // (200 ≥ 180) and falling below it disarms it.
                            changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                        }
                    } else if (pullUpY < 0 || (delta < 0 && pullUpEnable && state != REFRESHING && pullable.canPullUp())) {
                        // Range is [-height, 0], and -pullUpY is how far the footer is revealed;
                        // at -200 with loadmoreDist 180 it arms RELEASE_TO_LOAD.
                        pullUpY = Math.min(0, Math.max(pullUpY + delta, -getMeasuredHeight()));
                        if (state != LOADING) {
                            changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
                        }
                    }
                } else {
                    mEvents = 0;
                }
                lastY = ev.getY();
                // requestLayout makes onLayout re-place the stack with the new offset. Turning the
                // event into CANCEL before passing it on ends the gesture for the children, so the
                // content stops its own scrolling or clicking while a holder is dragged.
                if (pullDownY > 0 || pullUpY < 0) {
                    requestLayout();
                    // 拖动头部时不让内容滚动
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP. Moving the state to REFRESHING or LOADING first means
                // the listener fires once per release.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                // Nothing to animate when neither holder is shown. In REFRESHING or LOADING the
                // holder settles at its height; otherwise it collapses to zero.
                if (pullDownY > 0 || pullUpY < 0) {
                    hide();
                }
                break;
        }
        // The event always reaches the children, possibly rewritten as CANCEL. Returning true
        // keeps this layout receiving the rest of the gesture even if no child consumed DOWN.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pullableView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // Holder heights are only known after measuring, so both distances stay 0 until the first
        // layout.
        refreshDist = refreshView.getMeasuredHeight();
        loadmoreDist = loadmoreView.getMeasuredHeight();
        // Normally only one offset is non-zero, and their sum shifts the whole stack. With
        // pullDownY 90 and a 180 px header, the header spans -90..90 and the content starts at 90.
        // The footer sits right below the content.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int contentHeight = pullableView.getMeasuredHeight();
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        pullableView.layout(0, offset, width, offset + contentHeight);
        loadmoreView.layout(0, offset + contentHeight, width, offset + contentHeight + loadmoreView.getMeasuredHeight());
    }

    /**
     * 刷新加载回调接口
     */
    public interface OnPullListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
