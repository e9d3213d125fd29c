/*
 * A process-wide singleton, built as an enum, that watches activity lifecycles to tell listeners
 * when the app moves to the foreground or background, and listens for screen on and off. init must
 * run once with the Application before anything is reported; later calls do nothing. The set of
 * shown activities drives the foreground logic. One fromBackground flag is raised on each trip to
 * the background, and callers read and clear it through many alias accessors. startTime and
 * endTime are plain storage for callers.
 */
package com.tortemex.commons.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Foreground/background of the app (an activity resumed and not yet stopped counts as shown) and
 * screen on/off, told to the registered listeners. Returning from the background raises one flag
 * that the pages consume in onResume to skip one page-view report; it goes by several names.
 */
public enum AppState implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    public enum ForegroundState { FOREGROUND, BACKGROUND }

    public enum ScreenState { ON, OFF }

    public interface AppStateListener {
        void onAppForegroundChange(ForegroundState foregroundState);

        void onScreenStateChange(ScreenState screenState);
    }

    /**
     * Copy-on-write, so a listener may register while a notification loop is running without
     * breaking that loop.
     */
    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<AppStateListener>();
    /**
     * Weak keys mean an activity that never reaches stop or destroy is not held in memory here.
     */
    private final Set<Activity> shown = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private boolean initialized;
    private boolean fromBackground;
    private boolean configChanging;
    private long startTime;
    private long endTime;

    /**
     * synchronized together with the flag, so two racing calls still register the callbacks and
     * the receiver only once.
     */
    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered in code because the screen on and off broadcasts reach only receivers
        // registered at run time.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ScreenState state = Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ? ScreenState.ON : ScreenState.OFF;
                for (AppStateListener listener : listeners) {
                    listener.onScreenStateChange(state);
                }
            }
        }, filter);
    }

    public void registerListener(AppStateListener listener) {
        // A listener already present by equals is ignored, so one listener is never called twice
        // for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // add is true only for an activity not yet in the set, and size 1 means it is the first
        // one shown. Example: A resumes, giving {A} and FOREGROUND. A opens B, giving {A,B}; then
        // A stops, leaving {B}, so no event fires.
        if (shown.add(activity) && shown.size() == 1) {
            // The resume after a rotation belongs to the new instance of the activity that just
            // stopped. It only clears the flag, so a rotation reports neither background nor
            // foreground.
            if (configChanging) {
                configChanging = false;
            } else {
                notifyForeground(ForegroundState.FOREGROUND);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // remove is true only if the activity was counted, and an empty set means nothing is shown
        // any more, for example when Home is pressed with only B shown.
        if (shown.remove(activity) && shown.isEmpty()) {
            if (activity.isChangingConfigurations()) {
                configChanging = true;
                return;
            }
            // Raised before the listeners run, so they already see it; it stays up until a caller
            // clears it with one of the setters.
            fromBackground = true;
            notifyForeground(ForegroundState.BACKGROUND);
        }
    }

    private void notifyForeground(ForegroundState state) {
        for (AppStateListener listener : listeners) {
            listener.onAppForegroundChange(state);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the activity here keeps a destroyed activity from ever counting as shown.
        shown.remove(activity);
    }

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }

    /**
     * Every accessor pair from here down reads or writes the same fromBackground field.
     */
    public boolean isFromBackground() { return fromBackground; }
    public void setFromBackground(boolean b) { fromBackground = b; }
    public boolean isSkipRecord() { return fromBackground; }
    public void setSkipRecord(boolean b) { fromBackground = b; }
    public boolean isSkipNextRecord() { return fromBackground; }
    public void setSkipNextRecord(boolean b) { fromBackground = b; }
    public boolean isSkipPageRecord() { return fromBackground; }
    public void setSkipPageRecord(boolean b) { fromBackground = b; }
    public boolean isPageRecordSkipped() { return fromBackground; }
    public void setPageRecordSkipped(boolean b) { fromBackground = b; }
    public boolean isPageRecordSuppressed() { return fromBackground; }
    public void setPageRecordSuppressed(boolean b) { fromBackground = b; }
    public boolean isSkipStats() { return fromBackground; }
    public void setSkipStats(boolean b) { fromBackground = b; }
    public boolean isSkipReport() { return fromBackground; }
    public void setSkipReport(boolean b) { fromBackground = b; }
    public boolean isSkipNextReport() { return fromBackground; }
    public void setSkipNextReport(boolean b) { fromBackground = b; }
    public boolean isFirstOpen() { return fromBackground; }
    public void setFirstOpen(boolean b) { fromBackground = b; }
}
