/*
 * Reads what a screen shows and drives it like a user in Robolectric tests. The tree walks go
 * depth-first and drop any view that is not VISIBLE, together with its whole subtree. Each gesture
 * ends with a Wait call, so the work it posts has run before the caller asserts. The RecyclerView
 * helpers all go through scan, which scrolls the list as a finger would, so rows are read as they
 * are bound on screen rather than from the adapter.
 */
package com.tortemex.hystyle.testing;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** What a screen shows (the texts of the visible TextViews under a view, in layout order), and touching it as a user does. */
public final class Views {

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    /**
     * Pre-order walk, so texts follow the child order; an INVISIBLE or GONE view drops its whole
     * subtree.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The visible TextView under root that shows exactly text. */
    public static TextView text(View root, String text) {
        // Same walk and visibility rule as collect, returning the first exact match; a text that
        // only contains the wanted one does not match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shown(View root, String text) {
        View view = text(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + ": " + texts(root));
        }
        return view;
    }

    /** A tap, then what it posts runs (ButterKnife takes the next tap only after that). */
    public static void tap(View view) {
        view.performClick();
        Wait.idle();
    }

    /** Taps the visible text: the click goes to it or the nearest parent that takes clicks. */
    public static void tap(View root, String text) {
        View view = shown(root, text);
        // Climbs from the text to the first clickable view above it, such as a row container when
        // its label takes no clicks.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Long-presses the visible text, or the nearest parent that takes long presses. */
    public static void longPress(View root, String text) {
        View view = shown(root, text);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        Wait.idle();
    }

    /** Scrolls the list as a finger does, half a screen at a time, until a row shows text; returns that row. */
    public static View row(RecyclerView list, String text) {
        // One-slot array so the lambda can hand the match out. Each visit overwrites it, so it
        // stays non-null only if the row that stopped the scan matched.
        View[] found = new View[1];
        scan(list, row -> {
            found[0] = texts(row).contains(text) ? row : null;
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no row shows " + text + ": " + shown(list));
        }
        return found[0];
    }

    /** The adapter position of the row showing text, scrolled into view. */
    public static int position(RecyclerView list, String text) {
        return list.getChildAdapterPosition(row(list, text));
    }

    /** The texts of the list's rows as the user sees them scrolling from top to bottom. */
    public static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<String>();
        scan(list, row -> {
            texts.addAll(texts(row));
            return false;
        });
        return texts;
    }

    /**
     * Scrolls to the top, then down half a screen at a time, handing each row to visit once in
     * order, until visit returns true or the list ends.
     */
    private static void scan(RecyclerView list, Predicate<View> visit) {
        Wait.idle();
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -list.getHeight());
            Wait.idle();
        }
        // seen is the highest adapter position already visited. After a half-screen scroll, rows
        // still on screen sit at or below it and are skipped, so each row is visited once and in
        // adapter order. Starting at -1 lets position 0 through, while a child with no position,
        // reported as -1, never passes.
        for (int seen = -1; ; ) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int at = list.getChildAdapterPosition(row);
                if (at > seen) {
                    seen = at;
                    if (visit.test(row)) {
                        return;
                    }
                }
            }
            if (!list.canScrollVertically(1)) {
                return;
            }
            // Half a height keeps consecutive screens overlapping so no row is skipped; max(1, …)
            // keeps the list moving when the height is 0 or 1.
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            Wait.idle();
        }
    }

    /** Scrolls the list to its end and drags the layout up past its footer: load more. */
    public static void pullUp(PullToRefreshLayout layout) {
        RecyclerView list = (RecyclerView) layout.getPullableView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lets the scroll lay out before the drag begins.
        Wait.idle();
        drag(layout, -400);
    }

    /** Drags the layout down past its header: refresh. */
    public static void pullDown(PullToRefreshLayout layout) {
        drag(layout, 400);
    }

    private static void drag(PullToRefreshLayout layout, float dy) {
        // All events share one shadow-clock timestamp: a down at mid-height, ten moves of dy/10
        // each, and an up at the full distance. For dy = -400 the finger passes y-40, y-80, … to
        // y-400. Wait.advance(300) then runs the posts and animations that fall due after release.
        long now = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y + dy * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y + dy, 0));
        Wait.advance(300);
    }

    private Views() {
    }
}
