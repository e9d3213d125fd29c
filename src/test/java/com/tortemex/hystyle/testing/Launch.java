/*
 * Builds the app's activities and services under Robolectric as the app itself would start them,
 * and follows what they start next. activity(Intent) resolves an Intent without a component
 * through the package manager, then activity(Class, Intent) posts a task that keeps the main
 * looper's clock moving before the controller's setup runs. next follows the Intent an activity
 * started last, start chains launcher and next, and service registers a started service's binder
 * so later bindService calls reach it.
 */
package com.tortemex.hystyle.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tortemex.hystyle.misc.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Starts components as the program does: with the Intent their caller sends, resolved through the
 * manifest, in the Application Robolectric made from the manifest.
 */
public final class Launch {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent intent(Class<?> component) {
        return new Intent(context(), component);
    }

    /** The program's start: the manifest's MAIN/LAUNCHER activity, created through onResume. */
    public static ActivityController<? extends Activity> launcher() {
        // The package limits resolution to the app's own launcher activity, and the new-task flag
        // matches a start from outside any activity.
        return activity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The activity the Intent names, or the one the manifest resolves it to, created through onResume. */
    public static ActivityController<? extends Activity> activity(Intent intent) {
        // StandIns.checkPointed is called first in every builder here.
        StandIns.checkPointed();
        ComponentName component = intent.getComponent();
        // An explicit component skips resolution; otherwise the activity the manifest resolves the
        // Intent to is used, and no match fails the test.
        if (component == null) {
            ResolveInfo info = context().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new AssertionError("no activity for " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            return activity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * setup() runs the main looper idle; a task that posts itself again at once (ultra-ptr's
     * ScrollChecker) would run for ever on a clock that stands still. As in Wait.idle, a frame
     * passes each hundred tasks, counted by a task that posts itself until the rest are done.
     */
    public static <A extends Activity> ActivityController<A> activity(Class<A> type, Intent intent) {
        StandIns.checkPointed();
        Handler main = new Handler(Looper.getMainLooper());
        // The task reposts itself while the main looper has other work, so it runs between those
        // tasks; at intervals it moves the clock by 16 ms, so delayed tasks come due and the
        // looper can become idle.
        main.post(new Runnable() {
            int tasks;

            @Override
            public void run() {
                if (++tasks % 50 == 0) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                }
                if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    main.post(this);
                }
            }
        });
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The program's start: the launcher, which the splash leaves for the main screen. */
    public static MainActivity start() {
        // A ClassCastException follows if the launcher starts anything other than MainActivity.
        return (MainActivity) next(launcher().get()).get();
    }

    /** The activity that `from` started last, started with its Intent. */
    public static ActivityController<? extends Activity> next(Activity from) {
        // getNextStartedActivity removes the Intent it returns, so a later call gets the one
        // started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return activity(intent);
    }

    /**
     * Creates and starts the service with the Intent; later bindService calls of the app reach
     * its binder, as they reach a running service.
     */
    public static <S extends Service> ServiceController<S> service(Class<S> type, Intent intent) {
        StandIns.checkPointed();
        // startCommand gets flags 0 and start id 1.
        ServiceController<S> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        IBinder binder = controller.get().onBind(intent);
        // A service that returns no binder is not registered, so bindService finds nothing for it.
        if (binder != null) {
            shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindService(new ComponentName(context(), type), binder);
        }
        return controller;
    }

    /** The Intent of the app's last startService for the service, or null. */
    public static Intent startedService(Class<? extends Service> type) {
        Intent found = null;
        // found is overwritten on each match, so the last matching start wins; Intents without a
        // component are skipped.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Sends a broadcast as the system or the app does, and runs its receivers. */
    public static void broadcast(Intent intent) {
        context().sendBroadcast(intent);
        // Receivers run on the main looper, so its queue must be run before a broadcast's effects
        // can be checked.
        Wait.idle();
    }

    private Launch() {
    }
}
