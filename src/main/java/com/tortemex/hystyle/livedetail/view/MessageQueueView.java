/*
 * Shows short-lived messages stacked upward from the bottom edge and removes each one a few
 * seconds after its timestamp. A single-thread scheduler calls expireMessages every 1200 ms. That
 * method only marks stale children and posts them to fadeOutHandler, which plays the fade-out
 * animation and then posts the view to removeHandler to take it out. messageViews mirrors the
 * child order so onLayout can place the newest child lowest. Every child must carry a MessageTag
 * as its tag, because expireMessages casts the tag and reads its timestamp. Touch drags and flings
 * scroll through older messages only when they are taller than the viewport.
 */
package com.tortemex.hystyle.livedetail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import com.tortemex.hystyle.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessageQueueView extends ViewGroup {

    private Context context;

    private float lastTouchY;
    /**
     * viewportHeight and contentHeight are set in onMeasure. Touch handling compares them to
     * decide whether scrolling is allowed.
     */
    private int viewportHeight = 0;
    private int contentHeight = 0;

    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private Scroller scroller;
    private VelocityTracker velocityTracker;

    private List<View> messageViews = new ArrayList<View>();

    public MessageQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * init already schedules this task, so onAttachedToWindow calls it again only after
     * onDetachedFromWindow has shut the executor down. That keeps two periodic tasks from running
     * at once.
     */
    private void schedulePeriodicCheck() {
        // recreate the scheduler if it has been shut down
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        // scheduled message garbage collection
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                expireMessages();
            }
        }, 0, 1200, TimeUnit.MILLISECONDS);
    }

    private void init() {
        // schedule periodic garbage collection
        schedulePeriodicCheck();

        // scroller
        scroller = new Scroller(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scheduler.isShutdown()) {
            schedulePeriodicCheck();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shutdownNow stops the periodic expiry while the view is off screen.
        scheduler.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // The plain addView(View) passes index -1, which appends. Other indices insert at the same
        // position as the ViewGroup, so the list keeps the child order.
        if (index < 0 || index > messageViews.size()) {
            messageViews.add(child);
        } else {
            messageViews.add(index, child);
        }
    }

    /**
     * Built with the no-argument Handler, it runs on the Looper of the thread that created the
     * view. So removal happens there, not on the scheduler thread.
     */
    final private Handler removeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // remove view from queue
            MessageQueueView.this.removeView((View)msg.obj);
            // The view is dropped from messageViews as well, so onLayout stops placing it.
            MessageQueueView.this.messageViews.remove((View)msg.obj);
        }
    };

    final private Handler fadeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final View view = (View)msg.obj;
            view.setVisibility(View.VISIBLE);

            // fade the view out, then hand it to the remove handler
            Animation anim = AnimationUtils.loadAnimation(MessageQueueView.this.context, R.anim.live_message_out);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Message msg = MessageQueueView.this.removeHandler.obtainMessage();
                    msg.obj = view;
                    MessageQueueView.this.removeHandler.sendMessage(msg);
                }
            });

            view.startAnimation(anim);
        }
    };

    /**
     * timestamp is compared with System.currentTimeMillis(). outScheduled stops later ticks from
     * posting the same view again while its fade runs.
     */
    class MessageTag {
        public long timestamp;
        public boolean outScheduled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();

        int heightSummary = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            // Each child is measured against the parent's own specs, and their heights are summed
            // to give the full stack height.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            heightSummary += getChildAt(i).getMeasuredHeight();
        }
        contentHeight = heightSummary;

        setMeasuredDimension(computeWidth(widthMeasureSpec), computeHeight(heightMeasureSpec));
        // getHeight() gives the last laid-out height, not the dimension just measured, so it is 0
        // before the first layout.
        viewportHeight = getHeight();

        // reset scroller to show last child
        if (scroller != null) {
            // Each measure scrolls back to scrollY 0, which shows the newest messages at the
            // bottom.
            scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        }
    }

    private int computeWidth(int sourceWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(sourceWidth);
        int specSize = MeasureSpec.getSize(sourceWidth);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = 1500;
                break;
        }

        // For example, an EXACTLY spec of 1080 gives 720. UNSPECIFIED gives 1500 * 2 / 3 = 1000.
        return result * 2 / 3;
    }

    private int computeHeight(int sourceHeight) {
        int result = 0;
        int specMode = MeasureSpec.getMode(sourceHeight);
        int specSize = MeasureSpec.getSize(sourceHeight);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = 1500;
                break;
        }

        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentLeft = this.getPaddingLeft();
        int contentRight = r - l - this.getPaddingRight();
        int contentTop = this.getPaddingTop();
        int contentBottom = b - t - this.getPaddingBottom();

        // layout children from bottom to top in order
        Stack<View> reversedStack = new Stack<View>();
        reversedStack.clear();
        for (View view : messageViews) {
            reversedStack.add(view);
        }

        while (reversedStack.size() >= 1) {
            View child = reversedStack.pop();
            child.layout(contentLeft, contentBottom - child.getMeasuredHeight(), contentRight, contentBottom);
            contentBottom -= child.getHeight();
        }
    }

    public void expireMessages() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View view = this.getChildAt(i);
            if (view == null) continue;

            MessageTag messageTag = (MessageTag)view.getTag();
            // Integer seconds: 2999 ms gives 2, which is not over 2. 3000 ms gives 3, which is.
            // With 1200 ms ticks, a message starts fading between about 3 and 4.2 seconds after
            // its timestamp.
            int diff = (int)((System.currentTimeMillis() - messageTag.timestamp) / 1000);
            if (!messageTag.outScheduled && diff > 2) {
                messageTag.outScheduled = true;
                view.setTag(messageTag);

                // This runs on the scheduler thread, so the view is only handed to fadeOutHandler
                // here.
                Message msg = fadeOutHandler.obtainMessage();
                msg.obj = view;
                fadeOutHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker is obtained lazily and kept for later gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_UP:
                if (contentHeight > viewportHeight) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float initialVelocity = velocityTracker.getYVelocity();

                    // Content hangs above the bottom edge, so older messages sit at negative
                    // scrollY. The fling is bounded to [viewportHeight - contentHeight, 0]. For
                    // example, content 900 and viewport 600 give a range of -300 to 0. The
                    // velocity is negated so a downward swipe lowers scrollY.
                    scroller.fling(0, getScrollY(), 0, (int)-initialVelocity, 0, 0, viewportHeight - contentHeight, 0);
                    postInvalidate();
                } else {
                    scroller.startScroll(0, getScrollY(), 0, -getScrollY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // Moving the finger down gives a negative delta and scrolls toward older messages.
                // The drag itself is not clamped; only the fling is.
                float deltaY = lastTouchY - currentY;
                lastTouchY = event.getY();
                velocityTracker.addMovement(event);

                if (contentHeight > viewportHeight) {
                    scrollBy(0, (int) deltaY);
                }
                break;
            default:
                break;
        }
        // Returning true claims every touch, so this view receives the later MOVE and UP events.
        return true;
    }

    @Override
    public void computeScroll() {
        // This advances the Scroller from onMeasure, fling or snap-back each frame, and keeps
        // invalidating until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

}
