/*
 * Drives the app from launch through each path a user reaches by touch and fails when any shown
 * control or text has no size, sticks out of its window, or has its middle covered by another
 * clickable view. The test taps through the main screen, its tabs, the login and register screens
 * and the publish sheet, calling check on each screen as it appears. check walks the view tree
 * through walk, which hands controls outside scrolling containers to shown. shown uses hit to find
 * which clickable view a touch at the control's middle reaches, and within to accept a parent or
 * child of the control. touch calls shown before tapping, so every tapped control passes the same
 * test.
 */
package com.tortemex.hystyle.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.User;

/**
 * The ways in from the program's start on a phone of 360 by 740 dp, by touches on the window:
 * each control and text shown on the way has a size, lies on the screen and takes its touch.
 */
@RunWith(ProgramStart.Runner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void everyControlOnTheWayInIsShownAndTouched() {
        User anna = Given.user("13800000001", "Anna");
        Given.topic(anna, "一周通勤造型");
        MainActivity main = Launch.start();
        View decor = main.getWindow().getDecorView();
        // The first check must wait until the topic text is in the tree; Wait.advance(3000) then
        // runs before the screen is checked.
        Wait.until(() -> Views.texts(decor).contains("一周通勤造型"));
        Wait.advance(3000);
        check(decor);
        touch(Views.text(decor, "一周通勤造型"));
        check(open(main));

        touch(main.findViewById(R.id.main_tab_find));
        // The tab indexes asserted here are find 2, buy 3 and own 1.
        assertEquals(2, main.getCurrentTab());
        Wait.advance(2000);
        check(decor);
        touch(main.findViewById(R.id.main_tab_buy));
        assertEquals(3, main.getCurrentTab());
        Wait.advance(2000);
        check(decor);

        touch(main.findViewById(R.id.main_tab_own));
        // With nobody logged in, the own tab opens a login screen instead of switching tabs, so
        // the next screen is fetched with open.
        Activity login = open(main);
        check(login);
        touch(login.findViewById(R.id.ll_login_register));
        check(open(login));

        // Once Ben is logged in, the same own tab stays on the main screen and selects tab 1.
        Given.loggedIn("13800000002", "Ben");
        touch(main.findViewById(R.id.main_tab_own));
        assertEquals(1, main.getCurrentTab());
        Wait.advance(2000);
        check(decor);
        touch(main.findViewById(R.id.main_tab_add));
        check(sheet(main));
        // The add tab is touched again on every pass, and the sheet is looked up again each time,
        // before one publish choice is tapped and the screen it opens is checked.
        for (int publish : new int[] {R.id.image_blur_sketch, R.id.image_blur_long_article, R.id.image_blur_diary}) {
            touch(main.findViewById(R.id.main_tab_add));
            touch(sheet(main).findViewById(publish));
            check(open(main));
        }
    }

    /** The screen that from started last, started as the program starts it. */
    private static Activity open(Activity from) {
        // Wait.advance(2000) runs before the screen is returned, so callers check it only after
        // that wait.
        Activity next = Launch.next(from).get();
        Wait.advance(2000);
        return next;
    }

    /** The window of the publish sheet that the main screen's "+" shows. */
    private static View sheet(MainActivity main) {
        // The publish sheet must already be showing under this tag, or the cast and the getDialog
        // call cannot reach its window.
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("publishBlurDialog");
        return ((DialogFragment) sheet).getDialog().getWindow().getDecorView();
    }

    private static void check(Activity screen) {
        check(screen.getWindow().getDecorView());
    }

    /** Fails on a control or text under root that is 0 px, off the window, or under another control. */
    private static void check(View root) {
        // Wait.idle runs before the walk, so the tree is read only after it.
        Wait.idle();
        walk(root, false);
    }

    private static void walk(View view, boolean scrolled) {
        // A hidden view is skipped along with its whole subtree, so nothing under it is checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A bare clickable View with nothing to show (a cover over an empty list) may be 0 px.
        boolean control = view.isClickable() && !(view instanceof AbsListView) && (view.getBackground() != null
                || view instanceof ImageView || view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
                || view instanceof TextView && ((TextView) view).length() > 0;
        // Under a scrolling container a control may lie outside the window, so only its size is
        // asserted there.
        if (control && scrolled) {
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        } else if (control) {
            shown(view);
        }
        if (view instanceof ViewGroup) {
            // Once scrolled is true it stays true for every descendant, while the container itself
            // is still checked with its parent's flag.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof AbsListView
                    || view.getClass().getName().matches(".*(RecyclerView|ViewPager|ScrollView).*");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), scrolls);
            }
        }
    }

    /** The control has a size, lies whole in its window, and its middle takes touches for it. */
    private static void shown(View view) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String where = name(view) + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
        assertTrue(where + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // The bounds are measured against the root view. For example, a 100x40 control at 20,300
        // in a 360-wide window passes because 20+100 <= 360.
        assertTrue(where + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        if (view.isClickable()) {
            View hit = hit(window, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
            // A hit on a clickable child of the control, or on a clickable parent that contains
            // it, still counts as reaching the control.
            assertTrue(where + " is under " + name(hit), hit == view || within(hit, view) || within(view, hit));
        }
    }

    /** Touches the middle of the control through its window, as a finger does. */
    private static void touch(View view) {
        shown(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go to the root at the same point, with down time now and the up event at
        // now+50. shown has already proved that the middle of the control takes the touch.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Wait.idle();
    }

    /** The clickable view a touch at (x, y) of view reaches first, as the window hands touches on. */
    private static View hit(View view, float x, float y) {
        // x and y are in this view's own coordinates, so the bounds test compares them with 0 and
        // the view's width and height.
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children are drawn on top and
            // get the touch first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // The point is shifted into the child's coordinates by adding this view's scroll
                // and subtracting the child's position and translation.
                View found = hit(child, x + view.getScrollX() - child.getLeft() - child.getTranslationX(),
                        y + view.getScrollY() - child.getTop() - child.getTranslationY());
                if (found != null) {
                    return found;
                }
            }
        }
        // A view with no clickable child under the point answers for itself only when it is
        // clickable, otherwise null.
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        // The climb stops at the first parent that is not a View, and the view itself never counts
        // as its own ancestor.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        // The resource name is looked up only when an id is set, so views without an id add
        // nothing here.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
